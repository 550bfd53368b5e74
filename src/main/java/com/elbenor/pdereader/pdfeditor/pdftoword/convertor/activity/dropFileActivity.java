/*
 * Serves as the entry screen for a chosen PDF operation: it reads the operation label and a box
 * code from the launching intent, shows them, and loads a native ad from whichever network the
 * application reports. The choose-file button goes either to the PDF list screen, passing the
 * label and code along, or, for the merge case, to a PDF-only file picker whose result is
 * forwarded with its paths to the operation screen. The label and code are kept in static fields,
 * so all instances share them and each launch overwrites them.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Admanager.LoadAds;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.ModelView;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.util.ArrayList;
import java.util.HashMap;

public class dropFileActivity extends AppCompatActivity {
    private static final int PICK_IMAGE_GALLERY_REQUEST_CODE = 609;
    Button choose_file;
    TextView file_name;
    ImageView iv_back;
    boolean aBoolean;
    private String currentPhotoPath = "";
    HashMap<String, String> hashMap = new HashMap<>();
    public HashMap<String, String> stringStringHashMap = new HashMap<>();
    String Cookie = "";
    ArrayList<String> filePaths = new ArrayList<>();
    LoadAds loadAds;
    LinearLayout main_relative;
    ModelView modelView;
    UnifiedNativeAd nativeAdd;

    TextView operation, pdfText;
    public static String which_box;
    public static String text_which;
    private String path = "Environment.getExternalStorageDirectory()+/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; permitAll turns off StrictMode's checks for this thread, so
        // disk or network calls made on the main thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_file);

        loadAds = LoadAds.getInstance(dropFileActivity.this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.app_color));
        }

        int ads = getIntent().getIntExtra("ads", 0);


        operation = findViewById(R.id.operation);
        pdfText = findViewById(R.id.pdfText);
        file_name = findViewById(R.id.file_name);
        choose_file = findViewById(R.id.choose_file);
        iv_back = findViewById(R.id.iv_back);

        main_relative = findViewById(R.id.main_relative);

        refreshAd();

        Intent intent = getIntent();
        text_which = intent.getStringExtra("which");
        which_box = intent.getStringExtra("value");
        Log.e("which_box", which_box);
        operation.setText(text_which);

        pdfText.setText("Convert Your Data From " + text_which);
        choose_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Debounce: a click within 1000 ms of the last accepted one is dropped. Example:
                // if a click is accepted at 5000 ms, one at 5600 returns here and one at 6100 goes
                // through. mLastClickTime starts at 0, so the first click passes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Only code "2" with the label "Merge PDF" opens the multi-file picker; code "3",
                // other labels under "2" and every other code go to the PDF list.
                if (which_box.equals("3")) {
                    getAllPDFfile();
                } else if (which_box.equals("2")) {
                    if (text_which.equals("Merge PDF")) {
                        Intent intent = new Intent(dropFileActivity.this, NormalFilePickActivity.class);
                        intent.putExtra("Suffix", new String[]{"pdf"
                        });
                        // Request code 1024 is the one onActivityResult checks for before it reads
                        // the picked files.
                        startActivityForResult(intent, 1024);
                    } else {
                        getAllPDFfile();
                    }
                } else {
                    getAllPDFfile();
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void refreshAd() {
        FrameLayout adPlaceHolder = findViewById(R.id.adLayout);
        CardView cardView = findViewById(R.id.adcard);

        // The value is compared case-insensitively against three network keys; if none matches, no
        // ad is requested.
        String adPlatform = PDFApplication.getShowPlateformAd(this);

        if (adPlatform.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            loadAds.loadNativeAd(adPlaceHolder, cardView, 0, 1);
        } else if (adPlatform.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            loadAds.loadfacebookNativeAd(adPlaceHolder, cardView, 0, 1);
        } else if (adPlatform.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            loadAds.loadAppNextNativeAd(adPlaceHolder, cardView, 0, 1);
        }

    }

    private long mLastClickTime = 0;

    /**
     * Passes the label and code on as w_action and w_box, then finishes so that this screen is not
     * left on the back stack beneath the list.
     */
    public void getAllPDFfile() {
        Intent in = new Intent(getApplicationContext(), AllPDF_activity.class);
        in.putExtra("w_action", text_which);
        in.putExtra("w_box", which_box);
        startActivity(in);
        finish();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, other request codes and missing result data.
        if (resultCode == RESULT_OK && requestCode == 1024 && data != null) {
            //Select Pdf
            ArrayList<NormalFile> docPaths = data.getParcelableArrayListExtra("ResultPickFILE");
            String docPah = null;
            if (docPaths != null) {
                // The list holds this pick only; docPah ends up as its first entry.
                filePaths.clear();
                for (int i = 0; i < docPaths.size(); i++) {
                    Log.e("Size--)", " " + docPaths.get(i).getPath());
                    filePaths.add(docPaths.get(i).getPath());
                    docPah = filePaths.get(0);
                }

                // With an empty pick the loop never runs, so docPah stays null and no screen is
                // launched.
                if (docPah != null) {
                    Intent intent = new Intent(getApplicationContext(), PDFTools_Operation.class);
                    // Sends the picked path list plus the first path as the primary file.
                    intent.putExtra("mergePath", filePaths);
                    intent.putExtra("img_path", docPah);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the native ad only when one is held.
        if (nativeAdd != null) {
            nativeAdd.destroy();
        }
        super.onDestroy();
    }

}
