// Stand-in written for this project for the vincent file picker: the shared part of the two
// picker screens. Lists the matching files under external storage (walked recursively, hidden
// folders skipped, newest first) in a multiple-choice ListView built in code, allows at most
// "MaxNumber" ticks (default: no limit), and a "Done" button returns RESULT_OK with the ticked
// files in the order they were ticked, under resultKey(), plus "Done" = "Done".
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vincent.filepicker.filter.entity.BaseFile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

abstract class PickActivity<T extends BaseFile> extends Activity {
    private final List<T> files = new ArrayList<>();
    private final LinkedHashSet<Integer> picked = new LinkedHashSet<>();
    private ListView list;
    private TextView title;
    private int max;

    /** Lower-case extensions (no dot) to list, or null for every file. */
    abstract String[] suffixes();

    abstract T make(File file);

    abstract String resultKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra("MaxNumber", Integer.MAX_VALUE);
        walk(Environment.getExternalStorageDirectory(), 0, suffixes());
        files.sort((a, b) -> Long.compare(b.getDate(), a.getDate()));
        List<String> labels = new ArrayList<>();
        for (T f : files) labels.add(f.getName() + "\n" + new File(f.getPath()).getParent());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        list.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finishWithResult());
        root.addView(done);
        setContentView(root);
        updateTitle();
    }

    private void walk(File dir, int depth, String[] suffixes) {
        // Stops 16 folders deep; the library's picker lists files from MediaStore, with no such
        // limit.
        File[] children = dir == null || depth > 16 ? null : dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) { walk(f, depth + 1, suffixes); continue; }
            String name = f.getName().toLowerCase(Locale.ROOT);
            boolean match = suffixes == null;
            for (int i = 0; !match && i < suffixes.length; i++) match = name.endsWith("." + suffixes[i]);
            if (match) files.add(make(f));
        }
    }

    private void toggle(int position) {
        if (!list.isItemChecked(position)) {
            picked.remove(position);
        } else if (picked.size() >= max) {
            list.setItemChecked(position, false);
            Toast.makeText(this, "You can pick at most " + max, Toast.LENGTH_SHORT).show();
        } else {
            picked.add(position);
        }
        updateTitle();
    }

    private void updateTitle() {
        if (files.isEmpty()) title.setText("No files found");
        else title.setText("Selected " + picked.size() + (max == Integer.MAX_VALUE ? "" : "/" + max));
    }

    private void finishWithResult() {
        ArrayList<T> result = new ArrayList<>();
        for (int position : picked) result.add(files.get(position));
        Intent data = new Intent();
        data.putParcelableArrayListExtra(resultKey(), result);
        data.putExtra("Done", "Done");
        setResult(RESULT_OK, data);
        finish();
    }
}
