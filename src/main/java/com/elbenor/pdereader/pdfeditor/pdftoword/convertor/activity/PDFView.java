/*
 * Displays one PDF in a barteksc PDFView, picking the file from a static path field that another
 * screen set before launching it. The "from" extra names that screen. The first back press can
 * open a rate-us dialog instead of leaving. Whether that dialog appears depends on the flag check.
 * onResume recomputes check from a stored preference. ShowDailog clears check, so the next back
 * press exits.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.AllSpitPDF_Adpater;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.RecentPDF_file_Adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.common.SharedPrefrencesData;

import java.io.File;

public class PDFView extends AppCompatActivity {

    ImageView btn_back_pdf;
    com.github.barteksc.pdfviewer.PDFView  pdfViewPass;

    String from;
    /**
     * Starts true, but onResume always overwrites it before the user can press back, because
     * onResume follows onCreate in the lifecycle.
     */
    boolean check=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.app_color));
        }

        Intent intent=getIntent();
        from = intent.getStringExtra("from");
        Log.e("PDf ===))", " "+from);

        btn_back_pdf =(ImageView)findViewById(R.id.back_icon);
        pdfViewPass=(com.github.barteksc.pdfviewer.PDFView)findViewById(R.id.pdfView_password);



           // Each branch makes the viewer visible and loads from a different source. "Edit" reads
           // its path from the intent. The other branches read static fields on other classes,
           // which must already hold the file. A "from" value matching no branch loads nothing.
           // matches() tests the whole string as a regex, and these literals contain no special
           // characters.
           if(from.matches("PDFTool")){
                Log.e("PDf path--)", " "+PDFTools_Operation.PDFToolpath);
               // The password stored by the tools screen is supplied only when the chosen tool was
               // "Protect PDF". Otherwise the file is opened without one.
               if (dropFileActivity.text_which.matches("Protect PDF")) {
                   pdfViewPass.setVisibility(View.VISIBLE);
                   pdfViewPass.fromFile(PDFTools_Operation.PDFToolpath).password(PDFTools_Operation.password_text).load();
                   }else{
                   pdfViewPass.setVisibility(View.VISIBLE);
                   pdfViewPass.fromFile(PDFTools_Operation.PDFToolpath).load();
                   }
           } else if(from.matches("PDFto")){
               pdfViewPass.setVisibility(View.VISIBLE);
               Log.e("PDf to Path--)", " "+PDfto_Operation.PDFpath);
               pdfViewPass.fromFile(PDfto_Operation.PDFpath).load();
           }else if(from.matches("Edit")) {
              // Wrapped in a File, unlike the other branches, which pass their static field
              // straight to fromFile.
              String Editpath = intent.getStringExtra("Editpath");
              Log.e("path", " " + Editpath);
              pdfViewPass.setVisibility(View.VISIBLE);
              pdfViewPass.fromFile(new File(Editpath)).load();
           }else if(from.matches("split")) {
               Log.e("PDf path--)", " "+AllSpitPDF_Adpater.PDFSplitPath);
               pdfViewPass.setVisibility(View.VISIBLE);
               Log.e("PDf to Path--)", " "+PDfto_Operation.PDFpath);
               pdfViewPass.fromFile(AllSpitPDF_Adpater.PDFSplitPath).load();

          }else if(from.matches("PDFRecent")) {
               Log.e("PDfRecent path--)", ""+RecentPDF_file_Adapter.recentPDFpath);
               pdfViewPass.setVisibility(View.VISIBLE);
               pdfViewPass.fromFile(RecentPDF_file_Adapter.recentPDFpath).load();
           }


        btn_back_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * With check true, the first back press shows the rate dialog and leaves the activity open.
     * Because ShowDailog sets check to false, a second back press finishes normally.
     */
    @Override
    public void onBackPressed() {
        if (check) {
            ShowDailog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any non-empty value stored under Constant.Rate_Dialog disables the prompt. An empty or
     * absent value re-enables it on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(SharedPrefrencesData.getStringName(Constant.Rate_Dialog))) {
            check = true;
        } else {
            check = false;
        }
    }

    /**
     * Builds the dialog from dialog_rate_us on a transparent window. It can be dismissed with the
     * back key but not by touching outside, and dismissing it that way keeps the activity open.
     */
    private void ShowDailog() {
        final Dialog rateDialog = new Dialog(this, R.style.WideDialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCancelable(true);
        rateDialog.setContentView(R.layout.dialog_rate_us);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btn_rate = (TextView) rateDialog.findViewById(R.id.btn_rate);
        TextView btn_close = (TextView) rateDialog.findViewById(R.id.btn_close);

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getApplicationContext().getPackageName();

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                PDFView.this.startActivity(i);
                // Storing "Done" makes later onResume calls set check to false, so after rating
                // the prompt no longer appears in this screen. The activity itself stays open.
                SharedPrefrencesData.SetStringName(Constant.Rate_Dialog, "Done");
                rateDialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing both dismisses the dialog and finishes the activity, so "close" also
                // leaves the viewer.
                rateDialog.dismiss();
                finish();
            }
        });
        // Cleared before show() so that the prompt appears at most once per resume, however the
        // dialog is dismissed.
        check = false;
        rateDialog.show();
    }
}
