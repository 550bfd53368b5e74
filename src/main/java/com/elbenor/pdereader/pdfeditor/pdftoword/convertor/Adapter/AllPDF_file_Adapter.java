/*
 * Shows a list of files in a RecyclerView and turns a tap on a row into a launch of the matching
 * operation screen. Entries whose type is 1 become ad frame rows in the same list. getItemViewType
 * sorts each PDF_class into HEADER or ITEM, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only ITEM rows. Both the thumbnail and the target screen depend on the
 * static strings dropFileActivity.text_which and dropFileActivity.which_box, so these must be set
 * before rows bind or are tapped. The tapped file is also stored in the public static i_path.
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
import com.google.gson.Gson;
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

public class AllPDF_file_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType: an entry whose getType() is 1 is a HEADER row,
     * and every other entry is an ITEM row.
     */
    private static final int HEADER = 0;
    private static final int ITEM = 1;

    /**
     * Set on each row tap to the tapped file; being static, it keeps the last tapped file across
     * adapter instances.
     */
    public static File i_path;
    Context context;
    Activity activity;
    /**
     * Backing list held by reference from the caller; ad entries and file entries sit in it
     * together, so one position indexes both kinds.
     */
    public ArrayList<PDF_class> MDatasize;
    int header_ad_count=2;
    UnifiedNativeAd nativeAd;


    /**
     * The list is stored as given, not copied, so the caller's later changes show up once the
     * adapter is notified.
     */
    public AllPDF_file_Adapter(Context con, ArrayList<PDF_class> name, Activity activity) {
        context = con;
        this.activity = activity;
        MDatasize = name;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View v = null;
        try {
            // Any viewType other than HEADER falls into default and yields an ItemViewHolder.
            switch (viewType) {
                default:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.allpdffilelist_adeptor, null);
                    return new ItemViewHolder(v);
                case HEADER:
                    v = mLayoutInflater.inflate(R.layout.native_frame_layout, parent, false);

                    return new HeaderViewHolder(v);
            }
        }catch (Exception e){
            Log.e("Exce--)" ,""+e);
        }
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Dispatch uses the holder's recorded view type; HEADER rows get no binding here, so their
        // ad frame stays as inflated.
        switch (holder.getItemViewType()) {
            case ITEM:
                ItemViewHolder pdfViewHolder = (ItemViewHolder) holder;
                pdfViewHolder.txtname.setText(MDatasize.get(position).getName());
                // Concatenation with an empty string shows whatever getSize returns in its plain
                // string form, for example 2048 as "2048".
                pdfViewHolder.txtsize.setText("" + MDatasize.get(position).getSize());
                pdfViewHolder.txtdate.setText(MDatasize.get(position).getCreationDate());

                final File imgFile1 = new File(MDatasize.get(position).getFilePath());
                // For image and RTF conversions the thumbnail is loaded from the file itself.
                // matches tests the whole string as a regex, and because these titles have no
                // special characters it acts as an exact comparison.
                if (dropFileActivity.text_which.matches("JPG to PDF") ||
                        dropFileActivity.text_which.matches("BMP to PDF") ||
                        dropFileActivity.text_which.matches("RTF to PDF") ||
                        dropFileActivity.text_which.matches("JPG to PNG") ||
                        dropFileActivity.text_which.matches("PNG to JPG") ||
                        dropFileActivity.text_which.matches("TIFF to JPG") ||
                        dropFileActivity.text_which.matches("JPG to TIFF") ||
                        dropFileActivity.text_which.matches("Compress image")) {
                    if (imgFile1.exists()) {
                        try {
                            // Any exception thrown while starting the Glide load is swallowed, so
                            // the row keeps its previous or placeholder image.
                            Glide.with(context).load(imgFile1.getAbsolutePath())
                                    .placeholder(R.drawable.image).into(pdfViewHolder.imageView);
                        } catch (Exception e) {
                        }
                    } else {
                        pdfViewHolder.imageView.setImageResource(R.drawable.image);
                    }
                }
                // Extension checks run after the thumbnail step, so a matching extension sets a
                // fixed type icon. .xlsx is tested before .xls, and both .epub and .pub get the
                // e-book icon.
                if (MDatasize.get(position).getExtension().matches(".doc")) {
                    pdfViewHolder.imageView.setImageResource(R.drawable.iv_word_file_icon);
                } else if (MDatasize.get(position).getExtension().matches(".pdf")) {
                    pdfViewHolder.imageView.setImageResource(R.drawable.iv_pdficon);
                } else if (MDatasize.get(position).getExtension().matches(".xlsx")) {
                    pdfViewHolder.imageView.setImageResource(R.drawable.iv_excel);
                }else if (MDatasize.get(position).getExtension().matches(".xls")) {
                    pdfViewHolder.imageView.setImageResource(R.drawable.ic_xls);
                }else if (MDatasize.get(position).getExtension().matches(".epub") ||MDatasize.get(position).getExtension().matches(".pub")) {
                    pdfViewHolder.imageView.setImageResource(R.drawable.iv_epub_icon);
                }

                final File imgFile = new File(MDatasize.get(position).getFilePath());

                // The position captured at bind time is used to read the list again when the row
                // is tapped.
                pdfViewHolder.rootmain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("img", " " + MDatasize.get(position).getFilePath());

                        Uri.parse(MDatasize.get(position).getFilePath());

                        try {
                            // i_path is assigned before any branch runs, so it is updated even
                            // when which_box matches no branch or a launch throws.
                            i_path = new File(imgFile.getAbsolutePath());
                            Log.e("path", imgFile.getAbsolutePath());
                            String which = dropFileActivity.which_box;
                            // which_box picks the target: "0" opens PDFfrom_Opearion, "1"
                            // PDfto_Operation, "2" the editor or PDF tools, and "3" image tools.
                            // Each branch passes the absolute path as img_path and then finishes
                            // the host by casting context to Activity.
                            if (which.matches("0")) {
                                Intent intent = new Intent(context, PDFfrom_Opearion.class);
                                intent.putExtra("img_path", imgFile.getAbsolutePath());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            } else if (which.matches("1")) {
                                Intent intent = new Intent(context, PDfto_Operation.class);
                                intent.putExtra("img_path", imgFile.getAbsolutePath());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            } else if (which.matches("2")) {
                                // In box "2", Edit PDF opens EditingActivity through the activity
                                // field as an ACTION_VIEW intent whose data is the raw path parsed
                                // as a Uri, and it passes pdf_path instead of img_path.
                                if (dropFileActivity.text_which.matches("Edit PDF")) {

                                    Uri uri = Uri.parse(imgFile.getAbsolutePath());
                                    Intent intent = new Intent(activity, EditingActivity.class);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(uri);
                                    intent.putExtra("pdf_path", imgFile.getAbsolutePath());
                                    activity.startActivity(intent);
                                    activity.finish();

                                } else {
                                    Intent intent = new Intent(context, PDFTools_Operation.class);
                                    intent.putExtra("img_path", imgFile.getAbsolutePath());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    ((Activity) context).finish();
                                }
                            } else if (which.matches("3")) {
                                Intent intent = new Intent(context, ImageTools_Operation.class);
                                intent.putExtra("img_path", imgFile.getAbsolutePath());
                                // Image tools also receive the bare file name as img_name.
                                intent.putExtra("img_name", imgFile.getName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        } catch (Exception e) {
                            Log.e("Error--)",""+e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });
                break;

            case HEADER:
                break;
            default:
                break;
        }
    }



    @Override
    public int getItemCount() {
        // The count includes ad entries, since they share the list with files.
        return MDatasize.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each call logs the whole list serialized to JSON with Gson before classifying the
        // position.
        Log.e("Postion--)",new Gson().toJson(MDatasize));
        if (MDatasize.get(position).getType()==1) {
            Log.e("Postion--)",""+header_ad_count);

            return HEADER;
        } else {
            return ITEM;
        }

    }

    /**
     * Holder for ad rows; it only looks up the ad container views, which onBindViewHolder leaves
     * untouched.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adLayout;
        private final CardView adcard;

        HeaderViewHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.adLayout);
            adcard = itemView.findViewById(R.id.adcard);
        }
    }

    /**
     * Holder for file rows that caches the views filled in onBindViewHolder; the whole root_main
     * layout is the tap target.
     */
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


}
