/*
 * Sends one file through the remote conversion service in four steps that must run in order.
 * onCreate uploads the file and keeps the session id, and Convert starts the job under that id.
 * status then polls once a second until the reply names a result, and Download copies that result
 * into local storage. Subclasses supply the job name and output folder for a tool label, and how
 * to open the result. The upload, start and status requests all go through post, which sends back
 * the last cookie the service set, so they share one server session.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility.ConnectionDetector;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility.DownLoadProgressBar;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import cz.msebera.android.httpclient.Header;

/**
 * The flow that PDfto_Operation and ImageTools_Operation share on the PDFfrom_Opearion layout:
 * upload the tapped file, Convert starts the job, the status is polled until it names a file,
 * Download saves it in the tool's folder as the input's name with the result's extension, then
 * the result can be opened and shared.
 */
public abstract class ConvertOperation extends AppCompatActivity {

    /**
     * which_perform is the tool label and sid the session id from the upload. Cookie is the last
     * Set-Cookie value received, DocURL the result's address, name the input file and Filepath
     * where the result is saved. Each is filled by one step and read by later ones.
     */
    String which_perform, sid, Cookie = "", DocURL;
    /**
     * tool[0] is the job name sent to the service and tool[1] the output folder, as returned by
     * tool().
     */
    String[] tool;
    File name, Filepath;
    final String type;
    final int icon;
    TextView operaion_which, txt_fileDone, txtprocessmsg, filetitle, filesize;
    /**
     * The upload bar and the convert/download bar, both animated by progress().
     */
    DownLoadProgressBar upload_Progress, downLoadProgressBar;
    LinearLayout linear_upload_Process, linear_upload_Done, download_file;
    RelativeLayout linear_loader_convert, linear_loader_progress, rel_openfile;
    Button convertBtn, download;
    CircleProgress circleProgress;
    CardView cardView;

    /**
     * type is the MIME type of the results, icon the drawable shown beside a downloaded one.
     */
    ConvertOperation(String type, int icon) {
        this.type = type;
        this.icon = icon;
    }

    /**
     * The job sent to the service and the output folder for a tool label.
     */
    protected abstract String[] tool(String which);

    /**
     * Opens a downloaded result; called with Filepath when the result row is tapped.
     */
    protected abstract void open(File file);

