/*
 * Home screen that fills four three-column tool grids from icon and label pairs and opens My
 * Files. It also runs three image tools itself. A tap in the image tool grid reaches onItemClick:
 * crop, resize and rotate open the image picker with a request code of 512 plus the tool's
 * position in IMAGE_TOOLS, and any other label opens dropFileActivity. onActivityResult decodes
 * the picked image and opens imageDialog for the tool that the request code names. The dialog
 * checks the entered numbers, builds the new bitmap and hands it to showResult, which writes it to
 * the cache, stores its Uri in CropsaveURI and starts DisplayBMP.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.PDFadapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.imgTool_adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.pdfTool_adpter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.toPDF_adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Details_class;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.BaseActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplayBMP;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.FolderListActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.dropFileActivity;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home screen: the four tool grids and the way into My Files.
 */
public class MainActivity extends BaseActivity implements imgTool_adapter.OnItemClickListener {

    /**
     * The image that the crop, resize and rotate tools made; DisplayBMP shows and saves it.
     */
    public static Uri CropsaveURI;
    /**
     * The image tools that work here; the picker's request code is 512 plus the tool's index.
     */
    private static final List<String> IMAGE_TOOLS = Arrays.asList("Crop Image", "Resize Image", "Rotate Image");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every onCreate, before any grid is set up.
        Constant.checkFolder();

        // The label in each pair is what onItemClick matches against IMAGE_TOOLS and sends on as
        // the which extra, so editing the text changes where a tap leads.
        grid(R.id.pdf_from_list, new PDFadapter(this, tools(R.drawable.iv_word_file_icon, "PDF to Word",
                R.drawable.iv_text, "PDF to RTF", R.drawable.iv_text, "PDF to TEXT", R.drawable.image, "PDF to JPG",
                R.drawable.image, "PDF to PNG", R.drawable.image, "PDF to BMP")));
        grid(R.id.to_pdf_list, new toPDF_adapter(this, tools(R.drawable.iv_word_file_icon, "Word to PDF",
                R.drawable.iv_excel, "Excel to PDF", R.drawable.image, "JPG to PDF", R.drawable.image, "BMP to PDF",
                R.drawable.image, "TIFF to PDF", R.drawable.iv_text, "RTF to PDF", R.drawable.iv_epub_icon, "PUB to PDF")));
        int pdf = R.drawable.iv_pdficon;
        grid(R.id.pdf_tools_list, new pdfTool_adpter(this, tools(pdf, "Compress PDF", pdf, "Merge PDF", pdf, "Crop PDF",
                pdf, "Split PDF", pdf, "Rotate PDF", pdf, "Protect PDF", pdf, "Unlock PDF", pdf, "Delete pages",
                pdf, "Extract Images from PDF", pdf, "Rearrange PDF Pages", pdf, "Edit PDF")));
        int img = R.drawable.image;
        // Only this adapter gets the activity as a third argument; its first three labels must
        // match IMAGE_TOOLS exactly to reach the picker.
        grid(R.id.image_tools_list, new imgTool_adapter(this, tools(img, "Crop Image", img, "Resize Image",
                img, "Rotate Image", img, "Compress image", img, "JPG to PNG", img, "PNG to JPG", img, "TIFF to JPG",
                img, "JPG to TIFF", img, "GIF to JPG", img, "JPG to GIF"), this));

