/*
 * Shows a list of file_model rows in a RecyclerView, and the type string given at construction
 * sets each row's controls. "zip" rows get a popup with extract, open, share and delete, "unzip"
 * rows get a popup with open, share and delete, and any other type gets a check box for picking
 * several files. Checked state lives in selectedItems, keyed by list position. The check box
 * listener writes it and getFilePath reads it back, returning the picked name/path pairs and
 * clearing their checks. Extract and delete go back to the hosting Files_List, while open and
 * share start other activities.
 */
package com.ElteTra.ziprarfileextractor.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.ziprarfileextractor.Model.file_model;
import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.UI.Files_List;
import com.ElteTra.ziprarfileextractor.UI.Zip_Files_List;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectFileAdapter extends RecyclerView.Adapter<SelectFileAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<file_model> models;
    /**
     * Reused result list for getFilePath: each call clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    ArrayList<file_model> pathmodel = new ArrayList<>();
    /**
     * Mode string that onBindViewHolder compares with the literals "zip", "unzip" and "video" and
     * with several string resources to pick controls and icons.
     */
    String type;
    // Checked state of each list position
    HashMap<Integer, Boolean> selectedItems = new HashMap<>();
    /**
     * Set only by the four-argument constructor; the other constructor leaves it null.
     */
    Files_List mFiles_list;


    public SelectFileAdapter(Context context, List<file_model> models, String type) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.models = models;
        this.type = type;

        // Every position starts unchecked, so getFilePath finds an entry for each row present at
        // construction.
        for (int i = 0; i < models.size(); i++) {

            selectedItems.put(i, false);

        }
    }

    public SelectFileAdapter(Context context, List<file_model> models, String type, Files_List mFiles_list) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.models = models;
        this.type = type;
        this.mFiles_list = mFiles_list;

        for (int i = 0; i < models.size(); i++) {

            selectedItems.put(i, false);

        }

        // With an empty list the adapter calls DoVisibilityOperation on the given Files_List here,
        // once; nothing else in this class calls it.
        if (models.size() == 0) {

            mFiles_list.DoVisibilityOperation();

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.select_file_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.file_date.setText(models.get(position).getTime());
        holder.file_name.setText(models.get(position).getName());
        holder.file_path.setText(models.get(position).getPath());

        // Exactly one of the check box, menu and menu2 is visible in each mode; for example type
        // "zip" shows only menu, whose popup is built by ShowPopMenu.
        if (type.equals("zip")) {

            holder.check.setVisibility(View.GONE);
            holder.menu.setVisibility(View.VISIBLE);
            holder.menu2.setVisibility(View.GONE);


        } else if (type.equals("unzip")) {

            holder.check.setVisibility(View.GONE);
            holder.menu.setVisibility(View.GONE);
            holder.menu2.setVisibility(View.VISIBLE);

        } else {

            holder.check.setVisibility(View.VISIBLE);
            holder.menu.setVisibility(View.GONE);
            holder.menu2.setVisibility(View.GONE);

        }

        // The listener is replaced before setChecked below, so that call reports to this row's
        // position. In the other order, a recycled holder's old listener would write this row's
        // state into the position it was bound to before.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                selectedItems.put(position, b);

            }
        });

        // A position with no entry, such as one added to models after construction, leaves the
        // check box as it is.
        if (selectedItems.get(position) != null) {

            holder.check.setChecked(selectedItems.get(position));

        }

        // The listeners capture the position at bind time, and the popups act on
        // models.get(position) for that captured value.
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowPopMenu(holder, position);

            }
        });

        holder.menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowPopMenu2(holder, position);

            }
        });



        String size = models.get(position).getSize();

        holder.size.setText(size);

        // Only "video" is tested as a literal; every later branch compares with a string resource,
        // so the icon follows those resource values, and a type matching none of them leaves the
        // thumbnail unchanged.
        if (type.equals("video")) {

            // createVideoThumbnail decodes a frame from the file path during binding and returns
            // null when it cannot, which clears the image.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(models.get(position).getPath(), MediaStore.Video.Thumbnails.MINI_KIND);

            holder.thumbnail.setImageBitmap(bitmap);


        } else if (type.equals(context.getString(R.string.audio))) {

            holder.thumbnail.setImageResource(R.drawable.mp3);


        } else if (type.equals(context.getString(R.string.openDocument))) {

            holder.thumbnail.setImageResource(R.drawable.doc);


        } else if (type.equals(context.getString(R.string.apk))) {

            holder.thumbnail.setImageResource(R.drawable.apk);


        } else if (type.equals(context.getString(R.string.picture))) {

            holder.thumbnail.setImageResource(R.drawable.image);


        } else if (type.equals(context.getString(R.string.powerpoint))) {

            holder.thumbnail.setImageResource(R.drawable.ppt);


        } else if (type.equals(context.getString(R.string.pdf))) {

            holder.thumbnail.setImageResource(R.drawable.pdf);


        } else if (type.equals(context.getString(R.string.document))) {

            holder.thumbnail.setImageResource(R.drawable.doc);


        } else if (type.equals(context.getString(R.string.spreadsheet))) {

            holder.thumbnail.setImageResource(R.drawable.xls);


        } else if (type.equals(context.getString(R.string.txt))) {

            holder.thumbnail.setImageResource(R.drawable.txt);


        } else if (type.equals(context.getString(R.string.zip))) {

            holder.thumbnail.setImageResource(R.drawable.zip_icon);


        } else if (type.equals(context.getString(R.string.unzip))) {

            holder.thumbnail.setImageResource(R.drawable.unzip);


        }

    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * Holds the views of one select_file_layout row, looked up once per inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView file_name, file_path, file_date;
        RelativeLayout layout;
        TextView size;
        ImageView thumbnail, menu, menu2;
        CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);

            file_date = itemView.findViewById(R.id.file_date);
            file_name = itemView.findViewById(R.id.file_name);
            file_path = itemView.findViewById(R.id.file_path);
            layout = itemView.findViewById(R.id.layout);
            size = itemView.findViewById(R.id.file_size);
            thumbnail = itemView.findViewById(R.id.thumbnail_icon);
            check = itemView.findViewById(R.id.check);
            menu = itemView.findViewById(R.id.menu);
            menu2 = itemView.findViewById(R.id.menu2);
        }
    }


    /**
     * Collects the checked rows as name/path models and unchecks each one it takes, so a second
     * call without new checks returns an empty list. The == test relies on autoboxed true being
     * the cached Boolean.TRUE. A null entry fails the test and is skipped.
     */
    public ArrayList<file_model> getFilePath() {

        pathmodel.clear();
        for (int i = 0; i < models.size(); i++) {

            if (selectedItems.get(i) == Boolean.TRUE) {

                // Each result is built with the two-argument constructor from the row's name and
                // path only.
                file_model file = new file_model(models.get(i).getName(), models.get(i).getPath());

                pathmodel.add(file);

                selectedItems.put(i, false);

            }

        }
        // The rows are bound again so that they show the checks taken above as cleared.
        notifyDataSetChanged();


        return pathmodel;
    }


    /**
     * Builds the action_take popup anchored on the row's menu icon for "zip" rows; each handled
     * item returns true and an unlisted id returns false.
     */
    public void ShowPopMenu(final SelectFileAdapter.ViewHolder holder, final int position) {

        PopupMenu pop = new PopupMenu(context, holder.menu);

        pop.inflate(R.menu.action_take);

        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.extract:

                        // Extract is handed to the host only when the Context is a Files_List;
                        // with any other Context the click is consumed and nothing happens.
                        if (context instanceof Files_List) {

                            ((Files_List) context).Unzip(models.get(position).getPath());

                        }


                        return true;
                    case R.id.open:

                        // Opens the archive in Zip_Files_List, passing its file path under the
                        // "path" extra.
                        Intent intent = new Intent(context, Zip_Files_List.class);
                        intent.putExtra("path", models.get(position).getPath());
                        context.startActivity(intent);

                        return true;


                    case R.id.share:

                        // getUriForFile maps the path through the app's FileProvider authority and
                        // throws IllegalArgumentException for a file outside the provider's
                        // configured paths.
                        Uri zipuri = FileProvider.getUriForFile(context, "com.ElteTra.ziprarfileextractor.fileprovider", new File(models.get(position).getPath()));

                        Log.e("Marlow",zipuri.toString());

                        // The content URI is set both as the data and as EXTRA_STREAM, and the
                        // read grant lets the chosen app open it; the chooser lists apps that
                        // accept ACTION_SEND for any type.
                        Intent zipint = new Intent(Intent.ACTION_SEND);
                        zipint.setDataAndType(zipuri , "*/*");
                        zipint.putExtra(Intent.EXTRA_STREAM, zipuri);
                        zipint.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(zipint, "Choose an Application:"));

                        return true;

                    case R.id.delete:


                        // As with extract, deletion is handed to Files_List; this adapter does not
                        // remove the row from models itself.
                        if (context instanceof Files_List) {

                            ((Files_List) context).delete_File(models.get(position).getPath());

                        }

                        return true;


                }


                return false;
            }
        });


        pop.show();


    }


    /**
     * Builds the action_take2 popup on menu2 for "unzip" rows: it has no extract, and open hands
     * the file itself to another app instead of listing it in Zip_Files_List.
     */
    public void ShowPopMenu2(final SelectFileAdapter.ViewHolder holder, final int position) {

        PopupMenu pop = new PopupMenu(context, holder.menu2);

        pop.inflate(R.menu.action_take2);

        pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {


                switch (item.getItemId()) {


                    case R.id.open:

                        Uri uri = FileProvider.getUriForFile(context, "com.ElteTra.ziprarfileextractor.fileprovider", new File(models.get(position).getPath()));

                        Log.e("Marlow",uri.toString());

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "*/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(intent, "Choose an Application:"));


                        return true;

                    case R.id.share:

                        Uri zipuri = FileProvider.getUriForFile(context, "com.ElteTra.ziprarfileextractor.fileprovider", new File(models.get(position).getPath()));

                        Log.e("Marlow",zipuri.toString());

                        // Same share intent as in ShowPopMenu, built from this row's path.
                        Intent zipint = new Intent(Intent.ACTION_SEND);
                        zipint.setDataAndType(zipuri , "*/*");
                        zipint.putExtra(Intent.EXTRA_STREAM, zipuri);
                        zipint.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(zipint, "Choose an Application:"));

                        return true;

                    case R.id.delete:


                        // Deletion again goes to Files_List only when it is the Context; otherwise
                        // the click is consumed without effect.
                        if (context instanceof Files_List) {

                            ((Files_List) context).delete_File(models.get(position).getPath());

                        }

                        return true;


                }


                return false;
            }
        });


        pop.show();


    }


}
