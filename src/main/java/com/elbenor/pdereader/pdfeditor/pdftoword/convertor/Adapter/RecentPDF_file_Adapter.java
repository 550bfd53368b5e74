/*
 * Lists the files that a tool has produced, one row per PDF_class entry, showing each file's name,
 * size and creation date with an icon chosen from the tool folder and the file extension. What a
 * row looks like and what a tap does both depend on the static RecentFileActivity.nameFolder and
 * RecentFileActivity.whichOpen values, which must already be set when rows are bound and tapped. A
 * tap on a document-conversion folder opens the file in an outside viewer. Otherwise whichOpen
 * "img" opens it as an image, and "pdf" stores it in recentPDFpath and starts PDFView. The static
 * path fields keep the last tapped file after the adapter is gone.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.PDF_class;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFView;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.RecentFileActivity;

import java.io.File;
import java.util.ArrayList;

public class RecentPDF_file_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type code for a file row; onCreateViewHolder and onBindViewHolder compare against it
     * and HEADER.
     */
    private static final int ITEM = 1;
    String txtFolder;
    Context context;
    public static File recentPDFpath;
    /**
     * Set to the tapped file in the document and image branches and overwritten on every such tap.
     */
    public static File i_path;
    private static final int HEADER = 0;
    UnifiedNativeAd nativeAd;
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list
     * contents.
     */
    public ArrayList<PDF_class> MDatasize;

    public RecentPDF_file_Adapter(Context context, ArrayList<PDF_class> MDatasize) {
        this.context = context;
        this.MDatasize = MDatasize;

    }

    @Override
    public int getItemViewType(int position) {
        return ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // Any view type other than HEADER gets a file row; only HEADER gets the native ad frame.
        if (viewType != HEADER)  //ITEM
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.allpdffilelist_adeptor, null);
            viewHolder = new ItemViewHolder(v);
        } else  //HEADER
        {
            // Inflated with attachToRoot false because RecyclerView adds the row to the parent
            // itself.
            View v = inflater.inflate(R.layout.native_frame_layout, parent, false);
            viewHolder = new HeaderViewHolder(v);
        }

        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Only ITEM holders are filled in; a header holder keeps its inflated layout as is.
        if (holder.getItemViewType() == ITEM) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.txtname.setText(MDatasize.get(position).getName());
            // Appending "" turns the size value into a String for setText.
            itemViewHolder.txtsize.setText(MDatasize.get(position).getSize() + "");
            itemViewHolder.txtdate.setText(MDatasize.get(position).getCreationDate());

            // Built here so the thumbnail step can check whether the file is still on disk.
            File file = new File(MDatasize.get(position).getFilePath());
            // Reset first because holders are recycled; without this a row could show the previous
            // row's thumbnail or icon.
            itemViewHolder.imageView.setImageResource(R.drawable.image);

            // Folders whose outputs are images show the file itself as a thumbnail; every other
            // folder keeps the default image.
            if (RecentFileActivity.nameFolder.matches("PDF_TO_JPG")
                    || RecentFileActivity.nameFolder.matches("PDF_TO_PNG")
                    || RecentFileActivity.nameFolder.matches("PDF_TO_BMP")
                    || RecentFileActivity.nameFolder.matches("COMPRESS_IMAGE")
                    || RecentFileActivity.nameFolder.matches("JPG_TO_PNG")
                    || RecentFileActivity.nameFolder.matches("PNG_TO_JPG")
                    || RecentFileActivity.nameFolder.matches("JPG_TO_GIF")
                    || RecentFileActivity.nameFolder.matches("TIFF_TO_JPG")
                    || RecentFileActivity.nameFolder.matches("JPG_TO_TIFF")) {
                // A file that has been deleted keeps the default image instead of asking Glide to
                // load a missing path.
                if (file.exists()) {
                    try {
                        Glide.with(context).load(file.getAbsolutePath()).placeholder(R.drawable.image).into(itemViewHolder.imageView);

                    } catch (Exception e) {
                    }
                } else {
                    itemViewHolder.imageView.setImageResource(R.drawable.image);
                }

            }

            // Runs after the thumbnail step, so for these extensions the type icon replaces any
            // image set above. An extension outside this list keeps the plain image set above.
            if (MDatasize.get(position).getExtension().matches(".doc")) {
                itemViewHolder.imageView.setImageResource(R.drawable.iv_word_file_icon);

            } else if (MDatasize.get(position).getExtension().matches(".pdf")) {

                itemViewHolder.imageView.setImageResource(R.drawable.iv_pdficon);

            } else if (MDatasize.get(position).getExtension().matches(".xlsx")) {

                itemViewHolder.imageView.setImageResource(R.drawable.iv_excel);

            } else if (MDatasize.get(position).getExtension().matches(".xls")) {

                itemViewHolder.imageView.setImageResource(R.drawable.ic_xls);
            } else if (MDatasize.get(position).getExtension().matches(".epub") || MDatasize.get(position).getExtension().matches(".pub")) {
                itemViewHolder.imageView.setImageResource(R.drawable.iv_epub_icon);

            } else if (MDatasize.get(position).getExtension().matches(".txt")) {

                itemViewHolder.imageView.setImageResource(R.drawable.iv_text);
            }

            // The listener captures the position from bind time and reads MDatasize at that index
            // when tapped.
            itemViewHolder.rootmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(MDatasize.get(position).getFilePath());
                    // These folders hold converted documents, which open in an outside app rather
                    // than inside this app.
                    if (RecentFileActivity.nameFolder.matches("PDF_TO_WORD")
                            || RecentFileActivity.nameFolder.matches("PDF_TO_TEXT")
                            || RecentFileActivity.nameFolder.matches("PDF_TO_RTF")) {
                        i_path = new File(file.getAbsolutePath());
                        Log.e("path", file.getAbsolutePath());
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri photoURI;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                photoURI = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getString(R.string.file_provider_authority), i_path);
                                Log.e("uri--)", " " + photoURI);
                            } else {
                                photoURI = Uri.fromFile(i_path);
                            }
                            // setFlags replaces all flags, so it must come before the addFlags
                            // calls. NO_HISTORY keeps the viewer off the back stack, the read
                            // grant lets the viewer open the content URI, and NEW_TASK allows a
                            // start from a context that is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Each document opens with the type of its extension (.doc, .txt, .rtf).
                            intent.setDataAndType(photoURI, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MDatasize.get(position).getExtension().substring(1)));

                            try {
                                // If no installed app handles the MIME type,
                                // ActivityNotFoundException is caught and a toast is shown.
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context.getApplicationContext(), "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // Other failures are only logged, for example FileProvider rejecting a
                            // path outside its configured roots. The tap then does nothing
                            // visible.
                            Log.e("Message--)", " " + e.getMessage());
                        }
                    } else {
                        // whichOpen picks how non-document files open; a value other than "img" or
                        // "pdf" makes the tap do nothing.
                        if (RecentFileActivity.whichOpen.matches("img")) {

                            try {
                                Log.e("imge", " " + MDatasize.get(position).getFilePath());
                                i_path = new File(file.getAbsolutePath());
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                File imgFile = new File(MDatasize.get(position).getFilePath());
                                Uri photoURI;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The authority is the package name plus ".fileprovider", and
                                    // it must match the provider declared for the app.
                                    photoURI = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".fileprovider", imgFile);
                                } else {
                                    photoURI = Uri.fromFile(imgFile);
                                }
                                // setFlags here leaves only the read grant, and NEW_TASK is then
                                // added to it.
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The wildcard type lets any installed image viewer offer to open
                                // the file.
                                intent.setDataAndType(photoURI, "image/*");
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context.getApplicationContext(), "Sorry, couldn't find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                Log.e("Message_Image--)", " " + e.getMessage());

                            }

                        } else if (RecentFileActivity.whichOpen.matches("pdf")) {
                            // The tapped file is kept in the static recentPDFpath, which PDFView
                            // reads when told it came from "PDFRecent".
                            recentPDFpath = file;
                            Log.e("PDfRec--)", "" + recentPDFpath);
                            // The "from" extra "PDFRecent" tells PDFView to read the static
                            // recentPDFpath. NEW_TASK is added because the context may not be an
                            // Activity.
                            Intent pdfintent = new Intent(context, PDFView.class);
                            pdfintent.putExtra("from", "PDFRecent");
                            pdfintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(pdfintent);
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return MDatasize.size();
    }

    @SuppressLint("NonConstantResourceId")
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rootmain;
        TextView txtname, txtsize, txtdate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imglogo);
            txtname = itemView.findViewById(R.id.label);
            txtsize = itemView.findViewById(R.id.filesize);
            txtdate = itemView.findViewById(R.id.creationdate);
            rootmain = itemView.findViewById(R.id.root_main);
        }
    }

    /**
     * Holds the ad card and frame of the native ad layout; nothing in this adapter fills them.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final CardView adcard;
        private final FrameLayout adLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.adLayout);
            adcard = itemView.findViewById(R.id.adcard);

        }
    }
}
