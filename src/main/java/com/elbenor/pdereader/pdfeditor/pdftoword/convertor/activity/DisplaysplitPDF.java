/*
 * Lists the split results for one source file: the plain files in the hidden PDF Tools/.SPLIT_ZIP
 * folder whose name contains the fileName extra and whose last-modified day equals today's. Each
 * kept file becomes an Image entry with its name, a size label, its absolute path and its date.
 * The list is given to AllSpitPDF_Adpater in a vertical RecyclerView.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.AllSpitPDF_Adpater;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DisplaysplitPDF extends AppCompatActivity {
    // Mandatory Vaiables
    String fileName, imgSize;
    RecyclerView list_pdf_recycle;
    ArrayList<Image> modelIMG = new ArrayList<>();
    AllSpitPDF_Adpater allSpitPDFAdpater;
    ImageView back_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_displaysplit_pdf);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(DisplaysplitPDF.this.getColor(R.color.app_color));
        }
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        fileName = intent.getStringExtra("fileName");
        // Initaliz view
        list_pdf_recycle = findViewById(R.id.list_pdf_recycle);
        Calendar c = Calendar.getInstance();
        // Both today's date and each file's date go through this pattern, so the match compares
        // calendar days in the device's default locale and time zone; a split made before midnight
        // is no longer shown after it.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = format.format(c.getTime());
        File[] files = new File(Environment.getExternalStorageDirectory() + "/PDF Tools/" + ".SPLIT_ZIP").listFiles();
        // null when the folder does not exist yet
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    String dateValue = format.format(new Date(file.lastModified()));
                    Log.e("Date", " " + dateValue);
                    long lengthInBytes = file.length();
                    // Sizes up to 1024 Kb show in Kb and larger ones in whole Mb; for example
                    // 3,200,000 bytes is 3125 Kb and so 3 Mb, with both divisions truncating.
                    long lengthInKb = lengthInBytes / 1024;
                    System.out.println("=====>>>FileLengthFound===>" + lengthInKb);
                    if (lengthInKb <= 1024) {
                        imgSize = lengthInKb + " Kb";
                    } else {
                        long lengthInMb = lengthInKb / 1024;
                        imgSize = String.valueOf(lengthInMb) + " Mb";
                    }
                    Log.e("ffILE", " " + file.getName());
                    Log.e("ffILE", " " + fileName);
                    // The fileName extra is required, because contains throws on null; an empty
                    // name matches every file from today.
                    if (file.getName().contains(fileName) && dateValue.matches(formattedDate)) {
                        modelIMG.add(new Image(file.getName(), imgSize, file.getAbsolutePath(), dateValue));
                    } else {
                        Log.e("Not", "Match ");
                    }

                }
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        list_pdf_recycle.setLayoutManager(linearLayoutManager);
        // The list is fixed once built; files split later appear only when the screen is
        // recreated.
        allSpitPDFAdpater = new AllSpitPDF_Adpater(DisplaysplitPDF.this, modelIMG);
        list_pdf_recycle.setAdapter(allSpitPDFAdpater);
    }
}
