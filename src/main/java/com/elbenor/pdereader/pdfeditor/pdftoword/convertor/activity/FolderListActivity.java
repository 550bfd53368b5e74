/*
 * Shows the subfolders of PDF Tools on external storage as a three-column grid and may add a
 * banner ad. onCreate binds views through init, collects each directory whose name does not start
 * with a dot into folderList, and hands the list to FolderList_Adapter. loadBanner reads the saved
 * ad platform from PDFApplication and loads a banner into that platform's container through the
 * shared LoadAds instance.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.FolderList_Adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Admanager.LoadAds;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Details_class;

import java.io.File;
import java.util.ArrayList;

public class FolderListActivity extends AppCompatActivity {
    ImageView back_icon, noDataFound;
    RecyclerView folder_recylce;
    ArrayList<Details_class> folderList = new ArrayList<>();
    FolderList_Adapter folderList_adapter;
    TextView textFolderTool;
    LoadAds loadAds;
    private  String showPlateformAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);

        // LoadAds is obtained before any banner request, since loadBanner uses it.
        loadAds = LoadAds.getInstance(this);
        showPlateformAd = PDFApplication.getShowPlateformAd(this);

        // init must run first, because the listing below sets visibility on the views it binds.
        init();

        String path = Environment.getExternalStorageDirectory().toString() + "/PDF Tools/";
        File file = new File(path);
        if (file.exists()) {
            File[] listFile = file.listFiles();
            // The empty-state image shows only when the folder is missing or cannot be listed; an
            // existing folder without visible subfolders gives an empty grid instead.
            if (listFile != null) {
                noDataFound.setVisibility(View.GONE);
                folder_recylce.setVisibility(View.VISIBLE);
                for (File file1 : listFile) {
                    if (file1.isDirectory()) {
                        // Names starting with a dot are skipped, which hides folders such as
                        // .SPLIT_ZIP that DisplaysplitPDF reads.
                        if (!file1.getName().startsWith(".")) {
                            folderList.add(new Details_class(file1.getName()));
                        }
                    }
                }
            } else {
                folder_recylce.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
        } else {
            folder_recylce.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        }
        folderList_adapter = new FolderList_Adapter(getApplicationContext(), folderList);
        folder_recylce.setItemAnimator(new DefaultItemAnimator());
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        folder_recylce.setLayoutManager(mLayoutManager);
        folder_recylce.setAdapter(folderList_adapter);

        int counter = 0;
        Log.e("Countter==)", counter + "");
            // A banner is requested only with at least seven folders and an active connection; six
            // folders, for example, never load an ad.
            if (folderList.size() >= 7) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // null when no network is active
                boolean isConnected = (activeNetwork != null) && (activeNetwork.isConnected());
                if (isConnected) {
                    loadBanner();
                }
            }


        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void loadBanner() {
         // The value is read again here instead of using the one from onCreate, so a platform
         // saved in between is used.
         showPlateformAd = PDFApplication.getShowPlateformAd(this);

        // Each platform key selects its own container from the layout; a value matching none of
        // the three loads nothing, and the containers stay as the layout defines them.
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {

            FrameLayout adContainerView = (FrameLayout) findViewById(R.id.adContainer);
            loadAds.loadAdaptiveBanner(FolderListActivity.this, adContainerView);

        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            loadAds.loadFacebookBannerAd(adContainer);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            BannerView mBanner = (BannerView) findViewById(R.id.app_next_banner);
            loadAds.loadAppNextBannerAd(mBanner);
        }
    }

    private void init() {
        back_icon = findViewById(R.id.back_icon);
        noDataFound = findViewById(R.id.noDataFound);
        folder_recylce = findViewById(R.id.folder_recylce);
    }
}
