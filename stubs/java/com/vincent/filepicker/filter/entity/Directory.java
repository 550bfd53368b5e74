// Stand-in written for this project for the vincent file picker's Directory: a folder's path
// and the picked-type files in it (the app only names the type, in callback/FilterResultCallback).
package com.vincent.filepicker.filter.entity;

import java.util.ArrayList;
import java.util.List;

public class Directory<T extends BaseFile> {
    private final String path;
    private final List<T> files = new ArrayList<>();

    public Directory(String path) { this.path = path; }

    public String getPath() { return path; }

    public List<T> getFiles() { return files; }

    public void addFile(T file) { files.add(file); }
}
