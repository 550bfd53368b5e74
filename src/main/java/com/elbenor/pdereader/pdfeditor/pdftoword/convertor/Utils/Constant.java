/*
 * Gathers app-wide static settings and helpers: string keys, the service base address, and output
 * folder paths under a shared "PDF Tools" directory on external storage. Alongside them are
 * helpers that create that directory, check connectivity, collect files by extension, build a key
 * store from a raw certificate resource, and format sizes. Every member is static and most String
 * fields are not final, so any caller can reassign them for the whole process. The folder paths
 * are built once, when the class loads, from the external storage root at that moment, and nothing
 * here creates the per-tool folders.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Constant {

    /**
     * Final, unlike the fields below; File.toString gives a normalized path without a trailing
     * separator, so callers add '/' themselves.
     */
    public final static String PARENT_DIR = Environment.getExternalStorageDirectory().toString();
    public static String Rate_Dialog = "RateDialog";
    /**
     * Base address of the conversion web service; runs and tests point it at a local one.
     */
    public static String SERVICE_URL = "https://pdfcandy.com";

    /**
     * The PREF_* keys and the ad key and platform-name strings below are only defined here;
     * nothing in this class reads them.
     */
    public static String PREF_SHOW_PLATEFORM_ID = "show_plateform_id";

    public static String PREF_NATIVE_AD_ID = "native_ad_id";

    public static String PREF_BANNER_AD_ID = "banner_ad_id";

    public static String PREF_INTERSIAL_AD_ID = "intersial_ad_id";

    public static String PREF_ADMOB_UNIT_ID = "admob_unit_id";
    public static String NATIVE_AD_KEY = "native_id";
    public static String INTERSIAL_AD_KEY = "interstitial_id";
    public static String BANNER_AD_KEY = "banner_id";
    public static String UNIT_AD_KEY = "app_id";

    public static String APP_NEXT_AD_KEY = "Appnext";
    public static String FACEBOOK_AD_KEY = "Facebook";
    public static String ADMOB_AD_KEY = "Admob";
    public static String SHOW_PLATEFORM_AD_KEY = "showplatform";
    public static String Last_Time_Show_Interstitial = "lastTimeShowInterstitial";
    /**
     * Each tool folder is the storage root plus "/PDF Tools/<NAME>/", ending in a separator so a
     * file name can be appended directly.
     */
    public static String PDF_TO_DOC = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_WORD/";
    public static String PDF_TO_TEXT = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_TEXT/";
    public static String PDF_TO_RTF = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_RTF/";
    public static String PDF_TO_BMP = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_BMP/";
    public static String WORD_TO_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/WORD_TO_PDF/";
    public static String EXCEL_TO_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/EXCEL_TO_PDF/";
    public static String JPG_TO_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/JPG_TO_PDF/";
    public static String BMP_TO_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/BMP_TO_PDF/";
    public static String TIFF_TO_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/TIFF_TO_PDF/";
    public static String RTF_TO_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/RTF_TO_PDF/";
    public static String EPUB_TO_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/EPUB_TO_PDF/";
    public static String COMPRESS_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/COMPRESS_PDF/";
    public static String MERGE_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/MERGE_PDF/";
    public static String CROP_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/CROP_PDF/";
    public static String SPLIT_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/SPLIT_PDF/";
    public static String ROTATE_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/ROTATE_PDF/";
    public static String PROTECT_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/PROTECT_PDF/";
    public static String UNLOCK_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/UNLOCK_PDF/";
    /**
     * The leading dot hides this folder from file browsers that follow the Unix dot-file
     * convention.
     */
    public static String SPLIT_ZIP = Environment.getExternalStorageDirectory() + "/PDF Tools/.SPLIT_ZIP/";
    public static String EXRACT_ZIP = Environment.getExternalStorageDirectory() + "/PDF Tools/EXRACT_ZIP/";
    public static String DELETE_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/DELETE_PDF/";
    public static String EXRACT_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/EXRACT_PDF/";
    public static String REARRANGE_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/REARRANGE_PDF/";
    public static String JPG_PNG = Environment.getExternalStorageDirectory() + "/PDF Tools/JPG_TO_PNG/";
    public static String PNG_JPG = Environment.getExternalStorageDirectory() + "/PDF Tools/PNG_TO_JPG/";
    public static String JPG_TO_TIFF = Environment.getExternalStorageDirectory() + "/PDF Tools/JPG_TO_TIFF/";
    public static String TIFF_TO_JPG = Environment.getExternalStorageDirectory() + "/PDF Tools/TIFF_TO_JPG/";
    public static String EDIT_PDF = Environment.getExternalStorageDirectory() + "/PDF Tools/EDIT_PDF/";
    public static String GIF_TO_JPG = Environment.getExternalStorageDirectory() + "/PDF Tools/GIF_TO_JPG/";
    public static String JPG_TO_GIF = Environment.getExternalStorageDirectory() + "/PDF Tools/JPG_TO_GIF/";
    public static String PDF_TO_JPG = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_JPG/";
    public static String PDF_TO_PNG = Environment.getExternalStorageDirectory() + "/PDF Tools/PDF_TO_PNG/";
    public static String COMPRESS_IMAGE = Environment.getExternalStorageDirectory() + "/PDF Tools/COMPRESS_IMAGE/";

    public static String PRF_CARD_DATA = "PRF_CARD_DATA";

    /**
     * Creates only the single "PDF Tools" level with mkdir, which needs the storage root to exist.
     * A failed mkdir returns false and logs nothing, and the same debug message is written whether
     * the folder was just made or already existed.
     */
    public static void checkFolder() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PDF Tools" + "/");
        if (!file.exists()) {
            if (file.mkdir()) {
                Log.d("Folder", "Already Created");
            }

        } else {

            Log.d("Folder", "Already Created");
        }
    }


    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * returns null when there is none, and the result is then false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // extn holds one extension or two separated by '/'; subdirectories are searched recursively
    public static void loadFileList(String path, ArrayList<File> myFileList, String extn) {
        // Results are appended to myFileList without clearing it. Example: extn "doc/docx" splits
        // into ["doc", "docx"]; only the first two parts are ever compared, so a third part is
        // ignored.
        File dir = new File(path);
        String[] extns = extn.split("/");
        // listFiles gives null when path is not a readable directory, which also stops the
        // recursion at unreadable subfolders.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (extns.length == 1) {
                // Empty files are skipped even when the extension matches, and the match ignores
                // case, so "PDF" matches "pdf". A directory never passes isFile, so it falls
                // through to the recursive branch.
                if (file.length() > 0 && file.isFile() && getFileExtension(file).equalsIgnoreCase(extns[0])) {
                    myFileList.add(file);
                } else if (file.isDirectory()) {
                    loadFileList(file.getAbsolutePath(), myFileList, extn);
                }
            } else if (file.length() > 0 && file.isFile() && (getFileExtension(file).equalsIgnoreCase(extns[0]) || getFileExtension(file).equalsIgnoreCase(extns[1]))) {
                myFileList.add(file);
            } else if (file.isDirectory()) {
                loadFileList(file.getAbsolutePath(), myFileList, extn);
            }


        }

    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the last dot is the first
     * character. Examples: "a.b.pdf" gives "pdf", ".nomedia" gives "", "notes" gives "".
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        return name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0 ? name.substring(name.lastIndexOf(".") + 1) : "";
    }

    /**
     * Builds an in-memory key store of the platform default type holding one certificate under the
     * alias "ca", read from the given raw resource. load(null, null) initialises an empty store
     * and must run before setCertificateEntry. Exceptions are printed and swallowed: if
     * getInstance fails the result is null, otherwise the store comes back in whatever state the
     * failing step left it.
     */
    public static KeyStore buildKeyStore(Context context, int rawResId) {
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", readCert(context, rawResId));
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return keyStore;
    }

    /**
     * Parses one X.509 certificate from the raw resource stream and returns null after printing
     * the error if parsing fails. The finally block closes the stream on both paths.
     */
    private static Certificate readCert(Context context, int resourceID) {
        InputStream caInput = context.getResources().openRawResource(resourceID);
        Certificate ca = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ca = cf.generateCertificate(caInput);
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            try {
                caInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ca;
    }

    /**
     * Formats a byte count with the platform's short size units, using the activity for locale and
     * resources.
     */
    public static String size(Activity activity, long size) {
        return Formatter.formatShortFileSize(activity, size);
    }

    /**
     * Deletes every ASCII letter, lower case first and then upper case, and keeps digits, spaces
     * and punctuation. For example, "1.5 MB" becomes "1.5 " with its trailing space. Both strings
     * are logged at error level.
     */
    public static String RemoveFileSizeAtoZ(String file_sizeOld) {
        Log.e("file_sizeOld", file_sizeOld);

        String withoutLowerCase = file_sizeOld.replaceAll("([a-z])", "");
        String file_sizeNew = withoutLowerCase.replaceAll("([A-Z])", "");

        Log.e("file_sizenew", file_sizeNew);
        return file_sizeNew;

    }

    /**
     * The labels read size as kilobytes. Above 1024 it divides by 1024 and labels the result MB;
     * otherwise it prints size itself with KB, both with two decimals in the default locale's
     * format. Examples: 2048 gives "2.00 MB" and 512 gives "512.00 KB". Exactly 1024 gives
     * "1024.00 KB" because the test is strictly greater than 1.
     */
    public static String size(int size) {
        double d = size / 1024.0;
        String hrSize = null;


        DecimalFormat dec = new DecimalFormat("0.00");

        if (d > 1) {
            hrSize = dec.format(d).concat(" MB");
        } else {
            hrSize = dec.format(size).concat(" KB");
        }

        return hrSize;
    }


}
