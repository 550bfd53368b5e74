/*
 * Binds a list of Image records into grid cells showing each file's name, raw size value and a
 * thumbnail. Glide loads the thumbnail from the file's path when the file exists; otherwise the
 * cell shows the bundled placeholder drawable. Tapping a cell's open area passes that record's
 * path back to the DisplayBMP activity given at construction, which handles the file from there.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Image;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplayBMP;

import java.io.File;
import java.util.ArrayList;

public class AllImage_Adapter extends RecyclerView.Adapter<AllImage_Adapter.ViewHolder> {
    Context mContext;
    ArrayList<Image> mData;
    DisplayBMP displayBMP;

    /**
     * mData is kept by reference, so the adapter reads whatever the caller's list holds; after the
     * caller changes that list it must notify the adapter.
     */
    public AllImage_Adapter(Context mContext, ArrayList<Image> mData, DisplayBMP displayBMP) {
        this.mContext = mContext;
        this.mData = mData;
        this.displayBMP = displayBMP;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so layout params declared on its root are not
        // taken from a parent ViewGroup.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridlayout,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {

      holder.imgTitle.setText(mData.get(position).getfName());

      // The size is shown as String.valueOf of the stored value, with no unit or formatting; a
      // size of 2048 is shown as "2048".
      holder.imgSize.setText(String.valueOf(mData.get(position).getfSize()));

        File file=new File(mData.get(position).getfPath());
        // Glide is only asked to load files that still exist. A missing file shows the placeholder.
        if (file.exists()){

            try {
                Glide.with(mContext).load(file.getAbsolutePath()).placeholder(R.drawable.image).into(holder.image);

            }catch (Exception ex){}
        } else {
            holder.image.setImageResource(R.drawable.image);
        }
        Uri.fromFile(new File(mData.get(position).getfPath()));
        // The listener captures the position passed to this bind call and reads mData at that
        // index when tapped.
        holder.image_openfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayBMP.OpenPdfFile(mData.get(position).getfPath());
            }
        });
    }


    @Override
    public int getItemCount() {
       return mData.size();
    }

    /**
     * Caches the four child views found by id in the gridlayout cell; the layout must contain all
     * of those ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView imgTitle,imgSize;
        ImageView image;
        RelativeLayout image_openfile;

        public ViewHolder( @NonNull View itemView ) {
            super(itemView);
            imgSize=itemView.findViewById(R.id.imgsize);
            imgTitle=itemView.findViewById(R.id.imgtitle);
            image=itemView.findViewById(R.id.image);
            image_openfile=itemView.findViewById(R.id.image_openfile);
        }
    }
}
