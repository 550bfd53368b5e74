/*
 * Checks the home screen's visible texts and its My Files button, and the input check on
 * TestActivity.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.FolderListActivity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheFourToolGridsAndMyFiles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = texts(main.findViewById(android.R.id.content));
        for (String label : new String[]{"PDF to Word", "PDF to BMP", "Word to PDF", "PUB to PDF", "Compress PDF",
                "Edit PDF", "Crop Image", "JPG to GIF", "My Files"}) {
            assertTrue(label + " in " + shown, shown.contains(label));
        }
        // The exact count of texts, 6 + 7 + 11 + 10 + 5 = 39, makes any added or removed text on
        // the home screen fail this test, not just the nine checked by name.
        assertEquals(6 + 7 + 11 + 10 + 5, shown.size());
        main.findViewById(R.id.my_files).performClick();
        next(main, FolderListActivity.class);
    }

    @Test
    public void testScreenChecksForDigitsOrCommas() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.edtEnter);
        TextView output = screen.findViewById(R.id.tvOutPut);
        // A digit or a comma anywhere gives ok, letters only give the number prompt, and blank
        // input gives EnterValue; each input is passed as the assertion message so that a failure
        // names its case.
        String[][] cases = {{"ab1", "ok"}, {"a,b", "ok"}, {"abc", "Please Enter Number"}, {"   ", "EnterValue"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            screen.findViewById(R.id.btnPress).performClick();
            assertEquals(c[0], c[1], output.getText().toString());
        }
    }
}
