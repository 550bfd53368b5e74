/*
 * Shows image tools as rows with an icon and a name, and reports each tap to the
 * OnItemClickListener given to the constructor. The listener receives the tapped Details_class and
 * a type code. The code is 0 only for the first tap on any row of this adapter instance and 1
 * after that, because a single loadads flag is shared by every row.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Details_class;

import java.util.ArrayList;

public class imgTool_adapter extends RecyclerView.Adapter<imgTool_adapter.MyviewHolder> {
    String operaion;
    Context context;
    public ArrayList<Details_class> MDatasize;
    private OnItemClickListener listener;
    /**
     * Stays true until the first tap on any row, then is false for the rest of this adapter's
     * life.
     */
    boolean loadads=true;

    public imgTool_adapter(Context context, ArrayList<Details_class> MDatasize, OnItemClickListener listener) {
        this.context = context;
        this.MDatasize = MDatasize;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public imgTool_adapter.MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the allfileview layout, since there is a single view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allfileview, null);
        return new imgTool_adapter.MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull imgTool_adapter.MyviewHolder holder, int position) {
        holder.txtPDF.setText(MDatasize.get(position).getFileName());
        holder.imagePDF.setImageResource(MDatasize.get(position).getFileImage());
        // bind sets the same text and image again and attaches the click listener that reports
        // this item.
        holder.bind(MDatasize.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return MDatasize.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView imagePDF;
        LinearLayout file_select;
        TextView txtPDF;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            imagePDF = itemView.findViewById(R.id.pdfImg);
            txtPDF = itemView.findViewById(R.id.pdfText);
            file_select = itemView.findViewById(R.id.file_select);
        }

        public void bind(final Details_class item, final imgTool_adapter.OnItemClickListener listener) {

            txtPDF.setText(item.getFileName());
            imagePDF.setImageResource(item.getFileImage());
            file_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping row A, then row B, then row A again sends types 0, 1,
                    // 1.
                    if(loadads){
                        loadads=false;
                        listener.onItemClick(item,0);
                    }
                    else {
                        listener.onItemClick(item,1);
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        /**
         * type is 0 for the adapter's first tap and 1 for every later tap.
         */
        void onItemClick(Details_class item, int type);
    }
}
