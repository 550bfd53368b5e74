/*
 * Plain holder describing one file: name, size and creation date as display strings, plus path,
 * extension, and two integer tags, Type and ViewType, both starting at 0. All fields except
 * ViewType are package-private, so classes in this package can read and write them without the
 * accessors.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils;

public class PDF_class {

    int Type=0;
    private int ViewType = 0;
    String Name;
    String Size;
    String FilePath;
    String CreationDate;
    String Extension;

    /**
     * Leaves every String null and both ints at 0, for filling through the setters.
     */
    public PDF_class() {
    }

    /**
     * Sets every field except ViewType, which stays 0 until setViewType is called.
     */
    public PDF_class(String name, String size, String filePath, String creationDate,int Type,String extension) {
        Name = name;
        Size = size;
        FilePath = filePath;
        CreationDate = creationDate;
        this.Type=Type;
        this.Extension=extension;

    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(String creationDate) {
        CreationDate = creationDate;
    }

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String extension) {
        Extension = extension;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }
}
