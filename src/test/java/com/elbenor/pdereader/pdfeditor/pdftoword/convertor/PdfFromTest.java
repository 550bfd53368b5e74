/*
 * Tests the PDF conversion screen against the conversion service, both on success and on failure
 * at each network step. convert runs the full user flow. startJob stops right after the Convert
 * tap, so a test can break the service address at a chosen moment. That address is held in the
 * static Constant.SERVICE_URL, and jobStarted uses the screen's log output to find the moment. The
 * failure tests restore SERVICE_URL before each next case, because every later request reads it.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplayBMP;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplaytextData;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFfrom_Opearion;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class PdfFromTest extends AppTest {

    /** Converts the tapped PDF and downloads the result, as a user does on the screen. */
    private PDFfrom_Opearion convert(String tool) throws Exception {
        // Uses report.pdf, the name the tests then look for in the output folders.
        return convert(tool, "report.pdf");
    }

    private PDFfrom_Opearion convert(String tool, String pdf) throws Exception {
        // The PDF has two pages with known text, which the text and image tests look for.
        writePdf(new File(root, "Docs/" + pdf), "Hello converter", "Second page");
        PDFfrom_Opearion screen = openFromList(tool, "0", pdf, PDFfrom_Opearion.class);
        waitFor("the upload", () -> screen.findViewById(R.id.convertBtn).isEnabled());
        screen.findViewById(R.id.convertBtn).performClick();
        waitFor("the conversion", () -> screen.findViewById(R.id.download).isEnabled());
        screen.findViewById(R.id.download).performClick();
        // The flow counts as done once cardView is gone; callers then open or check the saved
        // file.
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

        // A name with an extra dot must still give text that opens and shows the PDF's second
        // page.
        screen = convert("PDF to TEXT", "q3.report.pdf");
        screen.findViewById(R.id.rel_openfile).performClick();
        shown = next(screen, DisplaytextData.class);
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
        // The document is handed out as a content Uri, and sharing wraps an Intent in a chooser
        // whose EXTRA_INTENT must carry that same Uri as EXTRA_STREAM.
        assertEquals("content", open.getData().getScheme());
        screen.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen = convert("PDF to RTF");
        // An RTF file begins with the {\rtf header, so this shows real RTF was written; it must
        // open typed application/rtf.
        assertTrue(new String(Files.readAllBytes(new File(Constant.PDF_TO_RTF, "report.rtf").toPath())).startsWith("{\\rtf"));
        screen.findViewById(R.id.rel_openfile).performClick();
        assertEquals("application/rtf", shadowOf(screen).getNextStartedActivity().getType());
    }

    @Test
    public void pdfToImagesListsEveryPage() throws Exception {
        // Each image format must give one file per page, 2 for the two-page PDF, and DisplayBMP
        // must list both.
        for (String format : new String[]{"JPG", "PNG", "BMP"}) {
            PDFfrom_Opearion screen = convert("PDF to " + format);
            DisplayBMP pages = next(screen, DisplayBMP.class);
            RecyclerView list = pages.findViewById(R.id.list_image_recycle);
            waitFor("the pages", () -> list.getChildCount() == 2);
            assertEquals(format, 2, new File(root, "PDF Tools/PDF_TO_" + format).list().length);
        }
    }

    /** Opens the screen on the PDF, waits for the upload, then runs beforeConvert and taps Convert. */
    private PDFfrom_Opearion startJob(String tool, String pdf, Runnable beforeConvert) {
        // Clears the log first so that jobStarted sees only this job's lines.
        ShadowLog.clear();
        PDFfrom_Opearion screen = openFromList(tool, "0", pdf, PDFfrom_Opearion.class);
        waitFor("the upload", () -> screen.findViewById(R.id.convertBtn).isEnabled());
        // beforeConvert runs after the upload but before the tap, so a test can break the service
        // for the job request alone.
        beforeConvert.run();
        screen.findViewById(R.id.convertBtn).performClick();
        return screen;
    }

    /** Waits until the service has answered the start of the job; the status request is still to come. */
    private static void jobStarted() {
        // Searches every log line under TAG for one starting with onSuccess:2, so the wait ends as
        // soon as that line is logged.
        waitFor("the job", () -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith("onSuccess:2")));
    }

    /**
     * Waits for the screen to finish and checks the error toast, then resets toasts so that the
     * next case cannot pass on this same toast.
     */
    private static void givesUp(PDFfrom_Opearion screen) {
        waitFor("the screen to give up", screen::isFinishing);
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void aFailedRequestOrJobShowsAMessageAndLeaves() throws Exception {
        writePdf(new File(root, "Docs/report.pdf"), "Hello converter");
        // The four cases break the service at successive steps: the upload, the start of the job,
        // the status request and, with a file of 2048 zero bytes, the conversion itself; each must
        // end the screen with the same toast.
        String service = Constant.SERVICE_URL, closed = closedPort();
        PDFfrom_Opearion screen = openFromList("PDF to Word", "0", "report.pdf", PDFfrom_Opearion.class);
        Constant.SERVICE_URL = closed; // the upload fails
        givesUp(screen);

        Constant.SERVICE_URL = service;
        givesUp(startJob("PDF to Word", "report.pdf", () -> Constant.SERVICE_URL = closed)); // the start of the job fails

        Constant.SERVICE_URL = service;
        screen = startJob("PDF to Word", "report.pdf", () -> { });
        // The address is broken only after the job has started, so only the status request reaches
        // it.
        jobStarted();
        Constant.SERVICE_URL = closed; // the status request fails
        givesUp(screen);

        Constant.SERVICE_URL = service;
        Files.write(new File(root, "Docs/broken.pdf").toPath(), new byte[2048]); // the service cannot convert it
        givesUp(startJob("PDF to TEXT", "broken.pdf", () -> { }));
    }

    @Test
    public void aFailedDownloadSaysSoAndFreesTheScreen() throws Exception {
        writePdf(new File(root, "Docs/report.pdf"), "Hello converter");
        String service = Constant.SERVICE_URL;
        // Runs once for a document tool and once for an image tool, each starting with the real
        // address.
        for (String tool : new String[]{"PDF to Word", "PDF to JPG"}) {
            Constant.SERVICE_URL = service;
            PDFfrom_Opearion screen = startJob(tool, "report.pdf", () -> { });
            jobStarted();
            // The status request still reaches /status, but the download link built from its reply answers 404.
            Constant.SERVICE_URL = service + "/status?";
            waitFor("the conversion", () -> screen.findViewById(R.id.download).isEnabled());
            screen.findViewById(R.id.download).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The wait ends on either sign, the dialog closing or a toast; the asserts then
            // require both, and no screen may be started.
            waitFor("the download", () -> !dialog.isShowing() || ShadowToast.getTextOfLatestToast() != null);
            assertEquals(tool, "Download Fail", ShadowToast.getTextOfLatestToast());
            assertFalse(tool, dialog.isShowing());
            assertNull(tool, shadowOf(screen).getNextStartedActivity());
            // Without this reset, the next tool's wait would end at once on this toast.
            ShadowToast.reset();
        }
    }
}
