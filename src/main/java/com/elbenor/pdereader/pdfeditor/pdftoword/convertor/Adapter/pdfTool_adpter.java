/*
 * Lists PDF tools as rows with an icon and a name. A tap starts dropFileActivity for the chosen
 * tool and then asks the LoadAds instance to show a full-screen ad. The extras sent are "which"
 * (the tool's display name), "value" "2", and "ads", which is 0 on this adapter's first accepted
 * tap and 1 after that. A one-second guard that covers all rows drops rapid repeat taps.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Admanager.LoadAds;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Details_class;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.dropFileActivity;

import java.util.ArrayList;

public class pdfTool_adpter extends RecyclerView.Adapter<pdfTool_adpter.MyviewHolder> {
    Context context;
    public ArrayList<Details_class> MDatasize;
    boolean aBoolean=true;
     /**
      * A single field for all rows, so the one-second guard also blocks a quick tap on a different
      * row.
      */
     private long mLastClickTime = 0;
    boolean loadads=true;
    private LoadAds loadAds;
    /**
     * Set false and never changed in this class, so showFullAd runs after every accepted tap.
     */
    boolean isShowFullAd=false;

    public pdfTool_adpter(Context context, ArrayList<Details_class> MDatasize) {
        this.context = context;
        this.MDatasize = MDatasize;
        // Fetched once at construction from LoadAds.getInstance and reused on every tap.
        this.loadAds = LoadAds.getInstance(context);
        this.isShowFullAd = false;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allfileview, null);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        holder.txtPDF.setText(MDatasize.get(position).getFileName());
       holder.imagePDF.setImageResource(MDatasize.get(position).getFileImage());

       holder.file_select.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Preventing multiple clicks, using threshold of 1 second
               if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                   return;
               }
               mLastClickTime = SystemClock.elapsedRealtime();

               Intent selectedTool = new Intent(context, dropFileActivity.class);
               // dropFileActivity gets the tool as its display name, so renaming an entry changes
               // what is sent.
               selectedTool.putExtra("which", MDatasize.get(position).getFileName());
               // "2" marks a tap from this list; toPDF_adapter sends "1" for its tools.
               selectedTool.putExtra("value", "2");
               // loadads is shared by all rows, so only the first accepted tap sends 0.
               if(loadads){
                  loadads=false;
                   selectedTool.putExtra("ads",0);
               }
               else {
                   selectedTool.putExtra("ads",1);
               }
               // NEW_TASK is needed because the stored context may not be an Activity.
               selectedTool.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(selectedTool);

               if (!isShowFullAd) {
                   // Called after startActivity, so the ad request comes once the tool screen has
                   // been launched.
                   loadAds.showFullAd();
               }

           }
       });
    }

    @Override
    public int getItemCount() {
        return MDatasize.size();
    }
    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView imagePDF;
        TextView txtPDF;
        LinearLayout file_select;
        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            imagePDF = itemView.findViewById(R.id.pdfImg);
            txtPDF = itemView.findViewById(R.id.pdfText);
            file_select = itemView.findViewById(R.id.file_select);
        }

    }
}
