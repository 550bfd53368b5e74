/*
 * Runs one server-side PDF operation, chosen on the previous screen, from upload through to a
 * saved result. onCreate uploads the file named by the "img_path" extra to Constant.SERVICE_URL +
 * "/upload", with an "srv" name picked from which_perform. GenerateResponseFirst keeps the
 * returned sid and Set-Cookie value and arms the convert button. That button's dialogs collect the
 * operation's inputs before startJob and sendStartJob post to "/startjob". GenerateResponseSecond
 * then calls checkStatus, and GenerateResponseThird polls "/status" until the reply holds "failed"
 * or "file". Merge uses a parallel chain that uploads every reordered file, and the download
 * button runs the AsyncTask matching which_perform, which saves the result and reveals open and
 * share actions or unzips archives and opens another screen.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Admanager.LoadAds;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility.ConnectionDetector;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility.DownLoadProgressBarTool;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.ModelView;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import cz.msebera.android.httpclient.Header;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles one operation. which_perform is read once in onCreate, and every later step
 * branches on its exact string. A label that matches none of the branches sends no "srv" or "job"
 * name and has no download task to start.
 */
@SuppressWarnings("ALL")
public class PDFTools_Operation extends AppCompatActivity {

    /**
     * txtprocessmsg shows the in-progress message and also serves as the Handler for several
     * postDelayed steps that move the job forward. operaion_which shows the current stage:
     * Uploading, Converting, then the operation label.
     */
    TextView operaion_which, filetitle, filesize, txtprocessmsg, txt_fileDone;
    /**
     * These are static so that code outside this instance can reach them after init() assigns
     * them. They keep pointing at this activity's views until another instance calls init() again.
     */
    public static TextView txt_calculate_tool, upload_calculate2;
    LinearLayout download_file, linear_upload_Process, linear_upload_Done, lin_loader;
    /**
     * linear_loader_convert and linear_loader_progress swap places. A convert click hides the
     * first and shows the second. Every dialog cancel before submission, and a failed merge index,
     * swap them back.
     */
    RelativeLayout rel_openfile, linear_loader_progress, linear_loader_convert;
    private CircleProgress circleProgress;
    Button download, convertBtn, share_btn;
    CardView cardView;
    ImageView back_icon,image_success;
    private Activity activity;
    /**
     * Both bars are written only through progress() and progressUpload(). Those methods post
     * values from background threads so that setProgress runs on the UI thread.
     */
    DownLoadProgressBarTool downLoadProgressBar,upload_Progress2;
    /**
     * Built once in onCreate as a non-cancelable dialog without a title. It is shown when the
     * download button is pressed and dismissed in each download task's onPostExecute and in
     * onDestroy.
     */
    Dialog progressDialog;
    /**
     * These are the inputs captured by the dialogs and read later by sendStartJob. word_path is
     * the source file and which_perform is the operation label. The crop, split, delete, rotate
     * and arrange strings become the "params[...]" form fields.
     */
    String file_word_name,word_path, sbottom_crop, sleft_crop, split_number_text, delete_number_text, arrange_number_text, rotate_degree_text,
            sright_crop, stop_crop, rotate_range_text, which_perform, arrange_pdf_number;
    File name;
    UnifiedNativeAd nativeAdd;
    ModelView modelView;
    /**
     * This is the upload array mergePDF builds in the order the user typed. It is sent as repeated
     * "file[]" parts.
     */
    File[] files;
    /**
     * Reset to false on each convert click and set to true once a dialog's input passes
     * validation. A cancel listener restores the convert button only while this is still false.
     */
    boolean isSubmit = false;

    /**
     * Filled by convertHeadersToHashMap with one entry per response header name. A repeated header
     * name keeps only its last value, which matters for Set-Cookie when the server sends several.
     */
    public HashMap<String, String> stringStringHashMap = new HashMap<>();
    /**
     * Holds the session cookie copied from the upload reply's Set-Cookie header. It is sent back
     * as the Cookie header on "/startjob" and "/status" so the server can link those calls to the
     * upload. It stays "" until an upload succeeds and becomes null if that header is missing.
     */
    String Cookie = "";

    /**
     * pdfURL is the absolute download address taken from the status reply. onlyFileName is the
     * server's result name with its last extension removed, and every download task uses it to
     * name the local file.
     */
    String pdfURL;
    String onlyFileName;
    /**
     * Static flag shared by all download tasks. Each task sets it to true just before copying
     * bytes and to false in its catch block, and onPostExecute reads it to choose between the
     * failure toast and the result view.
     */
    public static boolean SuccessfullyDownload;
    /**
     * numPages and myDocument are used only to count pages on the UI thread before showing the
     * split, delete and rearrange dialogs. Each document is closed right after the count is read.
     */
    int numPages;
    PDDocument myDocument;
    /**
     * Collects every merge path as mergePDF walks the list. Each call to mergePDF appends again,
     * so a second merge attempt in the same instance adds the paths twice.
     */
    List<String> filesMerge = new ArrayList<>();
    /**
     * These are the ordered merge slots. pathN receives the file whose 1-based position the user
     * typed as the Nth entry, for at most ten files.
     */
    String path1, path2, path3, path4, path5, path6, path7, path8, path9, path10;
    /**
     * Static, so the password typed for protect or unlock outlives this instance. sendStartJob
     * reads it as "params[password]".
     */
    public static String password_text;
    /**
     * The user's merge order, split on commas. Each entry is a 1-based index into the "mergePath"
     * extra.
     */
    String ArrangenamesList[];
    /**
     * Static path of the saved result, set just before PDFView is started or a share begins. It is
     * built from a per-operation Constant folder plus file_word_name.
     */
    public static File PDFToolpath;
    ConnectionDetector cd;
    /**
     * Refreshed from ConnectionDetector just before each network step, so each check reflects the
     * connection at that moment.
     */
    Boolean isInternetPresent = false;
    /**
     * Index 0 is a placeholder prompt. The rotate submit handler rejects it, so only the four
     * numeric entries reach "params[rotate]".
     */
    String[] rotateValue = {"Select Degree Of Rotation", "90", "180", "270", "360"};
    LoadAds loadAds;

    /**
     * Sets up the screen and, when online, starts the upload 1.5 seconds after launch. Views must
     * be bound by init() before any listener or text is set. which_perform must be read before
     * uploadFile runs, because uploadFile branches on it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint({"ResourceType", "SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdftools__operation);
        activity = this;
        cd = new ConnectionDetector(getApplicationContext());

        // The SDK check repeats the RequiresApi level, so the status bar colour is applied on
        // every device that can run this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().setStatusBarColor(getColor(R.color.app_color));
        Intent i = getIntent();
        loadAds = LoadAds.getInstance(this);
        // Absolute path of the file chosen earlier. The upload, the page counts and the displayed
        // file name all use it.
        word_path = i.getStringExtra("img_path");
        init();
        refreshAd();
        // The operation label comes from a static field of dropFileActivity. It must already hold
        // a value when this screen starts, because uploadFile and every later branch call equals
        // on it.
        which_perform = dropFileActivity.text_which;
        Log.e("from", " " + dropFileActivity.text_which);

        rel_openfile.setVisibility(View.GONE);

        try {
            // When word_path is null the File constructor throws NullPointerException. The catch
            // then leaves txt_fileDone with its layout text.
            name = new File(word_path);
            if (name != null) {
                txt_fileDone.setText(name.getName());
            } else {
                txt_fileDone.setText("Sample");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cd != null) {
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                operaion_which.setText("Uploading");
                // This animates the upload bar from 10 to 60 over 51 steps of 50 ms, about 2.5
                // seconds. It is a timed animation, not real upload progress.
                progressUpload(10, 60);
                // The 1.5 second delay lets the ad and layout appear first. The isFinishing check
                // stops an upload from starting after the user has already left.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                uploadFile(word_path);
                            }
                        }
                    }
                }, 1500);
            } else {
                // Offline, the screen stays open with nothing uploaded. The convert button keeps
                // only the placeholder listener below.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }

        }

        // This placeholder listener only swaps the loaders. GenerateResponseFirst replaces it with
        // the real handler once the upload has produced a sid.
        convertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_loader_convert.setVisibility(View.GONE);
                linear_loader_progress.setVisibility(View.VISIBLE);
            }
        });

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Not cancelable, either by touch outside or by back. Only the download tasks'
        // onPostExecute or onDestroy remove it, so each download path must dismiss it.
        progressDialog = new Dialog(this, R.style.WideDialog);
        progressDialog.setTitle("Downloading file. Please wait...");
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.custom_progress_dailog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This must run after progressDialog's content view is set, because NativeVideo looks up
        // the ad containers inside that dialog.
        NativeVideo();
    }

    /**
     * Picks the ad loader that matches the platform string from PDFApplication, comparing without
     * regard to case. When the string matches none of the three keys, no ad is requested and the
     * containers keep their layout state.
     */
    private void refreshAd() {
        FrameLayout frameLayout = findViewById(R.id.adLayout1);
        CardView cardView = findViewById(R.id.adcard1);

        String ad_platform = PDFApplication.getShowPlateformAd(this);

        if (ad_platform.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            loadAds.loadNativeAd(frameLayout, cardView, 0, 1);
        } else if (ad_platform.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            loadAds.loadfacebookNativeAd(frameLayout, cardView, 0, 1);
        } else if (ad_platform.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            loadAds.loadAppNextNativeAd(frameLayout, cardView, 0, 1);
        }
    }

    /**
     * Same platform choice as refreshAd, but it fills the ad slots inside progressDialog's layout,
     * so the ad shows while a download runs.
     */
    private void NativeVideo() {
        FrameLayout frameLayout = progressDialog.findViewById(R.id.adLayout);
        CardView cardView = progressDialog.findViewById(R.id.adcard);

        String ad_platform = PDFApplication.getShowPlateformAd(this);

        if (ad_platform.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            loadAds.loadNativeAd(frameLayout, cardView, 0, 1);
        } else if (ad_platform.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            loadAds.loadfacebookNativeAd(frameLayout, cardView, 0, 1);
        } else if (ad_platform.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            loadAds.loadAppNextNativeAd(frameLayout, cardView, 0, 1);
        }
    }

