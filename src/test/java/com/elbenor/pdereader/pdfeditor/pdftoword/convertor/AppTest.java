/*
 * Base class for the app's Robolectric tests. Before each test it deletes and recreates the folder
 * Constant.PARENT_DIR names and makes it the emulated external storage. It also points the app at
 * a conversion service started once per JVM and moves the clock past boot. Subclasses drive
 * screens with openFromList, pick and next, which turn the intents an activity started into real
 * activities. waitFor runs the main looper until the app settles, and texts reads back what is
 * shown.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils.Constant;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.AllPDF_activity;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.dropFileActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared test frame: a clean external storage at the folder that Constant captured, and helpers
 * to follow the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected File root;
    /**
     * The service's base URL once started. It is static, so every test in the JVM reuses one
     * server process.
     */
    private static String service;

    /** Starts the replacement conversion service once and points the app's setting at it. */
    public static void useConversionService() throws IOException {
        if (service == null) {
            Process server = new ProcessBuilder("java", "-jar", "stubs/conversion-server/target/conversion-server.jar", "0")
                    .redirectErrorStream(true).start();
            // The shutdown hook stops the server when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            service = "http://127.0.0.1:" + out.readLine().replace("listening on", "").trim();
            // Keeps reading the server's output so the server never blocks on a full pipe. The
            // thread is a daemon so it doesn't keep the JVM alive.
            Thread drain = new Thread(() -> out.lines().forEach(line -> { }));
            drain.setDaemon(true);
            drain.start();
        }
        // Reset before every test, so a test that pointed SERVICE_URL elsewhere, for example at
        // closedPort, doesn't affect the next test.
        Constant.SERVICE_URL = service;
    }

    @Before
    public void cleanStorage() throws IOException {
        root = new File(Constant.PARENT_DIR);
        // deleteDirectory does nothing when the folder is absent, so the first run works too.
        org.apache.commons.io.FileUtils.deleteDirectory(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        useConversionService();
        // The screens ignore taps within a second of boot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    /** An address on 127.0.0.1 that nothing listens on. */
    protected static String closedPort() throws IOException {
        // Binding port 0 picks a free port, and closing the socket before returning leaves that
        // port without a listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Opens a tool as the grids do, lists its files and taps the one named; returns the next screen. */
    protected static <T extends Activity> T openFromList(String tool, String box, String fileName, Class<T> screen) {
        // The same extras the tool grids pass: which is the tool label and value the box name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), dropFileActivity.class)
                .putExtra("which", tool).putExtra("value", box);
        dropFileActivity drop = Robolectric.buildActivity(dropFileActivity.class, intent).setup().get();
        drop.findViewById(R.id.choose_file).performClick();
        AllPDF_activity list = next(drop, AllPDF_activity.class);
        RecyclerView files = list.findViewById(R.id.allfilelistview);
        // Only rows that have been laid out are children of the RecyclerView, so the loop below
        // sees just those.
        waitFor("the file list", () -> files.getChildCount() > 0);
        for (int i = 0; i < files.getChildCount(); i++) {
            View row = files.getChildAt(i);
            if (((TextView) row.findViewById(R.id.label)).getText().toString().equals(fileName)) {
                row.findViewById(R.id.root_main).performClick();
                return next(list, screen);
            }
        }
        // The message lists every visible text in the list, to show what was there instead.
        throw new AssertionError(fileName + " not listed in " + texts(files));
    }

    /** Ticks the named files in the picker that the screen opened and hands its answer back. */
    protected static void pick(Activity from, String... names) throws ClassNotFoundException {
        Intent request = shadowOf(from).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                .asSubclass(Activity.class), request).setup().get();
        ViewGroup content = picker.findViewById(android.R.id.content);
        // Depends on the picker's layout: under the content view's first child, child 1 is the
        // file list and child 2 the confirm button.
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                // Rows match when their text starts with the name plus a newline, so report
                // matches "report\n..." but not report2. Every matching row is clicked.
                if (list.getItemAtPosition(i).toString().startsWith(name + "\n")) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        // Delivers the picker's result code and intent to from, as the system would on return.
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Runs the main looper, its clock included, until the condition holds, for at most 60 s. */

    public static void waitFor(String what, BooleanSupplier condition) {
        // The 60 s limit is wall-clock time, while each round moves the looper's clock forward by
        // 100 ms. The condition is checked after each idle, so one already true returns after the
        // first round. The 20 ms sleep lets worker threads make progress between rounds.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts, as the app would, the screen that the given one asked for. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails unless from started an activity and that activity's class is exactly type.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every text shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An INVISIBLE or GONE view hides its whole subtree, so none of its texts are listed.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and EditTexts are included, since they extend TextView.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Writes a PDF with one page per text, padded to pass the list's 1 KB floor. */
    public static File writePdf(File file, String... pages) throws IOException {
        file.getParentFile().mkdirs();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        int n = pages.length;
        StringBuilder kids = new StringBuilder();
        // Object numbers are 1 for the catalog, 2 for the page tree and 3 for the font; page i is
        // 4 + 2i and its content 5 + 2i. With two pages the kids are "4 0 R 6 0 R" and there are 7
        // objects.
        for (int i = 0; i < n; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        String[] objects = new String[3 + 2 * n];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>";
        objects[2] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        for (int i = 0; i < n; i++) {
            // The trailing comment line of 600 x's is the padding that keeps each file above 1 KB.
            String stream = "BT /F1 18 Tf 72 720 Td (" + pages[i] + ") Tj ET\n" + "%" + "x".repeat(600) + "\n";
            objects[3 + 2 * i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>";
            // Length counts characters, which equals bytes here because the file is written as
            // ISO-8859-1.
            objects[4 + 2 * i] = "<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream";
        }
        for (int i = 0; i < objects.length; i++) {
            // Each offset is taken just before its object header is written, which is the position
            // the xref table records.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The xref has one more entry than there are objects. Entry 0 is the fixed free entry,
        // followed by each object's 10-digit byte offset.
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // startxref gives the byte at which the xref keyword begins.
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }
}
