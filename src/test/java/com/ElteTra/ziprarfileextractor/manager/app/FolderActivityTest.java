/*
 * Robolectric tests, with native graphics, of the storage browser, its row thumbnails and the size
 * formatter. Each test starts from the fresh storage that TestKit.reset returns and opens
 * FolderActivity the way the home screen does. It then lays out the recycler so that rows are
 * bound, and reads or clicks rows by their name text. ThumbnailLoader decodes off the main thread
 * and posts results back, so thumbnail tests wait on the main looper before checking an ImageView.
 * FileInfo.bitmap is also called directly to check its cache and its null cases.
 */
package com.ElteTra.ziprarfileextractor.manager.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.TestKit;
import com.ElteTra.ziprarfileextractor.UI.MainActivity;
import com.ElteTra.ziprarfileextractor.manager.models.FileInfo;
import com.ElteTra.ziprarfileextractor.manager.utils.SpaceFormatter;
import com.ElteTra.ziprarfileextractor.manager.utils.ThumbnailLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderActivityTest {

    /**
     * Root of the fake external storage; files written here appear as rows at the browser's top
     * level.
     */
    private File storage;

    @Before
    public void setUp() throws Exception {
        storage = TestKit.reset();
        // Robolectric's native graphics abort the JVM when the run's first decode is off the main
        // thread, as ThumbnailLoader's are, so one is made here first.
        File warmUp = File.createTempFile("warm-up", ".png");
        writePng(warmUp, 4, 4);
        BitmapFactory.decodeFile(warmUp.getPath());
        warmUp.delete();
    }

    /**
     * Writes a blank ARGB_8888 PNG of the given size; PNG is lossless, so the quality of 100 has
     * no effect.
     */
    private static void writePng(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Each row's name mapped to its size text. */
    private static Map<String, String> rows(FolderActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.folder_recycler_view);
        // A fixed 480x800 measure and layout makes the RecyclerView bind the rows that fit on
        // screen; rows are not there to read until this is done.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        List<String> names = TestKit.texts(recycler, R.id.file_name);
        List<String> sizes = TestKit.texts(recycler, R.id.file_size);
        Map<String, String> rows = new LinkedHashMap<>();
        // Names and sizes come from the same rows in the same order, so index i pairs them, and
        // the LinkedHashMap keeps row order.
        for (int i = 0; i < names.size(); i++) {
            rows.put(names.get(i), sizes.get(i));
        }
        return rows;
    }

    /**
     * Finds the row whose file_name text equals name; rows(activity) must have laid the list out
     * first.
     */
    private static View row(FolderActivity activity, String name) {
        return TestKit.row(activity.findViewById(R.id.folder_recycler_view), R.id.file_name, name);
    }

    /**
     * Goes through the home screen's folder card, so the intent the browser is built from is the
     * one the app really sends.
     */
    private FolderActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.folder_cardview).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
    }

    @Test
    public void folderCardOpensBrowserOfStorage() throws Exception {
        // 1536 zero bytes must read "1.5 KB". Folders are listed with a trailing slash and an
        // empty size text.
        Files.write(new File(storage, "a.bin").toPath(), new byte[1536]);
        TestKit.write("sub/inner.txt", "x");
        Map<String, String> rows = rows(openFromHome());
        assertEquals("1.5 KB", rows.get("a.bin"));
        assertEquals("", rows.get("sub/"));
        assertTrue(rows.containsKey("Zip Folders/"));
        assertTrue(rows.containsKey("UnZip Folders/"));
    }

    @Test
    public void folderRowOpensItAndBackGoesUpThenLeaves() throws Exception {
        TestKit.write("sub/deeper/inner.txt", "inner");
        TestKit.write("top.txt", "top");
        FolderActivity activity = openFromHome();
        // Laid out only so that row() below can find sub/.
        rows(activity);
        row(activity, "sub/").performClick();
        assertEquals(Map.of("deeper/", ""), rows(activity));
        row(activity, "deeper/").performClick();
        assertEquals(Map.of("inner.txt", "5 B"), rows(activity));
        // Two backs climb from deeper/ to sub/ to the top level while the activity stays open;
        // only a third back, at the top, finishes it.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(rows(activity).containsKey("top.txt"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileRowOpensTheFileThroughTheProvider() throws Exception {
        TestKit.write("top.txt", "top");
        FolderActivity activity = openFromHome();
        rows(activity);
        row(activity, "top.txt").performClick();
        // A file row sends ACTION_VIEW through a chooser, with a provider URI made of external/
        // and the file's path under storage.
        TestKit.assertChooserFor(activity, Intent.ACTION_VIEW, "content://com.ElteTra.ziprarfileextractor.fileprovider/external/top.txt");
    }

    @Test
    public void rowThumbnailShowsScaledImageAndNothingForOtherFiles() throws Exception {
        File picture = new File(storage, "picture.png");
        // 400x200, so the thumbnail must keep a 2:1 ratio.
        writePng(picture, 400, 200);
        File text = TestKit.write("notes.txt", "not an image");
        FolderActivity activity = openFromHome();
        rows(activity);
        ImageView image = row(activity, "picture.png").findViewById(R.id.thumbnail_icon);
        ImageView other = row(activity, "notes.txt").findViewById(R.id.thumbnail_icon);
        // Both decodes run off the main thread, so the looper is run until both views hold a
        // drawable; the text file gets one too.
        TestKit.idleUntil(() -> image.getDrawable() != null && other.getDrawable() != null);

        // The longer side is scaled to 24 dp in pixels. For example, at density 2.0, maxSize is 48
        // and 400x200 must become 48x24.
        int maxSize = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(maxSize, shown.getWidth());
        assertEquals(maxSize / 2, shown.getHeight());
        // A non-image gets a BitmapDrawable holding a null bitmap, not an absent drawable.
        assertNull(((BitmapDrawable) other.getDrawable()).getBitmap());

        FileInfo info = new FileInfo(picture);
        assertFalse(info.hasCachedBitmap());
        // The first call decodes and fills the cache, and the second must return the same object;
        // a text file and a folder give null.
        Bitmap first = info.bitmap(maxSize);
        assertTrue(info.hasCachedBitmap());
        assertSame(first, info.bitmap(maxSize));
        assertNull(new FileInfo(text).bitmap(maxSize));
        assertNull(new FileInfo(storage).bitmap(maxSize));
    }

    @Test
    public void lateThumbnailOfAnEarlierFileIsDropped() throws Exception {
        File earlier = new File(storage, "earlier.png");
        writePng(earlier, 8, 8);
        File now = new File(storage, "now.png");
        writePng(now, 8, 8);
        FolderActivity activity = openFromHome();
        CountDownLatch posted = new CountDownLatch(1);
        // Released at the view's first post(), which is how the loader hands a decoded thumbnail
        // back to the main thread.
        ImageView view = new ImageView(activity) {
            @Override
            public boolean post(Runnable action) {
                boolean queued = super.post(action);
                posted.countDown();
                return queued;
            }
        };
        activity.addContentView(view, new ViewGroup.LayoutParams(48, 48));
        ThumbnailLoader loader = new ThumbnailLoader(activity.getResources());
        FileInfo shown = new FileInfo(now);
        // Called first so that shown holds a cached bitmap; assertSame below expects the view to
        // end up with that very instance.
        Bitmap bitmap = shown.bitmap(48);
        loader.load(new FileInfo(earlier), view);
        // Both loads target one view. After the post and an idle, the view must show the later
        // file's bitmap, so the result for earlier.png is dropped rather than drawn over it.
        loader.load(shown, view);
        assertTrue(posted.await(10, TimeUnit.SECONDS));
        // Runs the actions posted to the main looper, including the one the latch saw.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void spaceFormatterSteps() {
        SpaceFormatter formatter = new SpaceFormatter();
        assertEquals("1024 B", formatter.format(1024));
        assertEquals("1.5 KB", formatter.format(1536));
        assertEquals("2 KB", formatter.format(2048));
        assertEquals("1.5 MB", formatter.format(3L * 1024 * 1024 / 2));
        assertEquals("2 GB", formatter.format(2L * 1024 * 1024 * 1024));
    }
}
