/*
 * The app's home screen: a grid of file-category cards, ad slots, store and share buttons, an exit
 * dialog and a storage permission request. Each card tap stores a code in status and calls
 * requestNewInterstitial. On most taps that method opens Files_List with a "type" extra, or
 * FolderActivity. On every sixth tap it shows a loaded AdMob or Facebook interstitial instead, and
 * the screen then opens from that ad's close or dismiss listener. Because of this, the
 * status-to-screen mapping exists in four places (both branches of requestNewInterstitial and both
 * interstitial listeners), and all four must change together. The static count and the status
 * field are the state these paths share; onCreate and onRequestPermissionsResult both create the
 * two PathConst folders.
 */
package com.ElteTra.ziprarfileextractor.UI;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.Utils.DisplayMetricsHandler;
import com.ElteTra.ziprarfileextractor.Utils.PathConst;
import com.ElteTra.ziprarfileextractor.manager.app.FolderActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

/**
 * The activity owns two ad networks side by side. The AdMob banner is preferred and the Facebook
 * banner fills in on failure. For interstitials, AdMob is tried first, then Facebook. The Facebook
 * objects are released in onDestroy.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Tags both requestPermissions calls in checkPermission. onRequestPermissionsResult does not
     * compare requestCode against it, so any permission result reaches that method's folder
     * creation.
     */
    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;
    /**
     * Category cards from activity_main. onCreate binds each one (except folder_zip) to a fixed
     * status code before calling requestNewInterstitial.
     */
    LinearLayout pdf_cardview, vedio_cardview, powerpoint_cardview, audio_cardview, ap_cardview, rich_text_file_cardview,
            psd_cardview, spread_sheet_cardview, text_cardview, open_docement_cardview, apk_cardview, copressed_cardview, image_cardview, doc_cardview;
    /**
     * The code of the last tapped card, from "a1" to "a15". It is read later by
     * requestNewInterstitial and by both interstitial close listeners, so it must be set before
     * those run. It is null until the first card tap.
     */
    String status;
    /**
     * Static, so the tap counter is shared by every instance of this activity in the process and
     * survives the activity being recreated. requestNewInterstitial resets it to 0 after reaching
     * 6.
     */
    static int count = 0;
    private FloatingActionButton share, rate, more;
    /**
     * Facebook interstitial, created and first loaded in onCreate. It is reloaded after each
     * dismissal and in requestNewInterstitial's fallback branch.
     */
    InterstitialAd interstitialAd;
    /**
     * Facebook banner. It stays null until the AdMob banner fails to load, and is then rebuilt on
     * each failure inside adContainer.
     */
    AdView adView;
    /**
     * AdMob banner from the layout. It is visible first and hidden when its load fails.
     */
    com.google.android.gms.ads.AdView mAdView;
    /**
     * AdMob interstitial, checked first in requestNewInterstitial. Its onAdClosed listener both
     * reloads it and performs the navigation that was held back.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Container for the Facebook banner, hidden until the AdMob banner reports a load failure.
     */
    LinearLayout adContainer;
    ImageView rating, icon1;

    LinearLayout folder_cardview, folder_zip;


    /**
     * Only the Facebook ad objects are released here. adView is null unless an AdMob banner
     * failure created it, hence the check, and interstitialAd is checked the same way.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Starts intent, a market: link. Without a store app that handles it, the
     * ActivityNotFoundException is caught and nothing opens.
     */
    private void startStoreActivity(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by every card tap after status is set. count is incremented first, so taps 1 to 5
     * take the else branch and open the screen at once. On tap 6, count reaches 6 and the ad
     * branch runs, then count returns to 0. Example: starting from 0, six taps leave count at 1,
     * 2, 3, 4, 5, then 6 → 0, so the seventh tap opens directly again.
     */
    private void requestNewInterstitial() {
        count++;
        if (count >= 6) {
            // AdMob takes precedence: Facebook is shown only when AdMob has no ad ready. When
            // either ad is shown, this method starts no activity itself. The target screen opens
            // from that ad's onAdClosed or onInterstitialDismissed, using the status value at that
            // time.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                // With neither ad ready, both networks start a new load so a later sixth tap may
                // find one. The user is not held: the chosen screen opens immediately below, as in
                // the normal branch.
                interstitialAd.loadAd();
                AdRequest adRequest2 = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest2);
                // Same status-to-screen mapping as the normal branch and both ad listeners.
                // getString resolves the resource in the current locale, so the "type" extra
                // carries that resolved text rather than a fixed key.
                if (status.equals("a1")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.zip));
                    startActivity(intent);
                } else if (status.equals("a2")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.spreadsheet));
                    startActivity(intent);
                } else if (status.equals("a3")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.apk));
                    startActivity(intent);
                } else if (status.equals("a4")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.openDocument));
                    startActivity(intent);
                } else if (status.equals("a5")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.txt));
                    startActivity(intent);
                } else if (status.equals("a6")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.psd));
                    startActivity(intent);
                } else if (status.equals("a7")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.rtf));
                    startActivity(intent);
                } else if (status.equals("a8")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.unzip));
                    startActivity(intent);
                } else if (status.equals("a9")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.audio));
                    startActivity(intent);
                } else if (status.equals("a10")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.powerpoint));
                    startActivity(intent);
                } else if (status.equals("a11")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.video));
                    startActivity(intent);
                } else if (status.equals("a12")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.pdf));
                    startActivity(intent);
                } else if (status.equals("a13")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.picture));
                    startActivity(intent);
                } else if (status.equals("a14")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.openDocument));
                    startActivity(intent);
                } else if (status.equals("a15")) {
                    Intent intent = new Intent(MainActivity.this, FolderActivity.class);
                    startActivity(intent);
                }
            }
            // Reset happens whether an ad was shown or only requested, so the next ad attempt is
            // always six taps away.
            count = 0;
        } else {
            // Normal path for taps 1 to 5. "a15" goes to FolderActivity without a "type" extra,
            // and every other code opens Files_List. A status matching none of the codes opens
            // nothing.
            if (status.equals("a1")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.zip));
                startActivity(intent);
            } else if (status.equals("a2")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.spreadsheet));
                startActivity(intent);
            } else if (status.equals("a3")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.apk));
                startActivity(intent);
            } else if (status.equals("a4")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.openDocument));
                startActivity(intent);
            } else if (status.equals("a5")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.txt));
                startActivity(intent);
            } else if (status.equals("a6")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.psd));
                startActivity(intent);
            } else if (status.equals("a7")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.rtf));
                startActivity(intent);
            } else if (status.equals("a8")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.unzip));
                startActivity(intent);
            } else if (status.equals("a9")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.audio));
                startActivity(intent);
            } else if (status.equals("a10")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.powerpoint));
                startActivity(intent);
            } else if (status.equals("a11")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.video));
                startActivity(intent);
            } else if (status.equals("a12")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.pdf));
                startActivity(intent);
            } else if (status.equals("a13")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.picture));
                startActivity(intent);
            } else if (status.equals("a14")) {
                Intent intent = new Intent(MainActivity.this, Files_List.class);
                intent.putExtra("type", getString(R.string.openDocument));
                startActivity(intent);
            } else if (status.equals("a15")) {
                Intent intent = new Intent(MainActivity.this, FolderActivity.class);
                startActivity(intent);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        adContainer = findViewById(R.id.banner_container);
        // The SDK is initialized with the app id before any AdMob banner or interstitial request
        // in this method.
        MobileAds.initialize(getApplicationContext(), getString(R.string.adMob_app_id));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Start state: AdMob banner shown and Facebook container gone. onAdFailedToLoad below
        // swaps the two, so only one network's banner is visible at a time.
        mAdView.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);

                // A new Facebook banner is built and added on each AdMob failure. The one before
                // it is taken out and released first, and onDestroy releases the last one.
                if (adView != null) {
                    adContainer.removeView(adView);
                    adView.destroy();
                }
                adView = new AdView(MainActivity.this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

                adContainer.setVisibility(View.VISIBLE);
                // Add the ad view to your activity layout
                adContainer.addView(adView);
                // Request an ad
                adView.loadAd();
            }

            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });


        // Created and preloaded at startup, so an ad has time to be ready by the sixth card tap.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reload only when no request is in flight and no ad is waiting. This avoids a
                // second overlapping request, since the closed ad cannot be shown again.
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);
                }
                // Navigation that requestNewInterstitial deferred. It runs only after the user
                // closes the ad, so status must still hold the code of the tap that triggered it.
                if (status.equals("a1")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.zip));
                    startActivity(intent);
                } else if (status.equals("a2")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.spreadsheet));
                    startActivity(intent);
                } else if (status.equals("a3")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.apk));
                    startActivity(intent);
                } else if (status.equals("a4")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.openDocument));
                    startActivity(intent);
                } else if (status.equals("a5")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.txt));
                    startActivity(intent);
                } else if (status.equals("a6")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.psd));
                    startActivity(intent);
                } else if (status.equals("a7")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.rtf));
                    startActivity(intent);
                } else if (status.equals("a8")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.unzip));
                    startActivity(intent);
                } else if (status.equals("a9")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.audio));
                    startActivity(intent);
                } else if (status.equals("a10")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.powerpoint));
                    startActivity(intent);
                } else if (status.equals("a11")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.video));
                    startActivity(intent);
                } else if (status.equals("a12")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.pdf));
                    startActivity(intent);
                } else if (status.equals("a13")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.picture));
                    startActivity(intent);
                } else if (status.equals("a14")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.openDocument));
                    startActivity(intent);
                } else if (status.equals("a15")) {
                    Intent intent = new Intent(MainActivity.this, FolderActivity.class);
                    startActivity(intent);
                }

            }
        });


        // Facebook fallback interstitial. It is used by requestNewInterstitial only when the AdMob
        // one is not loaded.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_intrestail));
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloaded right away with no loading check, unlike the AdMob listener, so the
                // next sixth tap can find it ready.
                interstitialAd.loadAd();

                // Same mapping as the other three copies. Here it runs after a Facebook ad is
                // dismissed, because requestNewInterstitial did not navigate when it showed this
                // ad.
                if (status.equals("a1")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.zip));
                    startActivity(intent);
                } else if (status.equals("a2")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.spreadsheet));
                    startActivity(intent);
                } else if (status.equals("a3")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.apk));
                    startActivity(intent);
                } else if (status.equals("a4")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.openDocument));
                    startActivity(intent);
                } else if (status.equals("a5")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.txt));
                    startActivity(intent);
                } else if (status.equals("a6")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.psd));
                    startActivity(intent);
                } else if (status.equals("a7")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.rtf));
                    startActivity(intent);
                } else if (status.equals("a8")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.unzip));
                    startActivity(intent);
                } else if (status.equals("a9")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.audio));
                    startActivity(intent);
                } else if (status.equals("a10")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.powerpoint));
                    startActivity(intent);
                } else if (status.equals("a11")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.video));
                    startActivity(intent);
                } else if (status.equals("a12")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.pdf));
                    startActivity(intent);
                } else if (status.equals("a13")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.picture));
                    startActivity(intent);
                } else if (status.equals("a14")) {
                    Intent intent = new Intent(MainActivity.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.openDocument));
                    startActivity(intent);
                } else if (status.equals("a15")) {
                    Intent intent = new Intent(MainActivity.this, FolderActivity.class);
                    startActivity(intent);
                }


            }

            // The listener interface needs all six callbacks. After a load error, isAdLoaded stays
            // false, and requestNewInterstitial falls through to its reload-and-navigate branch.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

        });
        // First load of the Facebook interstitial. The listener is attached just above, so later
        // dismissals reach it.
        interstitialAd.loadAd();

        rating = findViewById(R.id.rating);
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A market: URI needs an app that handles it. Without a store app the tap does
                // nothing.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startStoreActivity(goToMarket);
            }
        });
        share = findViewById(R.id.fl_share);
        rate = findViewById(R.id.fl_rate);
        more = findViewById(R.id.fl_more);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends plain text through the system chooser. The text is a fixed recommendation
                // plus a store web link built from this app's package name.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Let me recommend you this application\n\n" + "Zip File Reader: Rar File Unarchiver" + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(share, "Share using"));
            }
        });


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Destination comes from the more_app_link string resource. This is started
                // directly, not through startStoreActivity.
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_app_link)));
                startActivity(i1);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same store page as the rating icon. It goes through startStoreActivity, so a
                // device with no store app ignores the tap.
                Intent rateappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                startStoreActivity(rateappIntent);
            }
        });

        // Runtime permission checks exist only from API 23 (M). On earlier versions, storage
        // access is granted at install time and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }

        doc_cardview = findViewById(R.id.doc_cardview);
        image_cardview = findViewById(R.id.image_cardview);

        pdf_cardview = findViewById(R.id.pdf_cardview);
        vedio_cardview = findViewById(R.id.vedio_cardview);
        powerpoint_cardview = findViewById(R.id.powerpoint_cardview);
        audio_cardview = findViewById(R.id.audio_cardview);
        ap_cardview = findViewById(R.id.ap_cardview);
        rich_text_file_cardview = findViewById(R.id.rich_text_file_cardview);
        psd_cardview = findViewById(R.id.psd_cardview);
        spread_sheet_cardview = findViewById(R.id.spread_sheet_cardview);
        text_cardview = findViewById(R.id.text_cardview);
        open_docement_cardview = findViewById(R.id.open_docement_cardview);
        apk_cardview = findViewById(R.id.apk_cardview);
        copressed_cardview = findViewById(R.id.copressed_cardview);


        icon1 = findViewById(R.id.icon1);
        // Starts the rotate_animation resource on icon1 once, when the screen is created.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_animation);
        icon1.startAnimation(animation);


        // The two app folders are created at each start. The isDirectory check skips existing
        // ones, and mkdirs also creates missing parents. On a first run this can happen before
        // storage access is granted, which is why onRequestPermissionsResult repeats it.
        File folder = new File(PathConst.TAG_ZIP);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        File folder_unzip = new File(PathConst.TAG_UNZIP);
        if (!folder_unzip.isDirectory()) {
            folder_unzip.mkdirs();
        }
        // Code table used by all four mapping copies: a1 zip, a2 spreadsheet, a3 apk, a4
        // openDocument, a5 txt, a6 psd, a7 rtf, a8 unzip, a9 audio, a10 powerpoint, a11 video, a12
        // pdf, a13 picture, a14 openDocument, a15 folders.
        copressed_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a1";
                requestNewInterstitial();

            }
        });
        apk_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a3";
                requestNewInterstitial();

            }
        });
        open_docement_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a4";
                requestNewInterstitial();

            }
        });
        text_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a5";
                requestNewInterstitial();

            }
        });
        spread_sheet_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a2";
                requestNewInterstitial();
            }
        });
        psd_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a6";
                requestNewInterstitial();
            }
        });
        rich_text_file_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a7";
                requestNewInterstitial();
            }
        });
        ap_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ap card maps to "a8", which opens Files_List with the unzip type.
                status = "a8";
                requestNewInterstitial();

            }
        });
        audio_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a9";
                requestNewInterstitial();

            }
        });
        powerpoint_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a10";
                requestNewInterstitial();

            }
        });
        vedio_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a11";
                requestNewInterstitial();

            }
        });
        pdf_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a12";
                requestNewInterstitial();

            }
        });
        image_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "a13";
                requestNewInterstitial();

            }
        });
        doc_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The doc card's "a14" and the open-document card's "a4" both send the
                // openDocument type to Files_List.
                status = "a14";
                requestNewInterstitial();

            }
        });


        folder_cardview = findViewById(R.id.folder_cardview);
        folder_zip = findViewById(R.id.folder_zip);
        folder_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "a15" is the only code that opens FolderActivity. It adds no "type" extra.
                status = "a15";
                requestNewInterstitial();

            }
        });
        folder_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with an exit dialog. The activity finishes only through
        // the "no thanks" button. Back while the dialog is open just cancels the dialog, because
        // it is cancelable.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_exit1);
        // Width is 50 less than DisplayMetricsHandler.getScreenWidth(), and height wraps the
        // content. setLayout must come after setContentView so it applies to the inflated layout.
        dialog.getWindow().setLayout(DisplayMetricsHandler.getScreenWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        // Touching outside does not dismiss the dialog, so a stray tap cannot close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        LinearLayout rateus = dialog
                .findViewById(R.id.rateus);
        LinearLayout nothnks = dialog.findViewById(R.id.nothnks);

        ImageView pro1 = dialog.findViewById(R.id.pro1);
        ImageView pro2 = dialog.findViewById(R.id.pro2);
        ImageView pro3 = dialog.findViewById(R.id.pro3);


        pro1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each promo image opens a store page for a fixed package id through
                // startStoreActivity, so without a store app the tap does nothing.
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.csvfileviewer"));
                startStoreActivity(i1);
            }
        });

        pro2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tsvfileviewer"));
                startStoreActivity(i1);
            }
        });

        pro3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.wifiautoonoff"));
                startStoreActivity(i1);
            }
        });


        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the market: URI first. If no app handles it, the ActivityNotFoundException
                // is caught and the store's https page for this package opens instead, usually in
                // a browser.
                try {
                    final String appName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });

        nothnks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before finish() so it is dismissed with the activity
                // rather than left attached to a finishing window.
                dialog.cancel();
                finish();
            }
        });

    }


    /**
     * Called from onCreate only on API 23 and above. PERMISSION_GRANTED is 0 and PERMISSION_DENIED
     * is -1, so the sum equals PERMISSION_GRANTED only when both are granted. Example: 0 + 0 = 0
     * skips the request, while 0 + -1 = -1 or -1 + -1 = -2 both lead into it.
     */
    protected void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Rationale is true after an earlier denial without "don't ask again". The user then
            // sees the explanation dialog first, and the request is made only if they tap OK.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage("Write External Storage permissions are required to do the task.");
                alertBuilder.setTitle("Please grant those permissions");
                alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                        }, MY_PERMISSIONS_REQUEST_CODE);
                    }
                });
                // Cancel has no listener, so it only closes the alert. No permission request is
                // made, and the check repeats on the next onCreate.
                alertBuilder.setNeutralButton("Cancel", null);
                AlertDialog alert = alertBuilder.create();
                alert.show();
            } else {
                // First request, or the system will not show a rationale. Both permissions are
                // asked for directly, and the order in the array makes no difference to the
                // result.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, MY_PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        File folder = new File(PathConst.TAG_ZIP);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        File folder_unzip = new File(PathConst.TAG_UNZIP);
        if (!folder_unzip.isDirectory()) {
            folder_unzip.mkdirs();
        }
    }
}
