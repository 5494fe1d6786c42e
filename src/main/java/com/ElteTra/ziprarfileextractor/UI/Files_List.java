/*
 * Lists files of one kind found on external storage, lets the user pack checked files into a zip
 * archive or extract an archive, and places interstitial ads between those steps and leaving.
 * onCreate reads the "type" extra, sets up banners, interstitials and dialogs, then starts a
 * FileListThread whose background walk appends file_model rows to data; its onPostExecute wraps
 * data in a new SelectFileAdapter. The zip button zips the adapter's rows on a plain thread, and
 * Unzip runs a FileUnzipThread. Both end in a dialog whose Open button sets status and calls
 * requestNewInterstitial, which acts on status once an ad closes, or at once if none is loaded.
 */
package com.ElteTra.ziprarfileextractor.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.ziprarfileextractor.Adapters.SelectFileAdapter;
import com.ElteTra.ziprarfileextractor.Model.file_model;
import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.Utils.ZipManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Fields are shared between the UI thread and background work. data is filled from
 * FileListThread.doInBackground and read by the adapter made in onPostExecute. status is written
 * just before each requestNewInterstitial call and read by both interstitial listeners.
 */
public class Files_List extends AppCompatActivity {
    RecyclerView file_list_recycler_view;
    /**
     * Rows of the current scan. Each List method appends to whatever list this field holds at that
     * moment. delete_File therefore assigns a new list before rescanning, rather than clearing the
     * list the adapter on screen still holds.
     */
    ArrayList<file_model> data = new ArrayList<>();
    /**
     * Null until the first FileListThread finishes, and null again from the moment delete_File
     * starts a rescan. The zip button's click returns at once while it is null.
     */
    SelectFileAdapter adapter;
    LinearLayout no_item;
    /**
     * Value of the "type" extra. It picks which scan FileListThread runs and is passed again on
     * every rescan after a delete. The literal texts "zip" and "unzip" also hide the zip button.
     */
    String type;
    FloatingActionButton zipper;
    ImageView icon1;
    /**
     * Full-screen translucent spinner used while zipping or unzipping. It is built non-cancelable,
     * so it closes only through the dismiss calls in the zip thread and in
     * FileUnzipThread.onPostExecute.
     */
    Dialog loadDialog;
    // ads
    String status;
    /**
     * Holds the com.facebook.ads banner. It stays GONE unless the gms banner in mAdView reports a
     * load failure.
     */
    LinearLayout adContainer;
    /**
     * The com.facebook.ads banner, created in mAdView's onAdFailedToLoad. Each later failure
     * removes and destroys it before a new one is made, so the container never holds more than
     * one.
     */
    AdView adView ;
    /**
     * The com.facebook.ads interstitial. requestNewInterstitial tries it only when mInterstitialAd
     * has nothing loaded.
     */
    InterstitialAd interstitialAd;
    com.google.android.gms.ads.AdView mAdView;
    /**
     * The gms interstitial, the first one requestNewInterstitial tries to show.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Spinner dialog shown while FileListThread scans. Unlike loadDialog, the user can cancel it.
     */
    AlertDialog progressDialog;


