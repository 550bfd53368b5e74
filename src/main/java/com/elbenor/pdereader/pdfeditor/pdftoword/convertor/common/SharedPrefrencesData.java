/*
 * Offers static helpers that read and write strings in the private "PDFApplication" preferences
 * file through the application context; a missing key reads back as an empty string, and writes
 * are applied asynchronously.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;

public class SharedPrefrencesData {

    private static SharedPreferences get() {
        return PDFApplication.getAppContext().getSharedPreferences("PDFApplication", Context.MODE_PRIVATE);
    }
    public static String getStringName(String key) {
        return get().getString(key, "");
    }
    public static void SetStringName(String key, String value) {
        get().edit().putString(key, value).apply();
    }
}
