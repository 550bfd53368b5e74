/*
 * Shows tool entries, each a name and an icon taken from Details_class. A tap opens
 * dropFileActivity with the tool name as "which" and "value" set to "0", and then asks LoadAds to
 * show a full-screen ad. A tap within one second of the last accepted tap is ignored. The first
 * accepted tap in this adapter instance sends "ads" as 0 and every later one sends 1.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Admanager.LoadAds;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Details_class;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.dropFileActivity;

import java.util.ArrayList;

public class PDFadapter extends RecyclerView.Adapter<PDFadapter.ViewHolder> {

    boolean aBoolean = true;
    /**
     * Time of the last accepted tap from elapsedRealtime, which keeps counting regardless of
     * wall-clock changes; starting at 0 lets the first tap pass.
     */
    private long mLastClickTime = 0;
    /**
     * True until the first accepted tap, then false for the rest of this adapter's life.
     */
    boolean loadads = true;
    public static String s_value;
    /**
     * Only ever set to false in this class, so each accepted tap here calls showFullAd.
     */
    boolean isShowFullAd = false;
    Context context;
    public ArrayList<Details_class> MDatasize;
    /**
     * Instance obtained from LoadAds.getInstance with this adapter's context.
     */
    private LoadAds loadAds;

    public PDFadapter(Context con, ArrayList<Details_class> name) {
        context = con;
        MDatasize = name;
        loadAds = LoadAds.getInstance(context);
        isShowFullAd = false;
    }

    @Override
    public PDFadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.allfileview, null);
        return new PDFadapter.ViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(PDFadapter.ViewHolder holder, final int position) {
        holder.txtPDF.setText(MDatasize.get(position).getFileName());
        holder.imagePDF.setImageResource(MDatasize.get(position).getFileImage());

        holder.file_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Debounce example: a tap at 5000 ms followed by one at 5600 ms gives 600 < 1000,
                // so the second is ignored, while a tap at 6100 ms passes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(context, dropFileActivity.class);
                intent.putExtra("which", MDatasize.get(position).getFileName());
                intent.putExtra("value", "0");

                // Example: the first accepted tap sends ads=0 and clears the flag, so the next tap
                // sends ads=1.
                if (loadads){
                    loadads = false;
                    intent.putExtra("ads",0);
                }else {
                    intent.putExtra("ads",1);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // The ad is requested after the new activity is started, not before.
                if (!isShowFullAd)
                    loadAds.showFullAd();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each list entry is one tool row.
        return MDatasize.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imagePDF;
        TextView txtPDF;
        LinearLayout file_select;

        public ViewHolder(View itemView) {
            super(itemView);
            imagePDF = (ImageView) itemView.findViewById(R.id.pdfImg);
            txtPDF = (TextView) itemView.findViewById(R.id.pdfText);
            file_select = itemView.findViewById(R.id.file_select);
        }
    }
}
