/*
 * Lists files on external storage that match a file type chosen on the previous screen. For the
 * "JPG to GIF" action it builds an animated GIF from picked images instead. onCreate reads the
 * mode and action text from static fields of dropFileActivity, then starts a thread that runs
 * getLoadData. getLoadData picks extensions and calls search_Dir, which walks the storage tree and
 * fills the static PDF_details list. Back on the UI thread that list goes to a new AllPDFTAdapter,
 * a sort menu reorders it in place, and a banner is requested when at least seven files are found.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.AllPDFTAdapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Admanager.LoadAds;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility.AnimatedGifEncoder;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.PDF_class;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AllPDF_activity extends AppCompatActivity {
    /**
     * Root of the recursive scans; every scan except the "Unlock PDF" one starts here.
     */
    public static final String PARENT_DIR = Environment.getExternalStorageDirectory().toString();
    /**
     * Next list position to mark with view type 1. It starts at 2 and grows by 10 each time a file
     * is marked, so marks fall at 2, 12, 22 and so on. Only the scans advance it; the sort menu
     * recomputes the marks with its own local counter.
     */
    int header_ad_count=2;
    String m_action, m_box;
    SimpleArcDialog mDialog;
    TextView operation, gifTitle, gifSize, gifDate;
    RelativeLayout gif_reletive;
    /**
     * Static, so these hold whatever the latest instance of this activity built; onCreate replaces
     * PDF_details with a fresh list each time.
     */
    @SuppressLint("StaticFieldLeak")
    public static AllPDFTAdapter allPDF_file_adapter;
    public static ArrayList<PDF_class> PDF_details;
    RecyclerView relfile_recycleview;
    LinearLayout lin_loader;
    LinearLayout txtnodata;
    String m_action_full;
    Context mcontext;
    /**
     * Holds the index, within its own folder listing, of each file a scan adds, so the same index
     * can repeat across folders.
     */
    ArrayList<Integer> arString = new ArrayList<>();
    ImageView iv_back, ic_filter;
    /**
     * Count of files added so far across all scan calls; it is compared with header_ad_count to
     * decide which entries get view type 1.
     */
    int listedCount = 0;
    File fileGIFPath;
    LoadAds loadAds;
    private String showPlateformAd;
    private AdView adView;
    AsyncHttpClient client;
    Thread thread;
    ProgressDialog progressDialog;
    ArrayList<ImageFile> listGIF;
    String txtGIFsize;
    private Activity activity;

    /**
     * Set by the loading code to 1 for the "Cro", "Res" and "Rot" actions, which scan nothing, and
     * to 0 for most other modes.
     */
    public static int val;

    /**
     * Reads the mode (m_box) and action text first, because both the title logic below and
     * getLoadData depend on them. m_box must be non-null, or matches throws here. The scan starts
     * on a separate thread so that walking storage does not block the UI, and the sort menu and
     * progress dialog are prepared right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pdf_activity);
        // getColor(int) on a Context needs API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.app_color));
        }
        loadAds = LoadAds.getInstance(AllPDF_activity.this);
        activity = this;
        relfile_recycleview = findViewById(R.id.allfilelistview);
        lin_loader = findViewById(R.id.lin_loader);
        iv_back = findViewById(R.id.iv_back);
        ic_filter = findViewById(R.id.ic_filter);
        gifTitle = findViewById(R.id.gifTitle);
        gifSize = findViewById(R.id.gifSize);
        gif_reletive = findViewById(R.id.gif_reletive);
        PDF_details = new ArrayList<PDF_class>();
        txtnodata = findViewById(R.id.txtnodata);
        operation = findViewById(R.id.all_operation);
        m_box = dropFileActivity.which_box;
        Log.e("Text", " " + dropFileActivity.text_which);
        Log.e("box", " " + m_box);
        Log.e("m_action", " " + m_action);
        // m_action keeps only the first three characters, e.g. "JPG to PNG" gives "JPG", which the
        // loader compares against. Text shorter than three characters makes substring throw here.
        if (dropFileActivity.text_which != null) {
            m_action = (dropFileActivity.text_which).substring(0, 3);
            m_action_full = dropFileActivity.text_which;
        }

        gif_reletive.setVisibility(View.GONE);
        mDialog = new SimpleArcDialog(this);
        mDialog.setConfiguration(new ArcConfiguration(this));
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        relfile_recycleview.setLayoutManager(mLayoutManager);
        // Modes "1" and "3" title the screen with the first word of the action, e.g. "JPG to PNG"
        // gives "All JPG Files". An action with no space makes indexOf return -1 and substring
        // throw, and this code is not inside a try. Modes "0" and "2" keep the layout's title.
        if (m_box.matches("1")) {
            if (m_action_full != null) {
                int spaceIndex = m_action_full.indexOf(" ");
                String firstWord = m_action_full.substring(0, spaceIndex);
                operation.setText("All " + firstWord + " Files");
            }
        } else if (m_box.matches("3")) {
            if (m_action_full != null) {
                int spaceIndex = m_action_full.indexOf(" ");
                String firstWord = m_action_full.substring(0, spaceIndex);
                operation.setText("All " + firstWord + " Files");
            }
        }
        PDF_details.clear();
        // The scan runs on a plain thread kept in a field so that onDestroy can interrupt it;
        // getLoadData posts its own view changes back with runOnUiThread.
        thread = new Thread(() -> getLoadData());
        thread.start();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Spinner shown only while LoadGif encodes. The user cannot dismiss it, so onPostExecute
        // dismisses it on both the success and the failure path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Making GIF");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        // The filter icon opens a sort menu with a date option and a name option. Both reorder
        // PDF_details in place and then rebuild the view-type marks, since the positions marked
        // during scanning no longer line up once the order changes.
        ic_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(AllPDF_activity.this, ic_filter);
                popupMenu.getMenuInflater().inflate(R.menu.sorting, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        try {
                            if (menuItem.getItemId() == R.id.sortDate) {
                                List<String> stringList = new ArrayList<>();
                                for (int i = 0; i < PDF_details.size(); i++) {
                                    stringList.add(PDF_details.get(i).getCreationDate());
                                }
                                lin_loader.setVisibility(View.VISIBLE);
                                // The sort is posted 1500 ms later on a handler for the current
                                // (main) thread, leaving the loader visible for that time. Because
                                // it runs on the main thread, it can touch the views and notify
                                // the adapter directly.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On a null or empty list the sort and marking are
                                        // skipped, but the loader is still hidden below.
                                        if (PDF_details != null && PDF_details.size() > 0) {
                                            // Oldest first, by each file's modification time.
                                            Collections.sort(PDF_details, new Comparator<PDF_class>() {
                                                @Override
                                                public int compare(PDF_class o1, PDF_class o2) {
                                                    // Compares millisecond timestamps read from disk at
                                                    // sort time, not the stored creation-date text,
                                                    // which has only day precision. Files that no longer
                                                    // exist report 0 and so sort first.
                                                    return Long.compare(new File(o1.getFilePath()).lastModified(), new File(o2.getFilePath()).lastModified());
                                                }
                                            });
                                            // Same marking rule as the scan: entry 2 gets view
                                            // type 1, then 12, 22 and so on, and every other entry
                                            // is reset to 0 so that marks from the old order are
                                            // cleared. For 15 entries, indexes 2 and 12 are
                                            // marked.
                                            int position = 0;
                                            int nextMarkedPosition = 2;
                                            for (int i = 0; i < PDF_details.size(); i++) {
                                                if (position == nextMarkedPosition) {
                                                    PDF_details.get(i).setViewType(1);
                                                    nextMarkedPosition = nextMarkedPosition + 10;
                                                } else {
                                                    PDF_details.get(i).setViewType(0);
                                                }
                                                position++;
                                            }
                                        }
                                        // The adapter is null when the scan found nothing, because
                                        // it is only created for a non-empty list.
                                        if (allPDF_file_adapter!=null){
                                            allPDF_file_adapter.notifyDataSetChanged();
                                        }
                                        lin_loader.setVisibility(View.GONE);
                                    }
                                }, 1500);

                            } else if (menuItem.getItemId() == R.id.sortName) {
                                try {
                                    lin_loader.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Name sort, then the same 2, 12, 22 marking as the
                                            // date option; on an empty list the marking loop does
                                            // nothing.
                                            if (PDF_details.size() > 0) {
                                                sortListByName(PDF_details);
                                            }
                                            int position = 0;
                                            int nextMarkedPosition = 2;
                                            for (int i = 0; i < PDF_details.size(); i++) {
                                                if (position == nextMarkedPosition) {
                                                    PDF_details.get(i).setViewType(1);
                                                    nextMarkedPosition = nextMarkedPosition + 10;
                                                } else {
                                                    PDF_details.get(i).setViewType(0);
                                                }
                                                position++;
                                            }
                                            lin_loader.setVisibility(View.GONE);
                                            if (allPDF_file_adapter!=null){
                                                allPDF_file_adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }, 1500);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Interrupts the scan thread started in onCreate when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread!=null){
            thread.interrupt();
        }
    }

    /**
     * Runs on the worker thread. It chooses extensions from m_box and the action text, fills
     * PDF_details through search_Dir, then posts the result handling to the UI thread. Any
     * exception during selection, such as a null or space-less action text, is caught and logged.
     * The list keeps whatever was added before the failure, and the empty view shows if nothing
     * was added.
     */
    private void getLoadData() {
        runOnUiThread(() -> lin_loader.setVisibility(View.VISIBLE));
        try {
            // Mode "0" lists every PDF under the storage root.
            if (m_box.matches("0")) {
                val=0;
                search_Dir(new File(PARENT_DIR), ".pdf");
                Log.e("p", PARENT_DIR);
            } else if (m_box.matches("1")) {
                val=0;
                int spaceIndex = m_action_full.indexOf(" ");
                String firstWord = m_action_full.substring(0, spaceIndex);
                runOnUiThread(() -> operation.setText("All " + firstWord + " Files"));
                if (m_action.matches("Wor")) {
                    search_Dir(new File(PARENT_DIR), ".doc");
                } else if (m_action.matches("Exc")) {
                    search_Dir(new File(PARENT_DIR), ".xlsx");
                    search_Dir(new File(PARENT_DIR), ".xls");
                } else if (m_action.matches("PPT")) {
                    search_Dir(new File(PARENT_DIR), ".ppt");
                } else if (m_action.matches("JPG")) {
                    search_Dir(new File(PARENT_DIR), ".jpg");
                } else if (m_action.matches("PNG")) {
                    search_Dir(new File(PARENT_DIR), ".png");
                } else if (m_action.matches("BMP")) {
                    search_Dir(new File(PARENT_DIR), ".bmp");
                } else if (m_action.matches("GIF")) {
                    search_Dir(new File(PARENT_DIR), ".gif");
                } else if (m_action.matches("TIF")) {
                    search_Dir(new File(PARENT_DIR), ".tiff");
                } else if (m_action.matches("TXT")) {
                    search_Dir(new File(PARENT_DIR), ".txt");
                } else if (m_action.matches("RTF")) {
                    search_Dir(new File(PARENT_DIR), ".rtf");
                } else if (m_action.matches("PUB")) {
                    search_Dir(new File(PARENT_DIR), ".epub");
                    search_Dir(new File(PARENT_DIR), ".pub");
                }
            } else if (m_box.matches("2")) {
                val=0;
                Log.e("action_full", " " + m_action_full);
                if (m_action_full.matches("Unlock PDF")) {
                    search_Dir(new File(Environment.getExternalStorageDirectory() + "/PDF Tools/PROTECT_PDF"), ".pdf");
                } else {
                    search_Dir(new File(PARENT_DIR), ".pdf");
                }
            } else if (m_box.matches("3")) {
                int spaceIndex = m_action_full.indexOf(" ");
                String firstWord = m_action_full.substring(0, spaceIndex);
                runOnUiThread(() -> operation.setText("All " + firstWord + " Files"));
                if (m_action.matches("Cro") || m_action.matches("Res") || m_action.matches("Rot")) {
                    val=1;
                    runOnUiThread(() -> operation.setText("All Images Files"));
                } else if (m_action.matches("Com")) {
                    val=0;
                    search_Dir(new File(PARENT_DIR), ".jpg");
                } else if (m_action.matches("Ima")) {
                    val=0;
                } else if (m_action_full.matches("JPG to PNG")) {
                    val=0;
                    search_Dir(new File(PARENT_DIR), ".jpg");
                } else if (m_action_full.matches("PNG to JPG")) {
                    val=0;
                    search_Dir(new File(PARENT_DIR), ".png");
                } else if (m_action.matches("BMP")) {
                    val=0;
                    search_Dir(new File(PARENT_DIR), ".bmp");
                } else if (m_action.matches("GIF")) {
                    val=0;
                    search_Dir(new File(PARENT_DIR), ".gif");
                } else if (m_action.matches("TIF")) {
                    val=0;
                    search_Dir(new File(PARENT_DIR), ".tiff");
                } else if (m_action_full.matches("JPG to TIFF")) {
                    val=0;
                    search_Dir(new File(PARENT_DIR), ".jpg");
                } else if (m_action_full.matches("JPG to GIF")) {
                    Intent intent = new Intent(AllPDF_activity.this, ImagePickActivity.class);
                    intent.putExtra("MaxNumber", 10);
                    startActivityForResult(intent, 256);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Eoor--)", " " + e.getMessage());
        }
        // Result handling runs on the UI thread because it creates the adapter and changes view
        // visibility. A non-empty list shows the list and the sort icon; an empty or null list
        // shows the no-data view and hides the sort icon.
        runOnUiThread(() -> {
            if (PDF_details != null) {
                if (PDF_details.size() > 0) {
                    Log.e("size", " " + PDF_details.size());
                    for (int i = 0; i < PDF_details.size(); i++) {
                        Log.e("ii-)", "" + PDF_details.get(i).getType());
                    }
                    Log.e("PDF_details ---->", new Gson().toJson(PDF_details));
                    allPDF_file_adapter = new AllPDFTAdapter(activity, PDF_details, activity);
                    relfile_recycleview.setAdapter(allPDF_file_adapter);
                    txtnodata.setVisibility(View.GONE);
                    lin_loader.setVisibility(View.GONE);
                    ic_filter.setVisibility(View.VISIBLE);

                    // A banner is requested only for seven or more entries, and only when a
                    // network is active and connected; otherwise no ad call is made.
                    if (PDF_details.size() >= 7) {
                        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                        if (activeNetwork != null && activeNetwork.isConnected()) {
                            loadBanner();
                        }
                    }
                } else {
                    lin_loader.setVisibility(View.GONE);
                    txtnodata.setVisibility(View.VISIBLE);
                    ic_filter.setVisibility(View.GONE);
                }
            } else {
                lin_loader.setVisibility(View.GONE);
                txtnodata.setVisibility(View.VISIBLE);
                ic_filter.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sorts in place, ascending by name, ignoring case and surrounding spaces.
     */
    private void sortListByName(ArrayList<PDF_class> event_list) {
        Collections.sort(event_list, new AllPDF_activity.EventDetailSortByName());
    }

    /**
     * Compares lower-cased, trimmed names, so " B.pdf" and "b.pdf" compare equal, and "a.pdf"
     * comes before "B.pdf".
     */
    private class EventDetailSortByName implements Comparator<PDF_class> {
        @Override
        public int compare(PDF_class o1, PDF_class o2) {
            return o1.getName().toLowerCase().trim().compareTo(o2.getName().
                    toLowerCase().trim());
        }
    }

    /**
     * Loads one banner into the container for the platform named by the stored setting, matched
     * case-insensitively against Constant.ADMOB_AD_KEY, FACEBOOK_AD_KEY or APP_NEXT_AD_KEY. Any
     * other value loads nothing. The setting must be non-null, since equalsIgnoreCase is called on
     * it.
     */
    public void loadBanner() {
        showPlateformAd = PDFApplication.getShowPlateformAd(AllPDF_activity.this);
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            FrameLayout adaptiveBannerAdLayout = findViewById(R.id.adContainer);
            loadAds.loadAdaptiveBanner(AllPDF_activity.this, adaptiveBannerAdLayout);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            LinearLayout facebookBannerAdLayout = findViewById(R.id.banner_container);
            loadAds.loadFacebookBannerAd(facebookBannerAdLayout);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            BannerView bannerTop = findViewById(R.id.app_next_banner);
            loadAds.loadAppNextBannerAd(bannerTop);
        }
    }

    /**
     * Builds an 18-character random name from the 19 characters in SALTCHARS, and LoadGif uses it
     * as the GIF file name. nextFloat is below 1, so the index stays between 0 and 18.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHI1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();
    }

    /**
     * Only logs how many entries dir holds, or "Null" when it cannot be listed; it adds nothing to
     * PDF_details and does not recurse.
     */
    private void search_DirOther(File dir, String extensions) {
        File listFile[] = dir.listFiles();
        if (listFile != null) {
            Log.e("FileListsearch_DirOther", "" + listFile.length);
        } else {
            Log.e("FileListsearch_DirOther", "Null");
        }
    }


    /**
     * Depth-first walk of dir. Subfolders are entered recursively as they appear in the listing,
     * and each matching file becomes a PDF_class appended to PDF_details. listFiles returns null
     * for unreadable or non-directory paths, which ends that branch with a log line. List order
     * follows listFiles order, which is not sorted.
     */
    public void search_Dir(File dir, String extensions) {

        File listFile[] = dir.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {

                Log.e("FileList ---->", String.valueOf(listFile.length));

                PDF_class model = new PDF_class();
                if (listFile[i].isDirectory()) {
                    search_Dir(listFile[i].getAbsoluteFile(), extensions);
                } else {
                    // The suffix is matched whatever its case, so ".doc" does not pick up ".docx"
                    // and ".tiff" does not pick up ".tif", but ".JPG" is listed for ".jpg".
                    if (listFile[i].getName().toLowerCase().endsWith(extensions)) {

                        // Integer division drops the remainder. 500,000 bytes gives 488, shown as
                        // "488 Kb". 1,500,000 bytes gives 1464 KB, which is over 1024, so 1464 /
                        // 1024 = 1 and the text is "1 Mb".
                        long length = listFile[i].length() / 1024; // Size in KB

                        String value;

                        if (length <= 1024) {
                            value = length + " Kb";
                        } else {
                            value = length / 1024 + " Mb";
                        }

                        Date lastModDate = new Date(listFile[i].lastModified());

                        // Files under 1024 bytes have a length of 0 here and are left out of the
                        // list.
                        if (length > 0) {
                            Log.e("name--)", "" + listFile[i].getName());
                            // Formats the day, short month name and four-digit year of the
                            // last-modified time; that text is stored as the entry's creation
                            // date.
                            @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                            String date_ = formatter.format(lastModDate);
                            Log.e("Increment--)", "" + listedCount);
                            model.setName(listFile[i].getName());
                            model.setSize(value);
                            model.setFilePath(listFile[i].getAbsolutePath());
                            model.setCreationDate(date_);
                            model.setType(0);
                            // Stores the searched suffix, not the file's own case, e.g.
                            // "PHOTO.JPG" is stored with ".jpg".
                            model.setExtension(extensions);
                            arString.add(i);

                            // Every tenth listed file, starting at the third, is marked as view
                            // type 1 (positions 2, 12, 22, ...). listedCount and header_ad_count are
                            // fields and are not reset between calls, so back-to-back scans
                            // (".xlsx" then ".xls") continue one shared numbering.
                            if (listedCount == header_ad_count) {
                                model.setViewType(1);
                                header_ad_count = header_ad_count + 10;
                            } else {
                                model.setViewType(0);
                            }

                            // listedCount advances only for files actually added, so skipped
                            // zero-KB files do not shift the marked positions.
                            PDF_details.add(model);
                            listedCount++;
                        }
                    }
                }
            }
        } else {
            Log.e("FilePath==", "Null");
        }
    }

    /**
     * Same walk and entry building as search_Dir, including the shared listedCount,
     * header_ad_count and PDF_details, but it recurses into itself. Apart from that recursion, its
     * only caller is AllFileAsy.
     */
    @SuppressLint("LongLogTag")
    private void search_DirInside(File dir, String extensions) {

        File listFile[] = dir.listFiles();

        if (listFile != null) {

            for (int i = 0; i < listFile.length; i++) {

                Log.e("FileList ---->", String.valueOf(listFile.length));

                PDF_class model = new PDF_class();
                if (listFile[i].isDirectory()) {
                    search_DirInside(listFile[i].getAbsoluteFile(), extensions);
                } else {
                    if (listFile[i].getName().toLowerCase().endsWith(extensions)) {

                        long length = listFile[i].length() / 1024; // Size in KB

                        String value;

                        if (length <= 1024) {
                            value = length + " Kb";
                        } else {
                            value = length / 1024 + " Mb";
                        }

                        Date lastModDate = new Date(listFile[i].lastModified());

                        if (length > 0) {
                            Log.e("name--)", "" + listFile[i].getName());
                            @SuppressLint("SimpleDateFormat") DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                            String date_ = formatter.format(lastModDate);
                            Log.e("Increment--)", "" + listedCount);
                            model.setName(listFile[i].getName());
                            model.setSize(value);
                            model.setFilePath(listFile[i].getAbsolutePath());
                            model.setCreationDate(date_);
                            model.setType(0);
                            model.setExtension(extensions);
                            arString.add(i);

                            if (listedCount == header_ad_count) {
                                model.setViewType(1);
                                header_ad_count = header_ad_count + 10;
                            } else {
                                model.setViewType(0);
                            }
                            PDF_details.add(model);
                            listedCount++;
                        }
                    }
                }
            }
        } else {
            Log.e("FilePath==", "Null");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the image picker opened by the "JPG to GIF" action. When the result carries a "Done"
     * extra equal to "Done" in any case, the picks are kept in listGIF, the list views are hidden
     * and LoadGif encodes them. Any other "Done" value closes the activity, and a result without
     * that extra is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 256) {
                if (data.hasExtra("Done")) {
                    if (data.getStringExtra("Done").equalsIgnoreCase("Done")) {
                        listGIF = data.getParcelableArrayListExtra("ResultPickImage");
                        Log.e("listGIF", "" + listGIF.size());
                        txtnodata.setVisibility(View.GONE);
                        relfile_recycleview.setVisibility(View.GONE);
                        lin_loader.setVisibility(View.GONE);
                        progressDialog.show();
                        LoadGif loadGif = new LoadGif();
                        loadGif.execute();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Encodes listGIF into one animated GIF in memory, writes it under Constant.JPG_TO_GIF with a
     * random name and records its size text; onPostExecute then shows the result row. listGIF must
     * be set before execute is called.
     */
    private class LoadGif extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                ByteArrayOutputStream encodedGif = new ByteArrayOutputStream();
                AnimatedGifEncoder encoder = new AnimatedGifEncoder();
                encoder.setDelay(300);
                encoder.setRepeat(0);
                encoder.start(encodedGif);
                // Frames follow the picked order. A failure on one image, such as a path
                // BitmapFactory cannot decode, is caught inside the loop, so encoding moves on to
                // the next picture. Each bitmap is recycled right after addFrame.
                for (int i = 0; i < listGIF.size(); i++) {
                    try {
                        String path = String.valueOf(listGIF.get(i).getPath());
                        Log.e("Uri--)", " " + listGIF.get(i).getPath());
                        Bitmap bitmap = BitmapFactory.decodeFile(path.replace("file://", ""));
                        encoder.addFrame(bitmap);
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                encoder.finish();

                // Creates the output folder when it is missing. If it still cannot be written to,
                // the write below throws an IOException and the task returns null.
                File gifDir = new File(Constant.JPG_TO_GIF);
                try {
                    if (!gifDir.exists()) {
                        gifDir.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The random name is appended directly to the JPG_TO_GIF string, with no separator
                // added.
                fileGIFPath = new File(Constant.JPG_TO_GIF + getSaltString() + ".gif");
                try (FileOutputStream fos = new FileOutputStream(fileGIFPath)) {
                    fos.write(encodedGif.toByteArray());
                    // The size is read back from the written file and uses the same whole-number
                    // KB/MB rule as the file list.
                    long length = fileGIFPath.length() / 1024;
                    System.out.println("=====>>>FileLengthFound===>" + length);
                    if (length <= 1024) {
                        txtGIFsize = length + " Kb";
                    } else {
                        length = length / 1024;
                        txtGIFsize = length + " Mb";
                    }

                } catch (IOException ioe) {
                    // A null result tells onPostExecute to dismiss the dialog and show the error
                    // toast instead of the GIF row.
                    return null;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread once encoding is done; fileGIFPath and txtGIFsize were set in
            // doInBackground, unless the GIF could not be written.
            if (s == null) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            gifTitle.setText(fileGIFPath.getName());
            gifSize.setText(txtGIFsize);
            operation.setText("GIF File");

            progressDialog.dismiss();
            gif_reletive.setVisibility(View.VISIBLE);
            // Tapping the row opens GIFViewActivity with the file path under "GifPath", then
            // finishes this activity.
            gif_reletive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), GIFViewActivity.class);
                    intent.putExtra("GifPath", fileGIFPath.getAbsolutePath());
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Wraps search_DirInside in an AsyncTask whose doInBackground posts the walk to the UI thread
     * and returns null. The no-argument constructor leaves dir and extensions null.
     */
    private class AllFileAsy extends AsyncTask<String, String, String> {
        File dir = null;
        String extensions = null;

        private AllFileAsy() {
        }

        public AllFileAsy(File dir, String extensions) {
            this.dir = dir;
            this.extensions = extensions;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
        }

        @Override
        public void onCancelled(String text) {
            super.onCancelled(text);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @SuppressLint("WrongThread")
        @Override
        public String doInBackground(String... arg0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    search_DirInside(dir, extensions);
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(String result) {

        }
    }

    /**
     * Same mode and extension selection as getLoadData, but doInBackground posts the body to the
     * UI thread, onPreExecute shows the loader, and result handling lives in onPostExecute. Unlike
     * getLoadData, the "Com" and "JPG to PNG" branches of mode "3" leave val unchanged.
     */
    private class LoadData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (m_box.matches("0")) {
                            val=0;
                            search_Dir(new File(PARENT_DIR), ".pdf");
                            Log.e("p", PARENT_DIR);
                        } else if (m_box.matches("1")) {
                            val=0;
                            int spaceIndex = m_action_full.indexOf(" ");
                            String firstWord = m_action_full.substring(0, spaceIndex);
                            operation.setText("All " + firstWord + " Files");
                            if (m_action.matches("Wor")) {
                                search_Dir(new File(PARENT_DIR), ".doc");
                            } else if (m_action.matches("Exc")) {
                                search_Dir(new File(PARENT_DIR), ".xlsx");
                                search_Dir(new File(PARENT_DIR), ".xls");
                            } else if (m_action.matches("PPT")) {
                                search_Dir(new File(PARENT_DIR), ".ppt");
                            } else if (m_action.matches("JPG")) {
                                search_Dir(new File(PARENT_DIR), ".jpg");
                            } else if (m_action.matches("PNG")) {
                                search_Dir(new File(PARENT_DIR), ".png");
                            } else if (m_action.matches("BMP")) {
                                search_Dir(new File(PARENT_DIR), ".bmp");
                            } else if (m_action.matches("GIF")) {
                                search_Dir(new File(PARENT_DIR), ".gif");
                            } else if (m_action.matches("TIF")) {
                                search_Dir(new File(PARENT_DIR), ".tiff");
                            } else if (m_action.matches("TXT")) {
                                search_Dir(new File(PARENT_DIR), ".txt");
                            } else if (m_action.matches("RTF")) {
                                search_Dir(new File(PARENT_DIR), ".rtf");
                            } else if (m_action.matches("PUB")) {
                                search_Dir(new File(PARENT_DIR), ".epub");
                                search_Dir(new File(PARENT_DIR), ".pub");
                            }
                        } else if (m_box.matches("2")) {
                            val=0;
                            Log.e("action_full", " " + m_action_full);
                            if (m_action_full.matches("Unlock PDF")) {
                                search_Dir(new File(Environment.getExternalStorageDirectory() + "/PDF Tools/PROTECT_PDF"), ".pdf");
                            } else {
                                search_Dir(new File(PARENT_DIR), ".pdf");
                            }
                        } else if (m_box.matches("3")) {
                            int spaceIndex = m_action_full.indexOf(" ");
                            String firstWord = m_action_full.substring(0, spaceIndex);
                            operation.setText("All " + firstWord + " Files");
                            if (m_action.matches("Cro") || m_action.matches("Res") || m_action.matches("Rot")) {
                                val=1;
                                operation.setText("All Images Files");
                            } else if (m_action.matches("Com")) {
                                search_Dir(new File(PARENT_DIR), ".jpg");
                            } else if (m_action.matches("Ima")) {
                                val=0;
                            } else if (m_action_full.matches("JPG to PNG")) {
                                search_Dir(new File(PARENT_DIR), ".jpg");
                            } else if (m_action_full.matches("PNG to JPG")) {
                                val=0;
                                search_Dir(new File(PARENT_DIR), ".png");
                            } else if (m_action.matches("BMP")) {
                                val=0;
                                search_Dir(new File(PARENT_DIR), ".bmp");
                            } else if (m_action.matches("GIF")) {
                                val=0;
                                search_Dir(new File(PARENT_DIR), ".gif");
                            } else if (m_action.matches("TIF")) {
                                val=0;
                                search_Dir(new File(PARENT_DIR), ".tiff");
                            } else if (m_action_full.matches("JPG to TIFF")) {
                                val=0;
                                search_Dir(new File(PARENT_DIR), ".jpg");
                            } else if (m_action_full.matches("JPG to GIF")) {
                                Intent intent = new Intent(AllPDF_activity.this, ImagePickActivity.class);
                                intent.putExtra("MaxNumber", 10);
                                startActivityForResult(intent, 256);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Eoor--)", " " + e.getMessage());
                    }
                }
            });
            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {

            // Same three outcomes as the result handling in getLoadData: a filled list with an
            // optional banner, or the no-data view for an empty or null list.
            if (PDF_details != null) {
                if (PDF_details.size() > 0) {
                    Log.e("size", " " + PDF_details.size());
                    for (int i = 0; i < PDF_details.size(); i++) {
                        Log.e("ii-)", "" + PDF_details.get(i).getType());
                    }
                    Log.e("PDF_details ---->", new Gson().toJson(PDF_details));
                    allPDF_file_adapter = new AllPDFTAdapter(activity, PDF_details, activity);
                    relfile_recycleview.setAdapter(allPDF_file_adapter);
                    txtnodata.setVisibility(View.GONE);
                    lin_loader.setVisibility(View.GONE);
                    ic_filter.setVisibility(View.VISIBLE);

                    if (PDF_details.size() >= 7) {
                        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
                        if (activeNetwork != null && activeNetwork.isConnected()) {
                            loadBanner();
                        }
                    }
                } else {
                    lin_loader.setVisibility(View.GONE);
                    txtnodata.setVisibility(View.VISIBLE);
                    ic_filter.setVisibility(View.GONE);
                }
            } else {
                lin_loader.setVisibility(View.GONE);
                txtnodata.setVisibility(View.VISIBLE);
                ic_filter.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            lin_loader.setVisibility(View.VISIBLE);
        }
    }
}
