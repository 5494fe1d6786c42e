/*
 * Turns a byte count into a short text with a B, KB, MB or GB unit, formatted for the default
 * locale.
 */
package com.ElteTra.ziprarfileextractor.manager.utils;

import java.util.Locale;

public class SpaceFormatter {

    public String format(long bytes) {

	double b, filesize;
	String tag;

	b = bytes;

	tag = "B";

	filesize = b;

	// The checks use strict greater-than, so exactly 1024 bytes stays "1024 B".
	if (b > 1024) {

	    filesize = b / 1024;

	    tag = "KB";
	}

	if (b > 1024 * 1024) {

	    filesize = b / (1024 * 1024);

	    tag = "MB";
	}

	if (b > 1024 * 1024 * 1024) {

	    filesize = b / (1024 * 1024 * 1024);

	    tag = "GB";
	}

	// Whole values print without decimals: 2048 gives "2 KB" and 1536 gives "1.5 KB".
	if (filesize % 1 == 0) {
	    return String.format(Locale.getDefault(), "%d %s", (long) filesize, tag);
	}

	return String.format(Locale.getDefault(), "%.1f %s", filesize, tag);
    }
}