    /**
     * Reorders the "mergePath" files by ArrangenamesList and uploads them all in one request with
     * "srv" set to "merge-pdf". On an index or parse error it restores the convert button and
     * returns before anything is sent. MergeUploadResponse continues the chain.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void mergePDF() {

        ArrayList<String> stringArrayList = null;

        try {
            // A missing "mergePath" extra makes the list null. The NullPointerException from
            // size() then goes to the catch below like any bad index.
            stringArrayList = getIntent().getExtras().getStringArrayList("mergePath");
            // The slot assignment sits inside the loop, so it is recomputed once per file with the
            // same result each time. Only the appends to filesMerge differ from pass to pass.
            for (int i = 0; i < stringArrayList.size(); i++) {
                filesMerge.add(stringArrayList.get(i));

                if (stringArrayList.size() == 1) {
                    // A single file is taken as it is, without reading ArrangenamesList.
                    path1 = stringArrayList.get(0);
                } else if (stringArrayList.size() == 2) {
                    // Each entry is 1-based. For two files and the input "2,1", path1 gets the
                    // second file and path2 the first.
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                } else if (stringArrayList.size() == 3) {
                    // Example with three files and the input "3,1,2": path1 is the third file,
                    // path2 the first and path3 the second. An entry of 0 or 4 makes get() throw,
                    // and the catch reports it.
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                    path3 = stringArrayList.get(Integer.parseInt(ArrangenamesList[2]) - 1);
                } else if (stringArrayList.size() == 4) {
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                    path3 = stringArrayList.get(Integer.parseInt(ArrangenamesList[2]) - 1);
                    path4 = stringArrayList.get(Integer.parseInt(ArrangenamesList[3]) - 1);
                } else if (stringArrayList.size() == 5) {
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                    path3 = stringArrayList.get(Integer.parseInt(ArrangenamesList[2]) - 1);
                    path4 = stringArrayList.get(Integer.parseInt(ArrangenamesList[3]) - 1);
                    path5 = stringArrayList.get(Integer.parseInt(ArrangenamesList[4]) - 1);
                } else if (stringArrayList.size() == 6) {
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                    path3 = stringArrayList.get(Integer.parseInt(ArrangenamesList[2]) - 1);
                    path4 = stringArrayList.get(Integer.parseInt(ArrangenamesList[3]) - 1);
                    path5 = stringArrayList.get(Integer.parseInt(ArrangenamesList[4]) - 1);
                    path6 = stringArrayList.get(Integer.parseInt(ArrangenamesList[5]) - 1);
                } else if (stringArrayList.size() == 7) {
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                    path3 = stringArrayList.get(Integer.parseInt(ArrangenamesList[2]) - 1);
                    path4 = stringArrayList.get(Integer.parseInt(ArrangenamesList[3]) - 1);
                    path5 = stringArrayList.get(Integer.parseInt(ArrangenamesList[4]) - 1);
                    path6 = stringArrayList.get(Integer.parseInt(ArrangenamesList[5]) - 1);
                    path7 = stringArrayList.get(Integer.parseInt(ArrangenamesList[6]) - 1);
                } else if (stringArrayList.size() == 8) {
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                    path3 = stringArrayList.get(Integer.parseInt(ArrangenamesList[2]) - 1);
                    path4 = stringArrayList.get(Integer.parseInt(ArrangenamesList[3]) - 1);
                    path5 = stringArrayList.get(Integer.parseInt(ArrangenamesList[4]) - 1);
                    path6 = stringArrayList.get(Integer.parseInt(ArrangenamesList[5]) - 1);
                    path7 = stringArrayList.get(Integer.parseInt(ArrangenamesList[6]) - 1);
                    path8 = stringArrayList.get(Integer.parseInt(ArrangenamesList[7]) - 1);
                } else if (stringArrayList.size() == 9) {
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                    path3 = stringArrayList.get(Integer.parseInt(ArrangenamesList[2]) - 1);
                    path4 = stringArrayList.get(Integer.parseInt(ArrangenamesList[3]) - 1);
                    path5 = stringArrayList.get(Integer.parseInt(ArrangenamesList[4]) - 1);
                    path6 = stringArrayList.get(Integer.parseInt(ArrangenamesList[5]) - 1);
                    path7 = stringArrayList.get(Integer.parseInt(ArrangenamesList[6]) - 1);
                    path8 = stringArrayList.get(Integer.parseInt(ArrangenamesList[7]) - 1);
                    path9 = stringArrayList.get(Integer.parseInt(ArrangenamesList[8]) - 1);
                } else if (stringArrayList.size() == 10) {
                    path1 = stringArrayList.get(Integer.parseInt(ArrangenamesList[0]) - 1);
                    path2 = stringArrayList.get(Integer.parseInt(ArrangenamesList[1]) - 1);
                    path3 = stringArrayList.get(Integer.parseInt(ArrangenamesList[2]) - 1);
                    path4 = stringArrayList.get(Integer.parseInt(ArrangenamesList[3]) - 1);
                    path5 = stringArrayList.get(Integer.parseInt(ArrangenamesList[4]) - 1);
                    path6 = stringArrayList.get(Integer.parseInt(ArrangenamesList[5]) - 1);
                    path7 = stringArrayList.get(Integer.parseInt(ArrangenamesList[6]) - 1);
                    path8 = stringArrayList.get(Integer.parseInt(ArrangenamesList[7]) - 1);
                    path9 = stringArrayList.get(Integer.parseInt(ArrangenamesList[8]) - 1);
                    path10 = stringArrayList.get(Integer.parseInt(ArrangenamesList[9]) - 1);
                }
            }
        } catch (Exception e) {
            // This catches NumberFormatException from an empty or non-numeric entry, as in ",1",
            // and out-of-range indexes. It also catches ArrayIndexOutOfBoundsException when fewer
            // entries than files were typed, for example "1,2" for three files.
            Toast.makeText(getApplicationContext(), "Enter Valid Number", Toast.LENGTH_SHORT).show();
            Log.e("Error--)", "" + e.getMessage());
            // Swaps the loaders back so the user can press convert and enter a new order.
            linear_loader_progress.setVisibility(View.GONE);
            linear_loader_convert.setVisibility(View.VISIBLE);
            return;
        }

        Log.e("TAG", "CallData: ");
        // Moves the convert bar from 10 to 30, about one second of 50 ms steps, while the
        // multi-file upload starts.
        progress(10, 30);

        txtprocessmsg.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1500);

        // Uses a 30 second connect and 30 second response timeout. The browser-style headers match
        // those sent by uploadFile.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        client.setResponseTimeout(30000);

        client.addHeader("Accept-Language", "en-US,en;q=0.9");
        client.addHeader("Connection", "keep-alive");
        client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");

        RequestParams params = new RequestParams();
        Log.e("TAG", "CallData: ");

        try {
            // Builds the File array from the already reordered slots, so its order is the order
            // the server receives.
            if (stringArrayList.size() == 1) {
                files = new File[]{new File(path1)};
            } else if (stringArrayList.size() == 2) {
                files = new File[]{new File(path1), new File(path2)};
            } else if (stringArrayList.size() == 3) {
                files = new File[]{new File(path1), new File(path2), new File(path3)};
            } else if (stringArrayList.size() == 4) {
                files = new File[]{new File(path1), new File(path2), new File(path3), new File(path4)};
            } else if (stringArrayList.size() == 5) {
                files = new File[]{new File(path1), new File(path2), new File(path3), new File(path4), new File(path5)};
            } else if (stringArrayList.size() == 6) {
                files = new File[]{new File(path1), new File(path2), new File(path3), new File(path4), new File(path5), new File(path6)};
            } else if (stringArrayList.size() == 7) {
                files = new File[]{new File(path1), new File(path2), new File(path3), new File(path4), new File(path5), new File(path6), new File(path7)};
            } else if (stringArrayList.size() == 8) {
                files = new File[]{new File(path1), new File(path2), new File(path3), new File(path4), new File(path5), new File(path6), new File(path7), new File(path8)};
            } else if (stringArrayList.size() == 9) {
                files = new File[]{new File(path1), new File(path2), new File(path3), new File(path4), new File(path5), new File(path6), new File(path7), new File(path8), new File(path9)};
            } else if (stringArrayList.size() == 10) {
                files = new File[]{new File(path1), new File(path2), new File(path3), new File(path4), new File(path5), new File(path6), new File(path7), new File(path8), new File(path9), new File(path10)};
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Enter Valid Arrange Number", Toast.LENGTH_SHORT).show();
            Log.e("Error--)", "" + e.getMessage());
        }

        System.out.println("==>>>Found===>>");
        try {
            // Adds every element of files as a part under the same "file[]" key. A missing file
            // raises an exception here, which is only printed, and the request still goes out with
            // whatever parameters were added.
            params.put("file[]", files);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("srv", "merge-pdf");
        // The reply is handled by MergeUploadResponse, which reads a new sid. That sid replaces
        // the one from the single-file upload made in onCreate.
        client.post(Constant.SERVICE_URL + "/upload", params, new MergeUploadResponse());
    }

    /**
     * Animates downLoadProgressBar from start to end inclusive, one step every 50 ms, on a new
     * background thread. Each value is posted to the view so setProgress runs on the UI thread.
     * Example: progress(60, 90) posts 31 values over about 1.5 seconds. Calls are not cancelled,
     * so overlapping ranges can interleave their values.
     */
    public void progress(final int start, final int end) {
        new Thread(new Runnable() {
            public void run() {
                for (int i = start; i <= end; ++i) {
                    final int finalI = i;
                    downLoadProgressBar.post(new Runnable() {
                        public void run() {
                            downLoadProgressBar.setProgress(finalI);
                        }
                    });
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Works the same way as progress() but drives upload_Progress2. An interrupted sleep is
     * ignored silently and the loop moves on to the next value.
     */
    public void progressUpload(final int start, final int end) {
        new Thread(new Runnable() {
            public void run() {
                for (int i = start; i <= end; ++i) {
                    final int finalI = i;
                    upload_Progress2.post(new Runnable() {
                        public void run() {
                            upload_Progress2.setProgress(finalI);
                        }
                    });
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Binds every view field from activity_pdftools__operation. It must run before any method that
     * touches these fields, which is why onCreate calls it before anything else.
     */
    private void init(){
        operaion_which = findViewById(R.id.operaion_which);
        filetitle = findViewById(R.id.filetitle);
        filesize = findViewById(R.id.filesize);
        download_file = findViewById(R.id.download_file);
        linear_upload_Process = findViewById(R.id.linear_upload_Process);
        linear_upload_Done = findViewById(R.id.linear_upload_Done);
        rel_openfile = findViewById(R.id.rel_openfile);
        lin_loader = findViewById(R.id.lin_loader);
        linear_loader_progress = findViewById(R.id.linear_loader_progress);
        linear_loader_convert = findViewById(R.id.linear_loader_convert);
        circleProgress = findViewById(R.id.circle_progress);
        download = findViewById(R.id.download);
        convertBtn = findViewById(R.id.convertBtn);
        back_icon = findViewById(R.id.back_icon);
        image_success = findViewById(R.id.iv_success);
        txtprocessmsg = findViewById(R.id.txt_messageview);
        txt_calculate_tool = findViewById(R.id.txt_calculate);
        upload_calculate2 = findViewById(R.id.upload_calculate2);
        downLoadProgressBar = findViewById(R.id.Download_Progress);
        upload_Progress2 = findViewById(R.id.upload_Progress2);
        share_btn = findViewById(R.id.share_btn);
        txt_fileDone = findViewById(R.id.txt_fileDone);
        cardView = findViewById(R.id.cardView);
    }

    /**
     * Uploads the single source file to "/upload" with the "srv" name for the current operation,
     * and hands the reply to GenerateResponseFirst. An empty or null path returns at once, leaving
     * the screen on its upload animation.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void uploadFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        } else {
            // The arguments leave loopj's NoHttpResponseException workaround off and keep the
            // standard HTTP and HTTPS ports, 80 and 443.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            RequestParams params = new RequestParams();
            Log.e("TAG", "CallData: ");
            File myFile = new File(path);
            // A path that does not exist adds no file part, but the request below is still sent
            // with only "srv".
            if (myFile.exists()) {
                try {
                    params.put("file[]", myFile);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }

            // After 1.5 seconds the upload bar continues from 60 to 90 while the request is in
            // flight. GenerateResponseFirst finishes it at 100.
            txtprocessmsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressUpload(60, 90);
                }
            }, 1500);

            client.setTimeout(30000);
            // The response timeout is 60 seconds here, twice the 30 used by later calls, so a
            // large upload has longer to be acknowledged.
            client.setResponseTimeout(60000);

            // Every branch adds the same three browser-like headers and differs only in the "srv"
            // value. A label not listed here sends no "srv" field at all.
            if (which_perform.equals("Compress PDF")) {
                Log.e("match", "compress");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "compress-pdf");
            } else if (which_perform.equals("Merge PDF")) {
                Log.e("match", "merge");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "merge-pdf");
            } else if (which_perform.equals("Crop PDF")) {
                Log.e("match", "crop");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "crop-pdf");
            } else if (which_perform.equals("Split PDF")) {
                Log.e("match", "split");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "split-pdf");
            } else if (which_perform.equals("Rotate PDF")) {
                Log.e("match", "rotate");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "rotate-pdf");
            } else if (which_perform.equals("Protect PDF")) {
                Log.e("match", "protect");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "protect-pdf");
            } else if (which_perform.equals("Unlock PDF")) {
                Log.e("match", "unlock");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "unlock-pdf");
            } else if (which_perform.equals("Delete pages")) {
                Log.e("match", "delete");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "delete-pages");
            } else if (which_perform.equals("Extract Images from PDF")) {
                Log.e("match", "extract");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "extract-images");
            } else if (which_perform.equals("Rearrange PDF Pages")) {
                Log.e("match", "Rearrange");
                client.addHeader("Accept-Language", "en-US,en;q=0.9");
                client.addHeader("Connection", "keep-alive");
                client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
                params.put("srv", "rearrange-pdf");
            }

            Log.e("PdfFileUrl==>", "https://pdfcandy.com/upload ,,,," + params.toString());
            // The server address comes from Constant.SERVICE_URL. The logged text is only a label
            // and plays no part in the request.
            client.post(Constant.SERVICE_URL + "/upload", params, new GenerateResponseFirst());

        }
    }

    /**
     * Returns true only for a non-null, non-empty string made entirely of ASCII letters. "abc"
     * gives true, while "ab1", "a,b", "" and null give false. The rearrange dialog uses it to
     * reject inputs made only of letters.
     */
    public static boolean isStringOnlyAlphabet(String str) {
        return ((str != null)
                && (!str.equals(""))
                && (str.matches("^[a-zA-Z]*$")));
    }

    /**
     * Handles the upload reply. It stores the session id and cookie, enables convert, and installs
     * the click handler that opens the matching input dialog before the job starts. Any exception
     * while parsing or wiring the UI shows a toast and finishes the activity.
     */
    public class GenerateResponseFirst extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                // Completes the upload bar from 90 to 100 now that the server has answered.
                progressUpload(90, 100);
                String success = new String(response);
                Type listType = new TypeToken<ModelView>() {
                }.getType();
                // The JSON body is mapped onto ModelView, and only its sid is used afterwards. A
                // body that Gson turns into null, such as an empty one, makes the sid access below
                // throw, which ends in the catch and finish().
                modelView = new Gson().fromJson(success, listType);
                System.out.println("===>>>First====>>" + modelView.sid);
                convertHeadersToHashMap(headers);
                // Reads the cookie from the map that convertHeadersToHashMap just filled, not from
                // its return value.
                Cookie = stringStringHashMap.get("Set-Cookie");
                Log.e("TAG", "onSuccess:1 " + modelView.sid);

                convertBtn.setEnabled(true);
                convertBtn.setBackgroundResource(R.drawable.bg_back_after);
                linear_upload_Done.setVisibility(View.VISIBLE);
                linear_upload_Process.setVisibility(View.GONE);
                operaion_which.setText("Converting");

                // Replaces the placeholder listener. From now on each click resets isSubmit and
                // then either shows the dialog for this operation or, for compress and extract,
                // starts the job at once.
                convertBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        linear_loader_convert.setVisibility(View.GONE);
                        linear_loader_progress.setVisibility(View.VISIBLE);
                        // Shows the source file name in the progress area while the dialog or job
                        // runs.
                        txtprocessmsg.setText(name.getName());
                        txtprocessmsg.setTextSize(20);
                        isSubmit = false;

                        if (which_perform.equals("Crop PDF")) {
                            // The crop dialog needs all four margins. Cancelling by back key
                            // restores the convert button unless isSubmit is already true. Touch
                            // outside is disabled, so back is the only way to cancel.
                            final Dialog dialog = new Dialog(PDFTools_Operation.this, R.style.WideDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.input_crop_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!isSubmit) {
                                        linear_loader_progress.setVisibility(View.GONE);
                                        linear_loader_convert.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            final Button setButton = dialog.findViewById(R.id.submit);
                            final EditText top_crop = dialog.findViewById(R.id.top_crop);
                            final EditText left_crop = dialog.findViewById(R.id.left_crop);
                            final EditText right_crop = dialog.findViewById(R.id.right_crop);
                            final EditText bottom_crop = dialog.findViewById(R.id.bottom_crop);

                            setButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each of the four fields must be non-empty. The values are
                                    // kept as typed strings, so their units and limits are left to
                                    // the server.
                                    if (TextUtils.isEmpty(top_crop.getText().toString()) || TextUtils.isEmpty(left_crop.getText().toString()) || TextUtils.isEmpty(right_crop.getText().toString()) || TextUtils.isEmpty(bottom_crop.getText().toString())) {
                                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                                    } else {
                                        stop_crop = top_crop.getText().toString();
                                        sleft_crop = left_crop.getText().toString();
                                        sright_crop = right_crop.getText().toString();
                                        sbottom_crop = bottom_crop.getText().toString();

                                        // startJob is called before isSubmit is set and the dialog
                                        // is dismissed. Its job request is delayed by 2 seconds,
                                        // so the order here does not change what is sent.
                                        startJob();
                                        isSubmit = true;
                                        dialog.dismiss();
                                    }
                                }
                            });

                            dialog.show();
                        } else if (which_perform.equals("Split PDF")) {
                            // Counts pages with PDFBox on the UI thread so the dialog can show the
                            // total and check the input length. If loading fails the count keeps
                            // its previous value, which starts at 0.
                            try {
                                myDocument = PDDocument.load(new File(word_path));
                                numPages = myDocument.getNumberOfPages();
                                myDocument.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.e("Page totla==)", "" + numPages);

                            final Dialog dialog = new Dialog(PDFTools_Operation.this, R.style.WideDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.input_split_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);
                            final Button split_submit = dialog.findViewById(R.id.submit_split);
                            final TextView totalpage = dialog.findViewById(R.id.Totalpage);
                            final EditText split_number = dialog.findViewById(R.id.split_number);

                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!isSubmit) {
                                        linear_loader_progress.setVisibility(View.GONE);
                                        linear_loader_convert.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            totalpage.setText("Number of Pages : " + numPages);
                            // This watcher appears in several dialogs. Any character other than a
                            // digit or a comma clears the field, shakes it and disables submit.
                            // Clearing fires the watcher again with empty text, which enables
                            // submit once more, so the empty-field check in the click handler is
                            // still needed.
                            split_number.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // The class [^0-9,] matches any character other than a digit
                                    // or a comma. "1,2,3" has no match and "1-3" does.
                                    Pattern p = Pattern.compile("[^0-9,]");
                                    Matcher m = p.matcher(s);
                                    if (!m.find()) {
                                        split_submit.setEnabled(true);
                                    } else {
                                        split_submit.setEnabled(false);
                                        split_number.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                                        split_number.setText("");
                                        split_number.setHint("Number Like 1,2,3,4");

                                    }

                                }
                            });

                            split_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    split_number_text = split_number.getText().toString();
                                    // Splitting on commas counts the entries. For "1,2,4" the
                                    // count is 3. An empty string gives one empty entry, which the
                                    // isEmpty check below catches first.
                                    String separated[] = split_number_text.split(",");

                                    Log.e("Counter--)", "" + split_number_text.toString());

                                    int counter1 = separated.length;
                                    Log.e("Counter--)", "" + counter1);
                                    Log.e("Counter--)", "" + numPages);

                                    if (TextUtils.isEmpty(split_number_text)) {
                                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                                    } else if (counter1 > numPages) {
                                        Toast.makeText(PDFTools_Operation.this, "Page Number Does Not Contain In PDF", Toast.LENGTH_SHORT).show();
                                    } else {

                                        split_number_text = split_number.getText().toString();
                                        // The job starts only while the activity is still alive,
                                        // which keeps a late tap from starting network work on a
                                        // closing screen.
                                        if (activity != null) {
                                            if (!activity.isFinishing()) {
                                                startJob();
                                                isSubmit = true;
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            });

                            dialog.show();
                        } else if (which_perform.equals("Rotate PDF")) {
                            final Dialog dialog = new Dialog(PDFTools_Operation.this, R.style.WideDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.input_rotate_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);

                            // Starts at 1 so that the hint still lists page 1 when the document
                            // cannot be loaded.
                            int count = 1;
                            try {
                                myDocument = PDDocument.load(new File(word_path));
                                count = myDocument.getNumberOfPages();
                                myDocument.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String x = "";
                            // Builds a comma list of every page number for the hint. For 3 pages
                            // the hint becomes "Page Number (1,2,3)".
                            for (int i = 1; i <= count; i++) {
                                if (i == 1) {
                                    x = x + i;
                                } else {
                                    x = x + "," + i;
                                }
                            }
                            String fullString = "Page Number (" + x + ")";

                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!isSubmit) {
                                        linear_loader_progress.setVisibility(View.GONE);
                                        linear_loader_convert.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            final Button submit_rotate = dialog.findViewById(R.id.submit_rotate);
                            final Spinner rotate_spinner = dialog.findViewById(R.id.rotate_spinner);
                            final EditText range_rotate = dialog.findViewById(R.id.range_rotate);
                            final TextView total_page_number = dialog.findViewById(R.id.Totalpage);

                            total_page_number.setText("Number of Pages : " + count);

                            // The spinner uses rotateValue directly, so the item position maps
                            // one-to-one to rotateValue entries, with position 0 being the
                            // placeholder.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(PDFTools_Operation.this, android.R.layout.simple_spinner_item, rotateValue);
                            adapter.setDropDownViewResource(R.layout.dialog_spinner_dropdown_item);
                            rotate_spinner.setAdapter(adapter);
                            range_rotate.setHint(fullString);

                            range_rotate.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    Log.e("MSg---)", " " + s);
                                    Pattern p = Pattern.compile("[^0-9,]");
                                    Matcher m = p.matcher(s);
                                    if (!m.find()) {
                                        submit_rotate.setEnabled(true);
                                    } else {
                                        submit_rotate.setEnabled(false);
                                        range_rotate.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                                        range_rotate.setText("");
                                        range_rotate.setHint("Number Like 1,2,3,4");

                                    }
                                }
                            });

                            rotate_spinner
                                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(
                                                AdapterView<?> parent, View view, int itemPosition,
                                                long id) {
                                            // The click handler reads the selection again, so this
                                            // listener only keeps rotate_degree_text in step while
                                            // the dialog is open.
                                            rotate_degree_text = rotateValue[itemPosition];

                                        }

                                        @Override
                                        public void onNothingSelected(
                                                AdapterView<?> parent) {
                                        }
                                    });

                            submit_rotate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    rotate_range_text = range_rotate.getText().toString();
                                    rotate_degree_text = rotate_spinner.getSelectedItem().toString();

                                    // matches() with a pattern that has no special characters
                                    // works as equality here. It rejects the placeholder entry, so
                                    // only "90", "180", "270" or "360" are sent.
                                    if (TextUtils.isEmpty(rotate_range_text) || rotate_degree_text.matches("Select Degree Of Rotation")) {
                                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                                    } else {
                                        rotate_range_text = range_rotate.getText().toString();
                                        rotate_degree_text = rotate_spinner.getSelectedItem().toString();

                                        startJob();
                                        isSubmit = true;
                                        dialog.dismiss();
                                    }
                                }
                            });

                            dialog.show();
                        } else if (which_perform.equals("Protect PDF") || which_perform.equals("Unlock PDF")) {
                            // Protect and Unlock share one password dialog. Which server job runs
                            // is still chosen later, from which_perform, in sendStartJob.
                            final Dialog dialog = new Dialog(PDFTools_Operation.this, R.style.WideDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.input_protect_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);

                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!isSubmit) {
                                        linear_loader_progress.setVisibility(View.GONE);
                                        linear_loader_convert.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            final Button set_password = dialog.findViewById(R.id.submit_password);
                            final EditText text_password = dialog.findViewById(R.id.password_number);

                            set_password.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stored in the static field password_text, which sendStartJob
                                    // sends as "params[password]" for both operations.
                                    password_text = text_password.getText().toString();

                                    if (TextUtils.isEmpty(password_text)) {
                                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                                    } else {
                                        password_text = text_password.getText().toString();

                                        startJob();
                                        isSubmit = true;
                                        dialog.dismiss();
                                    }
                                }
                            });

                            dialog.show();
                        } else if (which_perform.equals("Delete pages")) {

                            // Reset to 0 so that a failed load shows "Number of Pages : 0" rather
                            // than a count left over from another dialog.
                            numPages = 0;
                            try {
                                myDocument = PDDocument.load(new File(word_path));
                                numPages = myDocument.getNumberOfPages();
                                myDocument.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final Dialog dialog = new Dialog(PDFTools_Operation.this, R.style.WideDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.input_delete_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!isSubmit) {
                                        linear_loader_progress.setVisibility(View.GONE);
                                        linear_loader_convert.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            final Button delete_submit = dialog.findViewById(R.id.submit_delete);
                            final TextView TotalpageDelete = dialog.findViewById(R.id.TotalpageDelete);
                            final EditText delete_number = dialog.findViewById(R.id.delete_number);

                            TotalpageDelete.setText("Number of Pages : " + numPages);

                            delete_number.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    Pattern p = Pattern.compile("[^0-9,]");
                                    Matcher m = p.matcher(s);
                                    if (!m.find()) {
                                        delete_submit.setEnabled(true);
                                    } else {
                                        delete_submit.setEnabled(false);
                                        delete_number.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                                        delete_number.setText("");
                                        delete_number.setHint("Number Like 1,2,3");
                                    }

                                }
                            });

                            delete_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delete_number_text = delete_number.getText().toString();

                                    // Only emptiness is checked here. The digits-and-commas rule
                                    // comes from the watcher, and page numbers beyond the document
                                    // are left to the server, whose "failed" reply is reported as
                                    // "Number Is Invalid".
                                    if (TextUtils.isEmpty(delete_number_text)) {
                                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                                    } else {
                                        delete_number_text = delete_number.getText().toString();

                                        startJob();
                                        isSubmit = true;
                                        dialog.dismiss();
                                    }
                                }
                            });

                            dialog.show();
                        } else if (which_perform.equals("Rearrange PDF Pages")) {
                            // The page count is shown for reference only. The rearrange handler
                            // below does not compare the input with it.
                            numPages = 0;
                            try {
                                myDocument = PDDocument.load(new File(word_path));
                                numPages = myDocument.getNumberOfPages();
                                myDocument.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final Dialog dialog = new Dialog(PDFTools_Operation.this, R.style.WideDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.input_rearrange_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!isSubmit) {
                                        linear_loader_progress.setVisibility(View.GONE);
                                        linear_loader_convert.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            final Button arrange_submit = dialog.findViewById(R.id.submit_arrange);
                            final TextView TotalpageArrange = dialog.findViewById(R.id.TotalpageArrange);
                            final EditText arrange_number = dialog.findViewById(R.id.arrange_number);

                            TotalpageArrange.setText("Number of Pages : " + numPages);

                            arrange_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    arrange_number_text = arrange_number.getText().toString();
                                    // The pattern matches one listed symbol followed directly by a
                                    // letter. "2-a" matches because of "-a", so "1,2-a" is
                                    // rejected. The comma is not in the class.
                                    String specialChar = "[ $&+:;=\\\\?@#|/'<>.^*()%!-][a-zA-Z]";
                                    String alpha = "[a-zA-Z]";
                                    Pattern pattern = Pattern.compile(specialChar);

                                    if (TextUtils.isEmpty(arrange_number_text)) {
                                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                                    } else if (pattern.matcher(arrange_number_text).find()) {
                                        Toast.makeText(getApplicationContext(), "Please fill number with separated By , (coma)", Toast.LENGTH_SHORT).show();

                                    } else if (Pattern.matches(alpha, arrange_number_text)) {
                                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                                    } else if (isStringOnlyAlphabet(arrange_number_text)) {
                                        Toast.makeText(getApplicationContext(), "Please fill number with separated By , (coma)", Toast.LENGTH_SHORT).show();
                                    } else {
                                        arrange_number_text = arrange_number.getText().toString();
                                        startJob();
                                        isSubmit = true;
                                        dialog.dismiss();
                                    }
                                }
                            });

                            dialog.show();
                        } else if (which_perform.equals("Merge PDF")) {
                            // For merge, this dialog collects the order of the files passed in
                            // "mergePath". It then calls mergePDF, which re-uploads them together
                            // instead of using the single upload made in onCreate.
                            final Dialog dialog = new Dialog(PDFTools_Operation.this, R.style.WideDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.input_arrange__merge_dialog);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(true);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!isSubmit) {
                                        linear_loader_progress.setVisibility(View.GONE);
                                        linear_loader_convert.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            final Button arrange_submit = dialog.findViewById(R.id.submit_arranges);
                            final EditText arrange_number = dialog.findViewById(R.id.arrange_pdf);

                            arrange_number.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    Pattern p = Pattern.compile("[^0-9,]");
                                    Matcher m = p.matcher(s);
                                    if (!m.find()) {
                                        arrange_submit.setEnabled(true);
                                    } else {
                                        arrange_submit.setEnabled(false);
                                        arrange_number.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                                        arrange_number.setText("");
                                        arrange_number.setHint("Number Like 1,2,3,4");
                                    }

                                }
                            });

                            arrange_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the same "mergePath" extra that mergePDF reads later,
                                    // so the number of files checked here matches the files
                                    // uploaded.
                                    ArrayList<String> stringArrayList = getIntent().getExtras().getStringArrayList("mergePath");
                                    arrange_pdf_number = arrange_number.getText().toString();

                                    // String.split drops trailing empty entries, so "2,1," counts
                                    // as 2. Typing more entries than there are files is rejected.
                                    // Fewer entries pass here but fail later inside mergePDF.
                                    int counter = arrange_pdf_number.split(",").length;
                                    Log.e("Counter--)", " " + counter);

                                    if (TextUtils.isEmpty(arrange_pdf_number)) {
                                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                                    } else if (counter > stringArrayList.size()) {
                                        Toast.makeText(getApplicationContext(), "Enter Valid Arrange PDF Number", Toast.LENGTH_SHORT).show();
                                    } else {

                                        arrange_pdf_number = arrange_number.getText().toString();
                                        // mergePDF reads this field, so it must be set before the
                                        // call below.
                                        ArrangenamesList = arrange_pdf_number.split(",");

                                        // Connectivity is checked again at submit time. Offline,
                                        // only a toast appears, yet the dialog still closes with
                                        // isSubmit set to true.
                                        isInternetPresent = cd.isConnectingToInternet();
                                        if (isInternetPresent) {
                                            if (activity != null) {
                                                if (!activity.isFinishing()) {
                                                    mergePDF();
                                                }
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                                        }

                                        isSubmit = true;
                                        dialog.dismiss();
                                    }
                                }
                            });

                            dialog.show();
                        } else {
                            // Operations with no inputs, Compress and Extract Images, go straight
                            // to the job.
                            startJob();
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception while handling the upload reply ends the screen, so the user must
                // restart from the previous screen.
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                Log.e("Error-----)", " " + e.getMessage());
                finish();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            System.out.println("===>>>First====>>" + e.getMessage());
            Log.e("Uploading", e.getLocalizedMessage() + " statusCode " + statusCode);
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            // Calls the inherited back handling directly, which closes the screen without the
            // delayed confirmation in this class's onBackPressed.
            PDFTools_Operation.super.onBackPressed();
        }
    }

    /**
     * Starts the job only when the upload returned a non-empty sid. It animates progress from 10
     * to 60, waits 2 seconds, checks connectivity again and then calls sendStartJob. Without a sid
     * it shows a toast and leaves through the inherited back handling.
     */
    public void startJob() {
        if (modelView.sid != null && !modelView.sid.isEmpty()) {
            Log.e("match", "no");
            progress(10, 60);
            txtprocessmsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check runs after the delay, so a connection lost during the 2 seconds
                    // still stops the request.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                sendStartJob(modelView.sid);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 2000);

        } else {
            Log.e("match", "yes");
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        }
    }

    /**
     * Copies each response header into the shared stringStringHashMap, with later duplicates
     * replacing earlier ones. The map it returns is created empty and stays empty, so callers read
     * the field instead.
     */
    private HashMap<String, String> convertHeadersToHashMap(
            final Header[] headers) {
        HashMap<String, String> result = new HashMap<String, String>(
                headers.length);
        for (final Header header : headers) {
            stringStringHashMap.put(header.getName(), header.getValue());
            Log.e("TAG", "convertHeadersToHashMap: " + header.getName() + " >> " + header.getValue());
        }
        return result;
    }

    /**
     * Posts the job request to "/startjob" with the operation's "job" name, its parameters, the
     * "sid" and the session Cookie. GenerateResponseSecond handles the reply. The header set is
     * the same in every branch, and only the form fields differ.
     */
    public void sendStartJob(String ID) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.setTimeout(30000);
        client.setResponseTimeout(30000);

        if (which_perform.equals("Compress PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "compress-pdf");
        } else if (which_perform.equals("Merge PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "merge-pdf");
        } else if (which_perform.equals("Crop PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "crop-pdf");
            // The crop margins are sent as "params[top]", "params[left]", "params[right]" and
            // "params[bottom]", using the strings typed in the crop dialog.
            params.put("params[top]", stop_crop);
            params.put("params[left]", sleft_crop);
            params.put("params[right]", sright_crop);
            params.put("params[bottom]", sbottom_crop);
        } else if (which_perform.equals("Split PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "split-pdf");
            // The comma list from the split dialog is sent unchanged as "params[ranges]", for
            // example "1,3".
            params.put("params[ranges]", split_number_text);
        } else if (which_perform.equals("Rotate PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "rotate-pdf");
            // Rotate sends both the page list and the chosen degree, for example ranges "1,2" with
            // rotate "90".
            params.put("params[ranges]", rotate_range_text);
            params.put("params[rotate]", rotate_degree_text);
        } else if (which_perform.equals("Protect PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "protect-pdf");
            params.put("params[password]", password_text);
        } else if (which_perform.equals("Unlock PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "unlock-pdf");
            params.put("params[password]", password_text);
        } else if (which_perform.equals("Delete pages")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "delete-pages");
            params.put("params[ranges]", delete_number_text);
        } else if (which_perform.equals("Extract Images from PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "extract-images");
        } else if (which_perform.equals("Rearrange PDF Pages")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "rearrange-pdf");
            // The typed order goes as "params[page_numbers]". The rearrange checks keep out
            // letters alone and symbol-letter pairs, but not other input.
            params.put("params[page_numbers]", arrange_number_text);
        }
        // Must match the cookie from the upload reply, or the server cannot link this job to the
        // uploaded file.
        client.addHeader("Cookie", Cookie);
        params.put("sid", ID);
        client.post(Constant.SERVICE_URL + "/startjob", params, new GenerateResponseSecond());
    }

    /**
     * Handles the "/startjob" reply. Its content is only logged. After 3 seconds it advances the
     * bar from 60 to 90 and, if still online, begins status polling with checkStatus.
     */
    public class GenerateResponseSecond extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

            String success = new String(response);
            Log.e("TAG", "onSuccess:2 " + modelView.sid);
            System.out.println("===>>>Second====>>" + success);

            // The 3 second delay gives the server time to work before the first status request.
            // Later polls follow each reply with no delay.
            txtprocessmsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress(60, 90);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        checkStatus(modelView.sid);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }, 3000);

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // A start-job failure closes the screen through the inherited back handling, with no
            // retry.
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            PDFTools_Operation.super.onBackPressed();
        }
    }

    /**
     * Posts the "sid" and the session Cookie to "/status", and GenerateResponseThird handles the
     * reply. Every listed operation gets the same AJAX-style headers. An unlisted label sends only
     * the Cookie header.
     */
    public void checkStatus(String id) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        client.setResponseTimeout(30000);
        if (which_perform.equals("Compress PDF")) {
            client.addHeader("Accept", "text/plain, */*; q=0.01");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            client.addHeader("X-Requested-With", "XMLHttpRequest");
        } else if (which_perform.equals("Merge PDF")) {
            client.addHeader("Accept", "text/plain, */*; q=0.01");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            client.addHeader("X-Requested-With", "XMLHttpRequest");
        } else if (which_perform.equals("Crop PDF") || which_perform.equals("Extract Images from PDF") || which_perform.equals("Rearrange PDF Pages")) {
            client.addHeader("Accept", "text/plain, */*; q=0.01");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            client.addHeader("X-Requested-With", "XMLHttpRequest");
        } else if (which_perform.equals("Split PDF") || which_perform.equals("Rotate PDF") || which_perform.equals("Protect PDF") || which_perform.equals("Unlock PDF") || which_perform.equals("Delete pages")) {
            client.addHeader("Accept", "text/plain, */*; q=0.01");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            client.addHeader("X-Requested-With", "XMLHttpRequest");
        }

        client.addHeader("Cookie", Cookie);
        RequestParams params = new RequestParams();
        params.put("sid", id);

        Log.e("TAG", "CallData3: " + params.toString());
        client.post(Constant.SERVICE_URL + "/status", params, new GenerateResponseThird());
    }

    /**
     * Interprets one status reply. "failed" ends the screen with a toast. "file" records the
     * download URL and result name and wires the download, open and share buttons. Any other reply
     * triggers checkStatus again at once, so polling continues until one of those keys appears or
     * a request fails.
     */
    public class GenerateResponseThird extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

            String success = new String(response);
            Log.e("TAG", "onSuccess:3 " + modelView.sid);

            try {
                JSONObject jo = new JSONObject(success);
                Log.e("TAG", "SUCCSS: " + jo);
                if (jo.has("failed")) {

                    // For unlock, a failed job is reported as a wrong password. Every other
                    // operation reports invalid numbers, whatever the real cause.
                    if (which_perform.equals("Unlock PDF")) {
                        Toast.makeText(getApplicationContext(), "Password Is Incorrect", Toast.LENGTH_SHORT).show();
                        PDFTools_Operation.super.onBackPressed();
                    } else {
                        Toast.makeText(getApplicationContext(), "Number Is Invalid", Toast.LENGTH_SHORT).show();
                        PDFTools_Operation.super.onBackPressed();
                    }


                } else if (jo.has("file")) {
                    // Finishes the bar. After 800 ms the view switches to the "done" state with
                    // the download button enabled.
                    progress(90, 100);
                    txtprocessmsg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtprocessmsg.setText("SuccessFully Done");
                            txtprocessmsg.setTextSize(23);
                            download.setBackground(getDrawable(R.drawable.bg_back_after));
                            download.setEnabled(true);
                            operaion_which.setText(which_perform);
                            download_file.setVisibility(View.VISIBLE);
                        }
                    }, 800);
                    Log.e("TAG", "onSuccess: " + jo.getString("file"));
                    // contains() looks anywhere in the value. A value that does not mention
                    // "https" is treated as relative and prefixed with Constant.SERVICE_URL, for
                    // example SERVICE_URL + "/out.pdf".
                    if (jo.getString("file").contains("https")) {
                        pdfURL = jo.getString("file");
                    } else {
                        pdfURL = Constant.SERVICE_URL + jo.getString("file");
                    }
                    // Only the last path segment of "destination" is kept. That name is shown and
                    // used to build the local paths for open and share.
                    file_word_name = new File(jo.getString("destination")).getName();
                    // The size text goes through RemoveFileSizeAtoZ and then Integer.parseInt. A
                    // result that is not an integer throws NumberFormatException, which this try
                    // block does not catch because it catches only JSONException.
                    String RemoveFileSize = Constant.RemoveFileSizeAtoZ(jo.getString("initialSize"));

                    filesize.setText(Constant.size(Integer.parseInt(RemoveFileSize)));
                    Log.e("url Success-->", " " + pdfURL);
                    filetitle.setText(file_word_name);

                    // Strips only the last extension. "report.v2.pdf" gives "report.v2", and a
                    // name with no dot is kept as it is. The download tasks append ".pdf" or
                    // ".zip" to this value.
                    onlyFileName = file_word_name.replaceFirst("\\.[^.]*$", "");

                    // The download task is chosen from which_perform one second after the progress
                    // dialog appears. Each task clears that dialog in onPostExecute, so a label
                    // with no matching task leaves it on screen.
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (which_perform.equals("Compress PDF")) {
                                        new DownloadCompressPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Merge PDF")) {
                                        new DownloadMergePDF().execute(pdfURL);
                                    } else if (which_perform.equals("Crop PDF")) {
                                        new DownloadCropPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Split PDF")) {
                                        new DownloadSplitPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Rotate PDF")) {
                                        new DownloadRotatePDF().execute(pdfURL);
                                    } else if (which_perform.equals("Protect PDF")) {
                                        new DownloadProtectPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Unlock PDF")) {
                                        new DownloadUnlockPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Delete pages")) {
                                        new DownloadDeletePDF().execute(pdfURL);
                                    } else if (which_perform.equals("Extract Images from PDF")) {
                                        new DownloadExtractPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Rearrange PDF Pages")) {
                                        new DownloadArrangePDF().execute(pdfURL);
                                    }
                                }
                            }, 1000);
                        }
                    });

                    // The result's location is rebuilt from the operation's Constant folder plus
                    // file_word_name and stored in PDFToolpath before PDFView starts. Split and
                    // extract have no branch here, so PDFToolpath keeps its last value for them.
                    rel_openfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (which_perform.equals("Compress PDF")) {
                                PDFToolpath = new File(Constant.COMPRESS_PDF + file_word_name);
                            } else if (which_perform.equals("Crop PDF")) {
                                PDFToolpath = new File(Constant.CROP_PDF + file_word_name);
                            } else if (which_perform.equals("Merge PDF")) {
                                PDFToolpath = new File(Constant.MERGE_PDF + file_word_name);
                            } else if (which_perform.equals("Split PDF")) {
                                PDFToolpath = new File(Constant.SPLIT_PDF + file_word_name);
                            } else if (which_perform.equals("Rotate PDF")) {
                                PDFToolpath = new File(Constant.ROTATE_PDF + file_word_name);
                            } else if (which_perform.equals("Protect PDF")) {
                                PDFToolpath = new File(Constant.PROTECT_PDF + file_word_name);
                            } else if (which_perform.equals("Unlock PDF")) {
                                PDFToolpath = new File(Constant.UNLOCK_PDF + file_word_name);
                            } else if (which_perform.equals("Delete pages")) {
                                PDFToolpath = new File(Constant.DELETE_PDF + file_word_name);
                            } else if (which_perform.equals("Rearrange PDF Pages")) {
                                PDFToolpath = new File(Constant.REARRANGE_PDF + file_word_name);
                            }

                            Intent i1 = new Intent(getApplicationContext(), PDFView.class);
                            i1.putExtra("from", "PDFTool");
                            startActivity(i1);

                        }
                    });

                    // Rebuilds the same path as the open action, then shares it. The share works
                    // only if the saved file name equals file_word_name, which holds when the
                    // server name ends in ".pdf", the extension the download tasks write.
                    share_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (which_perform.equals("Compress PDF")) {
                                PDFToolpath = new File(Constant.COMPRESS_PDF + file_word_name);
                            } else if (which_perform.equals("Crop PDF")) {
                                PDFToolpath = new File(Constant.CROP_PDF + file_word_name);
                            } else if (which_perform.equals("Merge PDF")) {
                                PDFToolpath = new File(Constant.MERGE_PDF + file_word_name);
                            } else if (which_perform.equals("Split PDF")) {
                                PDFToolpath = new File(Constant.SPLIT_PDF + file_word_name);
                            } else if (which_perform.equals("Rotate PDF")) {
                                PDFToolpath = new File(Constant.ROTATE_PDF + file_word_name);
                            } else if (which_perform.equals("Protect PDF")) {
                                PDFToolpath = new File(Constant.PROTECT_PDF + file_word_name);
                            } else if (which_perform.equals("Unlock PDF")) {
                                PDFToolpath = new File(Constant.UNLOCK_PDF + file_word_name);
                            } else if (which_perform.equals("Delete pages")) {
                                PDFToolpath = new File(Constant.DELETE_PDF + file_word_name);
                            } else if (which_perform.equals("Rearrange PDF Pages")) {
                                PDFToolpath = new File(Constant.REARRANGE_PDF + file_word_name);
                            }
                            share(PDFToolpath);
                        }
                    });
                } else {
                    Log.e("TAG", "onSuccess: Again ");
                    // Neither "failed" nor "file" means the job is still running, so status is
                    // requested again straight away. Each new request is sent only after the
                    // previous reply arrives.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        checkStatus(modelView.sid);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON ends the screen rather than polling again.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                PDFTools_Operation.super.onBackPressed();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            Log.e("TAG", "onFailure: Again " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            PDFTools_Operation.super.onBackPressed();
        }
    }

    /**
     * Shares a PDF through the system chooser. Above API 21 it builds a content Uri with
     * FileProvider under the authority packageName + ".fileprovider". Older devices get a file
     * Uri. Any exception, such as a file outside the provider's configured paths, shows a toast
     * instead of sharing.
     */
    public void share(File file) {
        try {
            Uri uri = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            final String appName = getResources().getString(R.string.app_name);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_SUBJECT, appName);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share " + appName));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The decision runs one second after the back press. Each press queues its own decision,
        // so quick repeated presses can show several prompts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While iv_success is hidden the user must confirm leaving. Otherwise the screen
                // closes straight away. The "No" button only dismisses the prompt.
                if (image_success.getVisibility() == View.GONE) {
                    new AlertDialog.Builder(PDFTools_Operation.this)
                            .setMessage("Are You want leave this screen?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            finish();
                                        }
                                    })
                            .setNegativeButton("No", null).show();
                } else {
                    finish();
                }
            }
        }, 1000);

    }

    /**
     * Handles the multi-file merge upload the same way GenerateResponseFirst reads sid and cookie.
     * Instead of waiting for a click, it moves the bar from 30 to 60 and, 2 seconds later, calls
     * startMergeJob. A missing sid or any exception leaves through the inherited back handling.
     */
    public class MergeUploadResponse extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                String success = new String(response);
                Type listType = new TypeToken<ModelView>() {
                }.getType();
                modelView = new Gson().fromJson(success, listType);
                System.out.println("===>>>First====>>" + modelView.sid);
                convertHeadersToHashMap(headers);
                // Replaces the cookie from the single-file upload, so the merge job and its status
                // calls use the session that owns all the merged files.
                Cookie = stringStringHashMap.get("Set-Cookie");
                Log.e("TAG", "onSuccess:1 " + modelView.sid);

                if (modelView.sid != null && !modelView.sid.isEmpty()) {
                    Log.e("match", "no");
                    progress(30, 60);
                    // The delay and the isFinishing check mirror startJob, so the job request is
                    // skipped if the user has already left.
                    txtprocessmsg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                if (activity != null) {
                                    if (!activity.isFinishing()) {
                                        startMergeJob();
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 2000);
                } else {
                    Log.e("match", "yes");
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    PDFTools_Operation.super.onBackPressed();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                Log.e("Error-----)", " " + e.getMessage());
                PDFTools_Operation.super.onBackPressed();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            System.out.println("===>>>First====>>" + e.getMessage());
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            PDFTools_Operation.super.onBackPressed();
        }
    }

    /**
     * Posts "/startjob" for the merge session using the shared sid and Cookie. It is reached only
     * from MergeUploadResponse, so in practice the merge branch sets the job name. The compress
     * branch is the only other operation that sends a "job" field here.
     */
    public void startMergeJob() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.setTimeout(30000);
        client.setResponseTimeout(30000);

        if (which_perform.equals("Compress PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "compress-pdf");
        } else if (which_perform.equals("Merge PDF")) {
            client.addHeader("Accept", "*/*");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "merge-pdf");
        }
        client.addHeader("Cookie", Cookie);
        params.put("sid", modelView.sid);
        client.post(Constant.SERVICE_URL + "/startjob", params, new MergeStartJobResponse());
    }

    /**
     * Mirrors GenerateResponseSecond for the merge chain. After 3 seconds it moves the bar from 60
     * to 90 and starts checkMergeStatus, but only while the activity is not finishing.
     */
    public class MergeStartJobResponse extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

            String success = new String(response);
            Log.e("TAG", "onSuccess:2 " + modelView.sid);
            System.out.println("===>>>Second====>>" + success);

            txtprocessmsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress(60, 90);

                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                checkMergeStatus(modelView.sid);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000);

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            PDFTools_Operation.super.onBackPressed();
        }
    }

    /**
     * Same request as checkStatus, but only the merge label gets the AJAX headers, and the reply
     * goes to MergeStatusResponse.
     */
    public void checkMergeStatus(String id) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        client.setResponseTimeout(30000);
        if (which_perform.equals("Merge PDF")) {
            client.addHeader("Accept", "text/plain, */*; q=0.01");
            client.addHeader("Accept-Language", "en-US,en;q=0.9");
            client.addHeader("Connection", "keep-alive");
            client.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            client.addHeader("X-Requested-With", "XMLHttpRequest");
        }

        client.addHeader("Cookie", Cookie);
        RequestParams params = new RequestParams();
        params.put("sid", id);

        Log.e("TAG", "CallData3: " + params.toString());
        client.post(Constant.SERVICE_URL + "/status", params, new MergeStatusResponse());
    }

    /**
     * Interprets a merge status reply much as GenerateResponseThird does, with three differences.
     * The "failed" toast text is fixed. The size is shown as the raw string, and opening the file
     * also closes this screen. A reply that is neither done nor failed switches polling to
     * checkStatus, so later rounds are handled by GenerateResponseThird.
     */
    public class MergeStatusResponse extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

            String success = new String(response);
            Log.e("TAG", "onSuccess:3 " + modelView.sid);
            try {
                JSONObject jo = new JSONObject(success);
                Log.e("TAG", "SUCCSS: " + jo);
                if (jo.has("failed")) {
                    Toast.makeText(getApplicationContext(), "No Images Found", Toast.LENGTH_SHORT).show();
                    PDFTools_Operation.super.onBackPressed();

                } else if (jo.has("file")) {
                    progress(90, 100);
                    // Here the switch to the "done" view waits 3000 ms, compared with 800 ms in
                    // the single-file chain.
                    txtprocessmsg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtprocessmsg.setText("SuccessFully Done");
                            txtprocessmsg.setTextSize(23);
                            download.setBackground(getDrawable(R.drawable.bg_back_after));
                            download.setEnabled(true);
                            operaion_which.setText(which_perform);
                            download_file.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                    Log.e("TAG", "onSuccess: " + jo.getString("file"));
                    if (jo.getString("file").contains("https")) {
                        pdfURL = jo.getString("file");
                    } else {
                        pdfURL = Constant.SERVICE_URL + jo.getString("file");
                    }
                    file_word_name = new File(jo.getString("destination")).getName();
                    String file_size = jo.getString("initialSize");
                    Log.e("url Success-->", " " + pdfURL);
                    // The server's size value is shown exactly as received, with no formatting,
                    // unlike the single-file path.
                    filesize.setText(file_size);
                    filetitle.setText(file_word_name);

                    onlyFileName = file_word_name.replaceFirst("\\.[^.]*$", "");

                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (which_perform.equals("Compress PDF")) {
                                        new DownloadCompressPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Merge PDF")) {
                                        new DownloadMergePDF().execute(pdfURL);
                                    } else if (which_perform.equals("Crop PDF")) {
                                        new DownloadCropPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Split PDF")) {
                                        new DownloadSplitPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Rotate PDF")) {
                                        new DownloadRotatePDF().execute(pdfURL);
                                    } else if (which_perform.equals("Protect PDF")) {
                                        new DownloadProtectPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Unlock PDF")) {
                                        new DownloadUnlockPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Delete pages")) {
                                        new DownloadDeletePDF().execute(pdfURL);
                                    } else if (which_perform.equals("Extract Images from PDF")) {
                                        new DownloadExtractPDF().execute(pdfURL);
                                    } else if (which_perform.equals("Rearrange PDF Pages")) {
                                        new DownloadArrangePDF().execute(pdfURL);
                                    }
                                }
                            }, 1000);
                        }
                    });

                    rel_openfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (which_perform.equals("Compress PDF")) {
                                PDFToolpath = new File(Constant.COMPRESS_PDF + file_word_name);
                            } else if (which_perform.equals("Crop PDF")) {
                                PDFToolpath = new File(Constant.CROP_PDF + file_word_name);
                            } else if (which_perform.equals("Merge PDF")) {
                                PDFToolpath = new File(Constant.MERGE_PDF + file_word_name);
                            } else if (which_perform.equals("Split PDF")) {
                                PDFToolpath = new File(Constant.SPLIT_PDF + file_word_name);
                            } else if (which_perform.equals("Rotate PDF")) {
                                PDFToolpath = new File(Constant.ROTATE_PDF + file_word_name);
                            } else if (which_perform.equals("Protect PDF")) {
                                PDFToolpath = new File(Constant.PROTECT_PDF + file_word_name);
                            } else if (which_perform.equals("Unlock PDF")) {
                                PDFToolpath = new File(Constant.UNLOCK_PDF + file_word_name);
                            } else if (which_perform.equals("Delete pages")) {
                                PDFToolpath = new File(Constant.DELETE_PDF + file_word_name);
                            } else if (which_perform.equals("Rearrange PDF Pages")) {
                                PDFToolpath = new File(Constant.REARRANGE_PDF + file_word_name);
                            }

                            Intent i1 = new Intent(getApplicationContext(), PDFView.class);
                            i1.putExtra("from", "PDFTool");
                            startActivity(i1);
                            // Closing this screen after launching PDFView means back from the
                            // viewer skips this finished merge screen.
                            finish();
                        }
                    });
                    // Share always uses the merge folder, because this handler serves only the
                    // merge chain.
                    share_btn.setOnClickListener(v -> share(new File(Constant.MERGE_PDF + file_word_name)));
                } else {
                    Log.e("TAG", "onSuccess: Again ");
                    // Later polls go through GenerateResponseThird. Its "file" branch rebuilds the
                    // buttons, and its "failed" branch uses the non-unlock message.
                    checkStatus(modelView.sid);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                PDFTools_Operation.super.onBackPressed();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            Log.e("TAG", "onFailure: Again " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            PDFTools_Operation.super.onBackPressed();
        }
    }


    /**
     * A single 50 ms vibration through the system Vibrator service.
     */
    public void vibrate() {
        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids a
        // leaked window, for example when the screen closes mid-download.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    //Extract
    class DownloadExtractPDF extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pdfURL is set before any download task can run, because the download button only
            // gets its listener in the status handlers.
            Log.e("pdfURL", pdfURL);
        }

        /**
         * Extract results arrive as a zip file. This method streams it to the EXRACT_ZIP folder as
         * onlyFileName + ".zip", and onPostExecute unzips it and opens DisplayBMP.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // f_url[0] is pdfURL, passed by execute().
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                // The length comes from this first connection, while the bytes below come from a
                // separate connection opened by url.openStream().
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                input = new BufferedInputStream(url.openStream());

                // The EXRACT_PDF folder is created here so the unzip step in onPostExecute has a
                // destination. mkdirs failures are not checked.
                File f = new File(Constant.EXRACT_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //File Create
                File zipfolder = new File(Constant.EXRACT_ZIP);
                // The zip folder is created if missing. An existing zip with the same name is
                // simply overwritten by the FileOutputStream.
                if (!zipfolder.exists()) {
                    zipfolder.mkdirs();
                }

                //Output Stream
                String zip_path = zipfolder + "/" + onlyFileName + ".zip";
                // Opening the output after the input means a connection error is raised before any
                // local file is created.
                output = new FileOutputStream(zip_path);

                Log.e("SPlit_path--)", " " + zip_path);

                // The copy buffer is 1 KB. Extract uses BufferedInputStream's default buffer size
                // instead of the 8192 passed in the other tasks.
                byte data[] = new byte[1024];

                long total = 0;
                // The flag is set to true just before copying, so a failure while connecting or
                // opening files is caught before this point and still marks the download failed.
                SuccessfullyDownload = true;
                // The percentage is total*100 divided by the reported length. For 5120 of 10240
                // bytes that gives 50. A reported length of 0 throws ArithmeticException and marks
                // the download failed. An unknown length of -1 gives negative values, which are
                // only logged.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // The streams are closed here and again quietly in finally. A second close of a
                // closed stream is harmless with closeQuietly.
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                SuccessfullyDownload = false;
            } finally {
                // closeQuietly accepts null and swallows errors, so the finally block also covers
                // paths where a stream was never opened.
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        /**
         * Only logs the percentage. No visible bar follows the download.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

        }

        @Override
        protected void onPostExecute(String file_url) {
            // The progress dialog is dismissed before the success check, so it disappears on both
            // outcomes.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (!SuccessfullyDownload) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                return;
            }

            // Hides the ad card once a result has arrived.
            cardView.setVisibility(View.GONE);

            String zip_path = Constant.EXRACT_ZIP + onlyFileName + ".zip";
            String unzip_path = Environment.getExternalStorageDirectory() + "/PDF Tools/EXRACT_PDF";

            Log.e("Exract_path--)", " " + zip_path);
            // The empty string is passed as the password argument to ZipArchive.unzip. The
            // extracted images go under PDF Tools/EXRACT_PDF in external storage.
            ZipArchive zipArchive = new ZipArchive();
            zipArchive.unzip(zip_path, unzip_path, "");

            // DisplayBMP receives the base file name and the "exract" marker, then this screen
            // finishes, so back from DisplayBMP does not return here.
            Intent i2 = new Intent(getApplicationContext(), DisplayBMP.class);
            i2.putExtra("fileName", onlyFileName);
            i2.putExtra("Operation", "exract");
            startActivity(i2);
            finish();

            Log.e("Both", " " + zip_path + "FIle--) " + unzip_path);
        }
    }

    /**
     * Downloads the delete-pages result into Constant.DELETE_PDF as onlyFileName + ".pdf". On
     * success it shows the local file size and replaces the download row with the open-file row.
     */
    class DownloadDeletePDF extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // The URL comes from the status reply. A malformed one throws
                // MalformedURLException, which the catch turns into a failed download.
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                URLConnection conection = url.openConnection();
                // connect() must succeed before getContentLength, so an unreachable host fails
                // here before any folder or file is created.
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // The output folder is created on demand. The file constructor below throws
                // FileNotFoundException if that creation failed.
                File f = new File(Constant.DELETE_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);


                // Output stream to write file
                output = new FileOutputStream(Constant.DELETE_PDF + onlyFileName + ".pdf");

                // Bytes are copied 1 KB at a time through the 8 KB buffered stream until read
                // returns -1.
                byte data[] = new byte[1024];

                long total = 0;
                // Shared static flag. Because it is set per task, two downloads running at once
                // would overwrite each other's result.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Log.e rejects a null message, so an exception without a message makes this line
                // throw NullPointerException before the flag below is cleared.
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        /**
         * Progress values are discarded here. Only the extract and split tasks log them.
         */
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // A failed download keeps the download row visible so the user can press it again.
            if (!SuccessfullyDownload) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // The path is rebuilt the same way doInBackground wrote it, so the size shown is
                // that of the file just saved.
                String path = Constant.DELETE_PDF + onlyFileName + ".pdf";
                File file = new File(path);

                // Constant.size with the activity formats the byte count. If the file is missing,
                // the size from the status reply stays on screen.
                if (file.exists()) {
                    long file_size = file.length();
                    filesize.setText(Constant.size(activity, file_size));
                }
                // Hiding the ad card, download row and loader and then showing rel_openfile is the
                // success state. The open and share listeners were already attached by the status
                // handler.
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saves the unlocked result into Constant.UNLOCK_PDF as onlyFileName + ".pdf". Apart from the
     * folder, it follows the same connect, copy and reveal steps as the delete task.
     */
    class DownloadUnlockPDF extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // Each execute() gets the single pdfURL, so only f_url[0] is read.
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // mkdirs creates the whole chain of missing parents, so a fresh install does not
                // need the PDF Tools root to exist beforehand.
                File f = new File(Constant.UNLOCK_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(Constant.UNLOCK_PDF + onlyFileName + ".pdf");

                // Each read fills at most 1024 bytes, and only the count actually read is written,
                // so the last partial block is not padded.
                byte data[] = new byte[1024];

                long total = 0;
                // The flag must be set to true here. A successful task would otherwise report the
                // failure left over from an earlier failed download, because the field is static.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                // Any error during the copy leaves a partial file on disk. The failure toast in
                // onPostExecute is the only signal to the user.
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Both branches dismiss the progress dialog, because it cannot be cancelled by the
            // user.
            if (!SuccessfullyDownload) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                String path = Constant.UNLOCK_PDF + onlyFileName + ".pdf";
                File file = new File(path);

                // The displayed size is replaced with the real byte count of the saved file,
                // formatted by Constant.size.
                if (file.exists()) {
                    long file_size = file.length();
                    filesize.setText(Constant.size(activity, file_size));
                }

                // After this the open row uses UNLOCK_PDF plus file_word_name, which points at
                // this file when the server name ends in ".pdf".
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Saves the password-protected result into Constant.PROTECT_PDF as onlyFileName + ".pdf",
     * using the same copy and reveal steps as the other single-PDF tasks.
     */
    class DownloadProtectPDF extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                URLConnection conection = url.openConnection();
                // Opens the first connection just to read the length. The data is then read
                // through a fresh stream from url.openStream().
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // Folder creation errors are printed and ignored. The FileOutputStream below is
                // what finally fails if the folder is unusable.
                File f = new File(Constant.PROTECT_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(Constant.PROTECT_PDF + onlyFileName + ".pdf");

                byte data[] = new byte[1024];

                long total = 0;
                SuccessfullyDownload = true;
                // Example: with a reported length of 4096 and a 1024-byte read, the first progress
                // value is 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                // Marks the attempt failed, so onPostExecute shows "Download Fail" and keeps the
                // download button available.
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // On failure the progress dialog is dismissed without a null check. It is always
            // created in onCreate before any task can run.
            if (!SuccessfullyDownload) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                String path = Constant.PROTECT_PDF + onlyFileName + ".pdf";
                File file = new File(path);

                // File.length gives the on-disk size in bytes, which Constant.size turns into
                // display text.
                if (file.exists()) {
                    long file_size = file.length();
                    filesize.setText(Constant.size(activity, file_size));
                }
                // Reveals the open-file row. Its listener resolves PROTECT_PDF plus file_word_name
                // and starts PDFView.
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //Rotate
    class DownloadRotatePDF extends AsyncTask<String, String, String> {

        /**
         * DownloadRotatePDF saves the rotated result into Constant.ROTATE_PDF as onlyFileName +
         * ".pdf" and reveals the open and share actions.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The URL passed by execute() is pdfURL from the last "file" status reply.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // The rotate folder is created before the output stream opens, since
                // FileOutputStream does not create missing parent folders.
                File f = new File(Constant.ROTATE_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(Constant.ROTATE_PDF + onlyFileName + ".pdf");

                byte data[] = new byte[1024];

                long total = 0;
                // Set to true before the loop and left true only if every read and write succeeds
                // without an exception.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                // A connection, read or write error leaves this false, and onPostExecute reports
                // "Download Fail".
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The failure branch dismisses the dialog directly. The success branch checks that it
            // is showing first.
            if (!SuccessfullyDownload) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Matches the output name written in doInBackground, so the size shown belongs to
                // the saved rotated file.
                String path = Constant.ROTATE_PDF + onlyFileName + ".pdf";
                File file = new File(path);

                if (file.exists()) {
                    long file_size = file.length();
                    filesize.setText(Constant.size(activity, file_size));
                }
                // Switches to the finished view. The user then opens or shares the file through
                // listeners set by the status handler.
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //Split
    class DownloadSplitPDF extends AsyncTask<String, String, String> {

        /**
         * DownloadSplitPDF downloads the split result as a zip file, replaces any earlier
         * SPLIT_ZIP folder, and then unzips it. The archive is unzipped twice, into a hidden
         * folder and into SPLIT_PDF, before DisplaysplitPDF opens with the base name.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // The URL is pdfURL, so the server's reply for a split job points at an archive,
                // even though the variable name speaks of a PDF.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                // Uses the default buffer size, unlike the 8192 passed in the single-PDF tasks.
                input = new BufferedInputStream(url.openStream());

                //SPLIT PDF
                File f = new File(Constant.SPLIT_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                File zipfolder = new File(Constant.SPLIT_ZIP);
                // An existing zip folder is removed first, so old archives from earlier splits do
                // not remain next to the new one.
                if (zipfolder.exists()) {
                    // A FileProvider Uri for the folder is deleted through the content resolver
                    // before the directory itself is removed. An exception thrown here, for
                    // example when the folder lies outside the provider's paths, fails the whole
                    // download.
                    Uri uri = FileProvider.getUriForFile(PDFTools_Operation.this, getPackageName() + ".fileprovider", zipfolder);
                    getContentResolver().delete(uri, null, null);
                    try {
                        // FileUtils.deleteDirectory removes the folder and everything in it.
                        // Errors are only printed, and the mkdirs below recreates the folder if it
                        // still exists.
                        FileUtils.deleteDirectory(zipfolder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Asks the media scanner to rescan the removed path so other apps stop listing
                    // the deleted files. The completion callback does nothing.
                    MediaScannerConnection.scanFile(PDFTools_Operation.this, new String[]{zipfolder.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

                }
                if (!zipfolder.exists()) {
                    zipfolder.mkdirs();
                }

                // The archive path is built directly from external storage plus "PDF
                // Tools/SPLIT_ZIP", and onPostExecute rebuilds the same string to find the file.
                String zip_path = Environment.getExternalStorageDirectory() + "/PDF Tools/SPLIT_ZIP/" + onlyFileName + ".zip";
                // Creates the parent folders of this exact path, which may differ from the
                // Constant.SPLIT_ZIP folder handled above.
                new File(zip_path).getParentFile().mkdirs();
                output = new FileOutputStream(zip_path);

                Log.e("SPlit_path--)", " " + zip_path);

                byte data[] = new byte[1024];

                long total = 0;
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    // The same percentage formula as the other tasks. Here the values are logged
                    // in onProgressUpdate.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // No logging on failure here. The flag alone tells onPostExecute to show the
                // failure toast.
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The dialog is dismissed before the success check, so it also closes when the
            // download failed.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (!SuccessfullyDownload) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                return;
            }

            cardView.setVisibility(View.GONE);

            // These three paths must match the ones written above: the archive, the visible output
            // folder, and a hidden folder whose name starts with a dot.
            String zip_path = Environment.getExternalStorageDirectory() + "/PDF Tools/SPLIT_ZIP/" + onlyFileName + ".zip";
            String unzip_path = Environment.getExternalStorageDirectory() + "/PDF Tools/SPLIT_PDF";
            String silent = Environment.getExternalStorageDirectory() + "/PDF Tools/.SPLIT_ZIP";

            Log.e("SPlit_path--)", " " + zip_path);
            ZipArchive zipArchive = new ZipArchive();
            // The same archive is extracted twice with an empty password, once into the hidden
            // folder and once into SPLIT_PDF.
            zipArchive.unzip(zip_path, silent, "");
            zipArchive.unzip(zip_path, unzip_path, "");

            // DisplaysplitPDF receives only the base file name. This screen then finishes, so back
            // does not return to it.
            Intent i2 = new Intent(getApplicationContext(), DisplaysplitPDF.class);
            i2.putExtra("fileName", onlyFileName);
            startActivity(i2);
            finish();

            Log.e("Both", " " + zip_path + "FIle--) " + unzip_path);

        }
    }


    //Crop Download
    class DownloadCropPDF extends AsyncTask<String, String, String> {

        /**
         * DownloadCropPDF saves the cropped result into Constant.CROP_PDF as onlyFileName +
         * ".pdf", then shows the local size and the open and share row.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // f_url[0] is pdfURL. Logging it records which download address was requested.
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // Created on first use. An existing folder is reused, and a file with the same
                // name inside it is overwritten.
                File f = new File(Constant.CROP_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // FileOutputStream truncates any earlier file with this name, so repeating the
                // same crop replaces the older copy.
                output = new FileOutputStream(Constant.CROP_PDF + onlyFileName + ".pdf");

                byte data[] = new byte[1024];

                long total = 0;
                // Set to true at the start of the copy. The catch below clears it on any
                // exception, including a zero content length.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                // The failure is recorded in the shared static flag that onPostExecute checks
                // next.
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // On failure the download button stays enabled, and pressing it again starts a fresh
            // task.
            if (!SuccessfullyDownload) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // The same name used when writing, so the size reflects the cropped file saved on
                // this device.
                String path = Constant.CROP_PDF + onlyFileName + ".pdf";
                File file = new File(path);
                if (file.exists()) {
                    long file_size = file.length();
                    filesize.setText(Constant.size(activity, file_size));
                }

                // From here the user reaches the file through rel_openfile, whose listener
                // resolves CROP_PDF plus file_word_name.
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //Merge Download
    class DownloadMergePDF extends AsyncTask<String, String, String> {

        /**
         * DownloadMergePDF saves the merged PDF into Constant.MERGE_PDF as onlyFileName + ".pdf".
         * It is started from either status handler whenever which_perform is "Merge PDF".
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                // The connection is only used for the content length. The bytes themselves come
                // through url.openStream().
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // Ensures the merge folder exists. MergeStatusResponse's share action reads
                // MERGE_PDF plus file_word_name from this same folder.
                File f = new File(Constant.MERGE_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(Constant.MERGE_PDF + onlyFileName + ".pdf");

                // A 1 KB array reused on each pass. Only the count returned by read is written
                // out.
                byte data[] = new byte[1024];

                long total = 0;
                // The static flag starts each attempt as a success and is cleared only by an
                // exception.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                // Any exception marks the download failed. A partially written file may stay in
                // the merge folder.
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The failure branch shows "Download Fail" and keeps the download button available for
            // another attempt.
            if (!SuccessfullyDownload) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Rebuilds the local path so the size shown is the real size of the merged file.
                String path = Constant.MERGE_PDF + onlyFileName + ".pdf";
                File file = new File(path);
                if (file.exists()) {
                    long file_size = file.length();
                    filesize.setText(Constant.size(activity, file_size));
                }

                // Hides the download UI and shows the open row. In the merge chain, opening also
                // closes this screen.
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //Compress Download
    class DownloadCompressPDF extends AsyncTask<String, String, String> {

        /**
         * DownloadCompressPDF saves the compressed PDF into Constant.COMPRESS_PDF as onlyFileName
         * + ".pdf". Its success view shows the local size, so the user can compare it with the
         * size reported by the server.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                URLConnection conection = url.openConnection();
                // A connection error surfaces here and is caught below as a failed download.
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // Creates the compress output folder if needed. The log text in the else branch
                // prints when the folder already exists.
                File f = new File(Constant.COMPRESS_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(Constant.COMPRESS_PDF + onlyFileName + ".pdf");

                byte data[] = new byte[1024];

                long total = 0;
                // Must be reset before each copy because the flag is static and shared by every
                // download task.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                // Any error leaves the flag false, so onPostExecute shows the failure toast
                // instead of the result row.
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Both branches close the non-cancelable progress dialog. Otherwise the screen would
            // stay blocked.
            if (!SuccessfullyDownload) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // The compressed file's size on disk replaces the initial size that
                // GenerateResponseThird displayed.
                String path = Constant.COMPRESS_PDF + onlyFileName + ".pdf";
                File file = new File(path);
                if (file.exists()) {
                    long file_size = file.length();
                    filesize.setText(Constant.size(activity, file_size));
                }

                // Shows the open row for COMPRESS_PDF plus file_word_name.
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //Arrange
    class DownloadArrangePDF extends AsyncTask<String, String, String> {

        /**
         * DownloadArrangePDF saves the reordered PDF into Constant.REARRANGE_PDF as onlyFileName +
         * ".pdf", using the same connect, copy and reveal steps as the other single-PDF tasks.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                // The content length is read from this connection, and the data is read from a
                // second stream on the same URL.
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // The rearrange output folder is created on first use. Both the open and share
                // listeners point into it.
                File f = new File(Constant.REARRANGE_PDF);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(Constant.REARRANGE_PDF + onlyFileName + ".pdf");

                byte data[] = new byte[1024];

                long total = 0;
                // Marks the start of a fresh attempt in the shared static flag.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                // A failure here is reported in onPostExecute as "Download Fail". The download
                // button stays enabled for another attempt.
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The failure branch closes the dialog and leaves the rest of the view unchanged.
            if (!SuccessfullyDownload) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // The saved file's real size is read from this path and replaces the size shown
                // from the server reply.
                String path = Constant.REARRANGE_PDF + onlyFileName + ".pdf";
                File file = new File(path);

                if (file.exists()) {
                    long file_size = file.length();
                    filesize.setText(Constant.size(activity, file_size));
                }

                // This is the final state of the rearrange flow: the download controls are hidden
                // and the open and share actions are available.
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }
}
