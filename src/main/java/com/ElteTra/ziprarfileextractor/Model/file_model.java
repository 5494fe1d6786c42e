/*
 * Holds one file-list row as plain strings that are set once by a constructor and then only read.
 * The two-argument constructor leaves size, type, time and permission null, so getSize and getTime
 * return null for rows built that way.
 */
package com.ElteTra.ziprarfileextractor.Model;

/**
 * One row of a file list: the file's name and path, and for scanned files its size text, type
 * label, last-modified date and permission text.
 */
public class file_model {

    private String name;
    private String path;
    private String size;
    private String type;
    private String time;
    private String permission;

    public file_model(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public file_model(String name, String path, String size, String type, String time, String permission) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.type = type;
        this.time = time;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }
}
