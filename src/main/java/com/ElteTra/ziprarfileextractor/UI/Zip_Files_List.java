/*
 * Reads the entry names of one zip archive on the main thread while the activity is created, then
 * shows them in a vertical list through ViewRarFileAdapter. The list is filled before the adapter
 * is built, so the adapter starts with every name, and nothing refreshes it later.
 */
package com.ElteTra.ziprarfileextractor.UI;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.ziprarfileextractor.Adapters.ViewRarFileAdapter;
import com.ElteTra.ziprarfileextractor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Lists the entry paths of the archive named by the "path" extra. An archive that can't be read
 * gives an empty list.
 */
public class Zip_Files_List extends AppCompatActivity {

    RecyclerView zip_files_recycler_view;
    ArrayList<String> data = new ArrayList<>();
    ViewRarFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zip_files_list);

        zip_files_recycler_view = findViewById(R.id.zip_files_recycler_view);
        zip_files_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        String path = getIntent().getStringExtra("path");
        // The IOException caught here comes from opening or closing the archive, because the
        // enumeration throws no checked exception. try-with-resources closes the archive once the
        // names are read.
        try (ZipFile zipFile = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                // Names are the stored entry paths, so a folder entry such as "folder/" is listed
                // next to "folder/photo.jpg".
                data.add(entries.nextElement().getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        adapter = new ViewRarFileAdapter(this, data);
        zip_files_recycler_view.setAdapter(adapter);
    }
}
