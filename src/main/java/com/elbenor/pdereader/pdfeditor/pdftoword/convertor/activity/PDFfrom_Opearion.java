package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility.DownLoadProgressBar;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.ModelView;

import cz.msebera.android.httpclient.Header;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFfrom_Opearion extends AppCompatActivity {

    public static boolean SuccessfullyDownload;
    public static File Filepath;
    UnifiedNativeAd nativeAdd;
    ImageView image_download;
    DownLoadProgressBar upload_Progress;
    RelativeLayout linear_loader_progress;
    RelativeLayout rel_openfile;
    LinearLayout linear_upload_Process;
    LinearLayout linear_upload_Done;
    LinearLayout download_file;
    TextView filetitle, filesize;
    Button convertBtn;
    public HashMap<String, String> stringStringHashMap = new HashMap<>();
    String  Cookie = "";
    LoadAds loadAds;
    LinearLayout lin_loader;
    TextView txt_fileDone;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    RelativeLayout linear_loader_convert;
    ModelView modelView;
    ImageView back_icon;
    Button download;
    File name;
    Button share_btn;
    DownLoadProgressBar downLoadProgressBar;
    String onlyFileName;
    String word_path;
    Dialog progressDialog;
    String DocURL;
    private Activity activity;
    private CircleProgress circleProgress;
    CardView cardView;
    String which_perform;
    TextView operaion_which;
    TextView txtprocessmsg;
    public static TextView txt_calculate, upload_calculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdffrom__opearion);
        cd = new ConnectionDetector(getApplicationContext());
        activity = this;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.app_color));
        }
        // The launching intent must carry "img_path". new File(null) throws, so a missing extra
        // ends creation.
        word_path = getIntent().getStringExtra("img_path");
        loadAds = LoadAds.getInstance(PDFfrom_Opearion.this);
        // Must run before refreshAd and before any view field is used below; until then the fields
        // are null.
        init();
        refreshAd();
        // The operation is read once, from dropFileActivity's static field, when the screen is
        // created.
        which_perform = dropFileActivity.text_which;

        Log.e("from", " " + dropFileActivity.text_which);
        // The open-file panel stays hidden until a download finishes successfully.
        rel_openfile.setVisibility(View.GONE);
        name = new File(word_path);
        txt_fileDone.setText(name.getName());
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            operaion_which.setText("Uploading");
            // Starts the 10 to 60 animation, then sends the real upload 2000 ms later, while the
            // animation is still near 50.
            progressUpload(10,60);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadFile(word_path);
                }
            }, 2000);
        } else {
            // Without a connection only a toast is shown; no upload is scheduled and the screen
            // stays as it is.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The dialog's content view must be set before NativeVideo runs, because NativeVideo looks
        // up adLayout and adcard inside it.
        progressDialog = new Dialog(PDFfrom_Opearion.this, R.style.WideDialog);
        progressDialog.setTitle("Downloading file. Please wait...");
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.custom_progress_dailog);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        NativeVideo();
    }

    /**
     * Chooses the ad network from the app setting. An unknown value loads no ad.
     */
    private void refreshAd() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adLayout1);
        CardView cardView = (CardView) findViewById(R.id.adcard1);
        String showPlateformAd = PDFApplication.getShowPlateformAd(PDFfrom_Opearion.this);
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            loadAds.loadNativeAd(frameLayout, cardView, 0, 1);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            loadAds.loadfacebookNativeAd(frameLayout, cardView, 0, 1);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            loadAds.loadAppNextNativeAd(frameLayout, cardView, 0, 1);
        }
    }

    /**
     * Loads the ad shown inside the download dialog, using the same network choice as refreshAd.
     */
    private void NativeVideo() {
        FrameLayout adLayout = (FrameLayout) progressDialog.findViewById(R.id.adLayout);
        CardView card = (CardView)progressDialog. findViewById(R.id.adcard);
        String showPlateformAd = PDFApplication.getShowPlateformAd(PDFfrom_Opearion.this);
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            loadAds.loadNativeAd(adLayout, card, 0, 1);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            loadAds.loadfacebookNativeAd(adLayout, card, 0, 1);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            loadAds.loadAppNextNativeAd(adLayout, card, 0, 1);
        }
    }
    /**
     * Simulated progress, not tied to bytes sent. Values are posted to the view one per 50 ms from
     * a worker thread. For example, 10..60 is 51 steps, about 2.55 s. Overlapping calls run at the
     * same time and can interleave values.
     */
    public void progressUpload(final int start, final int end) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = start; i <= end; i++) {
                    final int finalI = i;

                    upload_Progress.post(new Runnable() {
                        @Override
                        public void run() {
                            upload_Progress.setProgress(finalI);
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
     * Same stepping as progressUpload, but drives the conversion/download bar. For example, 60..90
     * is 31 steps, about 1.55 s.
     */
    public void progress(final int start, final int end) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                for (int i = start; i <= end; i++) {
                    final int finalI = i;

                    downLoadProgressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            downLoadProgressBar.setProgress(finalI);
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

    private void init() {
        operaion_which = (TextView) findViewById(R.id.operaion_which);
        filetitle = (TextView) findViewById(R.id.filetitle);
        filesize = (TextView) findViewById(R.id.filesize);
        download_file = (LinearLayout) findViewById(R.id.download_file);
        linear_upload_Process = (LinearLayout) findViewById(R.id.linear_upload_Process);
        linear_upload_Done = (LinearLayout) findViewById(R.id.linear_upload_Done);
        lin_loader = (LinearLayout) findViewById(R.id.lin_loader);
        rel_openfile = (RelativeLayout) findViewById(R.id.rel_openfile);
        linear_loader_progress = (RelativeLayout) findViewById(R.id.linear_loader_progress);
        linear_loader_convert = (RelativeLayout) findViewById(R.id.linear_loader_convert);
        circleProgress = (CircleProgress) findViewById(R.id.circle_progress);
        download = (Button) findViewById(R.id.download);
        convertBtn = (Button) findViewById(R.id.convertBtn);
        back_icon = (ImageView) findViewById(R.id.back_icon);
        image_download = (ImageView) findViewById(R.id.image);
        txtprocessmsg = (TextView) findViewById(R.id.txt_messageview);
        txt_calculate = (TextView) findViewById(R.id.txt_calculate);
        upload_calculate = (TextView) findViewById(R.id.upload_calculate);
        downLoadProgressBar = (DownLoadProgressBar) findViewById(R.id.Download_Progress);
        upload_Progress = (DownLoadProgressBar) findViewById(R.id.upload_Progress);
        share_btn = (Button) findViewById(R.id.share_btn);
        cardView = (CardView) findViewById(R.id.cardView);
        txt_fileDone = (TextView) findViewById(R.id.txt_fileDone);
    }


    /**
     * First of three requests: upload the PDF to /upload. The reply supplies the sid and cookie
     * that /startjob and /status need.
     */
    public void uploadFile(String path) {
        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        Log.e("TAG", "CallData: ");

        File file = new File(path);
        Log.e("file_path", " " + file.getAbsolutePath());

        // A missing file is not an error here. The request is still posted, just without a
        // "file[]" part.
        if (file.exists()) {
            try {
                params.put("file[]", file);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // After 1500 ms the bar continues from 60 to 90 whatever the request's actual state.
        // onSuccess finishes it from 90 to 100.
        txtprocessmsg.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressUpload(60,90);
            }
        }, 1500);

        // Connect and response timeouts are both 30 s. The same values are used for /startjob and
        // /status.
        asyncHttpClient.setTimeout(30000);
        asyncHttpClient.setResponseTimeout(30000);
        // A null operation falls back to PDF to Word. Because startJob and checkStatus run only
        // after this method, they can rely on which_perform being non-null.
        if (which_perform == null) {
            which_perform = "PDF to Word";
        }
        // Each operation sends its own "srv" value. The matching "job" value in startJob must use
        // the same name. An operation string outside these six sends no "srv" field.
        if (which_perform.equals("PDF to Word")) {
            Log.e("match", "word");
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("Referer", "https://pdfcandy.com/pdf-to-word.html");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            params.put("srv", "pdf-to-word");
        } else if (which_perform.equals("PDF to RTF")) {
            Log.e("match", "rtf");
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            params.put("srv", "pdf-to-rtf");
        } else if (which_perform.equals("PDF to BMP")) {
            Log.e("match", "rtf");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("srv", "pdf-to-bmp");
        } else if (which_perform.equals("PDF to TEXT")) {
            Log.e("match", "text");
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            params.put("srv", "pdf-ocr");
        } else if (which_perform.equals("PDF to JPG")) {
            Log.e("match", "jpg");
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            params.put("srv", "pdf-to-jpg");
        } else if (which_perform.equals("PDF to PNG")) {
            Log.e("match", "png");
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            params.put("srv", "pdf-to-png");
        }
        asyncHttpClient.post(Constant.SERVICE_URL + "/upload", params, new UploadResponse());
    }


    /**
     * Handles the /upload reply. It records sid and cookie, then arms the convert button.
     */
    public class UploadResponse extends AsyncHttpResponseHandler {


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                progressUpload(90,100);
                String response = new String(responseBody);
                Type type = new TypeToken<ModelView>() {
                }.getType();
                // The reply is expected to be JSON with a "sid" field. An empty body yields null,
                // and the next line then throws into the catch below.
                modelView = new Gson().fromJson(response, type);
                System.out.println("===>>>First====>>" + modelView.sid);
                convertHeadersToHashMap(headers);
                // The convert button becomes usable only after a successful upload. Its listener
                // is attached here so that it captures the parsed modelView.
                convertBtn.setEnabled(true);
                convertBtn.setBackgroundResource(
                        R.drawable.bg_back_after);
                linear_upload_Done.setVisibility(View.VISIBLE);
                linear_upload_Process.setVisibility(View.GONE);
                // Set-Cookie is read from the map filled just above. Because the map is keyed by
                // header name, only the last Set-Cookie header survives. If the upload reply had
                // none, Cookie is null from here on. The same value is sent on /startjob and on
                // every /status poll, which ties those calls to the upload session.
                Cookie = stringStringHashMap.get("Set-Cookie");
                Log.e("TAG", "onSuccess:1 "+modelView.sid);
                convertBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linear_loader_convert.setVisibility(View.GONE);
                        linear_loader_progress.setVisibility(View.VISIBLE);
                        operaion_which.setText("Converting");
                        // A missing or empty sid means no job can be started, so the screen closes
                        // instead of converting.
                        if (modelView.sid != null && !modelView.sid.isEmpty()) {
                            txtprocessmsg.setText(name.getName());
                            txtprocessmsg.setTextSize(20f);
                            Log.e("match", "no");
                            progress(10,60);
                            txtprocessmsg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Connectivity is checked again before each network step,
                                    // because time has passed since onCreate.
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent) {
                                        startJob(modelView.sid);
                                    } else {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, 1000);
                        } else {
                            Log.e("match", "yes");
                            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                            // Calls the AppCompatActivity implementation directly, skipping this
                            // class's delayed onBackPressed and its leave-confirmation dialog.
                            PDFfrom_Opearion.super.onBackPressed();
                        }

                    }
                });
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                Log.e("Error-----)", " " + e.getMessage());
                // Any exception while handling the upload reply, including a null modelView from
                // an empty body, lands here and leaves the screen without confirmation.
                PDFfrom_Opearion.super.onBackPressed();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Any HTTP failure or timeout on upload closes the screen with a toast.
            System.out.println("===>>>First====>>" + error.getMessage());
            Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            PDFfrom_Opearion.super.onBackPressed();
        }
    }

    /**
     * Copies every response header into stringStringHashMap, which later supplies the cookie.
     */
    private HashMap<String, String> convertHeadersToHashMap(Header[] headers) {
        HashMap<String, String> result = new HashMap<String, String>(headers.length);
        for (Header header : headers) {
            // A repeated header name overwrites the earlier entry, so the map keeps one value per
            // name: the last one received.
            stringStringHashMap.put(header.getName(), header.getValue());
            // header values can carry the session cookie, so only names are logged
            Log.e("TAG", "convertHeadersToHashMap: " + header.getName());
        }
        return result;
    }


    /**
     * Sends the job name matching the upload's "srv", plus the sid and session cookie. BMP, JPG
     * and PNG also request high quality; TEXT asks for English OCR.
     */
    public void startJob(String sesson_id) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        asyncHttpClient.setTimeout(30000);
        asyncHttpClient.setResponseTimeout(30000);
        if (which_perform.equals("PDF to Word")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("Referer", "https://pdfcandy.com/pdf-to-word.html");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            params.put("job", "pdf-to-word");

        } else if (which_perform.equals("PDF to RTF")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            asyncHttpClient.addHeader("Cookie", Cookie);
            params.put("job", "pdf-to-rtf");

        } else if (which_perform.equals("PDF to BMP")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
            params.put("job", "pdf-to-bmp");
            params.put("params[quality]", "High");

        } else if (which_perform.equals("PDF to TEXT")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            asyncHttpClient.addHeader("Cookie", Cookie);
            params.put("job", "pdf-ocr");
            params.put("params[language]", "eng");
        } else if (which_perform.equals("PDF to JPG")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            params.put("job", "pdf-to-jpg");
            params.put("params[quality]", "High");
        } else if (which_perform.equals("PDF to PNG")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            params.put("job", "pdf-to-png");
            params.put("params[quality]", "High");
        }
        asyncHttpClient.addHeader("Cookie", Cookie);
        params.put("sid", sesson_id);
        asyncHttpClient.post(Constant.SERVICE_URL + "/startjob", params, new StartJobResponse());
    }

    /**
     * Handles the /startjob reply. After a delay it begins the status polling.
     */
    public class StartJobResponse extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);
            // Later steps use modelView.sid from the upload, not any value in this reply. The
            // startjob body is only logged.
            Log.e("TAG", "onSuccess:2 "+modelView.sid);

            System.out.println("===>>>Second====>>" + response);
            // Waits 2000 ms before the first status poll, giving the server time to start the job.
            txtprocessmsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress(60,90);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {

                        checkStatus(modelView.sid);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 2000);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            PDFfrom_Opearion.super.onBackPressed();
        }
    }


    /**
     * One status request for the given sid. StatusResponse decides whether to poll again, fail, or
     * show the result.
     */
    public void checkStatus(String sesson_id2) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(30000);
        asyncHttpClient.setResponseTimeout(30000);
        if (which_perform.equals("PDF to Word")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            asyncHttpClient.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            asyncHttpClient.addHeader("X-Requested-With", "XMLHttpRequest");
        } else if (which_perform.equals("PDF to RTF")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
        } else if (which_perform.equals("PDF to BMP")) {
            asyncHttpClient.addHeader("Accept", "*/*");
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
            asyncHttpClient.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            asyncHttpClient.addHeader("X-Requested-With", "XMLHttpRequest");

        } else if (which_perform.equals("PDF to TEXT")) {
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
        } else if (which_perform.equals("PDF to JPG")) {
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
        } else if (which_perform.equals("PDF to PNG")) {
            asyncHttpClient.addHeader("Accept-Language", "en-US,en;q=0.9");
            asyncHttpClient.addHeader("Connection", "keep-alive");
            asyncHttpClient.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.368");
        }
        asyncHttpClient.addHeader("Cookie", Cookie);
        RequestParams params = new RequestParams();
        params.put("sid", sesson_id2);
        asyncHttpClient.post(Constant.SERVICE_URL + "/status", params, new StatusResponse());
    }

    /**
     * Handles each /status reply: it fails, polls again, or, when "file" is present, wires up the
     * download, open and share buttons.
     */
    public class StatusResponse extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String res = new String(responseBody);

            Log.e("TAG", "onSuccess:3 "+modelView.sid);
            try {
                JSONObject obj = new JSONObject(res);
                Log.e("TAG", "SUCCSS: " + obj);
                // "failed" is checked before "file", so a reply carrying both is treated as a
                // failure.
                if (obj.has("failed")) {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    PDFfrom_Opearion.super.onBackPressed();
                } else if (obj.has("file")) {
                    // Once "file" is present, the bar is finished and, 600 ms later, the download
                    // panel is revealed. Until then the download button stays disabled.
                    progress(90,100);
                    txtprocessmsg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txtprocessmsg.setText("SuccessFully Done");
                            txtprocessmsg.setTextSize(23f);
                            circleProgress.setVisibility(View.GONE);
                            operaion_which.setText(which_perform);
                            download.setBackgroundResource(R.drawable.bg_back_after);
                            download.setEnabled(true);
                            download_file.setVisibility(View.VISIBLE);
                        }
                    }, 600);

                    Log.e("TAG", "onSuccess: " + obj.getString("file"));
                    // Any value containing "https" is used as a complete URL. Otherwise it is
                    // treated as a path on the service. For example, "/dl/x.doc" becomes
                    // Constant.SERVICE_URL + "/dl/x.doc".
                    if (obj.getString("file").contains("https")) {
                        DocURL = obj.getString("file");
                    } else {
                        DocURL = Constant.SERVICE_URL + obj.getString("file");
                    }

                    // getString throws if "destination" or "initialSize" is missing. The catch
                    // then leaves the screen, although the UI update above is already posted.
                    String file_word_name = obj.getString("destination");
                    String initialSize = obj.getString("initialSize");
                    Log.e("url Success-->", " " + DocURL);

                    filesize.setText(initialSize);
                    filetitle.setText(file_word_name);
                    // Strips only the last extension, so the download can be renamed with its own
                    // suffix. For example, "report.docx" becomes "report", "a.b.pdf" becomes
                    // "a.b", and a name without a dot is unchanged.
                    onlyFileName = file_word_name.replaceFirst("\\.[^.]*$", "");
                    // Listeners are attached here because they need the values from this reply:
                    // DocURL, onlyFileName and file_word_name.
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is not cancelable, so it stays up until the task's
                            // onPostExecute dismisses it.
                            progressDialog.show();
                            // The download starts 1000 ms after the dialog appears. Each operation
                            // has its own task, which saves under its own folder and extension.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (which_perform.equals("PDF to Word")) {
                                        image_download.setImageResource(R.drawable.iv_word_file_icon);

                                        new DownloadDocFileURL().execute(DocURL);
                                    } else if (which_perform.equals("PDF to RTF")) {
                                        image_download.setImageResource(R.drawable.iv_text);

                                        new DownloadRTFFileURL().execute(DocURL);
                                    } else if (which_perform.equals("PDF to BMP")) {
                                        image_download.setImageResource(R.drawable.image);

                                        new DownloadFileAsync().execute(DocURL);
                                    } else if (which_perform.equals("PDF to TEXT")) {
                                        image_download.setImageResource(R.drawable.iv_text);

                                        new DownloadTextFileURL().execute(DocURL);
                                    } else if (which_perform.equals("PDF to JPG")) {
                                        image_download.setImageResource(R.drawable.image);

                                        new DownloadJPGFile().execute(DocURL);
                                    } else if (which_perform.equals("PDF to PNG")) {
                                        image_download.setImageResource(R.drawable.image);
                                        new DownloadPNGFile().execute(DocURL);
                                    }
                                }
                            },1000);
                        }
                    });
                    rel_openfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (which_perform.equals("PDF to Word")) {
                                // The open and share paths use the server's "destination" name,
                                // while the download tasks save under onlyFileName plus their own
                                // extension. Both must name the same file for these to find it.
                                Filepath = new File(Constant.PDF_TO_DOC + file_word_name);
                                openDOCpdf(Filepath);
                            } else if (which_perform.equals("PDF to RTF")) {
                                Filepath = new File(Constant.PDF_TO_RTF + file_word_name);
                                OpenPdfFile(Filepath);
                            } else if (which_perform.equals("PDF to BMP")) {
                                Filepath = new File(Constant.PDF_TO_BMP + file_word_name);

                            } else if (which_perform.equals("PDF to TEXT")) {

                                Filepath = new File(Constant.PDF_TO_TEXT + file_word_name);
                                Intent intent = new Intent(PDFfrom_Opearion.this, DisplaytextData.class);
                                // The File object travels as a Serializable extra under "txtPath".
                                intent.putExtra("txtPath", Filepath);
                                startActivity(intent);

                            }

                            System.out.println("=======>>OpenFile====>screee=====>>>" + Filepath);
                            Log.e("FilePath--)", " " + Filepath);
                        }
                    });

                    share_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri contentUri = null;

                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            if (which_perform.equals("PDF to Word")) {
                                Filepath = new File(Constant.PDF_TO_DOC + file_word_name);
                                shareIntent.setType("text/*");
                            } else if (which_perform.equals("PDF to RTF")) {
                                Filepath = new File(Constant.PDF_TO_RTF + file_word_name);
                                shareIntent.setType("text/*");
                            } else if (which_perform.equals("PDF to BMP")) {
                                Filepath = new File(Constant.PDF_TO_BMP + file_word_name);
                                shareIntent.setType("image/*");

                            } else if (which_perform.equals("PDF to TEXT")) {
                                Filepath = new File(Constant.PDF_TO_TEXT + file_word_name);
                                shareIntent.setType("text/*");

                            }

                            // Above Lollipop a content URI is built with the authority package
                            // name + ".fileprovider". That authority must match a FileProvider
                            // declared for this app, and the file must sit inside its configured
                            // paths, or getUriForFile throws.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", Filepath);
                            } else {
                                contentUri = Uri.fromFile(Filepath);
                            }

                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            startActivity(Intent.createChooser(shareIntent, "Share " + getResources().getString(R.string.app_name)));
                        }
                    });

                }
                else {
                    Log.e("TAG", "onSuccess: Again ");
                    // Polls again as soon as a status reply has neither "failed" nor "file", with
                    // no delay between requests. Polling continues until one of those keys
                    // appears, the reply is not JSON, or a request fails.
                    checkStatus(modelView.sid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                PDFfrom_Opearion.super.onBackPressed();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e("TAG", "onFailure: Again "+error.getMessage());
            Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            PDFfrom_Opearion.super.onBackPressed();
        }
    }

    /**
     * Opens the file with the RTF MIME type.
     */
    public void OpenPdfFile(File pdffile) {
        openFileIntent(pdffile, "application/rtf");
    }

    /**
     * Opens the file with the Word MIME type.
     */
    public void openDOCpdf(File pdffile) {
        openFileIntent(pdffile, "application/msword");
    }

    public void openFileIntent(File file, String mimeType) {
        try {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW); // Action to perform
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getString(R.string.file_provider_authority), file);
                Log.e("uri--)", " " + uri);
            } else {
                uri = Uri.fromFile(file);
            }
            // The viewer activity is not kept in history once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Without this grant, the viewer app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mimeType);
            // Handles the case where no installed app accepts this MIME type. The outer catch
            // covers failures building the URI, such as a file outside the provider's paths.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("Message--)", " " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is deferred by 1000 ms, so a second press within that window queues
        // another check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // cardView is set to GONE only by a successful download. So the confirmation
                // dialog appears only after a file was saved; before that the screen simply
                // finishes.
                if (cardView.getVisibility() == View.GONE) {
                    new AlertDialog.Builder(PDFfrom_Opearion.this).setMessage("Are You want leave this screen?").setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setNegativeButton("No", null).show();
                } else {
                    finish();
                }
            }
        },1000);
    }

    /**
     * Downloads the converted Word file to Constant.PDF_TO_DOC as onlyFileName + ".doc".
     */
    class DownloadDocFileURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            int count;
            try {
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);

                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();

                File docfile = new File(Constant.PDF_TO_DOC);
                try {
                    if (!docfile.exists()) {
                        docfile.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PDFfrom_Opearion.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }


                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                output = new FileOutputStream(Constant.PDF_TO_DOC + onlyFileName + ".doc");

                byte data[] = new byte[1024];

                long total = 0;
                // Set before the copy loop, so the flag stays true unless an exception escapes.
                // The field is static and shared by every download task, so the last task to write
                // it decides what onPostExecute sees.
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                SuccessfullyDownload = false;
            } finally {
                // closeQuietly ignores streams that are null or already closed. This covers both
                // the normal path, which closed them above, and early exceptions.
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/

        @Override
        protected void onPostExecute(String file_url) {
            if (!SuccessfullyDownload) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The size label is replaced by the real size of the saved file. It keeps the
                // server's initialSize text if the file is absent.
                String filepath = Constant.PDF_TO_DOC + onlyFileName + ".doc";
                File f = new File(filepath);
                if (f.exists()) {
                    final long length = f.length();
                    filesize.setText(Constant.size(activity, length));
                }
                // Swaps the download panel for the open/share panel. Hiding cardView also makes
                // onBackPressed ask for confirmation.
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //Download PDF to Text.txt
    class DownloadTextFileURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            int count;
            try {
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);

                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();

                File textfile = new File(Constant.PDF_TO_TEXT);
                try {
                    if (!textfile.exists()) {
                        textfile.mkdirs();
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
                output = new FileOutputStream(Constant.PDF_TO_TEXT + onlyFileName + ".txt");

                byte data[] = new byte[1024];

                long total = 0;

                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {

        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            if (!SuccessfullyDownload) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String filepath = Constant.PDF_TO_TEXT + onlyFileName + ".txt";
                File f = new File(filepath);
                if (f.exists()) {
                    final long length = f.length();
                    filesize.setText(Constant.size(activity, length));
                }
                cardView.setVisibility(View.GONE);
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //Download PDF to JPG
    class DownloadJPGFile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            try {
                int count;
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                input = new BufferedInputStream(url.openStream());

                File jpgfile = new File(Constant.PDF_TO_JPG);
                try {
                    if (!jpgfile.exists()) {
                        jpgfile.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This archive path must equal the one rebuilt in onPostExecute, which reads it
                // back for extraction.
                String ZIP_File_Name = Environment.getExternalStorageDirectory() + "/" + onlyFileName + ".zip";
                output = new FileOutputStream(ZIP_File_Name);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // Set only after the whole archive has been written and both streams closed. Any
                // exception earlier leaves it false through the catch.
                SuccessfullyDownload = true;
            } catch (Exception e) {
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
        protected void onPostExecute(String unused) {
            // Dismissed first, so the dialog closes on both failure and success.
            progressDialog.dismiss();
            if (!SuccessfullyDownload) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            cardView.setVisibility(View.GONE);
            String zipFile = Environment.getExternalStorageDirectory() + "/" + onlyFileName + ".zip";
            String unzipLocation = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_JPG";
            ZipArchive zipArchive = new ZipArchive();
            // The images are extracted into a fixed folder under external storage. DisplayBMP then
            // receives the base name and the operation tag to locate them.
            zipArchive.unzip(zipFile, unzipLocation, "");

            Intent intent = new Intent(getApplicationContext(), DisplayBMP.class);
            intent.putExtra("fileName", onlyFileName);
            intent.putExtra("Operation", "jpg");
            startActivity(intent);
            // This screen finishes after handing off, so Back from DisplayBMP does not return
            // here.
            finish();
            Log.e("Both", " " + zipFile + "FIle--) " + unzipLocation);

        }
    }

    //Download PDF to RTF.rtf
    class DownloadRTFFileURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            int count;
            try {
                URL url = new URL(f_url[0]);
                Log.e("URL--)", " " + url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();

                File rtffile = new File(Constant.PDF_TO_RTF);
                try {
                    if (!rtffile.exists()) {
                        rtffile.mkdirs();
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
                output = new FileOutputStream(Constant.PDF_TO_RTF + onlyFileName + ".rtf");

                byte data[] = new byte[1024];
                long total = 0;
                SuccessfullyDownload = true;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                System.out.println("=======>>>Error====>" + e);
                SuccessfullyDownload = false;
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {

        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            if (!SuccessfullyDownload) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            } else {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                String filepath = Constant.PDF_TO_RTF + onlyFileName + ".rtf";
                File f = new File(filepath);
                if (f.exists()) {
                    final long length = f.length();
                    filesize.setText(Constant.size(activity, length));
                }
                download_file.setVisibility(View.GONE);
                lin_loader.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                rel_openfile.setVisibility(View.VISIBLE);
            }
        }
    }

    //Download PDF to BMP
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            InputStream input = null;
            OutputStream output = null;
            int count;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                input = new BufferedInputStream(url.openStream());

                File bmpfile = new File(Constant.PDF_TO_BMP);
                try {
                    if (!bmpfile.exists()) {
                        bmpfile.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This path must equal the one rebuilt in onPostExecute.
                String ZIP_File_Name = Environment.getExternalStorageDirectory() + "/" + onlyFileName + ".zip";
                output = new FileOutputStream(ZIP_File_Name);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                SuccessfullyDownload = true;
            } catch (Exception e) {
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
        protected void onPostExecute(String unused) {
            progressDialog.dismiss();
            if (!SuccessfullyDownload) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            cardView.setVisibility(View.GONE);
            String zipFile = Environment.getExternalStorageDirectory() + "/" + onlyFileName + ".zip";
            String unzipLocation = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_BMP";
            ZipArchive zipArchive = new ZipArchive();
            zipArchive.unzip(zipFile, unzipLocation, "");
            Intent intent = new Intent(getApplicationContext(), DisplayBMP.class);
            intent.putExtra("fileName", onlyFileName);
            intent.putExtra("Operation", "bmp");
            startActivity(intent);
            finish();
            Log.e("Both", " " + zipFile + "FIle--) " + unzipLocation);
        }
    }

    /**
     * PNG counterpart of DownloadJPGFile. The archive is extracted into PDF_TO_PNG and shown with
     * the tag "png".
     */
    class DownloadPNGFile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            try {
                int count;
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                input = new BufferedInputStream(url.openStream());

                File pngFile = new File(Constant.PDF_TO_PNG);
                try {
                    if (!pngFile.exists()) {
                        pngFile.mkdirs();
                        System.out.println("Directory created");
                    } else {
                        System.out.println("Directory is not created");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This path must equal the one rebuilt in onPostExecute.
                String ZIP_File_Name = Environment.getExternalStorageDirectory() + "/" + onlyFileName + ".zip";
                output = new FileOutputStream(ZIP_File_Name);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                SuccessfullyDownload = true;
            } catch (Exception e) {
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
        protected void onPostExecute(String unused) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
            if (!SuccessfullyDownload) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            cardView.setVisibility(View.GONE);
            String zipFile = Environment.getExternalStorageDirectory() + "/" + onlyFileName + ".zip";
            String unzipLocation = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_PNG";
            ZipArchive zipArchive = new ZipArchive();
            zipArchive.unzip(zipFile, unzipLocation, "");
            Intent intent = new Intent(getApplicationContext(), DisplayBMP.class);
            intent.putExtra("fileName", onlyFileName);
            intent.putExtra("Operation", "png");
            startActivity(intent);
            finish();
            Log.e("Both", " " + zipFile + "FIle--) " + unzipLocation);
        }
    }
}
