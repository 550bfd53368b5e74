package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.PDFadapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.imgTool_adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.pdfTool_adpter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.toPDF_adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Details_class;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.BaseActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.FolderListActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.dropFileActivity;

import java.util.ArrayList;

/**
 * Home screen: the four tool grids and the way into My Files.
 */
public class MainActivity extends BaseActivity implements imgTool_adapter.OnItemClickListener {

    /**
     * The image that the crop, resize and rotate tools made; DisplayBMP shows and saves it.
     */
    public static Uri CropsaveURI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Constant.checkFolder();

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
        ArrayList<Details_class> list = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            list.add(new Details_class((String) pairs[i + 1], (Integer) pairs[i]));
        }
        return list;
    }

    @Override
    public void onItemClick(Details_class item, int type) {
        Intent intent = new Intent(this, dropFileActivity.class);
        intent.putExtra("which", item.getFileName());
        intent.putExtra("value", "3");
        intent.putExtra("ads", type);
        startActivity(intent);
    }
}
