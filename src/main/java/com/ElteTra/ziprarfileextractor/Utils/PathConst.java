/*
 * Both paths are built once, when the class is first used, from the external storage directory at
 * that moment. A later change of that directory does not move them.
 */
package com.ElteTra.ziprarfileextractor.Utils;

import android.os.Environment;

/**
 * The app's two folders on external storage: compressed archives go to TAG_ZIP and extracted
 * files to TAG_UNZIP, the folders that the zip and unzip lists scan.
 */
public class PathConst {

    public static final String TAG_ZIP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zip Folders";
    public static final String TAG_UNZIP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UnZip Folders";
}
