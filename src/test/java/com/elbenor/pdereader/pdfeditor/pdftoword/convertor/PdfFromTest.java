package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplayBMP;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplaytextData;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFfrom_Opearion;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class PdfFromTest extends AppTest {

    /** Converts the tapped PDF and downloads the result, as a user does on the screen. */
    private PDFfrom_Opearion convert(String tool) throws Exception {
        writePdf(new File(root, "Docs/report.pdf"), "Hello converter", "Second page");
        PDFfrom_Opearion screen = openFromList(tool, "0", "report.pdf", PDFfrom_Opearion.class);
        waitFor("the upload", () -> screen.findViewById(R.id.convertBtn).isEnabled());
        screen.findViewById(R.id.convertBtn).performClick();
        waitFor("the conversion", () -> screen.findViewById(R.id.download).isEnabled());
        screen.findViewById(R.id.download).performClick();
        waitFor("the download", () -> screen.findViewById(R.id.cardView).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void pdfToTextSavesTheTextAndShowsIt() throws Exception {
        PDFfrom_Opearion screen = convert("PDF to TEXT");
        File text = new File(Constant.PDF_TO_TEXT, "report.txt");
        assertTrue(new String(Files.readAllBytes(text.toPath())).contains("Hello converter"));
        screen.findViewById(R.id.rel_openfile).performClick();
        DisplaytextData shown = next(screen, DisplaytextData.class);
        assertTrue(((TextView) shown.findViewById(R.id.txtData)).getText().toString().contains("Second page"));
    }

    @Test
    public void pdfToWordAndRtfSaveDocumentsThatOpenAndShare() throws Exception {
        PDFfrom_Opearion screen = convert("PDF to Word");
        File doc = new File(Constant.PDF_TO_DOC, "report.doc");
        assertTrue(doc.length() > 0);
        screen.findViewById(R.id.rel_openfile).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/msword", open.getType());
        assertEquals("content", open.getData().getScheme());
        screen.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen = convert("PDF to RTF");
        assertTrue(new String(Files.readAllBytes(new File(Constant.PDF_TO_RTF, "report.rtf").toPath())).startsWith("{\\rtf"));
        screen.findViewById(R.id.rel_openfile).performClick();
        assertEquals("text/plain", shadowOf(screen).getNextStartedActivity().getType());
    }

    @Test
    public void pdfToImagesListsEveryPage() throws Exception {
        for (String format : new String[]{"JPG", "PNG", "BMP"}) {
            PDFfrom_Opearion screen = convert("PDF to " + format);
            DisplayBMP pages = next(screen, DisplayBMP.class);
            RecyclerView list = pages.findViewById(R.id.list_image_recycle);
            waitFor("the pages", () -> list.getChildCount() == 2);
            assertEquals(format, 2, new File(root, "PDF Tools/PDF_TO_" + format).list().length);
        }
    }
}
