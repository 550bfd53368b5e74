/*
 * Sets up the shared conversion flow for tools that produce PDFs. Results have MIME type
 * application/pdf and show the PDF icon, and each label maps to a service job and output folder.
 * The result opens in the app's own PDFView rather than an outside viewer.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.content.Intent;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;

import java.io.File;

/**
 * The "to PDF" tools: converts the tapped file to a PDF and opens it in PDFView.
 */
public class PDfto_Operation extends ConvertOperation {
    /**
     * The result reaches PDFView through this static field, since the intent carries only from set
     * to PDFto. The field stays set after this screen closes.
     */
    public static File PDFpath;

    public PDfto_Operation() {
        super("application/pdf", R.drawable.iv_pdficon);
    }

    @Override
    protected String[] tool(String which) {
        switch (which) {
            case "Word to PDF":
                return new String[]{"word-to-pdf", Constant.WORD_TO_PDF};
            case "Excel to PDF":
                return new String[]{"excel-to-pdf", Constant.EXCEL_TO_PDF};
            case "JPG to PDF":
                return new String[]{"jpg-to-pdf", Constant.JPG_TO_PDF};
            case "BMP to PDF":
                return new String[]{"bmp-to-pdf", Constant.BMP_TO_PDF};
            case "TIFF to PDF":
                return new String[]{"tiff-to-pdf", Constant.TIFF_TO_PDF};
            case "RTF to PDF":
                return new String[]{"rtf-to-pdf", Constant.RTF_TO_PDF};
            case "PUB to PDF":
                // The PUB to PDF label sends the epub-to-pdf job.
                return new String[]{"epub-to-pdf", Constant.EPUB_TO_PDF};
            default:
                return null;
        }
    }

    @Override
    protected void open(File file) {
        PDFpath = file;
        Intent intent = new Intent(this, PDFView.class);
        intent.putExtra("from", "PDFto");
        startActivity(intent);
    }
}
