/*
 * Shows an image, typically an animated GIF, whose file path arrives in the "GifPath" intent
 * extra, and closes through a back icon that triggers the normal back behaviour.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;

public class GIFViewActivity extends AppCompatActivity {

    ImageView back,GifView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifview);
        back = this.<ImageView>findViewById(R.id.iv_back);
        GifView = this.<ImageView>findViewById(R.id.gifView);
        Intent intent =getIntent();
        String Gif_path = intent.getStringExtra("GifPath");
        Log.e("Gif_path--)"," "+Gif_path);
        // Glide is given the application context, so the load is not tied to this activity's
        // lifecycle. The path string is passed to Glide unchanged.
        Glide.with(getApplicationContext()).load(Gif_path).into(GifView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
