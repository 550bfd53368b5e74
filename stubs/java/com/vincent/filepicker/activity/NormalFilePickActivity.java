// Stand-in written for this project for the vincent file picker's NormalFilePickActivity: picks
// files whose extension is one of the "Suffix" extra (String[], e.g. {"pdf"}; all files when
// absent) and returns them as "ResultPickFILE" (ArrayList<NormalFile>). See PickActivity.
package com.vincent.filepicker.activity;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.Locale;

public class NormalFilePickActivity extends PickActivity<NormalFile> {
    @Override
    String[] suffixes() {
        String[] s = getIntent().getStringArrayExtra("Suffix");
        if (s == null) return null;
        String[] lower = new String[s.length];
        for (int i = 0; i < s.length; i++) lower[i] = s[i].toLowerCase(Locale.ROOT).replaceFirst("^\\.", "");
        return lower;
    }

    @Override
    NormalFile make(File file) { return new NormalFile(file); }

    @Override
    String resultKey() { return "ResultPickFILE"; }
}
