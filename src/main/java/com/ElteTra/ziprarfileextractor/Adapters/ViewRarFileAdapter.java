/*
 * Lists path strings, showing each full path with its last segment as the name and an icon picked
 * from that name's extension. getFileExt supplies the extension, and onBindViewHolder maps it
 * case-sensitively to a drawable, clearing the icon when none matches.
 */
package com.ElteTra.ziprarfileextractor.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.ziprarfileextractor.R;

import java.util.List;

public class ViewRarFileAdapter extends RecyclerView.Adapter<ViewRarFileAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is a path separated by "/"; no other structure is read from it.
     */
    private List<String> models;


    public ViewRarFileAdapter(Context context, List<String> models) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.models = models;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.view_rar_file_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        holder.file_path.setText(models.get(i));
        // The name is the text after the last "/", e.g. "docs/a/report.pdf" gives "report.pdf"; a
        // path without "/" is used whole because lastIndexOf returns -1.
        holder.file_name.setText(models.get(i).substring(models.get(i).lastIndexOf("/") + 1));

        String ext = getFileExt(models.get(i).substring(models.get(i).lastIndexOf("/") + 1));

        Log.e("Marlow",ext);

        // Matching is case-sensitive, so "PHOTO.JPG" yields "JPG" and falls through to the no-icon
        // branch.
        if (ext.equals("avi") || ext.equals("webm") || ext.equals("mp4") || ext.equals("3gp")) {

            holder.thumbnail.setImageResource(R.drawable.video_attached);


        } else if (ext.equals("mp3") || ext.equals("3ga")) {

            holder.thumbnail.setImageResource(R.drawable.mp3);


        } else if (ext.equals("doc") || ext.equals("docx")) {

            holder.thumbnail.setImageResource(R.drawable.doc);


        } else if (ext.equals("apk")) {

            holder.thumbnail.setImageResource(R.drawable.apk);


        } else if (ext.equals("jpg") || ext.equals("png") || ext.equals("tiff") || ext.equals("raw") || ext.equals("gif")) {

            holder.thumbnail.setImageResource(R.drawable.image);


        } else if (ext.equals("ppt") || ext.equals("pptx")) {

            holder.thumbnail.setImageResource(R.drawable.ppt);


        } else if (ext.equals("pdf")) {

            holder.thumbnail.setImageResource(R.drawable.pdf);


        } else if (ext.equals("xls") || ext.equals("xlsx")) {

            holder.thumbnail.setImageResource(R.drawable.xls);


        } else if (ext.equals("txt")) {

            holder.thumbnail.setImageResource(R.drawable.txt);


        } else if (ext.equals("zip")) {

            holder.thumbnail.setImageResource(R.drawable.zip_icon);


        } else {

            // Any other extension shows no icon, rather than the one a recycled row had.
            holder.thumbnail.setImageDrawable(null);

        }


    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * Holds the name, path and icon views of one view_rar_file_layout row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView file_name, file_path;

        ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            file_name = itemView.findViewById(R.id.file_name);
            file_path = itemView.findViewById(R.id.file_path);
            thumbnail = itemView.findViewById(R.id.thumbnail_icon);

        }
    }

    /**
     * Returns the text after the last ".", e.g. "archive.tar.gz" gives "gz". A name with no dot
     * comes back whole because lastIndexOf gives -1 and the start becomes 0, and a name ending in
     * "." gives "".
     */
    public static String getFileExt(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }
}
