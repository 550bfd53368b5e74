/*
 * Shows the result of an image operation chosen by the Operation intent extra. For "cropimg" it
 * previews the image at MainActivity.CropsaveURI, and the save button writes it as a JPEG under
 * PDF Tools/CROP_IMAGE. For "bmp", "exract", "jpg" and "png" it lists the files of the matching
 * PDF Tools subfolder in a RecyclerView through AllImage_Adapter. OpenPdfFile, getMimeType and
 * openFileIntent launch an external viewer for a path. Back presses go through a rate-us dialog
 * until the Rate_Dialog preference is set, and the check flag tracks whether that dialog is still
 * due.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.AllImage_Adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.MainActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.FileUtils;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Image;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.common.SharedPrefrencesData;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DisplayBMP extends AppCompatActivity {
    // Mandatory variables
    String fileName, Operation, imgSize;
    ImageView back_icon, cropImage;
    /**
     * One entry per listed file, in the order listFiles returns them; it is handed to the adapter
     * once, after the loop.
     */
    ArrayList<Image> modelIMG = new ArrayList<>();
    AllImage_Adapter allImageAdapter;
    RecyclerView list_image_recycle;
    TextView operaion_which, btn_save;
    File directory;

    /**
     * True while the rate dialog is still due on back press; onResume recomputes it from the
     * stored preference and ShowDailog clears it, so a second back press leaves the screen.
     */
    boolean check = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_bmp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(DisplayBMP.this.getColor(R.color.app_color));
        }
        Intent intent = getIntent();
        fileName = intent.getStringExtra("fileName");
        // Operation must be present, since the branches below call matches on it; with these plain
        // literals, matches amounts to whole-string equality.
        Operation = intent.getStringExtra("Operation");
        // Intialize view
        list_image_recycle = findViewById(R.id.list_image_recycle);
        operaion_which = findViewById(R.id.operaion_which);
        back_icon = findViewById(R.id.back_icon);
        cropImage = findViewById(R.id.cropImage);
        btn_save = findViewById(R.id.btn_save);
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_save.setVisibility(View.GONE);
        // For Crop
        if (Operation.matches("cropimg")) {
            list_image_recycle.setVisibility(View.GONE);
            cropImage.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
            operaion_which.setText("Result");
            Uri imageUri = MainActivity.CropsaveURI;
            cropImage.setImageURI(imageUri);
            // The path is resolved once here and captured by the save listener, so the file saved
            // is the one shown when the screen opened.
            File file = new File(FileUtils.getPath(DisplayBMP.this, MainActivity.CropsaveURI));
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // decodeFile returns null if the file can't be read; compress then throws and
                    // is caught below, so nothing is saved and the user is told.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);

                    // A fresh timestamped path in PDF Tools/CROP_IMAGE; the source file is left as
                    // it is and a re-encoded copy is written.
                    final String path = getFilename(file, DisplayBMP.this);
                    final File imageFile = new File(path);
                    try (FileOutputStream out = new FileOutputStream(path)) {
                        // Quality 50 of 100 recompresses the image whatever its original format,
                        // so the saved copy is a JPEG.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                        // The scan broadcast and the MediaScannerConnection call both ask the
                        // media scanner to index the new file so other apps can find it through
                        // the media store; the completion callback does nothing.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        final Uri contentUriFile = Uri.fromFile(imageFile);
                        intent.setData(contentUriFile);
                        sendBroadcast(intent);
                        MediaScannerConnection.scanFile(DisplayBMP.this, new String[]{imageFile.getPath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        Toast.makeText(DisplayBMP.this, "Image saved", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(DisplayBMP.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            cropImage.setVisibility(View.GONE);
            list_image_recycle.setVisibility(View.VISIBLE);
            // Find Date Avalible
            Calendar c = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
            String formattedDate = format.format(c.getTime());
            try {
                // For any other Operation value directory stays null, listFiles throws, and the
                // catch below leaves the list without an adapter.
                if (Operation.matches("bmp")) {
                    directory = new File(Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_BMP");
                    operaion_which.setText("All BMP FILE");
                } else if (Operation.matches("exract")) {
                    directory = new File(Environment.getExternalStorageDirectory() + "/PDF Tools/EXRACT_PDF");
                    operaion_which.setText("All Exract Images");
                } else if (Operation.matches("jpg")) {
                    directory = new File(Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_JPG");
                    operaion_which.setText("All JPG Images");
                } else if (Operation.matches("png")) {
                    directory = new File(Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_PNG");
                    operaion_which.setText("All PNG Images");
                }
                // Get All Dierctory
                File[] files = directory.listFiles();
                // Show in List
                if (files != null) {
                    // listFiles returns null when the folder does not exist or cannot be read, and
                    // the list then stays empty.
                    for (File file : files) {
                        if (file.isFile()) {
                            String dateValue = format.format(new Date(file.lastModified()));
                            Log.e("Date", " " + dateValue);
                            long lengthInBytes = file.length();
                            // Integer division truncates: 1,572,864 bytes gives 1536 Kb, which is
                            // over 1024, so the label becomes 1 Mb; exactly 1024 Kb still shows as
                            // 1024 Kb, and files under 1024 bytes show as 0 Kb.
                            long lengthInKb = lengthInBytes / 1024;
                            System.out.println("=====>>>FileLengthFound===>" + lengthInKb);
                            if (lengthInKb <= 1024) {
                                imgSize = lengthInKb + " Kb";
                            } else {
                                long lengthInMb = lengthInKb / 1024;
                                imgSize = String.valueOf(lengthInMb) + " Mb";
                            }
                            Log.e("ffILE", " " + file.getName());
                            Log.e("ffILE", " " + fileName);
                            // Only the bmp listing is filtered: a file is kept if its name
                            // contains the fileName extra and its last-modified day, in the same
                            // dd-MMM-yyyy form, equals today's. The other operations list every
                            // plain file in the folder.
                            if (Operation.matches("bmp")) {
                                if (file.getName().contains(fileName) && dateValue.matches(formattedDate)) {
                                    modelIMG.add(new Image(file.getName(), imgSize, file.getAbsolutePath(), dateValue));
                                } else {
                                    Log.e("Not", "Match ");
                                }
                            } else {
                                modelIMG.add(new Image(file.getName(), imgSize, file.getAbsolutePath(), dateValue));
                            }
                        }
                    }
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                list_image_recycle.setLayoutManager(linearLayoutManager);
                // The adapter is built once, after the list is complete, so files written later
                // appear only when the screen is reopened.
                allImageAdapter = new AllImage_Adapter(getApplicationContext(), modelIMG, DisplayBMP.this);
                list_image_recycle.setAdapter(allImageAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // For Crop Create Path Name
    private static String getFilename(File file, Context context) {
        // Creating an internal dir;
        File mainFile = new File(Environment.getExternalStorageDirectory() + "/PDF Tools");

        // Mkdir
        if (!mainFile.exists()) {
            // mkdir creates only the last path element, so PDF Tools is made before CROP_IMAGE; if
            // either cannot be created, the FileOutputStream in the save handler throws and the
            // user sees the error toast.
            mainFile.mkdir();
        }

        File mainFile1 = new File(mainFile.getPath() + "/" + "CROP_IMAGE");

        // Mkdir
        if (!mainFile1.exists()) {
            mainFile1.mkdir();
        }
        String directory = mainFile1.getPath();

        // Hours, minutes and seconds come first, then day, month and two-digit year without zero
        // padding, so two saves within the same second get the same name and the second overwrites
        // the first.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss_dMyy");
        String timestamp = sdf.format(new Date());

        String mImageName = "IMG_" + timestamp + ".jpeg";

        File mypath = new File(directory + "/" + mImageName);
        return mypath.getPath();
    }

    // Opean any Type file
    public void OpenPdfFile(String fileuri) {
        // The MIME type comes from the path's extension, so the viewer offered depends only on the
        // file name.
        String type = getMimeType(fileuri);
        openFileIntent(fileuri, type);
    }

    // Gwt actual MiMeType
    // get ur type
    public static String getMimeType(String url) {
        String type = null;
        // getFileExtensionFromUrl works on the text of the path; a name without a known extension
        // yields a null type, and the intent is then sent without a type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        System.out.println("=====>TypeFound===>" + type);
        return type;
    }

    // Open Inthent for more Check
    public void openFileIntent(String fileuri, String type) {

        // Any exception other than a missing viewer, such as a path outside the FileProvider's
        // configured folders, is caught below and ignored, so nothing opens and no message is
        // shown.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(fileuri);
            Uri dataUri = null;
            // From Android N on, file URIs cannot be passed to other apps, so a content URI is
            // built through the FileProvider whose authority is the package name plus
            // .fileprovider; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dataUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);
            } else {
                dataUri = Uri.fromFile(file);
            }

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(dataUri, type);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anf) {
                Toast.makeText(getApplicationContext(), "Sorry, couldn\'t find a viewer for this kind of file", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // The dialog appears on a back press only while check is true. Its close button finishes
        // the activity, while rate opens the store page and leaves the user on this screen.
        if (check) {
            ShowDailog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(SharedPrefrencesData.getStringName(Constant.Rate_Dialog))) {
            check = true;
        } else {
            check = false;
        }
    }

    private void ShowDailog() {

        final Dialog dialog = new Dialog(DisplayBMP.this, R.style.WideDialog);
        //Remove title from dailog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back can dismiss the dialog but a touch outside cannot; after a back-dismiss check is
        // already false, so the next back press exits.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_rate_us);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // define all compounds
        TextView btn_rate = dialog.findViewById(R.id.btn_rate);
        TextView btn_close = dialog.findViewById(R.id.btn_close);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open App In Playstore
                String url = "https://play.google.com/store/apps/details?id=" + DisplayBMP.this.getApplicationContext().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                // Stored before dismissing so the next onResume sets check to false and the dialog
                // is not offered again.
                SharedPrefrencesData.SetStringName(Constant.Rate_Dialog, "Done");
                dialog.dismiss();

            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                DisplayBMP.this.finish();
            }
        });
        check = false;
        dialog.show();
    }
}
