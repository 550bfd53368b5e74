/*
 * Runs the app off a device. main runs the Start test through JUnitCore, which starts MainActivity
 * under Robolectric against the locally launched conversion service. The test prints every visible
 * text on screen and renders the window into a PNG, and the process exit code reports whether the
 * run passed.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here: runs MainActivity under Robolectric with the replacement conversion
 * service, prints the texts on screen and saves the screen as target/screen.png.
 */
public class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        // Failures only print their stack traces; the exit status, 0 or 1, carries the result.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            AppTest.useConversionService();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The condition is always true, so this idles the main looper for one 100 ms round to
            // let pending startup work run.
            AppTest.waitFor("the home screen", () -> true);
            View screen = main.getWindow().getDecorView();
            AppTest.texts(screen).forEach(System.out::println);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist or the stream can't be opened.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to target/screen.png");
        }
    }
}
