package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ImageTools_Operation extends AppCompatActivity {
}
