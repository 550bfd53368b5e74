// Stand-in written for this project for the vincent file picker's ImageFile: a picked image.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ImageFile extends BaseFile {
    public ImageFile(File file) { super(file); }

    protected ImageFile(Parcel in) { super(in); }

    public static final Parcelable.Creator<ImageFile> CREATOR = new Parcelable.Creator<ImageFile>() {
        public ImageFile createFromParcel(Parcel in) { return new ImageFile(in); }

        public ImageFile[] newArray(int size) { return new ImageFile[size]; }
    };
}
