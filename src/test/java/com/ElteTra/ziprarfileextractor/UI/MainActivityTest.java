/*
 * Robolectric tests of the home screen, each starting from an activity that setUp builds through
 * create, start and resume. The tests click views and read the intent that the activity's shadow
 * recorded as started next. Before each build, shared state is reset: TestKit.reset and the static
 * MainActivity.count. The AdMob and Facebook ad classes on this build's path never serve an ad, so
 * these tests cover the paths the app takes without one: navigation with no interstitial, and the
 * fallback banner.
 */
package com.ElteTra.ziprarfileextractor.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.TestKit;
import com.ElteTra.ziprarfileextractor.manager.app.FolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestKit.reset();
        // Set before the activity is built, so no value left by an earlier test in the same JVM
        // reaches it; sixthTapWithNoAdStillNavigates expects it back at 0 after its taps.
        MainActivity.count = 0;
        // setup() has run the whole start-up by the time get() returns, so the folders, the
        // permission request and the banner swap checked below are already in place when a test
        // body begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the view with this id and pops the next started intent from the shadow's queue,
     * giving null if none was started. Because each call consumes one intent, calls in a row each
     * see their own tap's intent.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startCreatesFoldersAndAsksForStorage() {
        // Under Robolectric this is a temporary folder. Both named folders must exist after start,
        // and containsAll lets the request hold more than the two storage permissions.
        File storage = Environment.getExternalStorageDirectory();
        assertTrue(new File(storage, "Zip Folders").isDirectory());
        assertTrue(new File(storage, "UnZip Folders").isDirectory());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void cardsOpenTheirLists() {
        // Each pair is a card's view id and the string resource that must come back as the "type"
        // extra of the Files_List intent the card starts.
        int[][] cards = {
                {R.id.copressed_cardview, R.string.zip}, {R.id.apk_cardview, R.string.apk},
                {R.id.open_docement_cardview, R.string.openDocument}, {R.id.text_cardview, R.string.txt},
                {R.id.spread_sheet_cardview, R.string.spreadsheet}, {R.id.ap_cardview, R.string.unzip},
                {R.id.rich_text_file_cardview, R.string.rtf}, {R.id.vedio_cardview, R.string.video}};
        for (int[] card : cards) {
            Intent intent = tap(card[0]);
            assertEquals(Files_List.class.getName(), intent.getComponent().getClassName());
            assertEquals(activity.getString(card[1]), intent.getStringExtra("type"));
        }
        // Only the folder card opens FolderActivity instead of Files_List.
        assertEquals(FolderActivity.class.getName(), tap(R.id.folder_cardview).getComponent().getClassName());
    }

    @Test
    public void sixthTapWithNoAdStillNavigates() {
        // The same card is tapped six times in a row; every tap must start its own PDF list, and
        // "tap i" names the tap that failed.
        for (int i = 1; i <= 6; i++) {
            Intent intent = tap(R.id.pdf_cardview);
            assertEquals("tap " + i, activity.getString(R.string.pdf), intent.getStringExtra("type"));
        }
        assertEquals(0, MainActivity.count);
    }

    @Test
    public void shareRateAndMoreSendIntents() {
        Intent chooser = tap(R.id.fl_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, and that intent's text must
        // contain the package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        // Both rate views open this package's store page through the market: scheme; the more-apps
        // view uses the more_app_link string as it is.
        assertEquals("market://details?id=" + activity.getPackageName(), tap(R.id.fl_rate).getDataString());
        assertEquals("market://details?id=" + activity.getPackageName(), tap(R.id.rating).getDataString());
        assertEquals(activity.getString(R.string.more_app_link), tap(R.id.fl_more).getDataString());
    }

    @Test
    public void backShowsExitDialogWhoseNoThanksFinishes() {
        // Back does not finish at once but shows a dialog. Its first two buttons each start a
        // store intent, and only after the third click is the activity checked to be finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.pro2).performClick();
        assertEquals("market://details?id=com.example.tsvfileviewer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.nothnks).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedAdMobBannerGivesWayToFacebookBanner() {
        // The AdMob AdView here reports every load as failed, so the app must hide adView, show
        // the container and put exactly one Facebook AdView in it; the cast fails the test if the
        // child is any other type.
        LinearLayout container = activity.findViewById(R.id.banner_container);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertNotNull((com.facebook.ads.AdView) container.getChildAt(0));
    }
}
