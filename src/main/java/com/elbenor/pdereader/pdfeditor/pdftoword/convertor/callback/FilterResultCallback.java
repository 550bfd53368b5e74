/*
 * Receives a result as a list of directories, each holding files of one BaseFile subtype T.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.callback;

import com.vincent.filepicker.filter.entity.BaseFile;
import com.vincent.filepicker.filter.entity.Directory;

import java.util.List;

public interface FilterResultCallback<T extends BaseFile> {
    void onResult( List<Directory<T>> directories);
}
