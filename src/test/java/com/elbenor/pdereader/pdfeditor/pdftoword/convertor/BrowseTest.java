/*
 * Drives the file-browsing screens end to end under Robolectric, on files written into AppTest's
 * storage root. Each test starts a tool or the home screen, waits with waitFor until the file
 * listing is on screen, then taps rows or menu items. It then checks the next started Intent: the
 * activity it targets and the path extras it carries. The list and sort helpers reach the file
 * list through the drop screen and the filter popup, and labels reads back the row order so that a
 * sort can be asserted.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Adapter.RecentPDF_file_Adapter;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.AllPDF_activity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.FolderListActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.GIFViewActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFTools_Operation;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFView;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.RecentFileActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.dropFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class BrowseTest extends AppTest {

    /**
     * Starts the drop screen with the tool name in the which extra and the value extra as given,
     * taps choose_file and returns the AllPDF_activity that tap starts; both the sorting test and
     * the GIF test reach the list this way.
     */
    private AllPDF_activity list(String tool, String box) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dropFileActivity.class)
                .putExtra("which", tool).putExtra("value", box);
        dropFileActivity drop = Robolectric.buildActivity(dropFileActivity.class, intent).setup().get();
        drop.findViewById(R.id.choose_file).performClick();
        return next(drop, AllPDF_activity.class);
    }

    /**
     * Reads the first text under each row's label view, in child order, so the list's visible
     * order can be compared with an expected list; only rows attached as children are read, which
     * covers the three-row list here.
     */
    private static List<String> labels(RecyclerView files) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < files.getChildCount(); i++) {
            out.add(texts(files.getChildAt(i).findViewById(R.id.label)).get(0));
        }
        return out;
    }

    /**
     * Opens the filter popup and calls its item listener directly with the chosen item, as a tap
     * on that entry would; the filter button is clicked first so that the latest popup is this
     * screen's.
     */
    private static void sort(AllPDF_activity screen, int item) {
        screen.findViewById(R.id.ic_filter).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void fileListSortsByNameAndDateAndOpensTheTappedFile() throws Exception {
        // With nothing written to storage yet, the list must show its no-data view.
        AllPDF_activity empty = list("Rotate PDF", "2");
        waitFor("no data", () -> empty.findViewById(R.id.txtnodata).getVisibility() == View.VISIBLE);

        // Modification times make b.pdf newest, a.pdf in between and c.pdf oldest, an order unlike
        // the alphabetical one, so the two sorts give different results.
        writePdf(new File(root, "b.pdf"), "b", "b").setLastModified(1_600_000_000_000L);
        // a.pdf sits in a subfolder, so the three-row wait below also shows that the listing
        // includes files below the root.
        writePdf(new File(root, "Docs/a.pdf"), "a", "a").setLastModified(1_500_000_000_000L);
        writePdf(new File(root, "c.pdf"), "c", "c").setLastModified(1_400_000_000_000L);
        // A fresh list screen is opened so its listing sees the three new files.
        AllPDF_activity screen = list("Rotate PDF", "2");
        RecyclerView files = screen.findViewById(R.id.allfilelistview);
        waitFor("the files", () -> files.getChildCount() == 3);
        sort(screen, R.id.sortName);
        waitFor("sorted by name", () -> labels(files).equals(List.of("a.pdf", "b.pdf", "c.pdf")));
        // oldest first: 13 May 2014, 14 Jul 2017, 13 Sep 2020 (not by the text of those dates)
        sort(screen, R.id.sortDate);
        waitFor("sorted by date", () -> labels(files).equals(List.of("c.pdf", "a.pdf", "b.pdf")));
        // After the date sort the third row is b.pdf, the newest; tapping it must start
        // PDFTools_Operation with that path in img_path and finish the list screen.
        files.getChildAt(2).findViewById(R.id.root_main).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFTools_Operation.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(root, "b.pdf").getPath(), open.getStringExtra("img_path"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mergePicksSeveralPdfs() throws Exception {
        writePdf(new File(root, "one.pdf"), "1", "1");
        writePdf(new File(root, "two.pdf"), "2", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dropFileActivity.class)
                .putExtra("which", "Merge PDF").putExtra("value", "2");
        dropFileActivity drop = Robolectric.buildActivity(dropFileActivity.class, intent).setup().get();
        drop.findViewById(R.id.choose_file).performClick();
        // The picker returns the files in the order tapped, two.pdf then one.pdf, and mergePath
        // must keep that order rather than sort by name.
        pick(drop, "two.pdf", "one.pdf");
        Intent merge = shadowOf(drop).getNextStartedActivity();
        assertEquals(PDFTools_Operation.class.getName(), merge.getComponent().getClassName());
        assertEquals(List.of(new File(root, "two.pdf").getPath(), new File(root, "one.pdf").getPath()),
                merge.getStringArrayListExtra("mergePath"));

        // Back from the merge screen, a second pick merges only what it picked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        drop.findViewById(R.id.choose_file).performClick();
        pick(drop, "one.pdf");
        assertEquals(List.of(new File(root, "one.pdf").getPath()),
                shadowOf(drop).getNextStartedActivity().getStringArrayListExtra("mergePath"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void jpgToGifEncodesThePickedImages() throws Exception {
        // Writes two 40 x 30 JPEG frames in different colours; native graphics mode is set on this
        // test so that compress and the later decodeFile work on real pixels.
        for (int i = 0; i < 2; i++) {
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            frame.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(root, "frame" + i + ".jpg"))) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        AllPDF_activity screen = list("JPG to GIF", "3");
        // The pick helper works on a picker that has already been started, so the test waits until
        // the list screen has queued its next activity.
        waitFor("the picker", () -> shadowOf(screen).peekNextStartedActivity() != null);
        pick(screen, "frame0.jpg", "frame1.jpg");
        waitFor("the GIF", () -> screen.findViewById(R.id.gif_reletive).getVisibility() == View.VISIBLE);
        // Both frames must give exactly one GIF, whose width must match the frames' 40 pixels;
        // inJustDecodeBounds reads only the size without decoding the image.
        File[] gifs = new File(root, "PDF Tools/JPG_TO_GIF").listFiles();
        assertEquals(1, gifs.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(gifs[0].getPath(), size);
        assertEquals(40, size.outWidth);
        screen.findViewById(R.id.gif_reletive).performClick();
        // Tapping the shown GIF must open GIFViewActivity with the written file's path in GifPath.
        assertEquals(gifs[0].getPath(), next(screen, GIFViewActivity.class).getIntent().getStringExtra("GifPath"));
    }

    @Test
    public void myFilesListsOutputFoldersAndOpensTheTappedFile() throws Exception {
        // Sets up three output folders: MERGE_PDF with two PDFs, an empty dot-named .SPLIT_ZIP,
        // and PDF_TO_WORD with one file named .doc; the grid wait below expects two folders, so
        // .SPLIT_ZIP must not be shown.
        writePdf(new File(root, "PDF Tools/MERGE_PDF/first.pdf"), "1", "1");
        writePdf(new File(root, "PDF Tools/MERGE_PDF/second.pdf"), "2", "2");
        new File(root, "PDF Tools/.SPLIT_ZIP").mkdirs();
        writePdf(new File(root, "PDF Tools/PDF_TO_WORD/report.doc"), "doc", "doc");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_files).performClick();
        FolderListActivity folders = next(main, FolderListActivity.class);
        RecyclerView grid = folders.findViewById(R.id.folder_recylce);
        waitFor("the folders", () -> grid.getChildCount() == 2);
        // The test does not fix the grid's order, so the MERGE_PDF tile is found by its text.
        View merge = texts(grid.getChildAt(0)).contains("MERGE_PDF") ? grid.getChildAt(0) : grid.getChildAt(1);
        merge.findViewById(R.id.folder_select).performClick();
        RecentFileActivity recent = next(folders, RecentFileActivity.class);
        RecyclerView files = recent.findViewById(R.id.filelistview);
        waitFor("the files", () -> files.getChildCount() == 2);
        // Whichever file comes first, its name is read so that the path the viewer records in
        // RecentPDF_file_Adapter.recentPDFpath can be checked against it.
        View row = files.getChildAt(0);
        String name = texts(row.findViewById(R.id.label)).get(0);
        row.findViewById(R.id.root_main).performClick();
        Activity viewer = next(recent, PDFView.class);
        assertEquals(new File(root, "PDF Tools/MERGE_PDF/" + name), RecentPDF_file_Adapter.recentPDFpath);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pdfView_password).getVisibility());

        // A converted Word file opens as a Word document, not as plain text.
        View word = texts(grid.getChildAt(0)).contains("PDF_TO_WORD") ? grid.getChildAt(0) : grid.getChildAt(1);
        // The word tile is found by its text the same way, in the grid of the FolderListActivity
        // opened above.
        word.findViewById(R.id.folder_select).performClick();
        RecentFileActivity words = next(folders, RecentFileActivity.class);
        RecyclerView docs = words.findViewById(R.id.filelistview);
        waitFor("the document", () -> docs.getChildCount() == 1);
        docs.getChildAt(0).findViewById(R.id.root_main).performClick();
        // Only the MIME type of the started Intent is checked here.
        assertEquals("application/msword", shadowOf(words).getNextStartedActivity().getType());
    }
}
