package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class PDfto_Operation extends AppCompatActivity {
    public static File PDFpath;
}
