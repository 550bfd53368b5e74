/*
 * Lists the output files of one tool, such as "PDF_TO_JPG" or "MERGE_PDF", passed as the "from"
 * extra. It scans "PDF Tools/<name>" under external storage for one file extension. The scan runs
 * in LoadData.doInBackground, which calls search_Dir to fill the static list recent_PDF.
 * onPostExecute then hands that list to RecentPDF_file_Adapter, toggles the empty placeholder and
 * hides the loader. recent_PDF must be reset before each scan because search_Dir only appends to
 * it. A banner ad is requested only for long lists on a connected network.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.RecentPDF_file_Adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Admanager.LoadAds;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.PDF_class;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecentFileActivity extends AppCompatActivity {

    /**
     * Static, so it keeps the last folder name after this activity is gone. It is read on the
     * background thread by LoadData.
     */
    public static String nameFolder;
    ImageView back_icon,txtnodata;
    /**
     * Shared static list that search_Dir appends to and the adapter displays. onCreate replaces it
     * with an empty list before starting LoadData, so entries do not accumulate across visits.
     */
    public static ArrayList<PDF_class> recent_PDF;
    RecyclerView relfile_recycleview;
    RecentPDF_file_Adapter recentPDF_file_adapter;
    /**
     * Set per folder in doInBackground: "pdf" for PDF outputs and "img" for image outputs. It is
     * left unchanged for the .doc, .txt and .rtf folders, so it keeps whatever value an earlier
     * scan set.
     */
    public static String whichOpen;
    LinearLayout lin_loader;
    SimpleArcDialog mDialog;
    LoadAds loadAds;
    private String showPlateformAd;
    TextView textFolderTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.app_color));
        }

        loadAds = LoadAds.getInstance(this);
         showPlateformAd= PDFApplication.getShowPlateformAd(this);

         textFolderTool=(TextView)findViewById(R.id.textFolderTool);
         relfile_recycleview=(RecyclerView)findViewById(R.id.filelistview);
        recent_PDF=new ArrayList<>();
         nameFolder=getIntent().getStringExtra("from");
        // Shows a breadcrumb, e.g. "Internal storage > MERGE_PDF >".
        textFolderTool.setText("Internal storage > "+nameFolder+" >");

         lin_loader=(LinearLayout)findViewById(R.id.lin_loader);
         txtnodata =(ImageView)findViewById(R.id.txtnodata);
         back_icon =(ImageView)findViewById(R.id.back_icon);

        mDialog = new SimpleArcDialog(RecentFileActivity.this);
        mDialog.setConfiguration(new ArcConfiguration(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        relfile_recycleview.setLayoutManager(linearLayoutManager);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Must come after the views and the new list are set up, since onPreExecute and
        // onPostExecute use lin_loader, txtnodata, relfile_recycleview and recent_PDF.
        new LoadData().execute();

    }

    /**
     * Re-reads the platform setting, then fills the container matching Constant.ADMOB_AD_KEY,
     * FACEBOOK_AD_KEY or APP_NEXT_AD_KEY, compared case-insensitively. Any other value shows no
     * banner.
     */
    public void loadBanner() {
        showPlateformAd = PDFApplication.getShowPlateformAd(this);
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            FrameLayout banner_container = findViewById(R.id.adContainer);
            loadAds.loadAdaptiveBanner(this, banner_container);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            LinearLayout ads_container = findViewById(R.id.banner_container);
            loadAds.loadFacebookBannerAd(ads_container);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            BannerView app_next_banner = findViewById(R.id.app_next_banner);
            loadAds.loadAppNextBannerAd(app_next_banner);
        }
    }

    /**
     * The string parameters and result are not used for data. The result only lets onPostExecute
     * run after the scan, on the main thread.
     */
    private class LoadData extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Each branch maps a folder name to the directory "PDF Tools/<same name>" and the
                // suffix its files carry. For example, "JPG_TO_TIFF" scans for ".tiff",
                // "CROP_IMAGE" for ".jpeg" and "EXRACT_PDF" for ".png". A name matching no branch
                // scans nothing, leaving the list empty.
                if (nameFolder.matches("PDF_TO_WORD")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/PDF_TO_WORD"), ".doc");
                } else if (nameFolder.matches("PDF_TO_JPG")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/PDF_TO_JPG"), ".jpg");
                    whichOpen = "img";
                } else if (nameFolder.matches("PDF_TO_PNG")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/PDF_TO_PNG"), ".png");
                    whichOpen = "img";
                } else if (nameFolder.matches("PDF_TO_BMP")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/PDF_TO_BMP"), ".bmp");
                    whichOpen = "img";
                } else if (nameFolder.matches("PDF_TO_TEXT")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/PDF_TO_TEXT"), ".txt");
                } else if (nameFolder.matches("PDF_TO_RTF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/PDF_TO_RTF"), ".rtf");
                } else if (nameFolder.matches("WORD_TO_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/WORD_TO_PDF"), ".pdf");
                    whichOpen = "pdf";
                } else if (nameFolder.matches("EXCEL_TO_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/EXCEL_TO_PDF"), ".pdf");
                    whichOpen = "pdf";
                } else if (nameFolder.matches("JPG_TO_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/JPG_TO_PDF"), ".pdf");
                    whichOpen = "pdf";
                } else if (nameFolder.matches("BMP_TO_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/BMP_TO_PDF"), ".pdf");
                    whichOpen = "pdf";
                } else if (nameFolder.matches("TIFF_TO_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/TIFF_TO_PDF"), ".pdf");
                    whichOpen = "pdf";
                } else if (nameFolder.matches("RTF_TO_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/RTF_TO_PDF"), ".pdf");
                    whichOpen = "pdf";
                } else if (nameFolder.matches("EPUB_TO_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/EPUB_TO_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("COMPRESS_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/COMPRESS_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("CROP_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/CROP_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("SPLIT_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/SPLIT_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("ROTATE_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/ROTATE_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("PROTECT_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/PROTECT_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("UNLOCK_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/UNLOCK_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("EDIT_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/EDIT_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("DELETE_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/DELETE_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("EXRACT_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/EXRACT_PDF"), ".png");
                    whichOpen = "img";
                }else if (nameFolder.matches("REARRANGE_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/REARRANGE_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("MERGE_PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/MERGE_PDF"), ".pdf");
                    whichOpen = "pdf";
                }else if (nameFolder.matches("COMPRESS_IMAGE")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/COMPRESS_IMAGE"), ".jpg");
                    whichOpen = "img";
                }else if (nameFolder.matches("JPG_TO_PNG")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/JPG_TO_PNG"), ".png");
                    whichOpen = "img";
                }else if (nameFolder.matches("PNG_TO_JPG")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/PNG_TO_JPG"), ".jpg");
                    whichOpen = "img";
                }else if (nameFolder.matches("JPG_TO_GIF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/JPG_TO_GIF"), ".gif");
                    whichOpen = "img";
                }else if (nameFolder.matches("TIFF_TO_JPG")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/TIFF_TO_JPG"), ".jpg");
                    whichOpen = "img";
                }else if (nameFolder.matches("JPG_TO_TIFF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/JPG_TO_TIFF"), ".tiff");
                    whichOpen = "img";
                }else if (nameFolder.matches("GIF_TO_JPG")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/GIF_TO_JPG"), ".jpg");
                    whichOpen = "img";
                }else if (nameFolder.matches("CROP_IMAGE")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory().toString() + "/PDF Tools/CROP_IMAGE"), ".jpeg");
                    whichOpen = "img";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Eoor--)"," "+e.getMessage());
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty result shows the txtnodata image in place of list rows.
            if(recent_PDF.size()>0){
                txtnodata.setVisibility(View.GONE);
            }else{
                txtnodata.setVisibility(View.VISIBLE);
            }
            Log.e("size"," "+recent_PDF.size());
            // A new adapter is built over the same static list that search_Dir filled.
            recentPDF_file_adapter=new RecentPDF_file_Adapter(getApplicationContext(),recent_PDF);
            relfile_recycleview.setAdapter(recentPDF_file_adapter);
            lin_loader.setVisibility(View.GONE);
            // The banner is requested only when seven or more files are listed and an active
            // network reports as connected. With six files, or when offline, no ad is loaded.
            if (recent_PDF.size()>=7) {
                ConnectivityManager cm = (ConnectivityManager) RecentFileActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    loadBanner();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            lin_loader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the folder depth-first, recursing into every subdirectory. It appends a PDF_class
     * entry for each regular file whose name ends with type. The comparison is case-sensitive, so
     * ".pdf" does not match "A.PDF".
     */
    public void search_Dir(File folder,String type){
        File[] searchFiles = folder.listFiles();
        // listFiles() returns null when the folder is missing, is not a directory or cannot be
        // read. In that case nothing is added.
        if (searchFiles != null) {
            for (int i = 0; i < searchFiles.length; i++) {
                if (searchFiles[i].isDirectory()) {
                    search_Dir(searchFiles[i].getAbsoluteFile(),type);
                } else if (searchFiles[i].getName().endsWith(type)) {
                    // Integer division truncates. For example, 512,000 bytes gives 500 and shows
                    // "500 Kb". 3,000,000 bytes gives 2929 KB, which exceeds 1024, so it shows
                    // 2929/1024 = "2 Mb". Exactly 1024 KB still shows as "1024 Kb".
                    long sizeKB = searchFiles[i].length() / 1024;
                    String size = null;
                    if (sizeKB<=1024) {
                        size=sizeKB + " Kb";
                    }else{
                        size= sizeKB/1024 + " Mb";
                    }
                    Date date=new Date(searchFiles[i].lastModified());
                    // Files under 1024 bytes round down to 0 KB and are left out of the list
                    // entirely.
                    if(sizeKB>0){
                    Log.e("name--)",searchFiles[i].getName());
                       // Formats the modification time as day, abbreviated month and four-digit
                       // year, using the device's default locale.
                       String modifiedDate = new SimpleDateFormat("dd MMM yyyy").format(date);
                        // Stores the display name, the size text, the absolute path used to open
                        // the file, the date text, the constant 1 and the suffix that was searched
                        // for.
                        recent_PDF.add(new PDF_class(searchFiles[i].getName(),size,searchFiles[i].getAbsolutePath(),modifiedDate, 1,type));
                    }
                }
            }
        }
    }
}
