/*
 * Gives tests one storage folder, created on the first reset and emptied by each later reset. It
 * also provides helpers that read RecyclerView rows by view id and wait on Robolectric's main
 * looper. The row helpers see only child views currently laid out, so they cover rows on screen
 * rather than every adapter item, and row returns the first child whose text matches.
 */
package com.ElteTra.ziprarfileextractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support. External storage is one folder for the whole run, emptied before each test:
 * PathConst and the FileProvider keep the first storage path they see, while Robolectric would
 * give each test a new one.
 */
public final class TestKit {

    private static File root;

    public static File reset() throws IOException {
        // root is static and created only once, so every test in the same JVM gets the same path.
        if (root == null) {
            root = Files.createTempDirectory("storage").toFile();
        }
        // delete removes root itself, so mkdirs recreates it empty.
        delete(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        return root;
    }

    /**
     * Paths resolve against root, so reset must run first for files to land in the storage folder.
     * Missing parent folders are created, and the text is written with the platform's default
     * charset.
     */
    public static File write(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /** Runs the main looper until done holds, letting background work finish in between. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The 15-second limit is wall-clock time from the first call. The 20 ms sleeps give
        // background threads time to post their results between idles.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // done is checked only after an idle, so the looper always runs at least once, even
            // when the condition is already true.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The text of view id in each row of the list. */
    public static List<String> texts(RecyclerView recycler, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(text(recycler.getChildAt(i), id));
        }
        return texts;
    }

    /** The text that view id shows in row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks that activity last started a chooser for an intent of action on content uri, with
     * the read grant.
     */
    public static void assertChooserFor(Activity activity, String action, String uri) {
        // getNextStartedActivity consumes the recorded intent, so the next call checks the start
        // after this one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent chosen = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, chosen.getAction());
        assertEquals(uri, chosen.getData().toString());
        assertTrue((chosen.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The row whose view id shows text. */
    public static View row(RecyclerView recycler, int id, String text) {
        int index = texts(recycler, id).indexOf(text);
        if (index < 0) {
            throw new AssertionError("no row " + text);
        }
        return recycler.getChildAt(index);
    }

    /**
     * Children are deleted before their folder because File.delete fails on a folder that is not
     * empty. listFiles gives null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
