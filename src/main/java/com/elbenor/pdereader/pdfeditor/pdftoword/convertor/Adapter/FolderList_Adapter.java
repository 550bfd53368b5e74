/*
 * Lists folder or category names and, when one is tapped, opens RecentFileActivity with that
 * entry's file name. The same name goes under both the "from" and "which" extras. The
 * Details_class list is held by reference from the caller, so the row count and contents follow
 * that list.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Details_class;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.RecentFileActivity;

import java.util.ArrayList;

public class FolderList_Adapter extends RecyclerView.Adapter<FolderList_Adapter.MyViewHolder> {

    Context mContext;
    ArrayList<Details_class> folderList;

    /**
     * The list is stored as given, not copied, so the caller's changes appear after the adapter is
     * notified.
     */
    public FolderList_Adapter(Context mContext, ArrayList<Details_class> folderList){
        this.mContext = mContext;
        this.folderList = folderList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_folder,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.folderName.setText(folderList.get(position).getFileName());

        // The position captured at bind time is read from the list again when the row is tapped.
        holder.folder_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                folderList.get(position).getFileName();
                Intent intent = new Intent(mContext, RecentFileActivity.class);
                // The same file name is sent under two keys, so either can be read on the
                // receiving side.
                intent.putExtra("from",folderList.get(position).getFileName());
                intent.putExtra("which",folderList.get(position).getFileName());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }

    /**
     * Holder whose whole folder_select layout acts as the tap target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView folderName;
        LinearLayout folder_select;

        public MyViewHolder(View itemView) {
            super(itemView);
            folderName = itemView.findViewById(R.id.folderName);
            folder_select = itemView.findViewById(R.id.folder_select);
        }
    }
}
