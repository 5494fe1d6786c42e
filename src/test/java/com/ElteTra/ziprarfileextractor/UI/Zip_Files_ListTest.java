/*
 * Robolectric tests of the archive entry list and of the file provider used for sharing. Each test
 * works as a user would: it writes files under the fake storage with TestKit, opens a Files_List
 * of the matching type through Files_ListTest's helpers, and picks an item from a row's menu. It
 * then checks the started intent or uses it to launch the next activity. The last test queries the
 * provider directly through the application's content resolver.
 */
package com.ElteTra.ziprarfileextractor.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.TestKit;
import com.ElteTra.ziprarfileextractor.manager.provider.LegacyCompatCursorWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Zip_Files_ListTest {

    /**
     * Prefix of the provider's content URIs. The path after it starts with external/ and has
     * spaces percent-encoded, as in Zip%20Folders.
     */
    private static final String AUTHORITY = "content://com.ElteTra.ziprarfileextractor.fileprovider/";

    @Before
    public void setUp() throws Exception {
        TestKit.reset();
    }

    /**
     * Texts of the view with this id in each row of the entry list, in row order.
     */
    private static List<String> rows(Zip_Files_List activity, int id) {
        return TestKit.texts(activity.findViewById(R.id.zip_files_recycler_view), id);
    }

    @Test
    public void openOnZipRowListsTheArchiveEntries() throws Exception {
        // TestKit puts the file in place under storage, and the zip stream then overwrites it with
        // a real archive of three entries, one inside a folder.
        File zip = TestKit.write("Zip Folders/pack.zip", "");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"a.txt", "docs/b.pdf", "c.mp3"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        Files_List list = Files_ListTest.openList("zip");
        Files_ListTest.menu(list, "pack.zip", R.id.menu, R.id.open);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Zip_Files_List.class.getName(), open.getComponent().getClassName());

        // The intent from Open is reused as the launch intent, so the path it carries is what the
        // entry list reads.
        Zip_Files_List entries = Robolectric.buildActivity(Zip_Files_List.class, open).setup().get();
        // Paths keep the folder part and names drop it (docs/b.pdf gives b.pdf), and rows follow
        // the order in which the entries were written.
        assertEquals(List.of("a.txt", "docs/b.pdf", "c.mp3"), rows(entries, R.id.file_path));
        assertEquals(List.of("a.txt", "b.pdf", "c.mp3"), rows(entries, R.id.file_name));
    }

    @Test
    public void unreadableArchiveShowsAnEmptyList() {
        // Only a path extra pointing to no file is given; the list must still build and show zero
        // rows.
        Intent intent = new Intent().putExtra("path", "/no/such/archive.zip");
        Zip_Files_List entries = Robolectric.buildActivity(Zip_Files_List.class, intent).setup().get();
        assertEquals(0, ((RecyclerView) entries.findViewById(R.id.zip_files_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void shareAndOpenSendTheFileAsContentUri() throws Exception {
        TestKit.write("Zip Folders/pack.zip", "zip");
        Files_List zipList = Files_ListTest.openList("zip");
        Files_ListTest.menu(zipList, "pack.zip", R.id.menu, R.id.share);
        // Share goes through a chooser as ACTION_SEND with a content URI, not a file path.
        TestKit.assertChooserFor(zipList, Intent.ACTION_SEND, AUTHORITY + "external/Zip%20Folders/pack.zip");

        TestKit.write("UnZip Folders/notes.txt", "notes");
        Files_List unzipList = Files_ListTest.openList("unzip");
        // Unzipped files use the menu2 button and are found by the name without its extension,
        // "notes" for notes.txt.
        Files_ListTest.menu(unzipList, "notes", R.id.menu2, R.id.open);
        TestKit.assertChooserFor(unzipList, Intent.ACTION_VIEW, AUTHORITY + "external/UnZip%20Folders/notes.txt");
    }

    @Test
    public void providerQueryGivesNameSizeAndDataColumn() throws Exception {
        // Five bytes, so SIZE must read 5.
        TestKit.write("UnZip Folders/notes.txt", "12345");
        Uri uri = Uri.parse(AUTHORITY + "external/UnZip%20Folders/notes.txt");
        try (Cursor cursor = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, null, null, null)) {
            // The provider's cursor comes wrapped in LegacyCompatCursorWrapper. Besides name and
            // size, it must end with a DATA column whose value is null.
            assertTrue(cursor instanceof LegacyCompatCursorWrapper);
            assertTrue(cursor.moveToFirst());
            assertEquals("notes.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(5, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            assertEquals(cursor.getColumnCount() - 1, data);
            assertEquals(MediaStore.MediaColumns.DATA, cursor.getColumnName(data));
            assertTrue(cursor.isNull(data));
        }
    }
}
