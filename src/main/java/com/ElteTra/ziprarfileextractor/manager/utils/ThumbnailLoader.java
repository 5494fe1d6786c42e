/*
 * Puts file thumbnails into image views: a cached bitmap is set at once, otherwise it is built on
 * a pool of ten threads and posted back to the view, where a fade-in plays.
 */
package com.ElteTra.ziprarfileextractor.manager.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ElteTra.ziprarfileextractor.R;
import com.ElteTra.ziprarfileextractor.manager.models.FileInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailLoader {

    private static final int MAX_DP = 24;
    private final ExecutorService threadPool;
    private final int maxSize;

    public ThumbnailLoader(Resources resources) {

	// Converts 24 dp to pixels for this screen, for example 72 px at density 3.
	maxSize = (int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, MAX_DP, resources.getDisplayMetrics());

	threadPool = Executors.newFixedThreadPool(10);
    }

    public void load(FileInfo info, ImageView imageView) {

	// The tag names the file that the view shows now, so that a decode finished after the view
	// was bound to another file is dropped.
	imageView.setTag(info);

	if (info.hasCachedBitmap()) {

	    imageView.setImageBitmap(info.bitmap(maxSize));
	}
	else {

	    threadPool.submit(() -> {

		Bitmap bitmap = info.bitmap(maxSize);

		// The view is only touched through post, which runs the update on the view's UI thread.
		imageView.post(() -> {

		    // This is a reference comparison, so even an equal but distinct FileInfo bound later
		    // drops this result.
		    if (imageView.getTag() != info) {
			return;
		    }
		    imageView.setImageBitmap(bitmap);
		    Animation anime = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.fadein);
		    imageView.startAnimation(anime);
		});
	    });
	}
    }
}
