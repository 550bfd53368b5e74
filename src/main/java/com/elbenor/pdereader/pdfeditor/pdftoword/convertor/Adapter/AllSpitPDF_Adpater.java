/*
 * Lists split PDF pieces, each an Image entry showing a name, size and date, and opens PDFView
 * with "from" set to "split" when a row is tapped. The tapped file is not sent as an extra. It
 * goes through the public static PDFSplitPath, which is written just before the launch.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Image;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFView;

import java.io.File;
import java.util.ArrayList;

public class AllSpitPDF_Adpater extends RecyclerView.Adapter<AllSpitPDF_Adpater.MyviewHolder> {

    /**
     * Holds the file of the last tapped row; being static, it outlives the adapter instance.
     */
    public static File PDFSplitPath;
    Context mContext;
    ArrayList<Image> mData;

    public AllSpitPDF_Adpater(Context mContext, ArrayList<Image> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v1 = layoutInflater.inflate(R.layout.item_split_pdf, null);
        return new MyviewHolder(v1);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, final int position) {

        holder.pdfTitle.setText(mData.get(position).getfName());
        // Size and date go through String.valueOf, so whatever the getters return is shown in its
        // default string form.
        holder.pdfSize.setText(String.valueOf(mData.get(position).getfSize()));
        holder.pdfdate.setText(String.valueOf(mData.get(position).getfDate()));

        holder.file_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is written before startActivity, so it already holds the tapped file
                // when the launch is requested.
                PDFSplitPath = new File(mData.get(position).getfPath());

                Intent i = new Intent(mContext, PDFView.class);
                i.putExtra("from", "split");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {

        TextView pdfTitle, pdfSize, pdfdate;
        RelativeLayout file_view;


        public MyviewHolder(View itemView) {
            super(itemView);
            pdfSize = itemView.findViewById(R.id.pdfsize);
            pdfTitle = itemView.findViewById(R.id.pdftitle);
            pdfdate = itemView.findViewById(R.id.pdfdate);
            file_view = itemView.findViewById(R.id.pdf_openfile);

        }
    }

}
