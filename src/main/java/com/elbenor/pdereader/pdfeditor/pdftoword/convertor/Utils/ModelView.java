/*
 * Groups a status string, an id, an integer, a timing pair and a list of per-file metadata
 * entries. Every field is public with a boxed or String type, so each can be left null, and meta
 * starts null rather than empty. Timings and Metum are inner classes, not static ones, so creating
 * one by hand needs an enclosing ModelView instance.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils;

import java.util.List;

public class ModelView {


    public String ok;
    public String sid;

    public Integer slp;
    public Timings timings;
    public List<Metum> meta = null;

    public class Timings {

        public Float meta0;
        public Integer upload0;

    }

    public class Metum {

        public String file;
        public String fileId;
        public Integer size;
        public String pageCount;
        public String preview;
        public Integer pages;
        public String title;
        public String creator;
        public String producer;
        public String infokey;
        public String infovalue;
        public String creationDate;
        public String modDate;
        public String pagemedianumber;
        public String pagemediarotation;
        public String pagemediarect;
        public String pagemediadimensions;
        public String numberofpages;
        public Boolean fileProtected;
        public String author;
        /**
         * Separate from fileProtected above; setting one never changes the other.
         */
        public Boolean _protected;
        public Integer index;
        public String propertyAuthor;
        public String propertyCreationDate;
        public String propertyModeDate;
        public String propertyTitle;
        public String pdfid0;
        public String pdfid1;


    }
}