    /**
     * Callback for a reply parsed as JSON. A JSONException thrown here, such as one from a missing
     * key, is handled by post like a failed request.
     */
    interface Answer {
        void on(JSONObject obj) throws JSONException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdffrom__opearion);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.app_color));
        }
        // The views must be bound before any listener or progress call touches them.
        init();
        // The tool label comes from a static field on dropFileActivity, not from this activity's
        // intent. So that screen must have set it before this one starts.
        which_perform = dropFileActivity.text_which;
        tool = tool(which_perform);
        // The img_path extra is the local path of the file to convert.
        name = new File(getIntent().getStringExtra("img_path"));
        txt_fileDone.setText(name.getName());
        findViewById(R.id.back_icon).setOnClickListener(v -> onBackPressed());
        rel_openfile.setOnClickListener(v -> open(Filepath));
        findViewById(R.id.share_btn).setOnClickListener(v -> share());
        convertBtn.setOnClickListener(v -> convert());
        download.setOnClickListener(v -> new DownloadFile().execute(DocURL));
        // Without a connection the upload is skipped, and sid stays unset.
        if (connected()) {
            operaion_which.setText("Uploading");
            // The bar ramps to 60 while the request runs and continues to 100 only when the reply
            // arrives.
            progress(upload_Progress, 10, 60);
            RequestParams params = new RequestParams();
            try {
                // If the file can't be opened, the exception is only printed and the request is
                // still sent.
                params.put("file[]", name);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("srv", tool[0]);
            // The session id is the only value kept from the upload reply. Convert is enabled here
            // because startjob needs it.
            post("/upload", params, obj -> {
                sid = obj.getString("sid");
                progress(upload_Progress, 90, 100);
                convertBtn.setEnabled(true);
                convertBtn.setBackgroundResource(R.drawable.bg_back_after);
                linear_upload_Done.setVisibility(View.VISIBLE);
                linear_upload_Process.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Binds every view field once, from onCreate, before anything else uses them.
     */
    private void init() {
        operaion_which = findViewById(R.id.operaion_which);
        txt_fileDone = findViewById(R.id.txt_fileDone);
        txtprocessmsg = findViewById(R.id.txt_messageview);
        filetitle = findViewById(R.id.filetitle);
        filesize = findViewById(R.id.filesize);
        upload_Progress = findViewById(R.id.upload_Progress);
        downLoadProgressBar = findViewById(R.id.Download_Progress);
        linear_upload_Process = findViewById(R.id.linear_upload_Process);
        linear_upload_Done = findViewById(R.id.linear_upload_Done);
        download_file = findViewById(R.id.download_file);
        linear_loader_convert = findViewById(R.id.linear_loader_convert);
        linear_loader_progress = findViewById(R.id.linear_loader_progress);
        rel_openfile = findViewById(R.id.rel_openfile);
        convertBtn = findViewById(R.id.convertBtn);
        download = findViewById(R.id.download);
        circleProgress = findViewById(R.id.circle_progress);
        cardView = findViewById(R.id.cardView);
        // The bars write their percentage into these, as on the PDFfrom_Opearion screen.
        PDFfrom_Opearion.upload_calculate = findViewById(R.id.upload_calculate);
        PDFfrom_Opearion.txt_calculate = findViewById(R.id.txt_calculate);
    }

    /**
     * Shows the no-connection toast itself, so callers just skip their request on false.
     */
    private boolean connected() {
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            return true;
        }
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Animates bar from start to end inclusive on its own thread, one step per 50 ms, posting each
     * value to the view. For example, 10 to 60 is 51 steps, about 2.5 s. It does not follow the
     * request's real progress.
     */
    private void progress(DownLoadProgressBar bar, int start, int end) {
        new Thread(() -> {
            for (int i = start; i <= end; i++) {
                final int finalI = i;
                bar.post(() -> bar.setProgress(finalI));
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt stops the animation at its current value.
                    return;
                }
            }
        }).start();
    }

    /**
     * Posts params to SERVICE_URL + path with 30 s connect and response timeouts, then passes the
     * parsed reply to answer.
     */
    private void post(String path, RequestParams params, Answer answer) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(30000);
        asyncHttpClient.setResponseTimeout(30000);
        // Sends the session cookie captured from earlier replies; it is empty before the first
        // reply.
        asyncHttpClient.addHeader("Cookie", Cookie);
        asyncHttpClient.post(Constant.SERVICE_URL + path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any Set-Cookie header replaces the stored Cookie. With several, the last one
                // wins, and its whole value is sent back.
                for (Header header : headers) {
                    if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                        Cookie = header.getValue();
                    }
                }
                try {
                    answer.on(new JSONObject(new String(responseBody)));
                } catch (JSONException e) {
                    // A body that isn't JSON, or a JSONException from answer, gets the same log
                    // and toast as a failed request.
                    onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are only logged and toasted; no step is retried and the screen stays as
                // it was.
                Log.e("TAG", "onFailure: " + path + " " + error);
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Swaps the Convert panel for the progress panel, then asks the service to start tool[0] for
     * the uploaded sid. Polling begins as soon as the service accepts the job.
     */
    private void convert() {
        linear_loader_convert.setVisibility(View.GONE);
        linear_loader_progress.setVisibility(View.VISIBLE);
        operaion_which.setText("Converting");
        txtprocessmsg.setText(name.getName());
        progress(downLoadProgressBar, 10, 60);
        if (connected()) {
            RequestParams params = new RequestParams();
            params.put("job", tool[0]);
            params.put("sid", sid);
            post("/startjob", params, obj -> status());
        }
    }

    /**
     * Polls /status for the session. A failed key stops with a toast, and a reply without file
     * schedules another poll 1 s later through txtprocessmsg's handler. A reply with file ends the
     * polling and prepares the download.
     */
    private void status() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        post("/status", params, obj -> {
            if (obj.has("failed")) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            } else if (!obj.has("file")) {
                txtprocessmsg.postDelayed(this::status, 1000);
            } else {
                progress(downLoadProgressBar, 90, 100);
                String file = obj.getString("file");
                // A file value that contains https is used as the full address. Any other value is
                // appended to SERVICE_URL, so /out/x.pdf becomes SERVICE_URL + /out/x.pdf.
                DocURL = file.contains("https") ? file : Constant.SERVICE_URL + file;
                String destination = obj.getString("destination");
                // The result name is the input name without its last extension plus the extension
                // of destination. For example, report.final.docx with destination out.pdf gives
                // report.final.pdf in tool[1]. A name without a dot is kept whole.
                Filepath = new File(tool[1], name.getName().replaceFirst("\\.[^.]*$", "")
                        + destination.substring(destination.lastIndexOf('.')));
                filetitle.setText(Filepath.getName());
                // initialSize shows until a finished download replaces it with the saved file's
                // size.
                filesize.setText(obj.getString("initialSize"));
                txtprocessmsg.setText("SuccessFully Done");
                circleProgress.setVisibility(View.GONE);
                operaion_which.setText(which_perform);
                download.setBackgroundResource(R.drawable.bg_back_after);
                // Download is enabled only here, once DocURL and Filepath are both set.
                download.setEnabled(true);
                download_file.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the result from the given URL to Filepath in the background and reports success back
     * to the UI thread.
     */
    class DownloadFile extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... f_url) {
            try {
                // Overwrites any earlier file of the same name in the tool's folder.
                FileUtils.copyURLToFile(new URL(f_url[0]), Filepath);
                return true;
            } catch (IOException e) {
                Log.e("Error: ", " " + e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            if (!done) {
                Toast.makeText(getApplicationContext(), "Download Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            // The size shown now comes from the saved file's length, formatted by Constant.size.
            filesize.setText(Constant.size(ConvertOperation.this, Filepath.length()));
            ((ImageView) findViewById(R.id.image)).setImageResource(icon);
            cardView.setVisibility(View.GONE);
            // The open row appears only after a successful copy, so opening is offered only for a
            // saved result.
            rel_openfile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content Uri through the app's FileProvider authority. getUriForFile throws
     * IllegalArgumentException for a file outside the paths that provider exposes.
     */
    Uri uri(File file) {
        return FileProvider.getUriForFile(getApplicationContext(), getString(R.string.file_provider_authority), file);
    }

    /**
     * Opens file in an app that views this class's MIME type and grants it read access to the Uri.
     * With no such app, a toast is shown instead.
     */
    void view(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri(file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the downloaded result through the system chooser, with the same MIME type and a read
     * grant on its Uri.
     */
    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri(Filepath));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share " + getResources().getString(R.string.app_name)));
    }
}
