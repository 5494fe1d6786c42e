/*
 * Decides once, in the constructor, whether to fake the _data column, and stores its index or -1.
 * Every override branches on that one field. When the column is faked, its index equals the
 * wrapped cursor's column count, so it sits just past the real columns and real indexes are
 * unchanged.
 */
package com.ElteTra.ziprarfileextractor.manager.provider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.MediaStore;

import java.util.Arrays;

/**
 * Keeps every column of the wrapped cursor and, when it has no _data column, adds one after the
 * others that always holds null. Clients written against older media providers look that column
 * up and fail on -1.
 */
public class LegacyCompatCursorWrapper extends CursorWrapper {

    private final int fakeDataColumn;

    public LegacyCompatCursorWrapper(Cursor cursor) {
	super(cursor);
	fakeDataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA) == -1 ? cursor.getColumnCount() : -1;
    }

    @Override
    public int getColumnCount() {
	return super.getColumnCount() + (fakeDataColumn == -1 ? 0 : 1);
    }

    @Override
    public int getColumnIndex(String columnName) {
	// The name match ignores case, so "_DATA" also finds the fake column.
	if (fakeDataColumn != -1 && MediaStore.MediaColumns.DATA.equalsIgnoreCase(columnName)) {
	    return fakeDataColumn;
	}
	return super.getColumnIndex(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
	int index = getColumnIndex(columnName);
	// Asking getColumnIndex first lets the fake column be found here too. The wrapped cursor is
	// asked only to throw for a name that neither knows.
	return index != -1 ? index : super.getColumnIndexOrThrow(columnName);
    }

    @Override
    public String getColumnName(int columnIndex) {
	return columnIndex == fakeDataColumn ? MediaStore.MediaColumns.DATA : super.getColumnName(columnIndex);
    }

    @Override
    public String[] getColumnNames() {
	if (fakeDataColumn == -1) {
	    return super.getColumnNames();
	}
	// copyOf pads the real names with one null slot at index fakeDataColumn, which is then filled;
	// for example, 3 real names give 4.
	String[] names = Arrays.copyOf(super.getColumnNames(), fakeDataColumn + 1);
	names[fakeDataColumn] = MediaStore.MediaColumns.DATA;
	return names;
    }

    @Override
    public String getString(int columnIndex) {
	return columnIndex == fakeDataColumn ? null : super.getString(columnIndex);
    }

    @Override
    public int getType(int columnIndex) {
	return columnIndex == fakeDataColumn ? Cursor.FIELD_TYPE_NULL : super.getType(columnIndex);
    }

    @Override
    public boolean isNull(int columnIndex) {
	return columnIndex == fakeDataColumn || super.isNull(columnIndex);
    }
}
