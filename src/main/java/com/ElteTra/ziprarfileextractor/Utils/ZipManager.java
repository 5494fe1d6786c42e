/*
 * Streams file contents through one shared copy loop with an 8192-byte buffer. zip writes each
 * listed file as a flat entry named only by its file name, and unzip recreates entries below a
 * destination folder. Both methods catch IOException themselves, so a failure reaches callers only
 * as a printed trace and possibly partial output.
 */
package com.ElteTra.ziprarfileextractor.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into a zip archive and unpacks an archive into a folder. Errors are printed and
 * the operation stops, as elsewhere in the app.
 */
public class ZipManager {

    private static final int BUFFER = 8192;

    /**
     * Writes destination + zipName holding each of files under its own name. destination is a
     * folder path ending with '/'.
     */
    public void zip(ArrayList<String> files, String zipName, String destination) {
        // mkdirs creates the folder and any missing parents. Its result is ignored because it also
        // returns false for a folder that already exists.
        new File(destination).mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destination + zipName)))) {
            for (String path : files) {
                File file = new File(path);
                // Only the file name is kept. Two files with the same name from different folders
                // give a duplicate entry name, putNextEntry then throws ZipException, and the
                // archive ends there.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every entry of zipFile under destination, a folder path ending with '/', creating the
     * folders that the entries name.
     */
    public void unzip(String zipFile, String destination) {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            // getNextEntry positions the stream at that entry's data, so copy reads only this
            // entry until read returns -1.
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are created for file entries because an archive need not hold
                    // a separate entry for each folder.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                        copy(in, out);
                    }
                }
                in.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies until end of stream and closes neither stream. The callers own both streams, which
     * lets zip keep the ZipOutputStream open across entries.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
