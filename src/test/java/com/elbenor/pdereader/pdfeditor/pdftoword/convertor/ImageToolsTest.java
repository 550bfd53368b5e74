/*
 * Exercises the crop, resize and rotate image tools on a 40 x 30 PNG. pick writes the picture,
 * starts a new MainActivity into the main field, taps the tool by its label and picks the picture,
 * then returns the tool's dialog. save must follow pick, because it uses that activity to reach
 * DisplayBMP. All three tools' results are read from the PDF Tools/CROP_IMAGE folder, and only
 * their decoded bounds are compared, as width x height.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.DisplayBMP;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest extends AppTest {

    /**
     * Set by pick and read by save: the home activity that the tool was started from.
     */
    private MainActivity main;

    /** Clicks the view that shows the text, or its nearest clickable parent. */
    private static boolean click(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the label; from a match it
        // climbs to the first clickable ancestor, because the label itself need not be clickable,
        // and the first click ends the search.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the image tool on a 40 x 30 picture picked in the picker; returns the tool's dialog. */
    private Dialog pick(String tool) throws Exception {
        File picture = new File(root, "Pictures/photo.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.image_tools_list), tool);
        // Picks the picture in the picker that the tool tap started; the tool's dialog is then the
        // latest dialog.
        AppTest.pick(main, "photo.png");
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /** Submits the dialog, saves the result and returns the saved JPEG's size. */
    private String save(Dialog dialog, int submit) {
        // Submitting starts DisplayBMP from main; saving there must write exactly one JPEG into
        // PDF Tools/CROP_IMAGE, and only its bounds are decoded.
        dialog.findViewById(submit).performClick();
        DisplayBMP result = next(main, DisplayBMP.class);
        result.findViewById(R.id.btn_save).performClick();
        File[] saved = new File(root, "PDF Tools/CROP_IMAGE").listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        return options.outWidth + " x " + options.outHeight;
    }

    @Test
    public void cropImage() throws Exception {
        Dialog dialog = pick("Crop Image");
        // Margins are cut from the 40 x 30 picture: 40 - 10 - 0 = 30 wide and 30 - 5 - 5 = 20
        // high.
        type(dialog, R.id.top_crop, "5");
        type(dialog, R.id.left_crop, "10");
        type(dialog, R.id.right_crop, "0");
        type(dialog, R.id.bottom_crop, "5");
        assertEquals("30 x 20", save(dialog, R.id.submit));
    }

    @Test
    public void resizeImage() throws Exception {
        Dialog dialog = pick("Resize Image");
        // Resize takes both sizes as given and does not keep the 4:3 ratio, so 20 x 60 comes back.
        type(dialog, R.id.width_resize, "20");
        type(dialog, R.id.height_resize, "60");
        assertEquals("20 x 60", save(dialog, R.id.submit_resize));
    }

    @Test
    public void rotateImage() throws Exception {
        Dialog dialog = pick("Rotate Image");
        ((Spinner) dialog.findViewById(R.id.rotate_spinner)).setSelection(1);
        assertEquals("30 x 40", save(dialog, R.id.submit_rotate));
    }

    @Test
    public void refusesEmptyAndImpossibleMargins() throws Exception {
        Dialog dialog = pick("Crop Image");
        // Blank margins are refused first; then 20 on every side is refused, since 20 + 20 would
        // leave nothing of the 40-pixel width or the 30-pixel height; neither case may start a
        // screen or create the output folder.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Please Fill the Value", ShadowToast.getTextOfLatestToast());
        for (int field : new int[]{R.id.top_crop, R.id.left_crop, R.id.right_crop, R.id.bottom_crop}) {
            type(dialog, field, "20");
        }
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Enter Valid Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(new File(root, "PDF Tools/CROP_IMAGE").exists());
    }
}
