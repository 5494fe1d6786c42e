/*
 * Keeps the folder being shown in current and its sorted children in items. showFolder is the one
 * place that changes both and notifies the adapter, so onCreate must build the adapter before the
 * first showFolder call. Back compares current with root using File.equals, that is, by path.
 * FolderAdapter reads items directly and queries the live file at bind time for name, folder
 * status and size, while ThumbnailLoader draws each row's icon from its FileInfo.
 */
package com.ElteTra.ziprarfileextractor.manager.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.manager.models.FileInfo;
import com.ElteTra.ziprarfileextractor.manager.utils.SpaceFormatter;
import com.ElteTra.ziprarfileextractor.manager.utils.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses external storage one folder at a time. A folder row opens that folder, a file row hands
 * the file to a viewer, and back goes up until the starting folder, where it leaves.
 */
public class FolderActivity extends AppCompatActivity {

    private final ArrayList<FileInfo> items = new ArrayList<>();
    private final SpaceFormatter spaceFormatter = new SpaceFormatter();
    private ThumbnailLoader thumbnailLoader;
    private FolderAdapter adapter;
    /**
     * root is the top of browsing: back at root leaves the activity instead of going up.
     */
    private File root;
    private File current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_folder);

	thumbnailLoader = new ThumbnailLoader(getResources());
	adapter = new FolderAdapter();

	RecyclerView folder_recycler_view = findViewById(R.id.folder_recycler_view);
	folder_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	folder_recycler_view.setAdapter(adapter);

	root = Environment.getExternalStorageDirectory();
	showFolder(root);
    }

    @Override
    public void onBackPressed() {

	// current starts at root and only moves down to a listed child or up by back, so it stays at
	// or below root, and getParentFile here always has a folder to return.
	if (current.equals(root)) {

	    super.onBackPressed();
	}
	else {

	    showFolder(current.getParentFile());
	}
    }

    private void showFolder(File folder) {

	current = folder;
	// items is shared with the adapter, so it is cleared and refilled in place, and the adapter is
	// notified once at the end.
	items.clear();

	// listFiles gives null for a folder that can't be read, which shows as an empty list.
	File[] files = folder.listFiles();
	if (files != null) {

	    // File ordering compares path names, so folders and files are mixed together and upper
	    // case sorts before lower case.
	    Arrays.sort(files);
	    for (File file : files) {

		items.add(new FileInfo(file));
	    }
	}
	adapter.notifyDataSetChanged();
    }

    private void open(FileInfo info) {

	// The file is checked again at tap time, so a row is opened according to the file's current
	// state, not its state when it was bound.
	if (info.getFile().isDirectory()) {

	    showFolder(info.getFile());
	}
	else {

	    // The same provider authority and chooser as the unzip list's Open.
	    Uri uri = FileProvider.getUriForFile(this, "com.ElteTra.ziprarfileextractor.fileprovider", info.getFile());
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setDataAndType(uri, "*/*");
	    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    startActivity(Intent.createChooser(intent, "Choose an Application:"));
	}
    }

    class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

	    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

	    final FileInfo info = items.get(position);
	    File file = info.getFile();
	    // isDirectory and length touch the file system on every bind, for example while scrolling.
	    boolean folder = file.isDirectory();

	    // A trailing '/' marks a folder; only files have a size.
	    holder.file_name.setText(folder ? file.getName() + "/" : file.getName());
	    holder.file_size.setText(folder ? "" : spaceFormatter.format(file.length()));
	    thumbnailLoader.load(info, holder.thumbnail);
	    // The listener captures this row's FileInfo and is replaced on each bind, so a recycled
	    // holder never opens the item it showed before.
	    holder.itemView.setOnClickListener(v -> open(info));
	}

	@Override
	public int getItemCount() {

	    return items.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

	    TextView file_name, file_size;
	    ImageView thumbnail;

	    ViewHolder(View itemView) {

		super(itemView);
		file_name = itemView.findViewById(R.id.file_name);
		file_size = itemView.findViewById(R.id.file_size);
		thumbnail = itemView.findViewById(R.id.thumbnail_icon);
	    }
	}
    }
}