        findViewById(R.id.my_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FolderListActivity.class));
            }
        });
    }

    private void grid(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pairs of drawable and label, in grid order.
     */
    private static ArrayList<Details_class> tools(Object... pairs) {
        // pairs must have an even length and alternate an Integer drawable id with a String label;
        // an odd count throws ArrayIndexOutOfBoundsException, and a swapped order throws
        // ClassCastException.
        ArrayList<Details_class> list = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            // Details_class takes the label first and the drawable second, the reverse of the
            // order in pairs.
            list.add(new Details_class((String) pairs[i + 1], (Integer) pairs[i]));
        }
        return list;
    }

    @Override
    public void onItemClick(Details_class item, int type) {
        if (IMAGE_TOOLS.contains(item.getFileName())) {
            Intent pick = new Intent(this, ImagePickActivity.class);
            pick.putExtra("MaxNumber", 1);
            // Crop is 512, Resize 513 and Rotate 514; onActivityResult subtracts 512 to get the
            // tool back, and MaxNumber 1 limits the pick to one image.
            startActivityForResult(pick, 512 + IMAGE_TOOLS.indexOf(item.getFileName()));
            return;
        }
        Intent intent = new Intent(this, dropFileActivity.class);
        // Any other tool opens the drop-file screen with its label as which, the fixed value "3"
        // and the adapter's type as ads.
        intent.putExtra("which", item.getFileName());
        intent.putExtra("value", "3");
        intent.putExtra("ads", type);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 512 to 514 with RESULT_OK and data are handled; a cancelled pick or any other
        // request code stops after the super call.
        if (resultCode == RESULT_OK && requestCode >= 512 && requestCode < 512 + IMAGE_TOOLS.size() && data != null) {
            ArrayList<ImageFile> images = data.getParcelableArrayListExtra("ResultPickImage");
            if (images != null && !images.isEmpty()) {
                // Only the first picked image is used; decodeFile returns null for a file it
                // cannot decode, and that case ends in a toast.
                Bitmap bitmap = BitmapFactory.decodeFile(images.get(0).getPath());
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                } else {
                    imageDialog(bitmap, IMAGE_TOOLS.get(requestCode - 512));
                }
            }
        }
    }

    /**
     * Asks for the image tool's values: crop margins in pixels, the new width and height, or the
     * degrees of rotation.
     */
    private void imageDialog(final Bitmap bitmap, String imageTool) {
        final Dialog dialog = new Dialog(this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any tool other than crop or resize gets the rotate layout and, below, the rotate branch.
        dialog.setContentView(imageTool.equals("Crop Image") ? R.layout.input_crop_dialog
                : imageTool.equals("Resize Image") ? R.layout.input_resize_dialog : R.layout.input_rotate_dialog);
        // Touching outside does not close the dialog, but back still does because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        if (imageTool.equals("Crop Image")) {
            // Fields are in the order top, left, right, bottom, so m[0] is top, m[1] left, m[2]
            // right and m[3] bottom.
            final EditText[] margins = {dialog.findViewById(R.id.top_crop), dialog.findViewById(R.id.left_crop),
                    dialog.findViewById(R.id.right_crop), dialog.findViewById(R.id.bottom_crop)};
            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] m = numbers(margins);
                    if (m != null) {
                        // Margins are cut from each side: a 1000 x 800 image with top 10, left 20,
                        // right 30 and bottom 40 leaves 950 x 750, starting at x 20, y 10.
                        int width = bitmap.getWidth() - m[1] - m[2], height = bitmap.getHeight() - m[0] - m[3];
                        // A -1 from numbers fails the minimum check; width or height below 1
                        // catches margins that meet or cross, which createBitmap would refuse.
                        if (Math.min(Math.min(m[0], m[1]), Math.min(m[2], m[3])) < 0 || width < 1 || height < 1) {
                            Toast.makeText(getApplicationContext(), "Enter Valid Number", Toast.LENGTH_SHORT).show();
                        } else {
                            showResult(Bitmap.createBitmap(bitmap, m[1], m[0], width, height), dialog);
                        }
                    }
                }
            });
        } else if (imageTool.equals("Resize Image")) {
            final EditText[] size = {dialog.findViewById(R.id.width_resize), dialog.findViewById(R.id.height_resize)};
            dialog.findViewById(R.id.submit_resize).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] s = numbers(size);
                    if (s != null) {
                        // Both sides must be 1 to 4096 pixels, and a -1 fails the lower bound.
                        if (s[0] < 1 || s[1] < 1 || s[0] > 4096 || s[1] > 4096) {
                            Toast.makeText(getApplicationContext(), "Enter Valid Number", Toast.LENGTH_SHORT).show();
                        } else {
                            // Aspect ratio is not kept, so 800 x 600 resized to 400 x 400 comes
                            // out squashed; true turns on filtering.
                            showResult(Bitmap.createScaledBitmap(bitmap, s[0], s[1], true), dialog);
                        }
                    }
                }
            });
        } else {
            // The page count and page range views of this layout are hidden for a single image.
            dialog.findViewById(R.id.Totalpage).setVisibility(View.GONE);
            dialog.findViewById(R.id.range_rotate).setVisibility(View.GONE);
            final Spinner rotate_spinner = dialog.findViewById(R.id.rotate_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                    new String[]{"Select Degree Of Rotation", "90", "180", "270"});
            adapter.setDropDownViewResource(R.layout.dialog_spinner_dropdown_item);
            rotate_spinner.setAdapter(adapter);
            dialog.findViewById(R.id.submit_rotate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rotate_spinner.getSelectedItemPosition() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                    } else {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(Integer.parseInt(rotate_spinner.getSelectedItem().toString()));
                        // With a rotation matrix, createBitmap sizes the output to the rotated
                        // bounds: a 400 x 300 image turned 90 degrees becomes 300 x 400.
                        showResult(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), dialog);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * The fields as whole numbers, -1 for one that is not; null, after a message, when one is empty.
     */
    private int[] numbers(EditText[] fields) {
        // Fields are read in order; the first empty one shows a single toast and returns null, so
        // callers add no second message.
        int[] values = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            String text = fields[i].getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                return null;
            }
            // One to nine digits always fits in an int (at most 999999999); a sign, a decimal
            // point or longer text gives -1.
            values[i] = text.matches("[0-9]{1,9}") ? Integer.parseInt(text) : -1;
        }
        return values;
    }

    /**
     * Writes the new image to the cache as CropsaveURI and opens DisplayBMP, which shows it and
     * saves it under CROP_IMAGE.
     */
    private void showResult(Bitmap result, Dialog dialog) {
        // The cache file name is fixed, so each result overwrites the one before.
        File file = new File(getCacheDir(), "image_tool.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality of 100; try-with-resources closes the stream before the Uri
            // is stored.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            // After a failed write the dialog stays open and CropsaveURI keeps its earlier value.
            return;
        }
        // Set before DisplayBMP starts, since that screen takes the image from this static field.
        CropsaveURI = Uri.fromFile(file);
        dialog.dismiss();
        Intent intent = new Intent(this, DisplayBMP.class);
        // "cropimg" is sent for all three tools alike.
        intent.putExtra("Operation", "cropimg");
        startActivity(intent);
    }
}
