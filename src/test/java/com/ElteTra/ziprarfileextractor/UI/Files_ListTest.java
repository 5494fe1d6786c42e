/*
 * Drives Files_List end to end under Robolectric against a fresh storage folder for each test. The
 * "type" extra selects which files a scan collects, the scan runs in the background, and tests
 * wait for it through awaitScan before reading rows. Helpers find rows by their file_name text,
 * open a row's popup menu and click an item through the shadow listener, and wait for the "Saved
 * file to" dialogs that compress and extract show. Results are checked on disk, by unpacking or
 * listing the archives under "Zip Folders" and "UnZip Folders".
 */
package com.ElteTra.ziprarfileextractor.UI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.TestKit;
import com.ElteTra.ziprarfileextractor.Utils.ZipManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class Files_ListTest {

    /**
     * The folder TestKit set as external storage; tests build expected paths under it.
     */
    private File storage;

    @Before
    public void setUp() throws Exception {
        storage = TestKit.reset();
    }

    /**
     * setup takes the activity through create, start, resume and visible, and awaitScan then waits
     * for the background scan.
     */
    static Files_List openList(String type) throws InterruptedException {
        Intent intent = new Intent().putExtra("type", type);
        Files_List list = Robolectric.buildActivity(Files_List.class, intent).setup().get();
        awaitScan(list);
        return list;
    }

    /** Waits until the list's scan has finished and its rows are shown. */
    static void awaitScan(Files_List list) throws InterruptedException {
        // Both conditions are needed: adapter stays null until a scan has delivered rows, and the
        // progress dialog shows while a scan runs. An adapter left from an earlier scan alone
        // therefore does not mean a rescan has finished.
        TestKit.idleUntil(() -> list.adapter != null && !list.progressDialog.isShowing());
    }

    static View row(Files_List list, String name) {
        return TestKit.row(list.findViewById(R.id.file_list_recycler_view), R.id.file_name, name);
    }

    static List<String> names(Files_List list) {
        return TestKit.texts(list.findViewById(R.id.file_list_recycler_view), R.id.file_name);
    }

    static void menu(Files_List list, String name, int menuId, int itemId) {
        // Clicking the row's menu view builds the popup. ShadowPopupMenu then returns the latest
        // popup, and its listener is called directly with the item, as a tap on that item would.
        row(list, name).findViewById(menuId).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Waits for the test's count-th "Saved file to" dialog and taps its Open button. */
    private static void openSaved(int count) throws InterruptedException {
        // Dialogs are collected again on each poll because shown dialogs build up over a test.
        // count picks the newest; for example, 2 after a second compress.
        List<AlertDialog> saved = new ArrayList<>();
        TestKit.idleUntil(() -> {
            saved.clear();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && "Saved file to".equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                    saved.add((AlertDialog) dialog);
                }
            }
            return saved.size() == count;
        });
        saved.get(count - 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click runs the activity start that the button triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> entries(File zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().forEach(entry -> names.add(entry.getName()));
        }
        // Sorting makes the comparison independent of the order in which entries were written.
        names.sort(null);
        return names;
    }

    @Test
    public void categoryListFindsNestedFilesOfItsType() throws Exception {
        TestKit.write("a/b/report.pdf", "pdf");
        TestKit.write("top.pdf", "x");
        TestKit.write("notes.txt", "txt");
        Files_List list = openList("pdf");
        // The nested report.pdf and the top-level top.pdf are both found, and notes.txt is not.
        // Names are sorted because scan order is not what is checked.
        assertEquals(Arrays.asList("report.pdf", "top.pdf"), sortedNames(list));
        View row = row(list, "report.pdf");
        assertEquals(new File(storage, "a/b/report.pdf").getPath(), TestKit.text(row, R.id.file_path));
        // The three-byte file "pdf" shows as 3.0B.
        assertEquals("3.0B", TestKit.text(row, R.id.file_size));
        // Only the date's shape is checked, two digits, two digits and four digits, because the
        // value depends on when the file was written.
        assertTrue(TestKit.text(row, R.id.file_date).matches("\\d\\d/\\d\\d/\\d{4}"));
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.pdf, shadowOf(((ImageView) row.findViewById(R.id.thumbnail_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.check).getVisibility());
    }

    @Test
    public void richTextListFindsRtfFiles() throws Exception {
        TestKit.write("docs/letter.rtf", "{\\rtf1}");
        assertEquals(Arrays.asList("letter.rtf"), names(openList("rtf")));
    }

    @Test
    public void rowSizeTextStepsFromBytesToKilobytesToMegabytes() throws Exception {
        // 1024 bytes stays in bytes as 1024.0B, so the step to KB happens only above 1024. 1536
        // bytes is 1536/1024 = 1.5KB, and 3 * 1024 * 1024 / 2 = 1572864 bytes is 1.5MB.
        Files.write(new File(storage, "b.txt").toPath(), new byte[1024]);
        Files.write(new File(storage, "k.txt").toPath(), new byte[1536]);
        Files.write(new File(storage, "m.txt").toPath(), new byte[3 * 1024 * 1024 / 2]);
        Files_List list = openList("txt");
        assertEquals("1024.0B", TestKit.text(row(list, "b.txt"), R.id.file_size));
        assertEquals("1.5KB", TestKit.text(row(list, "k.txt"), R.id.file_size));
        assertEquals("1.5MB", TestKit.text(row(list, "m.txt"), R.id.file_size));
    }

    @Test
    public void nothingFoundShowsTheEmptyState() throws Exception {
        // No file has the psd type, so the scan finds nothing.
        Files_List list = openList("psd");
        assertEquals(View.GONE, list.findViewById(R.id.file_list_recycler_view).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_item).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.zipper).getVisibility());
        // The empty state's icon is running an animation.
        assertTrue(list.findViewById(R.id.icon1).getAnimation() != null);
    }

    @Test
    public void compressZipsCheckedFilesAndOpenLeadsToZipList() throws Exception {
        TestKit.write("one.txt", "first");
        TestKit.write("sub/two.txt", "second");
        // three.txt stays unchecked in the first compress, so the first archive must hold exactly
        // the two checked files.
        TestKit.write("three.txt", "not checked");
        Files_List list = openList("txt");
        row(list, "one.txt").findViewById(R.id.check).performClick();
        // Files from different folders are stored flat: sub/two.txt becomes the entry two.txt.
        row(list, "two.txt").findViewById(R.id.check).performClick();
        list.findViewById(R.id.zipper).performClick();
        openSaved(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("zip", next.getStringExtra("type"));

        // The first archive is demo.zip in Zip Folders. A second one in the same run becomes demo
        // (1).zip rather than replacing it.
        File zip = new File(storage, "Zip Folders/demo.zip");
        File out = new File(storage, "check");
        // The archive is unpacked with ZipManager into a separate folder, and each file's text is
        // compared.
        new ZipManager().unzip(zip.getPath(), out.getPath() + "/");
        assertArrayEquals(new String[]{"one.txt", "two.txt"}, sorted(out.list()));
        assertEquals("first", new String(Files.readAllBytes(new File(out, "one.txt").toPath())));
        assertEquals("second", new String(Files.readAllBytes(new File(out, "two.txt").toPath())));

        // A second compress takes only the file checked since the first, into a new archive.
        row(list, "three.txt").findViewById(R.id.check).performClick();
        list.findViewById(R.id.zipper).performClick();
        openSaved(2);
        assertEquals(Arrays.asList("three.txt"), entries(new File(storage, "Zip Folders/demo (1).zip")));
        // The first archive is unchanged and still holds the two files from before.
        assertEquals(Arrays.asList("one.txt", "two.txt"), entries(zip));
    }

    @Test
    public void compressRunsBehindTheLoadingDialog() throws Exception {
        // Reading a pipe waits for its writer, which writes only once the dialog shows, or after
        // ten seconds.
        File pipe = new File(storage, "pipe.txt");
        // The mkfifo command must be available; an exit status of 0 means the named pipe was
        // created.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        CountDownLatch shown = new CountDownLatch(1);
        AtomicBoolean writtenOnShow = new AtomicBoolean();
        Files_List list = openList("txt");
        // The pipe is listed as a .txt file, so checking it makes compress read from it, and that
        // read blocks until the writer writes.
        row(list, "pipe.txt").findViewById(R.id.check).performClick();
        new Thread(() -> {
            try {
                // await returns true only if the dialog was seen within ten seconds. The thread
                // writes in either case, so compress never blocks forever.
                writtenOnShow.set(shown.await(10, TimeUnit.SECONDS));
                Files.write(pipe.toPath(), "piped".getBytes());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        list.findViewById(R.id.zipper).performClick();
        // The dialog appears while compress is still blocked on the pipe; only after that is the
        // writer released.
        TestKit.idleUntil(() -> list.loadDialog.isShowing());
        shown.countDown();
        openSaved(1);
        // true shows the writer was released by the dialog, not by the timeout.
        assertTrue(writtenOnShow.get());
        assertEquals(Arrays.asList("pipe.txt"), entries(new File(storage, "Zip Folders/demo.zip")));
    }

    @Test
    public void extractUnpacksIntoUnzipFolderAndUnzipListShowsEveryFile() throws Exception {
        TestKit.write("src/readme.txt", "read me");
        TestKit.write("src/folder/photo.jpg", "jpg");
        new File(storage, "Zip Folders").mkdirs();
        // The archive is built by hand so that it holds an explicit folder entry, "folder/", which
        // carries no data.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(
                new java.io.FileOutputStream(new File(storage, "Zip Folders/pack.zip")))) {
            for (String name : new String[]{"readme.txt", "folder/", "folder/photo.jpg"}) {
                out.putNextEntry(new java.util.zip.ZipEntry(name));
                if (!name.endsWith("/")) {
                    out.write(Files.readAllBytes(new File(storage, "src/" + name).toPath()));
                }
            }
        }
        Files_List zipList = openList("zip");
        assertEquals(Arrays.asList("pack.zip"), names(zipList));
        // Extract is chosen from the row's popup menu.
        menu(zipList, "pack.zip", R.id.menu, R.id.extract);
        openSaved(1);
        assertEquals("unzip", shadowOf(zipList).getNextStartedActivity().getStringExtra("type"));
        // The nested entry lands under UnZip Folders with its folder path kept.
        assertEquals("jpg", new String(Files.readAllBytes(new File(storage, "UnZip Folders/folder/photo.jpg").toPath())));

        Files_List unzipList = openList("unzip");
        // The unzip list shows names without extensions and finds the nested photo as well as
        // readme; the folder gets no row.
        assertEquals(Arrays.asList("photo", "readme"), sortedNames(unzipList));
        // Rows of the unzip list show the menu2 button.
        assertEquals(View.VISIBLE, row(unzipList, "readme").findViewById(R.id.menu2).getVisibility());
    }

    @Test
    public void deleteFromZipListRemovesArchiveAndRescans() throws Exception {
        // The archives contain only text; the zip list still shows them by their .zip names.
        TestKit.write("Zip Folders/a.zip", "a");
        TestKit.write("Zip Folders/b.zip", "b");
        Files_List list = openList("zip");
        RecyclerView recycler = list.findViewById(R.id.file_list_recycler_view);
        menu(list, "a.zip", R.id.menu, R.id.delete);
        // Until the rescan ends, the adapter on screen still holds the two rows it shows.
        assertEquals(2, recycler.getAdapter().getItemCount());
        // awaitScan then waits for the rescan's progress dialog to close.
        awaitScan(list);
        assertFalse(new File(storage, "Zip Folders/a.zip").exists());
        assertEquals(Arrays.asList("b.zip"), names(list));
        menu(list, "b.zip", R.id.menu, R.id.delete);
        // Deleting the last archive leaves the rescan empty, which shows the empty state.
        awaitScan(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_item).getVisibility());
    }

    @Test
    public void zipTapBeforeTheListLoadsDoesNothing() throws Exception {
        List<Runnable> scans = new ArrayList<>();
        // Tasks are captured instead of run, so the scan never finishes and the adapter stays
        // unset.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<Files_List> controller = Robolectric.buildActivity(Files_List.class, new Intent().putExtra("type", "txt")).create();
        Files_List list = controller.get();
        list.progressDialog.cancel();
        controller.start().resume().visible();
        list.findViewById(R.id.zipper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One captured task means the tap queued no further task, and the missing Zip Folders
        // shows that nothing was written.
        assertEquals(1, scans.size());
        assertFalse(new File(storage, "Zip Folders").exists());
    }

    @Test
    public void backAndToolbarHomeLeaveTheList() throws Exception {
        Files_List list = openList("pdf");
        list.onBackPressed();
        assertTrue(list.isFinishing());
        Files_List other = openList("pdf");
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(other.isFinishing());
    }

    /**
     * A sorted copy of the row names, for checks that must not depend on scan order.
     */
    private static List<String> sortedNames(Files_List list) {
        List<String> names = names(list);
        names.sort(null);
        return names;
    }

    /**
     * Sorts in place and returns the same array, because File.list guarantees no order.
     */
    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }
}
