/*
 * Writes user-typed text onto one chosen page of a PDF. onCreate counts the pages on a worker
 * thread and shows the count. Save checks the text and page number against that count; save() then
 * reloads the PDF on another worker thread, appends the text to the page and writes the copy.
 * Finally it hands the copy to PDFView and closes this screen.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * Writes the typed text onto one page of the PDF in "pdf_path", into a copy of the same name
 * under Constant.EDIT_PDF, and opens the copy in PDFView.
 */
public class EditingActivity extends AppCompatActivity {
    TextView pdf_name, total_page;
    EditText page_number, edit_text;
    Button btn_save;
    /**
     * The input PDF from the pdf_path extra; both worker threads read it.
     */
    File file;
    /**
     * Stays 0 until the background count is done (or when the file can't be read), so Save
     * refuses every page until then.
     */
    volatile int numPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        // pdfbox-android reads its fonts' metrics from the app's assets.
        PDFBoxResourceLoader.init(getApplicationContext());
        file = new File(getIntent().getStringExtra("pdf_path"));
        pdf_name = findViewById(R.id.pdf_name);
        total_page = findViewById(R.id.Totalpage);
        page_number = findViewById(R.id.page_number);
        edit_text = findViewById(R.id.edit_text);
        btn_save = findViewById(R.id.btn_save);
        pdf_name.setText(file.getName());

        // The page count is computed off the main thread. It is shown whether or not loading
        // succeeded, so a file that can't be read shows 0.
        new ThreadPerTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try (PDDocument document = PDDocument.load(file)) {
                    numPages = document.getNumberOfPages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        total_page.setText("Number of Pages : " + numPages);
                    }
                });
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is kept untrimmed so leading spaces and blank lines reach the page;
                // only the emptiness check trims it.
                final String text = edit_text.getText().toString();
                String page = page_number.getText().toString().trim();
                if (TextUtils.isEmpty(text.trim()) || TextUtils.isEmpty(page)) {
                    Toast.makeText(getApplicationContext(), "Please Fill the Value", Toast.LENGTH_SHORT).show();
                } else if (!page.matches("[0-9]{1,9}") || Integer.parseInt(page) < 1 || Integer.parseInt(page) > numPages) {
                    Toast.makeText(EditingActivity.this, "Page Number Does Not Contain In PDF", Toast.LENGTH_SHORT).show();
                } else {
                    // Pages are numbered from 1 for the user but from 0 for getPage, so page 3 is
                    // index 2.
                    final int index = Integer.parseInt(page) - 1;
                    // Disabled so a second tap can't start another save while this one runs. It is
                    // re-enabled only on failure, because success closes the screen.
                    btn_save.setEnabled(false);
                    new ThreadPerTaskExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            save(index, text);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on a worker thread. The input is read whole first, so a file already in EDIT_PDF can be
     * edited again into itself.
     */
    private void save(int index, String text) {
        // The copy keeps the input's file name and sits under EDIT_PDF, joined as plain strings.
        final File copy = new File(Constant.EDIT_PDF + file.getName());
        try (PDDocument document = PDDocument.load(FileUtils.readFileToByteArray(file))) {
            PDPage page = document.getPage(index);
            PDRectangle box = page.getMediaBox();
            // Appends a new compressed content stream after the page's own content. The graphics
            // state is reset first, so transforms left by the existing content don't move the
            // text.
            PDPageContentStream stream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true, true);
            stream.beginText();
            stream.setFont(PDType1Font.HELVETICA, 14);
            // An 18 pt leading under a 14 pt font leaves 4 pt between lines.
            stream.setLeading(18);
            // Text starts 40 pt in from the media box's top-left corner; on a 612 x 792 page that
            // is (40, 752). Each newLine moves down 18, so line two sits at y 734. Lines are
            // neither wrapped nor clipped.
            stream.newLineAtOffset(box.getLowerLeftX() + 40, box.getUpperRightY() - 40);
            // A character Helvetica can't encode throws here, before anything is written.
            for (String line : text.split("\r?\n")) {
                stream.showText(line);
                stream.newLine();
            }
            stream.endText();
            stream.close();
            // The output folder may not exist yet.
            copy.getParentFile().mkdirs();
            document.save(copy);
        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    btn_save.setEnabled(true);
                }
            });
            return;
        }
        // On success the copy opens in PDFView with from set to Edit and its path in Editpath, and
        // this screen closes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(EditingActivity.this, PDFView.class);
                intent.putExtra("from", "Edit");
                intent.putExtra("Editpath", copy.getAbsolutePath());
                startActivity(intent);
                finish();
            }
        });
    }
}
