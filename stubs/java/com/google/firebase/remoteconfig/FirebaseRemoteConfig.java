// Stand-in written for this project for Firebase Remote Config's FirebaseRemoteConfig: no server.
// setDefaults(xmlResId) parses <defaultsMap><entry><key/><value/></entry></defaultsMap> from the
// app's resources (through PDFApplication.getAppContext()); fetch() completes at once with nothing
// new, so the defaults stay active and getString returns them ("" for an absent key).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.PDFApplication;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * Only stored, never read here; the library applies these settings to fetching.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) { this.settings = settings; }

    public void setDefaults(int xmlResId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser p = PDFApplication.getAppContext().getResources().getXml(xmlResId)) {
            String tag = null, key = null, value = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = p.getName();
                    if ("entry".equals(tag)) { key = null; value = null; }
                } else if (ev == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = (key == null ? "" : key) + p.getText().trim();
                    else if ("value".equals(tag)) value = (value == null ? "" : value) + p.getText();
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName()) && key != null) read.put(key, value == null ? "" : value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            // Throws here; the library logs a parse error and keeps no defaults instead.
            throw new IllegalArgumentException("cannot read remote config defaults " + xmlResId, e);
        }
        synchronized (defaults) { defaults.clear(); defaults.putAll(read); }
    }

    /** Completes at once: there is no server, nothing new is fetched. */
    public Task<Void> fetch(long cacheExpirationSeconds) { return Tasks.forResult(null); }

    /** Nothing was fetched, so nothing is activated; returns false like the real call would. */
    public boolean activateFetched() { return false; }

    public String getString(String key) {
        synchronized (defaults) {
            String v = key == null ? null : defaults.get(key);
            return v == null ? "" : v;
        }
    }
}
