package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;

import java.io.File;

/**
 * The image tools that go through the conversion service; the result opens in an image viewer.
 */
public class ImageTools_Operation extends ConvertOperation {

    public ImageTools_Operation() {
        super("image/*", R.drawable.image);
    }

    @Override
    protected String[] tool(String which) {
        // Labels must match exactly, including case and spaces; any other label gives null.
        switch (which) {
            case "Compress image":
                return new String[]{"compress-image", Constant.COMPRESS_IMAGE};
            case "JPG to PNG":
                return new String[]{"jpg-to-png", Constant.JPG_PNG};
            case "PNG to JPG":
                return new String[]{"png-to-jpg", Constant.PNG_JPG};
            case "TIFF to JPG":
                return new String[]{"tiff-to-jpg", Constant.TIFF_TO_JPG};
            case "JPG to TIFF":
                return new String[]{"jpg-to-tiff", Constant.JPG_TO_TIFF};
            case "GIF to JPG":
                return new String[]{"gif-to-jpg", Constant.GIF_TO_JPG};
            default:
                return null;
        }
    }

    @Override
    protected void open(File file) {
        view(file);
    }
}
