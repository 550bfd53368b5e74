package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplaytextData;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFfrom_Opearion;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class PdfFromTest extends AppTest {

    @Before
    public void service() throws Exception {
        useConversionService();
    }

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
}
