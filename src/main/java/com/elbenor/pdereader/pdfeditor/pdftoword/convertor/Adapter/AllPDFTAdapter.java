/*
 * Shows a list of PDF_class files for the file-picker screen and, when a row is tapped, opens the
 * activity that performs the operation currently chosen there. Each row is bound by one of two
 * holder types, chosen from the item's view type: 0 for plain file rows and 1 for rows inflated
 * from the native-ad frame layout. Both bind the same name, size, date and icon data. The icon and
 * the target activity both depend on static state read from dropFileActivity: text_which names the
 * selected operation and which_box picks the tool group. That state must therefore be set before
 * rows are bound or tapped. Before a tap launches anything, it stores the chosen file in the
 * static i_path.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.PDF_class;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.EditingActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.ImageTools_Operation;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFTools_Operation;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFfrom_Opearion;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDfto_Operation;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.dropFileActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows are typed per item rather than per position pattern, so ad rows can sit anywhere in
 * MDatasize.
 */
public class AllPDFTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Static, so it keeps the last tapped file after this adapter is gone; it is written on every
     * row tap, before the next activity starts.
     */
    public static File i_path;
    public ArrayList<PDF_class> MDatasize;
    UnifiedNativeAd nativeAd;

    /**
     * The context is cast to Activity and finished after most launches, so it must be an Activity;
     * the separate activity field is used only for the Edit PDF launch.
     */
    public AllPDFTAdapter( Context context, ArrayList<PDF_class> MDatasize, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.MDatasize = MDatasize;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The viewType comes from getItemViewType: 0 inflates a file row, 1 inflates the native-ad
        // frame. Both are inflated against the parent with attachToRoot false.
        switch (viewType) {
            case 0:
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allpdffilelist_adeptor, parent, false);
                 return new FileViewType(view);
            case 1:
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_frame_layout, parent, false);
                 return new AdsViewType(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Passes 0 and 1 through unchanged. Any other stored view type maps to -1, which
        // onCreateViewHolder does not inflate.
        switch (MDatasize.get(position).getViewType()) {
            case 0:
                return 0;
            case 1:
                return 1; // Ads Type
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position) {
        PDF_class item = MDatasize.get(position);
        // The switch uses the item's own view type, which matches the holder created for that
        // position. The casts depend on that match.
        if (item != null) {
            switch (item.getViewType()) {
                case 0:
                    CallBindDataFromViewType(((FileViewType) holder), position);
                    break;
                case 1:
                    CallBindDataFromViewTypeAds(((AdsViewType) holder), position);
                    break;
            }
        }
    }

    /**
     * Fills a file row. Text fields come straight from the item, and the size is concatenated onto
     * an empty string. The icon is decided in three passes, so the last applicable pass wins:
     * first the default image, then a Glide thumbnail for image and RTF operations, then a fixed
     * icon by extension.
     */
    private void CallBindDataFromViewType( FileViewType holder, final int position) {
            holder.txtname.setText(MDatasize.get(position).getName());
            holder.txtsize.setText("" + MDatasize.get(position).getSize());
            holder.txtdate.setText(MDatasize.get(position).getCreationDate());

        File file = new File(MDatasize.get(position).getFilePath());
        // Resetting to the default image first keeps a recycled row from showing the previous
        // item's icon when no later rule applies.
        holder.imageView.setImageResource(R.drawable.image);

        // Glide thumbnails are only loaded when the current operation works on images or RTF. For
        // every other operation the icon comes from the extension checks below, or stays the
        // plain image set above.
        if (dropFileActivity.text_which.matches("JPG to PDF") || dropFileActivity.text_which.matches("BMP to PDF") ||
                dropFileActivity.text_which.matches("RTF to PDF") || dropFileActivity.text_which.matches("JPG to PNG") ||
                dropFileActivity.text_which.matches("PNG to JPG") || dropFileActivity.text_which.matches("TIFF to JPG") ||
                dropFileActivity.text_which.matches("JPG to TIFF") || dropFileActivity.text_which.matches("Compress image")) {

            if (file.exists()) {

                try {
                    Glide.with(context).load(file.getAbsolutePath()).placeholder(R.drawable.image).into(holder.imageView);
                } catch (Exception e) {

                }
            } else {
                holder.imageView.setImageResource(R.drawable.image);
            }
        }



        // String.matches must match the whole extension, so ".xls" and ".xlsx" are separate cases.
        // An extension that fits none of these keeps whatever the earlier steps set.
        if (MDatasize.get(position).getExtension().matches(".doc")) {

            holder.imageView.setImageResource(R.drawable.iv_word_file_icon);


        } else if (MDatasize.get(position).getExtension().matches(".pdf")) {

            holder.imageView.setImageResource(R.drawable.iv_pdficon);

        } else if (MDatasize.get(position).getExtension().matches(".xlsx")) {

            holder.imageView.setImageResource(R.drawable.iv_excel);

        } else if (MDatasize.get(position).getExtension().matches(".xls")) {

            holder.imageView.setImageResource(R.drawable.ic_xls);

        } else if (MDatasize.get(position).getExtension().matches(".epub") || MDatasize.get(position).getExtension().matches(".pub")) {

            holder.imageView.setImageResource(R.drawable.iv_epub_icon);
        }


        // The file is resolved once at bind time; the click handler uses this object's absolute
        // path and name rather than reading the list again.
        final File imgFile = new File(MDatasize.get(position).getFilePath());

        holder.rootmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {

                Log.e("img"," "+MDatasize.get(position).getFilePath());

                Uri.parse(MDatasize.get(position).getFilePath());

                try {

                    // Recorded before the branch on which_box, so i_path is updated even when
                    // which_box matches none of "0" to "3" and nothing is launched.
                    i_path = new File(imgFile.getAbsolutePath());


                    Log.e("path", imgFile.getAbsolutePath());

                    // which_box picks the destination: "0" opens PDFfrom_Opearion, "1" opens
                    // PDfto_Operation, "2" opens the editor or PDFTools_Operation, and "3" opens
                    // ImageTools_Operation. Each receives the absolute path; "3" also receives the
                    // file name.
                    if (dropFileActivity.which_box.matches("0")) {

                        Intent intent = new Intent(context, PDFfrom_Opearion.class);
                        intent.putExtra("img_path", imgFile.getAbsolutePath());
                        // NEW_TASK lets startActivity run from a plain Context; the current screen
                        // is then finished so the list is not left on the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity) context).finish();


                    } else if (dropFileActivity.which_box.matches("1")) {

                        Intent intent = new Intent(context, PDfto_Operation.class);
                        intent.putExtra("img_path", imgFile.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity) context).finish();

                    } else if (dropFileActivity.which_box.matches("2")) {


                        // Within tool group "2", only the exact operation name "Edit PDF" goes to
                        // EditingActivity; every other PDF tool goes to PDFTools_Operation.
                        if (dropFileActivity.text_which.matches("Edit PDF")) {

                            // The Uri is parsed from a bare file path, so it has no scheme. The
                            // editor also gets the same path as the pdf_path extra.
                            Uri fileUri = Uri.parse(imgFile.getAbsolutePath());

                            Intent intent = new Intent(activity, EditingActivity.class);

                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(fileUri);
                            intent.putExtra("pdf_path", imgFile.getAbsolutePath() );
                            activity.startActivity(intent);
                            activity.finish();
                        } else {


                            Intent intent = new Intent(context, PDFTools_Operation.class);
                            intent.putExtra("img_path", imgFile.getAbsolutePath());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).finish();

                        }


                    } else if (dropFileActivity.which_box.matches("3")) {

                        Intent intent = new Intent(context, ImageTools_Operation.class);
                        intent.putExtra("img_path", imgFile.getAbsolutePath());
                        intent.putExtra("img_name", imgFile.getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity) context).finish();


                    }

                } catch (Exception e) {

                    Log.e("Error--)", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Binds an ad-type row the same way as a file row: the same text fields, the same three icon
     * passes and the same tap routing. The ad frame and card views that the holder finds are not
     * filled here.
     */
    private void CallBindDataFromViewTypeAds( AdsViewType holder, final int position) {

        holder.txtname.setText(MDatasize.get(position).getName());
        holder.txtsize.setText("" + MDatasize.get(position).getSize());
        holder.txtdate.setText(MDatasize.get(position).getCreationDate());

        File file = new File(MDatasize.get(position).getFilePath());
        holder.imageView.setImageResource(R.drawable.image);

        // As in the file-row binder, thumbnails are loaded with Glide only for image operations
        // and RTF to PDF; for a missing file the default image set just above stays in place.
        if (dropFileActivity.text_which.matches("JPG to PDF") || dropFileActivity.text_which.matches("BMP to PDF") ||
                dropFileActivity.text_which.matches("RTF to PDF") || dropFileActivity.text_which.matches("JPG to PNG") ||
                dropFileActivity.text_which.matches("PNG to JPG") || dropFileActivity.text_which.matches("TIFF to JPG") ||
                dropFileActivity.text_which.matches("JPG to TIFF") || dropFileActivity.text_which.matches("Compress image")) {

            if (file.exists()) {

                try {
                    Glide.with(context).load(file.getAbsolutePath()).placeholder(R.drawable.image).into(holder.imageView);
                } catch (Exception e) {

                }
            } else {
                holder.imageView.setImageResource(R.drawable.image);
            }
        }



        if (MDatasize.get(position).getExtension().matches(".doc")) {

            holder.imageView.setImageResource(R.drawable.iv_word_file_icon);


        } else if (MDatasize.get(position).getExtension().matches(".pdf")) {

            holder.imageView.setImageResource(R.drawable.iv_pdficon);

        } else if (MDatasize.get(position).getExtension().matches(".xlsx")) {

            holder.imageView.setImageResource(R.drawable.iv_excel);

        } else if (MDatasize.get(position).getExtension().matches(".xls")) {

            holder.imageView.setImageResource(R.drawable.ic_xls);

        } else if (MDatasize.get(position).getExtension().matches(".epub") || MDatasize.get(position).getExtension().matches(".pub")) {

            holder.imageView.setImageResource(R.drawable.iv_epub_icon);
        }

        // The file is resolved here for the same reason as in file rows: the tap handler reads
        // only this file's absolute path and name.
        final File imgFile = new File(MDatasize.get(position).getFilePath());

        holder.rootmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {

                Log.e("img"," "+MDatasize.get(position).getFilePath());

                Uri.parse(MDatasize.get(position).getFilePath());

                try {

                    // The static path is set before routing, as in file rows, so whichever row
                    // type is tapped last wins.
                    i_path = new File(imgFile.getAbsolutePath());


                    Log.e("path", imgFile.getAbsolutePath());

                    // The routing is the same as for file rows: which_box "0" to "3" and, for "2",
                    // the "Edit PDF" text decide the activity.
                    if (dropFileActivity.which_box.matches("0")) {

                        Intent intent = new Intent(context, PDFfrom_Opearion.class);
                        intent.putExtra("img_path", imgFile.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity) context).finish();


                    } else if (dropFileActivity.which_box.matches("1")) {

                        Intent intent = new Intent(context, PDfto_Operation.class);
                        intent.putExtra("img_path", imgFile.getAbsolutePath());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity) context).finish();

                    } else if (dropFileActivity.which_box.matches("2")) {


                        if (dropFileActivity.text_which.matches("Edit PDF")) {

                            Uri fileUri = Uri.parse(imgFile.getAbsolutePath());

                            Intent intent = new Intent(activity, EditingActivity.class);

                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(fileUri);
                            intent.putExtra("pdf_path", imgFile.getAbsolutePath() );
                            activity.startActivity(intent);
                            activity.finish();
                        } else {


                            Intent intent = new Intent(context, PDFTools_Operation.class);
                            intent.putExtra("img_path", imgFile.getAbsolutePath());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).finish();

                        }


                    } else if (dropFileActivity.which_box.matches("3")) {

                        Intent intent = new Intent(context, ImageTools_Operation.class);
                        intent.putExtra("img_path", imgFile.getAbsolutePath());
                        intent.putExtra("img_name", imgFile.getName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((Activity) context).finish();


                    }

                } catch (Exception e) {

                    Log.e("Error--)", "" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        // The count covers file and ad rows together, since ads are entries of MDatasize.
        return MDatasize.size();
    }

    /**
     * Holder for plain file rows, caching the icon, the tappable root and the three text views
     * from the file-list layout.
     */
    public static class FileViewType extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rootmain;
        TextView txtname, txtsize, txtdate;
        public FileViewType( View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imglogo);
            txtname = itemView.findViewById(R.id.label);
            txtsize = itemView.findViewById(R.id.filesize);
            txtdate = itemView.findViewById(R.id.creationdate);
            rootmain = itemView.findViewById(R.id.root_main);
        }
    }
    /**
     * Holder for ad-type rows. Its file views use the same ids as FileViewType, so the native
     * frame layout must contain them too.
     */
    public static class AdsViewType extends RecyclerView.ViewHolder {
        private final FrameLayout adLayout;
        ImageView imageView;
        private final CardView adcard;
        RelativeLayout rootmain;
        TextView txtname, txtsize, txtdate;
        public AdsViewType(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imglogo);
            txtname = itemView.findViewById(R.id.label);
            txtsize = itemView.findViewById(R.id.filesize);
            txtdate = itemView.findViewById(R.id.creationdate);
            rootmain = itemView.findViewById(R.id.root_main);
            // The ad container and card are looked up only for ad rows; the file fields above are
            // what the binder fills.
            adLayout = itemView.findViewById(R.id.adLayout);
            adcard = itemView.findViewById(R.id.adcard);
        }
    }
}
