/*
 * Keeps all of DownLoadProgressBar's drawing and clamping, and changes only which static text view
 * of PDFTools_Operation receives the percentage, picked by the bar's view id.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFTools_Operation;

/**
 * The upload/download bar of the PDFTools_Operation screen: upload_calculate2 shows the
 * percentage of R.id.upload_Progress2, txt_calculate_tool that of R.id.Download_Progress.
 */
public class DownLoadProgressBarTool extends DownLoadProgressBar {

    public DownLoadProgressBarTool(Context context) {
        super(context);
    }

    public DownLoadProgressBarTool(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * R.id.Download_Progress is the same id the parent checks, but here it maps to
     * PDFTools_Operation's field instead.
     */
    @Override
    protected TextView label() {
        if (getId() == R.id.upload_Progress2) {
            return PDFTools_Operation.upload_calculate2;
        }
        return getId() == R.id.Download_Progress ? PDFTools_Operation.txt_calculate_tool : null;
    }
}
