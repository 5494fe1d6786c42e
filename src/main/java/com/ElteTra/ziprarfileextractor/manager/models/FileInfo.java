/*
 * Wraps one File and decodes a reduced thumbnail on the first request, then returns the cached
 * Bitmap on later calls. The field is volatile, so a bitmap decoded on one thread is visible to
 * hasCachedBitmap on another.
 */
package com.ElteTra.ziprarfileextractor.manager.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * A file or folder shown by the folder browser, with its thumbnail once decoded. Only image
 * files have a thumbnail.
 */
public class FileInfo {

    private final File file;
    private volatile Bitmap bitmap;

    public FileInfo(File file) {

	this.file = file;
    }

    public File getFile() {

	return file;
    }

    public boolean hasCachedBitmap() {

	return bitmap != null;
    }

    /**
     * Decodes the image scaled down to fit maxSize pixels on its longer side, and keeps it for
     * later calls. A folder or a file that is not an image gives null.
     */
    public Bitmap bitmap(int maxSize) {

	// A failed decode leaves bitmap null, so every later call tries to decode again.
	if (bitmap == null && file.isFile()) {

	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(file.getAbsolutePath(), options);

	    // The bounds pass reads only the image header. A file that can't be decoded leaves a
	    // non-positive width or height.
	    if (options.outWidth <= 0 || options.outHeight <= 0) {

		return null;
	    }

	    // Decode at the largest power-of-two reduction that still covers maxSize.
	    options.inSampleSize = 1;
	    // For a 4000x3000 image and maxSize 256, 4000 divided by 2, 4 and 8 gives 2000, 1000 and
	    // 500, all at least 256, but 4000/16 = 250 is not. inSampleSize therefore stops at 8, and
	    // the decode is about 500x375.
	    while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {

		options.inSampleSize *= 2;
	    }
	    options.inJustDecodeBounds = false;
	    Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

	    if (decoded != null) {

		// The sampled image can still exceed maxSize, so it is scaled exactly. 500x375 with
		// maxSize 256 gives scale 0.512 and 256x192. An image already within maxSize is kept as
		// decoded, and Math.max(1, ...) keeps a very thin image from rounding to zero pixels.
		float scale = Math.min(1f, (float) maxSize / Math.max(decoded.getWidth(), decoded.getHeight()));
		bitmap = scale < 1f
			? Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)), Math.max(1, Math.round(decoded.getHeight() * scale)), true)
			: decoded;
	    }
	}

	return bitmap;
    }
}
