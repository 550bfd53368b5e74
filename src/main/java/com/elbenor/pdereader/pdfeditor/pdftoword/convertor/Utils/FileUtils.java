package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a file or content Uri into a path on storage.
 */
public class FileUtils {

    /**
     * A file Uri gives its path; a content Uri the DATA column of its row, or null when the
     * provider has none.
     */
    public static String getPath(Context context, Uri uri) {
        // The scheme check ignores case. Every scheme other than content, file included, falls
        // through to the Uri's own path.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // A provider that rejects the DATA column throws here. The method then returns
                // null, the same as for a row without data.
                e.printStackTrace();
            }
            return null;
        }
        return uri.getPath();
    }
}
