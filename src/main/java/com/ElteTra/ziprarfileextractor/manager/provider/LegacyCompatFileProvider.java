/*
 * Serves files through FileProvider, but every query result goes back to the caller wrapped in
 * LegacyCompatCursorWrapper instead of the cursor the base provider built.
 */
package com.ElteTra.ziprarfileextractor.manager.provider;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

public class LegacyCompatFileProvider extends FileProvider {

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
	// The wrapper gets whatever the base query returns, with the projection and other arguments
	// passed through unchanged.
	return new LegacyCompatCursorWrapper(super.query(uri, projection, selection, selectionArgs, sortOrder));
    }
}
