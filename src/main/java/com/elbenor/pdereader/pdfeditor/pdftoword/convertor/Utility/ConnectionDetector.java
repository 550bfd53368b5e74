package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network; the operation screens check it before
 * uploading.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * True only when there is an active network and it is connected (needs
     * ACCESS_NETWORK_STATE).
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service reads as no connection.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Null when there is no active network. isConnected stays false while a connection is
        // still being set up.
        return info != null && info.isConnected();
    }
}
