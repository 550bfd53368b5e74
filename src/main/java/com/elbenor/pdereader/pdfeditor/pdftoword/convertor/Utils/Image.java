/*
 * Holds one result file's row as four strings fixed at construction: name, display size, path and
 * display date. The caller formats them, and the getters return them without parsing or checks.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils;

/**
 * A result file row: name, display size, path and display date.
 */
public class Image {

    String fName;
    String fSize;
    String fPath;
    String fDate;

    public Image(String fName, String fSize, String fPath, String fDate) {
        this.fName = fName;
        this.fSize = fSize;
        this.fPath = fPath;
        this.fDate = fDate;
    }

    public String getfName() {
        return fName;
    }

    public String getfSize() {
        return fSize;
    }

    public String getfPath() {
        return fPath;
    }

    public String getfDate() {
        return fDate;
    }
}
