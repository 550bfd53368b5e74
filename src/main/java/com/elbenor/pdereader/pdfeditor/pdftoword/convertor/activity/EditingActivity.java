package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import androidx.appcompat.app.AppCompatActivity;

public class EditingActivity extends AppCompatActivity {
}