    @Override
    protected void onDestroy() {
        // Releases both com.facebook.ads objects before the activity goes. Either may be null,
        // since adView is only made after a gms banner failure.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back does not call super. Instead, status "a3" makes finish run after an interstitial
        // closes, or at once when neither interstitial is loaded.
        status = "a3";
        requestNewInterstitial();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files__list);
        //Setting up Admob & Facebook
        adContainer = findViewById(R.id.banner_container);
        // The ad SDK is initialized before the banner and interstitial requests below are sent.
        MobileAds.initialize(getApplicationContext(), getString(R.string.adMob_app_id));
        //Banner Ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The gms banner starts visible and the com.facebook.ads container hidden. The listener
        // below swaps them if the gms request fails.
        mAdView.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Hides the failed gms banner so the com.facebook.ads banner in adContainer can
                // take its place.
                mAdView.setVisibility(View.GONE);
                // Facebook AdView, in place of the one an earlier failure added
                if (adView != null) {
                    adContainer.removeView(adView);
                    adView.destroy();
                }
                // A banner 50 high is made for each failure, using the placement id stored in
                // R.string.facebook_banner.
                adView = new AdView(Files_List.this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

                // Add the ad view to your activity layout
                adContainer.setVisibility(View.VISIBLE);
                // The container is shown before the view is added and loaded, so the banner
                // appears as soon as its ad arrives.
                adContainer.addView(adView);


                // Request an ad

                adView.loadAd();
            }


        });


        // Built once and reused by both the zip thread and FileUnzipThread. Being non-cancelable,
        // back presses cannot close it while a task is still writing files.
        loadDialog = new Dialog(this, android.R.style.Theme_Translucent);
        loadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadDialog.setCancelable(false);
        loadDialog.setContentView(R.layout.backup_dialog);
        ProgressBar progressBar_spinKit = loadDialog.findViewById(R.id.spin_kit);
        DoubleBounce doubleBounceDrawable = new DoubleBounce();
        // The DoubleBounce drawable from the spinkit library replaces the progress bar's default
        // indeterminate animation.
        progressBar_spinKit.setIndeterminateDrawable(doubleBounceDrawable);

        file_list_recycler_view = findViewById(R.id.file_list_recycler_view);
        no_item = findViewById(R.id.no_item);
        zipper = findViewById(R.id.zipper);
        icon1 = findViewById(R.id.icon1);
        // Created here but shown only by FileListThread. Its title stays as set on the next line,
        // whatever the scan is doing.
        progressDialog = new SpotsDialog(Files_List.this, R.style.Custom);
        progressDialog.setTitle("Compressing files...");
        progressDialog.setCancelable(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        file_list_recycler_view.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, which lets it
        // skip a layout pass.
        file_list_recycler_view.setHasFixedSize(true);
        // Every caller must put a "type" extra, because a null here would make the equals calls
        // below throw.
        type = getIntent().getStringExtra("type");


        // These are literal strings, while FileListThread and the ad callbacks use R.string.zip
        // and R.string.unzip. The button hides for the archive lists only if those resources hold
        // these same texts.
        if (type.equals("zip") || type.equals("unzip")) {
            // The zip button is hidden for the two archive-output lists, since those rows are
            // already results of zipping or unzipping.
            zipper.setVisibility(View.GONE);
        }

        // interstitial

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(Files_List.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        AdRequest inter = new AdRequest.Builder().build();
        // The first gms interstitial request goes out at startup, so one may be ready by the time
        // requestNewInterstitial first runs.
        mInterstitialAd.loadAd(inter);
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // A new request starts only if none is pending and none is ready, so repeated
                // closes do not stack duplicate requests.
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
                // What happens after the ad depends on status. "a1" opens a new Files_List of the
                // unzip output, "a2" one of the zip output, and "a3" ends this activity. Any other
                // value only closes the ad.
                if (status.equals("a1")) {
                    Intent intent = new Intent(Files_List.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.unzip));
                    startActivity(intent);
                } else if (status.equals("a2")) {
                    Intent intent = new Intent(Files_List.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.zip));
                    startActivity(intent);
                } else if (status.equals("a3")) {
                    finish();
                }
            }
        });

        // Facebook ad

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_intrestail));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }


            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The com.facebook.ads interstitial is reloaded on every dismissal. Then the same
                // status dispatch as in the gms listener runs.
                interstitialAd.loadAd();
                if (status.equals("a1")) {
                    Intent intent = new Intent(Files_List.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.unzip));
                    startActivity(intent);
                } else if (status.equals("a2")) {
                    Intent intent = new Intent(Files_List.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.zip));
                    startActivity(intent);
                } else if (status.equals("a3")) {
                    finish();
                }
            }


        });
        // First com.facebook.ads interstitial request, made once the listener above is attached.
        interstitialAd.loadAd();

        zipper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Archives always go to "Zip Folders" at the root of external storage. This is the
                // same folder the zip list scans, so a new archive appears there.
                final String destination = Environment.getExternalStorageDirectory() + "/Zip Folders/";
                // adapter is set only in FileListThread.onPostExecute and is set to null in
                // delete_File. Until a list load has finished, no file is checked to zip.
                if (adapter == null) {
                    return;
                }
                // The rows returned by adapter.getFilePath are reduced to their path strings,
                // which is the form ZipManager.zip takes.
                ArrayList<file_model> checkedFiles = adapter.getFilePath();
                ArrayList<String> zip = new ArrayList<>();
                for (int i = 0; i < checkedFiles.size(); i++) {
                    zip.add(checkedFiles.get(i).getPath());
                }
                final ZipManager zipManager = new ZipManager();
                // Each archive takes the first of "demo.zip", "demo (1).zip", ... not yet in the
                // folder, so an earlier archive is never overwritten.
                String name = "demo.zip";
                // Example: with demo.zip and "demo (1).zip" present, the loop at n=1 finds "demo
                // (1).zip" taken, and at n=2 settles on "demo (2).zip".
                for (int n = 1; new File(destination, name).exists(); n++) {
                    name = "demo (" + n + ").zip";
                }
                // Copied to a final local because name is reassigned in the loop, and the
                // anonymous thread below can only capture effectively final variables.
                final String zipName = name;

                // The work runs on a plain Thread rather than an AsyncTask, so every dialog change
                // is posted with runOnUiThread.
                Thread t = new Thread() {

                    @Override
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted before zipping starts. The zip call on this thread
                                    // therefore proceeds while the spinner is queued to appear.
                                    loadDialog.show();
                                }
                            });
                            // The zip call runs on this thread behind loadDialog, and a fixed
                            // 3000 ms pause follows it while the dialog is still showing.
                            zipManager.zip(zip, zipName, destination);
                            sleep(3000);
                        } catch (InterruptedException e) {
                            // the result dialog is shown in finally
                        } finally {

                            // The finally block shows the result dialog whether the pause
                            // completed or was interrupted.
                            Files_List.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Closes the spinner first, then builds a dialog whose message
                                    // is the destination folder, not the archive name.
                                    loadDialog.dismiss();
                                    AlertDialog dialog = new AlertDialog.Builder(Files_List.this).create();
                                    dialog.setTitle("Saved file to");
                                    dialog.setMessage(destination);
                                    dialog.setIcon(R.drawable.a5);
                                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Open", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Open leads to a new Files_List of the zip output
                                            // folder, after an interstitial or at once.
                                            status = "a2";
                                            requestNewInterstitial();
                                        }
                                    });
                                    // Close only dismisses the dialog, which AlertDialog buttons
                                    // do by default.
                                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    dialog.show();

                                }
                            });
                        }
                    }
                };

                t.start();

            }

        });

        // The first scan starts last, once progressDialog, the recycler view and type all exist,
        // because its callbacks use each of them.
        FileListThread thread = new FileListThread(this);
        thread.execute(type);

    }

    /**
     * Empty-list state. It plays the rotate animation on icon1, hides the zip button and the list,
     * and shows no_item. It does not restore the list, so a later non-empty result would also need
     * the views set back.
     */
    public void DoVisibilityOperation() {


        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_animation);
        icon1.startAnimation(animation);
        zipper.setVisibility(View.GONE);


        file_list_recycler_view.setVisibility(View.GONE);

        no_item.setVisibility(View.VISIBLE);


    }

    /**
     * Deletes the file at path in up to three tries, then rescans with the same type so the
     * deleted row drops out of the list.
     */
    public void delete_File(String path) {
        File file = new File(path);

        // Logs at error level with the tag "deletelog", so every delete request shows in logcat
        // even with debug logs filtered.
        Log.e("deletelog", path);

        // File.delete reports failure by returning false instead of throwing, which is why deleted
        // is tested rather than caught.
        boolean deleted = file.delete();
        if (!deleted) {
            // retry through the canonical path
            try {
                // The canonical form resolves symbolic links and relative parts such as "..". When
                // path goes through a link, this tries the resolved target.
                deleted = file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (!deleted) {
                // Last try. Context.deleteFile removes a file of this bare name from the app's
                // private files directory, not from the directory in path.
                deleteFile(file.getName());
            }
        }

        // The adapter and data are reset before the rescan because every scan only appends to
        // data. The scan fills a new list, so the adapter still on screen keeps its own list
        // until onPostExecute replaces it.
        adapter = null;
        // Only the fields are replaced here; the RecyclerView keeps showing the old adapter and
        // its list until the new scan's onPostExecute swaps them.
        data = new ArrayList<>();
        FileListThread thread = new FileListThread(this);
        thread.execute(type);


    }

    /**
     * Extraction is handed to a FileUnzipThread. The result dialog comes from that task's
     * onPostExecute, not from here.
     */
    public void Unzip(String filepath) {

        FileUnzipThread thread = new FileUnzipThread(this);
        thread.execute(filepath);
    }

    /**
     * Extracts one archive in doInBackground and then reports the output folder. The only argument
     * is the archive path, which is kept in archivePath.
     */
    public class FileUnzipThread extends AsyncTask<String, Context, Void> {

        /**
         * Archive path given to execute, read from strings[0] in doInBackground.
         */
        String archivePath;

        Context mContext;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so loadDialog is up before ZipManager
            // starts writing.
            super.onPreExecute();
            loadDialog.show();

        }


        public FileUnzipThread(Context context) {
            mContext = context;

        }

        @Override
        protected Void doInBackground(String... strings) {
            loadDialog.show();
            archivePath = strings[0];
            // Output always goes to "UnZip Folders" at the root of external storage, the folder
            // the unzip list scans.
            final String destination = Environment.getExternalStorageDirectory() + "/UnZip Folders/";
            ZipManager zipManager = new ZipManager();
            // Runs on the background thread. onPostExecute, which dismisses loadDialog, runs only
            // after this returns.
            zipManager.unzip(archivePath, destination);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after unzip returns. The dialog names the fixed output folder,
            // not a subfolder per archive.
            super.onPostExecute(aVoid);

            loadDialog.dismiss();
            final String destination = Environment.getExternalStorageDirectory() + "/UnZip Folders/";
            AlertDialog dialog = new AlertDialog.Builder(Files_List.this).create();
            dialog.setTitle("Saved file to");
            dialog.setMessage(destination);
            dialog.setIcon(R.drawable.a5);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Open leads to a new Files_List of the unzip output folder, after an
                    // interstitial or at once.
                    status = "a1";
                    requestNewInterstitial();
                }


            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.show();
        }
    }


    /**
     * Scans for one type of file on a background thread, appending rows to the activity's data
     * list, then shows them through a new SelectFileAdapter in onPostExecute. The single execute
     * argument is the type. Each List method walks a directory tree depth first and builds rows
     * the same way: name, path, size text, a label, a day/month/year date and an access text.
     */
    public class FileListThread extends AsyncTask<String, Context, Void> {

        /**
         * Shadows the activity's type. It is set from strings[0], overwritten with "unzip" by
         * ListUnZipFiles, and handed to the adapter in onPostExecute.
         */
        String type;

        /**
         * Used to read the string resources that type is compared against in doInBackground.
         */
        Context mContext;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows progressDialog on the UI thread before the scan begins. The call posted from
            // doInBackground shows the same dialog again.
            progressDialog.show();

        }


        public FileListThread(Context context) {
            mContext = context;

        }

        @Override
        protected Void doInBackground(String... strings) {
            // A dialog is shown from the UI thread, not from this worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
            // Stored in the task's field so onPostExecute can pass it on to the adapter.
            type = strings[0];
            // Most scans start at the root of external storage and walk every subdirectory, so
            // their cost grows with the whole tree.
            File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            // type is compared with string resources in this order, and the first equal one picks
            // the scan. A type matching none appends nothing, and the adapter then gets whatever
            // data already holds.
            if (type.equals(mContext.getString(R.string.video))) {
                ListVideoFiles(directory);
            } else if (type.equals(mContext.getString(R.string.audio))) {
                ListAudioFiles(directory);
            } else if (type.equals(mContext.getString(R.string.picture))) {
                ListPictureFiles(directory);
            } else if (type.equals(mContext.getString(R.string.apk))) {
                ListApkFiles(directory);
            } else if (type.equals(mContext.getString(R.string.openDocument))) {
                ListDocFiles(directory);
            } else if (type.equals(mContext.getString(R.string.powerpoint))) {
                ListPowerPointFiles(directory);
            } else if (type.equals(mContext.getString(R.string.spreadsheet))) {
                ListSpreadSheetFiles(directory);
            } else if (type.equals(mContext.getString(R.string.txt))) {
                ListTxtFiles(directory);
            } else if (type.equals(mContext.getString(R.string.pdf))) {
                ListPdfFiles(directory);
            } else if (type.equals(mContext.getString(R.string.psd))) {
                ListPsdFiles(directory);
            } else if (type.equals(mContext.getString(R.string.rtf))) {
                ListRtfFiles(directory);
            } else if (type.equals(mContext.getString(R.string.zip))) {
                // The zip and unzip lists scan only their own output folders, not the whole
                // storage.
                File ziplist = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zip Folders");
                ListZipFiles(ziplist);
            } else if (type.equals(mContext.getString(R.string.unzip))) {
                File zipUnlist = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/UnZip Folders");
                ListUnZipFiles(zipUnlist);


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread. A new adapter over the current data list replaces any earlier
            // one, then the spinner closes.
            super.onPostExecute(aVoid);
            // After this line the zip button's click stops returning early, since adapter is no
            // longer null.
            adapter = new SelectFileAdapter(Files_List.this, data, type, Files_List.this);
            file_list_recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }


        /**
         * Example rows: a 1536-byte /x/clip.mp4 that can be read and written becomes name
         * clip.mp4, size "1.5KB", label "vedio" and access "Read / Write". The test is a substring
         * match on the absolute path, so /x/a.mp4.bak is listed too.
         */
        private void ListVideoFiles(File parentDir) {
            try {
                // listFiles returns null for a missing or unreadable directory; the loop then
                // throws, the catch logs it, and that directory adds nothing. Each recursive call
                // has its own try, so an exception ends only the current directory's loop.
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        // Recurses before looking at later entries of this directory, so rows come
                        // in depth-first order.
                        ListVideoFiles(file);

                    } else {


                        if (file.getAbsolutePath().contains(".mp4")) {
                            String string_size = "";
                            // Only non-directories reach here, so "Unknown" covers entries that
                            // are neither a regular file nor a directory.
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                // Up to 1024 bytes the size stays in bytes; below 1 MiB it is
                                // shown in KB, and otherwise in MB, rounded to two decimals.
                                // Examples: 500 gives "500.0B"; 1536/1024 = 1.5 gives "1.5KB";
                                // 3,500,000/1,048,576 = 3.3378 gives "3.34MB".
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            // Stays null when the file is neither readable nor writable, and the
                            // row is built with that null.
                            String permission = null;
                            if (file.canRead() && file.canWrite()) {
                                permission = "Read / Write";
                            } else if (file.canRead()) {
                                permission = "Read";
                            } else if (file.canWrite()) {
                                permission = "Write";
                            }
                            // Shows the last-modified date as day/month/year.
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            // The fourth argument is the label for this row. Each List method
                            // passes its own fixed text, spelled exactly as it appears in the
                            // call.
                            file_model video_model = new file_model(file.getName(), file.getPath(), string_size, "vedio", date_modify, permission);
                            // Appends to the activity's data field as it stands at this moment, so
                            // the list delete_File assigned before a rescan receives the rows.
                            data.add(video_model);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".doc" or ".docx".
         */
        private void ListDocFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListDocFiles(file);

                    } else {


                        // Example: /d/notes.docx passes the first test, because its path contains
                        // ".doc".
                        if (file.getAbsolutePath().contains(".doc") || file.getAbsolutePath().contains(".docx")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            // Label "DOC"; the other fields are built as in ListVideoFiles.
                            file_model doc_model = new file_model(file.getName(), file.getPath(), string_size, "DOC", date_modify, per);
                            data.add(doc_model);

                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".ppt" or ".pptx".
         */
        private void ListPowerPointFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListPowerPointFiles(file);

                    } else {


                        // Example: /d/deck.pptx passes the first test, because its path contains
                        // ".ppt".
                        if (file.getAbsolutePath().contains(".ppt") || file.getAbsolutePath().contains(".pptx")) {
                            String string_size = "";

                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            // Label "Powerpoint"; the other fields are built as in ListVideoFiles.
                            file_model power_model = new file_model(file.getName(), file.getPath(), string_size, "Powerpoint", date_modify, per);
                            data.add(power_model);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".pdf".
         */
        private void ListPdfFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListPdfFiles(file);

                    } else {


                        // A folder name can satisfy the test. /d/old.pdf.files/page.html is a
                        // non-directory whose absolute path contains ".pdf", so it is listed with
                        // the label "PDF".
                        if (file.getAbsolutePath().contains(".pdf")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            file_model pdf_file = new file_model(file.getName(), file.getPath(), string_size, "PDF", date_modify, per);
                            data.add(pdf_file);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".rtf".
         */
        private void ListRtfFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListRtfFiles(file);

                    } else {


                        // String.contains is case-sensitive, so a file named NOTE.RTF does not
                        // match here.
                        if (file.getAbsolutePath().contains(".rtf")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            // Label "RTF"; the other fields are built as in ListVideoFiles.
                            file_model rtf_file = new file_model(file.getName(), file.getPath(), string_size, "RTF", date_modify, per);
                            data.add(rtf_file);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing any of the five image
         * extensions below.
         */
        private void ListPictureFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListPictureFiles(file);

                    } else {


                        // One hit among the five substrings is enough. Case matters, so /d/IMG.JPG
                        // does not match any of them.
                        if (file.getAbsolutePath().contains(".jpg") ||
                                file.getAbsolutePath().contains(".png") ||
                                file.getAbsolutePath().contains(".tiff") ||
                                file.getAbsolutePath().contains(".raw") ||
                                file.getAbsolutePath().contains(".gif")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            // Label "Image"; the other fields are built as in ListVideoFiles.
                            file_model p = new file_model(file.getName(), file.getPath(), string_size, "Image", date_modify, per);
                            data.add(p);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".mp3" or ".3ga".
         */
        private void ListAudioFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListAudioFiles(file);

                    } else {


                        // Paths containing ".mp3" or ".3ga" get the label "Audio".
                        if (file.getAbsolutePath().contains(".mp3") || file.getAbsolutePath().contains(".3ga")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            file_model p = new file_model(file.getName(), file.getPath(), string_size, "Audio", date_modify, per);
                            data.add(p);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".xls" or ".xlsx".
         */
        private void ListSpreadSheetFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListSpreadSheetFiles(file);

                    } else {


                        // Example: /d/sheet.xlsx passes the first test, because its path contains
                        // ".xls"; rows get the label "Spread sheet".
                        if (file.getAbsolutePath().contains(".xls") || file.getAbsolutePath().contains(".xlsx")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            file_model xls_file = new file_model(file.getName(), file.getPath(), string_size, "Spread sheet", date_modify, per);
                            data.add(xls_file);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".psd".
         */
        private void ListPsdFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListPsdFiles(file);

                    } else {


                        // Any path containing ".psd" matches, including those of files inside
                        // folders whose names contain it.
                        if (file.getAbsolutePath().contains(".psd")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }

                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_modify = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            file_model psd_file = new file_model(file.getName(), file.getPath(), string_size, "PSD", date_modify, per);

                            data.add(psd_file);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".txt".
         */
        private void ListTxtFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListTxtFiles(file);

                    } else {


                        // A file like /d/readme.txt.bak also matches, because the test looks for
                        // the substring anywhere in the absolute path.
                        if (file.getAbsolutePath().contains(".txt")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }

                            String date_res = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            file_model txt_model = new file_model(file.getName(), file.getPath(), string_size, "TXT", date_res, per);
                            data.add(txt_model);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".apk".
         */
        private void ListApkFiles(File parentDir) {
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListApkFiles(file);

                    } else {


                        // Any path containing ".apk" is listed with the label "APK", including
                        // files under folders whose names contain it.
                        if (file.getAbsolutePath().contains(".apk")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_res = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            file_model apk_model = new file_model(file.getName(), file.getPath(), string_size, "APK", date_res, per);
                            data.add(apk_model);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same walk and fields as ListVideoFiles, for paths containing ".zip" under the zip output
         * folder.
         */
        private void ListZipFiles(File parentDir) {
            // Called on the Zip Folders directory. Until the first archive creates that folder,
            // listFiles gives null, the catch logs it, and the list stays empty.
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListZipFiles(file);

                    } else {


                        // Rows get the label "Zip"; the other fields are built as in
                        // ListVideoFiles.
                        if (file.getAbsolutePath().contains(".zip")) {
                            String string_size = "";
                            if (!file.isFile()) {
                                string_size = "Unknown";
                            } else {
                                //calculate the size of the file.
                                double size = file.length();
                                if (size <= 1024) {
                                    string_size = String.valueOf(size) + "B";
                                } else if (size > 1024 && size < 1024 * 1024) {
                                    size = Math.round((size / 1024) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "KB";
                                } else {
                                    size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                    string_size = String.valueOf(size) + "MB";
                                }
                            }
                            String per = null;
                            if (file.canRead() && file.canWrite()) {
                                per = "Read / Write";
                            } else if (file.canRead()) {
                                per = "Read";
                            } else if (file.canWrite()) {
                                per = "Write";
                            }
                            String date_res = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                            file_model zip_model = new file_model(file.getName(), file.getPath(), string_size, "Zip", date_res, per);
                            data.add(zip_model);
                            Log.d("filelog", file.getName() + "...." + file.getPath());

                        }

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Lists every file under the unzip output folder whatever its extension, showing each name
         * without its extension. It walks subfolders the same way as the other List methods.
         */
        public void ListUnZipFiles(File parentDir) {
            // Sets this task's type, not the activity's, so the adapter receives "unzip". It is
            // set again on each recursive call.
            type = "unzip";
            try {
                File[] files = parentDir.listFiles();
                for (File file : files) {


                    if (file.isDirectory()) {
                        ListUnZipFiles(file);

                    } else {

                        String string_size = "";
                        if (!file.isFile()) {
                            string_size = "Unknown";
                        } else {
                            //calculate the size of the file.
                            double size = file.length();
                            if (size <= 1024) {
                                string_size = String.valueOf(size) + "B";
                            } else if (size > 1024 && size < 1024 * 1024) {
                                size = Math.round((size / 1024) * 100) / 100.0;
                                string_size = String.valueOf(size) + "KB";
                            } else {
                                size = Math.round((size / (1024 * 1024)) * 100) / 100.0;
                                string_size = String.valueOf(size) + "MB";
                            }
                        }
                        String per = null;
                        if (file.canRead() && file.canWrite()) {
                            per = "Read / Write";
                        } else if (file.canRead()) {
                            per = "Read";
                        } else if (file.canWrite()) {
                            per = "Write";
                        }
                        String name = file.getName();
                        // Logs the index of the last dot at debug level under the tag "namelog";
                        // the value is not used below.
                        Log.d("namelog", "pos...." + file.getName().lastIndexOf('.'));
                        // file name without its extension
                        String[] nameParts = name.split("\\.", 2);
                        String date_res = new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
                        // The row shows the shortened name, but its path field keeps the full path
                        // with the extension.
                        file_model unzip_model = new file_model(nameParts[0], file.getPath(), string_size, "UnZip", date_res, per);

                        data.add(unzip_model);
                        Log.d("filelog", file.getName() + "...." + file.getPath());

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar home button is handled here; every other item goes to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home is handled like back: status "a3", then finish after an ad closes or at once.
            status = "a3";
            requestNewInterstitial();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Shows mInterstitialAd if it is loaded, otherwise interstitialAd if that is loaded; the
     * listener of whichever ad shows acts on status when it closes. If neither is ready, both are
     * requested again and status is acted on at once, so the user is not kept waiting for an ad.
     * Callers set status first.
     */
    private void requestNewInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();


            } else {

                // Both interstitials are requested again here, so one may be loaded by the next
                // call.
                interstitialAd.loadAd();


                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                // The same dispatch as in the two ad listeners, run without an ad: "a1" opens the
                // unzip list, "a2" the zip list, and "a3" finishes.
                if (status.equals("a1")) {
                    Intent intent = new Intent(Files_List.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.unzip));
                    startActivity(intent);
                } else if (status.equals("a2")) {
                    Intent intent = new Intent(Files_List.this, Files_List.class);
                    intent.putExtra("type", getString(R.string.zip));
                    startActivity(intent);
                } else if (status.equals("a3")) {
                    finish();
                }


            }
        }
    }


}
