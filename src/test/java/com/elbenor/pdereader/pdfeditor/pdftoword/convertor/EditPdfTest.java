/*
 * Checks the Edit PDF tool, which writes typed text onto a chosen page of a copy of a PDF.
 * openEditor reaches the editor for a two-page file and waits until the editor shows the page
 * count. save fills the page and text fields and taps save. One test reads the copy back with
 * PDFBox page by page; the other checks the two refusals and that no output folder is created.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.EditingActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFView;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class EditPdfTest extends AppTest {

    /** From the Edit PDF tool to the editor of the one PDF on storage. */
    private EditingActivity openEditor() throws Exception {
        writePdf(new File(root, "Docs/notes.pdf"), "First page", "Second page");
        EditingActivity editor = openFromList("Edit PDF", "2", "notes.pdf", EditingActivity.class);
        // The page count appears only after loading, so the test waits for it before it reads the
        // first on-screen text, which must be the file name.
        waitFor("the page count", () -> texts(editor.findViewById(android.R.id.content)).contains("Number of Pages : 2"));
        assertEquals("notes.pdf", texts(editor.findViewById(android.R.id.content)).get(0));
        return editor;
    }

    /**
     * The page number is typed as text, so out-of-range or blank values reach the editor's own
     * checks.
     */
    private static void save(EditingActivity editor, String page, String text) {
        ((EditText) editor.findViewById(R.id.page_number)).setText(page);
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        editor.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void writesTheTextOnTheChosenPageOfACopy() throws Exception {
        EditingActivity editor = openEditor();
        save(editor, "2", "Signed by Ann");
        waitFor("the edited PDF", () -> shadowOf(editor).peekNextStartedActivity() != null);
        PDFView view = next(editor, PDFView.class);
        // The edited copy goes to Constant.EDIT_PDF under the source name, and the viewer gets
        // that path in Editpath.
        String copy = Constant.EDIT_PDF + "notes.pdf";
        assertEquals(copy, view.getIntent().getStringExtra("Editpath"));
        try (PDDocument document = PDDocument.load(new File(copy))) {
            PDFTextStripper stripper = new PDFTextStripper();
            // Sorting by position returns text in its order on the page, so on page 2 the written
            // line is expected above the page's own text, while page 1 must be unchanged.
            stripper.setSortByPosition(true);
            stripper.setStartPage(1);
            stripper.setEndPage(1);
            assertEquals("First page", stripper.getText(document).trim());
            stripper.setStartPage(2);
            stripper.setEndPage(2);
            assertEquals("Signed by Ann\nSecond page", stripper.getText(document).trim());
        }
    }

    @Test
    public void refusesEmptyTextAndAPageNotInTheFile() throws Exception {
        EditingActivity editor = openEditor();
        // Page 3 is refused because the file has 2 pages, and a lone space is refused as empty;
        // neither save may create the output folder.
        save(editor, "3", "Hello");
        assertEquals("Page Number Does Not Contain In PDF", ShadowToast.getTextOfLatestToast());
        save(editor, "1", " ");
        assertEquals("Please Fill the Value", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Constant.EDIT_PDF).exists());
    }
}
