// Stand-in written for this project for the vincent file picker's BaseFile: a picked file's
// path, name, size and last-modified date, Parcelable so a pick can travel in an Intent.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class BaseFile implements Parcelable {
    private final String path, name;
    private final long size, date;

    public BaseFile(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
        size = file.length();
        date = file.lastModified();
    }

    protected BaseFile(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        date = in.readLong();
    }

    public String getPath() { return path; }

    public String getName() { return name; }

    public long getSize() { return size; }

    /** Last-modified time, milliseconds since the epoch. */
    public long getDate() { return date; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(date);
    }

    @Override
    public int describeContents() { return 0; }
}
