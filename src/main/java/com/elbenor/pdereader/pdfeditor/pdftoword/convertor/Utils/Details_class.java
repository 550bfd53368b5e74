package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils;

/**
 * A tool or folder entry: its label and the drawable shown beside it (0 for folders).
 */
public class Details_class {

    String FileName;
    int FileImage;

    /**
     * Leaves FileImage at 0, the value that marks a folder entry rather than a tool.
     */
    public Details_class(String fileName) {
        FileName = fileName;
    }

    public Details_class(String fileName, int fileImage) {
        FileName = fileName;
        FileImage = fileImage;
    }

    public String getFileName() {
        return FileName;
    }

    public int getFileImage() {
        return FileImage;
    }
}
