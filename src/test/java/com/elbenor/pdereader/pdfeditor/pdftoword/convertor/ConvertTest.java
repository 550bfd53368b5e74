/*
 * Runs two service-backed conversions end to end: an EPUB book to PDF and a photo to a smaller
 * JPEG. The convert helper takes the screen through its button states in order: upload, then job,
 * then download, then open. Each test then checks the output file's content and the Intent that
 * opens it. Through listed, it also checks that the My Files list for the output folder holds
 * exactly one entry.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.ImageTools_Operation;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFView;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDfto_Operation;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.RecentFileActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ConvertTest extends AppTest {

    /** Converts the tapped file on the service, downloads and opens the result. */
    private <T extends Activity> T convert(String tool, String box, String fileName, Class<T> type) throws Exception {
        // Waits on each control in turn because each step needs the one before: convertBtn is
        // enabled after the upload, download after the job, and rel_openfile becomes visible after
        // the download; the returned screen has already been asked to open the result.
        T screen = openFromList(tool, box, fileName, type);
        waitFor("the upload", () -> screen.findViewById(R.id.convertBtn).isEnabled());
        screen.findViewById(R.id.convertBtn).performClick();
        waitFor("the job", () -> screen.findViewById(R.id.download).isEnabled());
        screen.findViewById(R.id.download).performClick();
        waitFor("the download", () -> screen.findViewById(R.id.rel_openfile).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.rel_openfile).performClick();
        return screen;
    }

    /**
     * Builds a RecentFileActivity for the given output folder, runs pending main-looper work so
     * its listing completes, and returns the size of the static recent_PDF list that the listing
     * fills.
     */
    private static int listed(String folder) {
        Intent intent = new Intent().putExtra("from", folder);
        Robolectric.buildActivity(RecentFileActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return RecentFileActivity.recent_PDF.size();
    }

    @Test
    public void pubToPdfWritesTheBookTextAsPdfThatOpensAndLists() throws Exception {
        File book = new File(root, "Download/book.epub");
        book.getParentFile().mkdirs();
        // Writes a minimal EPUB: a zip holding one XHTML chapter whose first paragraph is the text
        // later searched for in the PDF.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
            zip.putNextEntry(new ZipEntry("chapter.xhtml"));
            StringBuilder text = new StringBuilder("<html><body><p>Chapter one</p><p>");
            // Pads the chapter with 400 pseudo-random numbers below 1 << 20 (1048576), written in
            // base 36 and separated by spaces; seed 1 gives the same text on every run.
            new Random(1).ints(400, 0, 1 << 20).forEach(i -> text.append(Integer.toString(i, 36)).append(' '));
            zip.write((text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        PDfto_Operation screen = convert("PUB to PDF", "1", "book.epub", PDfto_Operation.class);
        File pdf = new File(Constant.EPUB_TO_PDF, "book.pdf");
        assertEquals(pdf, PDfto_Operation.PDFpath);
        // PdfBox-Android needs its resource loader initialised with a Context before it loads a
        // document.
        PDFBoxResourceLoader.init(screen);
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertTrue(new PDFTextStripper().getText(doc).contains("Chapter one"));
        }
        // The viewer opened from the result must be told it comes from the PDFto flow.
        assertEquals("PDFto", next(screen, PDFView.class).getIntent().getStringExtra("from"));
        assertEquals(1, listed("EPUB_TO_PDF"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compressImageWritesASmallerJpegThatOpensAndLists() throws Exception {
        // Random colours with the alpha byte forced to 0xFF give opaque noise; saved at quality
        // 100 this makes a large input, so the compressed copy must come out smaller.
        int[] pixels = new Random(2).ints(200 * 200).map(c -> c | 0xFF000000).toArray();
        Bitmap noise = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        File photo = new File(root, "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ImageTools_Operation screen = convert("Compress image", "3", "photo.jpg", ImageTools_Operation.class);
        byte[] jpg = Files.readAllBytes(new File(Constant.COMPRESS_IMAGE, "photo.jpg").toPath());
        assertTrue(jpg.length < photo.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(jpg, 0, jpg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // The result is opened by an ACTION_VIEW Intent whose data path ends in the output file.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().getPath().endsWith("COMPRESS_IMAGE/photo.jpg"));
        assertEquals(1, listed("COMPRESS_IMAGE"));
    }
}
