/*
 * Shows the text of the file whose path is in the static PDFfrom_Opearion.Filepath field, which
 * must be set before this screen opens. The file is read line by line into one string and rendered
 * as HTML in txtData.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DisplaytextData extends AppCompatActivity {
    // Mandatory variables
    TextView txtData;

    ImageView back_icon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_displaytext_data);

        // Initalize view
        txtData = findViewById(R.id.txtData);
        back_icon = findViewById(R.id.back_icon);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        try (FileInputStream fis = new FileInputStream(PDFfrom_Opearion.Filepath)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder builder = new StringBuilder();

            String line = "";
            try {
                // A read error midway keeps the lines already read, and they are still displayed.
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            String htmlAsString = builder.toString();
            // Html.fromHtml treats the added newlines as whitespace, so visible line breaks come
            // only from tags in the file; a missing file is caught below and leaves the view
            // empty.
            txtData.setText(Html.fromHtml(htmlAsString));

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error--)", "" + e.getMessage());
        }
    }
}
