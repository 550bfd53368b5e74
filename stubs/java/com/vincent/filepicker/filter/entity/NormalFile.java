// Stand-in written for this project for the vincent file picker's NormalFile: a picked document.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class NormalFile extends BaseFile {
    public NormalFile(File file) { super(file); }

    protected NormalFile(Parcel in) { super(in); }

    public static final Parcelable.Creator<NormalFile> CREATOR = new Parcelable.Creator<NormalFile>() {
        public NormalFile createFromParcel(Parcel in) { return new NormalFile(in); }

        public NormalFile[] newArray(int size) { return new NormalFile[size]; }
    };
}
