/*
 * Drives the PDF tools end to end under Robolectric, from a source PDF to a checked result. Each
 * test writes a small PDF under root and opens it from a tool list into PDFTools_Operation. It
 * then fills the job's dialog, waits for the job and the download, and reads the result back with
 * pdfbox-android. start opens a screen and hands it to convert, submit fills and sends the dialog,
 * and saved downloads the result and then checks the name shown, the share URI, PDFView and My
 * Files before loading it. The field screen is set by convert and read by the download and failure
 * helpers, so a tool must be started before them. The failure tests reach error toasts by pointing
 * Constant.SERVICE_URL at closedPort() or by putting a plain file where a result folder belongs.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.AllSpitPDF_Adpater;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplayBMP;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplaysplitPDF;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.FolderListActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFTools_Operation;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFView;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.RecentFileActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.dropFileActivity;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class PdfToolsTest extends AppTest {
    /**
     * The operation screen most recently passed to convert; download, failure, failedDownload,
     * saved and the tests' next(screen, ...) calls all act on it.
     */
    private PDFTools_Operation screen;

    /** Taps the file in the tool's list and presses Convert; returns the dialog asking for the job's values, if any. */
    private Dialog start(String tool, String file) {
        // A null result means pressing Convert opened no dialog, which is what Compress PDF and
        // Extract Images expect here.
        return convert(openFromList(tool, "2", file, PDFTools_Operation.class));
    }

    private Dialog convert(PDFTools_Operation opened) {
        screen = opened;
        // An enabled Convert button is taken as the sign that the upload has finished; clicking
        // before that would test nothing.
        waitFor("the upload", () -> screen.findViewById(R.id.convertBtn).isEnabled());
        // The dialog in use before and after the click are compared, so a dialog left over from an
        // earlier step is never returned as if the click had opened it.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.convertBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == before ? null : dialog;
    }

    /** Types the texts into the dialog's fields (id, text, ...), taps the button; returns the toast shown. */
    private static String submit(Dialog dialog, int button, Object... fields) {
        // Clearing the toasts first means the result is the toast this submit caused, or null when
        // it showed none.
        ShadowToast.reset();
        // The fields alternate between view id and text, so i steps by two; (R.id.top_crop, "10",
        // R.id.left_crop, "20") fills two fields.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // On rejected values the toast holds the error text. On accepted ones the job starts and
        // callers ignore the result.
        dialog.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the job, taps Download; returns where the result belongs. */
    private File download(String folder, String name) {
        // Download becomes enabled when the job is done, and the card view is hidden when the
        // download has finished. The returned File is only the expected path, built from folder
        // and name.
        waitFor("the job", () -> screen.findViewById(R.id.download).isEnabled());
        screen.findViewById(R.id.download).performClick();
        waitFor("the download", () -> screen.findViewById(R.id.cardView).getVisibility() == View.GONE);
        return new File(folder, name);
    }

    /** Waits for the job to fail; returns the toast shown. */
    private String failure() {
        // Polls until any toast shows; callers reset the toasts beforehand, so the toast seen
        // belongs to the job just started.
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the job, puts a plain file where the result's folder belongs, taps Download; returns the toast shown. */
    private String failedDownload(String folder) throws Exception {
        waitFor("the job", () -> screen.findViewById(R.id.download).isEnabled());
        // A plain file where the result folder should be stops that folder being created.
        // createNewFile returns false when the path already exists, so the assert also proves
        // nothing was there yet.
        new File(folder).getParentFile().mkdirs();
        assertTrue(new File(folder).createNewFile());
        ShadowToast.reset();
        screen.findViewById(R.id.download).performClick();
        String toast = failure();
        // After the failure the dialog is closed, the screen stays open and no other activity is
        // started; that is what freeing the screen means here.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        return toast;
    }

    /** The drawing commands of one page (0-based). */
    private static String content(PDDocument pdf, int page) throws Exception {
        // ISO-8859-1 maps each byte to one char, so literal operands such as "(Beta one)" can be
        // searched for whatever other bytes the stream holds.
        try (InputStream in = pdf.getPage(page).getContents()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** Downloads the PDF: shown by name, shared through a FileProvider URI, opened in PDFView, listed in My Files, read with pdfbox-android. */
    private PDDocument saved(String folder, String name, String password) throws Exception {
        // download only builds the path, so every check below depends on the download having
        // finished first.
        File file = download(folder, name);
        // The file's name must show in the row that opens it.
        assertTrue(texts(screen.findViewById(R.id.rel_openfile)).contains(file.getName()));
        screen.findViewById(R.id.share_btn).performClick();
        // The share button starts an outer intent whose EXTRA_INTENT carries the real send intent,
        // and the URI is read from that inner one.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(screen.getPackageName() + ".fileprovider", uri.getAuthority());
        // The URI path is "/external/" plus the file's path relative to root; root/X/a.pdf gives
        // "/external/X/a.pdf".
        assertEquals("/external/" + root.toPath().relativize(file.toPath()), uri.getPath());
        screen.findViewById(R.id.rel_openfile).performClick();
        next(screen, PDFView.class);
        // Opening the result must leave the static PDFToolpath pointing at the same file.
        assertEquals(file, PDFTools_Operation.PDFToolpath);
        inMyFiles(file);
        // password is "" for unencrypted results; the protect test passes the password it set.
        return PDDocument.load(file, password);
    }

    /** Opens My Files, taps the file's folder and finds the file in its list. */
    private static void inMyFiles(File file) {
        // A fresh My Files screen is built on its own, with no link to the tool screen, so the
        // file must be found from storage.
        FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        RecyclerView grid = folders.findViewById(R.id.folder_recylce);
        String folder = file.getParentFile().getName();
        // Waits until a row shows the folder's name before looking for it among the rows.
        waitFor(folder + " in My Files", () -> texts(grid).contains(folder));
        // Only rows currently laid out are searched, and every row that shows the folder's name is
        // clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(folder)) {
                grid.getChildAt(i).findViewById(R.id.folder_select).performClick();
            }
        }
        // The check reads RecentFileActivity's static recent_PDF list and compares absolute paths.
        RecyclerView list = next(folders, RecentFileActivity.class).findViewById(R.id.filelistview);
        waitFor("the folder's files", () -> list.getAdapter() != null);
        assertTrue(RecentFileActivity.recent_PDF.stream().anyMatch(listed -> listed.getFilePath().equals(file.getAbsolutePath())));
    }

    /** Picks the files in Merge PDF's file picker and presses Convert; returns the order dialog. */
    private Dialog merge(String... names) throws Exception {
        // Builds the same extras the tool list would send, opening the file picker for Merge PDF.
        Intent tool = new Intent(RuntimeEnvironment.getApplication(), dropFileActivity.class).putExtra("which", "Merge PDF").putExtra("value", "2");
        dropFileActivity drop = Robolectric.buildActivity(dropFileActivity.class, tool).setup().get();
        drop.findViewById(R.id.choose_file).performClick();
        // The files are picked in the order given, and that order is what the numbers in the order
        // dialog refer to.
        pick(drop, names);
        return convert(next(drop, PDFTools_Operation.class));
    }

    /** A one-page PDF holding one 32 x 32 image of noise. */
    private static void imagePdf(File file) throws Exception {
        // Seed 7 makes the noise the same on every run: 32 x 32 pixels x 3 RGB bytes = 3072 bytes,
        // or 6144 hex digits.
        String hex = new Random(7).ints(32 * 32 * 3, 0, 256).mapToObj(b -> String.format("%02x", b)).collect(Collectors.joining());
        file.getParentFile().mkdirs();
        // No cross-reference table: PDFBox finds the objects by scanning.
        Files.writeString(file.toPath(), "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 99 99] /Resources << /XObject << /Im1 4 0 R >> >> >> endobj\n4 0 obj << /Subtype /Image"
                + " /Width 32 /Height 32 /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /ASCIIHexDecode /Length " + (hex.length() + 1) + " >>\nstream\n"
                + hex + ">\nendstream endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n");
    }

    @Test
    public void compressKeepsTheWholeName() throws Exception {
        // The name has two dots; the result must keep "q3.report.pdf" whole instead of cutting it
        // at the first dot.
        writePdf(new File(root, "Docs/q3.report.pdf"), "One", "Two", "Three");
        assertNull(start("Compress PDF", "q3.report.pdf"));
        try (PDDocument pdf = saved(Constant.COMPRESS_PDF, "q3.report.pdf", "")) {
            assertEquals(3, pdf.getNumberOfPages());
        }
    }

    @Test
    public void mergeJoinsThePickedFilesInTheOrderGiven() throws Exception {
        writePdf(new File(root, "Docs/a.pdf"), "Alpha one", "Alpha two");
        writePdf(new File(root, "Docs/b.pdf"), "Beta one");
        Dialog order = merge("a.pdf", "b.pdf");
        // "1,2,1" repeats a file and is rejected. "1" is then rejected on the same dialog because
        // it names fewer files than were picked.
        assertEquals("Enter Valid Arrange PDF Number", submit(order, R.id.submit_arranges, R.id.arrange_pdf, "1,2,1"));
        assertEquals("Enter Valid Number", submit(order, R.id.submit_arranges, R.id.arrange_pdf, "1"));
        // Convert is pressed again on the same screen to get a fresh order dialog for the accepted
        // order.
        order = convert(screen);
        submit(order, R.id.submit_arranges, R.id.arrange_pdf, "2,1");
        // With the order "2,1" the result is named after the first file in that order, b.pdf.
        try (PDDocument pdf = saved(Constant.MERGE_PDF, "b.pdf", "")) {
            // One page from b plus two from a gives three pages: page 0 comes from b and page 2 is
            // a's second page.
            assertEquals(3, pdf.getNumberOfPages());
            assertTrue(content(pdf, 0).contains("(Beta one)") && content(pdf, 2).contains("(Alpha two)"));
        }
    }

    @Test
    public void cropCutsTheMarginsGiven() throws Exception {
        writePdf(new File(root, "Docs/crop.pdf"), "One", "Two");
        Dialog margins = start("Crop PDF", "crop.pdf");
        // With bottom left empty the dialog rejects the values. The next submit types only bottom,
        // so the other three keep their text.
        assertEquals("Please Fill the Value", submit(margins, R.id.submit, R.id.top_crop, "10", R.id.left_crop, "20", R.id.right_crop, "30"));
        submit(margins, R.id.submit, R.id.bottom_crop, "40");
        try (PDDocument pdf = saved(Constant.CROP_PDF, "crop.pdf", "")) {
            // For a 612 x 792 page, as the expected box implies, the box is [left, bottom, 612 -
            // right, 792 - top] = [20, 40, 582, 782].
            assertEquals("[20.0,40.0,582.0,782.0]", pdf.getPage(0).getCropBox().toString());
            assertEquals("[20.0,40.0,582.0,782.0]", pdf.getPage(1).getCropBox().toString());
        }
    }

    /**
     * The test walks the whole split path: field checks, the range check, the downloaded part, the
     * parts list and My Files.
     */
    @Test
    public void splitChecksThePageListAndListsEveryPart() throws Exception {
        // Ten pages of random digits, so that each part stays above My Files' 1 KB floor once compressed.
        writePdf(new File(root, "Docs/book.pdf"), IntStream.rangeClosed(1, 10).mapToObj(i -> "Page " + i + " "
                + new Random(i).ints(800, 0, 10).mapToObj(String::valueOf).collect(Collectors.joining())).toArray(String[]::new));
        Dialog ranges = start("Split PDF", "book.pdf");
        // The dialog shows the source's page count, which the range check below is measured
        // against.
        assertEquals("Number of Pages : 10", ((TextView) ranges.findViewById(R.id.Totalpage)).getText().toString());
        EditText field = ranges.findViewById(R.id.split_number);
        // The field refuses letters, so "1a" leaves it empty rather than keeping the "1".
        field.setText("1a");
        assertEquals("", field.getText().toString());
        assertEquals("Number Like 1,2,3,4", field.getHint().toString());
        assertEquals("Please Fill the Value", submit(ranges, R.id.submit_split));
        // Page 11 is past the ten pages and is rejected before any job runs.
        assertEquals("Page Number Does Not Contain In PDF", submit(ranges, R.id.submit_split, R.id.split_number, "1,2,3,4,5,6,7,8,9,10,11"));
        submit(ranges, R.id.submit_split, R.id.split_number, "1,2,3,4,5,6,7,8,9,10");
        // Parts are named after the source plus the page number, so book_3.pdf must hold page 3
        // alone.
        File part = download(Constant.SPLIT_PDF, "book_3.pdf");
        try (PDDocument pdf = PDDocument.load(part)) {
            assertEquals(1, pdf.getNumberOfPages());
            assertTrue(content(pdf, 0).contains("(Page 3 "));
        }
        // The download must leave one file per requested page, ten in all, in the split folder.
        assertEquals(10, new File(Constant.SPLIT_PDF).list().length);
        // Downloading a split moves on to DisplaysplitPDF, which must list all ten parts.
        DisplaysplitPDF parts = next(screen, DisplaysplitPDF.class);
        RecyclerView list = parts.findViewById(R.id.list_pdf_recycle);
        waitFor("the parts listed", () -> list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        // Opening the first part starts PDFView and sets the static PDFSplitPath, which must name
        // that row's file and exist on disk.
        list.getChildAt(0).findViewById(R.id.pdf_openfile).performClick();
        next(parts, PDFView.class);
        assertTrue(texts(list.getChildAt(0)).contains(AllSpitPDF_Adpater.PDFSplitPath.getName()));
        assertTrue(AllSpitPDF_Adpater.PDFSplitPath.isFile());
        inMyFiles(part);
    }

    @Test
    public void rotateTurnsTheGivenPages() throws Exception {
        writePdf(new File(root, "Docs/turn.pdf"), "One", "Two", "Three");
        Dialog rotate = start("Rotate PDF", "turn.pdf");
        // With the spinner still at position 0, a page range alone is rejected as not filled in.
        assertEquals("Please Fill the Value", submit(rotate, R.id.submit_rotate, R.id.range_rotate, "2"));
        ((Spinner) rotate.findViewById(R.id.rotate_spinner)).setSelection(1);
        // Spinner position 1 is chosen before this submit. The expected rotations show it turns
        // page 2 alone by 90 degrees.
        submit(rotate, R.id.submit_rotate, R.id.range_rotate, "2");
        try (PDDocument pdf = saved(Constant.ROTATE_PDF, "turn.pdf", "")) {
            assertEquals("0 90 0", pdf.getPage(0).getRotation() + " " + pdf.getPage(1).getRotation() + " " + pdf.getPage(2).getRotation());
        }
    }

    @Test
    public void protectSetsAPasswordThatUnlockNeeds() throws Exception {
        writePdf(new File(root, "Docs/secret.pdf"), "One", "Two");
        Dialog password = start("Protect PDF", "secret.pdf");
        assertEquals("Please Fill the Value", submit(password, R.id.submit_password, R.id.password_number, ""));
        submit(password, R.id.submit_password, R.id.password_number, "s3cret");
        // The result can only be loaded with the password just set, and it reports itself as
        // encrypted.
        try (PDDocument pdf = saved(Constant.PROTECT_PDF, "secret.pdf", "s3cret")) {
            assertTrue(pdf.isEncrypted());
        }
        // The static password_text keeps the last password entered.
        assertEquals("s3cret", PDFTools_Operation.password_text);

        // Each start opens a new screen. A wrong password passes the dialog and fails in the job,
        // seen only as a toast.
        submit(start("Unlock PDF", "secret.pdf"), R.id.submit_password, R.id.password_number, "wrong");
        assertEquals("Password Is Incorrect", failure());
        submit(start("Unlock PDF", "secret.pdf"), R.id.submit_password, R.id.password_number, "s3cret");
        // The unlocked result loads without a password and keeps both pages.
        try (PDDocument pdf = saved(Constant.UNLOCK_PDF, "secret.pdf", "")) {
            assertFalse(pdf.isEncrypted());
            assertEquals(2, pdf.getNumberOfPages());
        }
    }

    @Test
    public void deletePagesRemovesTheGivenPages() throws Exception {
        writePdf(new File(root, "Docs/cut.pdf"), "Keep one", "Drop two", "Keep three");
        Dialog pages = start("Delete pages", "cut.pdf");
        assertEquals("Please Fill the Value", submit(pages, R.id.submit_delete, R.id.delete_number, ""));
        // "4" passes the dialog's check but fails in the job, since the PDF has only three pages.
        submit(pages, R.id.submit_delete, R.id.delete_number, "4");
        assertEquals("Number Is Invalid", failure());
        // A new screen is needed after the failure.
        submit(start("Delete pages", "cut.pdf"), R.id.submit_delete, R.id.delete_number, "2");
        try (PDDocument pdf = saved(Constant.DELETE_PDF, "cut.pdf", "")) {
            assertEquals(2, pdf.getNumberOfPages());
            // Once page 2 is removed, index 1 holds what was page 3.
            assertTrue(content(pdf, 1).contains("(Keep three)"));
        }
    }

    @Test
    public void extractImagesSavesAndListsThem() throws Exception {
        imagePdf(new File(root, "Docs/pics.pdf"));
        assertNull(start("Extract Images from PDF", "pics.pdf"));
        // Images are named after the source plus a counter starting at 1, so the single image is
        // pics_1.png.
        File image = download(Constant.EXRACT_PDF, "pics_1.png");
        // Bytes 1 to 3 of every PNG file's signature spell "PNG", which proves the saved file is a
        // PNG.
        assertEquals("PNG", new String(Files.readAllBytes(image.toPath()), 1, 3, StandardCharsets.ISO_8859_1));
        // After the download the screen moves on to DisplayBMP, which must list the saved image by
        // name.
        DisplayBMP shown = next(screen, DisplayBMP.class);
        waitFor("the image listed", () -> texts(shown.findViewById(R.id.list_image_recycle)).contains("pics_1.png"));
        inMyFiles(image);
    }

    @Test
    public void rearrangePutsThePagesInTheOrderGiven() throws Exception {
        writePdf(new File(root, "Docs/order.pdf"), "Page one", "Page two", "Page three");
        Dialog order = start("Rearrange PDF Pages", "order.pdf");
        // Text that is not a comma-separated list of numbers is rejected in the dialog.
        assertEquals("Please fill number with separated By , (coma)", submit(order, R.id.submit_arrange, R.id.arrange_number, "abc"));
        submit(order, R.id.submit_arrange, R.id.arrange_number, "3,1,2");
        try (PDDocument pdf = saved(Constant.REARRANGE_PDF, "order.pdf", "")) {
            assertEquals(3, pdf.getNumberOfPages());
            // With the order "3,1,2", page 0 holds "Page three" and page 2 holds "Page two".
            assertTrue(content(pdf, 0).contains("(Page three)") && content(pdf, 2).contains("(Page two)"));
        }
    }

    @Test
    public void aFailedRequestSaysSoAndLeavesTheScreen() throws Exception {
        writePdf(new File(root, "Docs/q.pdf"), "One");
        String service = Constant.SERVICE_URL;
        // The original URL is kept in service so it can be restored for the second half.
        Constant.SERVICE_URL = closedPort();
        PDFTools_Operation upload = openFromList("Compress PDF", "2", "q.pdf", PDFTools_Operation.class);
        // An upload that fails must close the screen and show "Please Try Again".
        waitFor("the failed upload", upload::isFinishing);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());

        // The URL is restored so the upload succeeds, then pointed at closedPort() again before
        // the job is sent, so the job step is the one that fails.
        Constant.SERVICE_URL = service;
        assertNull(start("Compress PDF", "q.pdf"));
        Constant.SERVICE_URL = closedPort();
        // Clearing the toasts keeps the first half's toast from passing the second check.
        ShadowToast.reset();
        waitFor("the failed job", screen::isFinishing);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadSaysSoAndFreesTheScreen() throws Exception {
        writePdf(new File(root, "Docs/q.pdf"), "One", "Two");
        imagePdf(new File(root, "Docs/pics.pdf"));
        assertNull(start("Compress PDF", "q.pdf"));
        // Each start opens a new screen on the same service. Split results go to the SPLIT_ZIP
        // folder under root and extracted images to Constant.EXRACT_ZIP; those folders are blocked
        // rather than the ones the parts end up in.
        assertEquals("Download Fail", failedDownload(Constant.COMPRESS_PDF));
        submit(start("Split PDF", "q.pdf"), R.id.submit_split, R.id.split_number, "1,2");
        assertEquals("Download Fail", failedDownload(root + "/PDF Tools/SPLIT_ZIP"));
        assertNull(start("Extract Images from PDF", "pics.pdf"));
        assertEquals("Download Fail", failedDownload(Constant.EXRACT_ZIP));
    }
}
