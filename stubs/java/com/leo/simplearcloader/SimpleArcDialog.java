// Stand-in written for this project for SimpleArcLoader's SimpleArcDialog: a plain working
// progress dialog (an indeterminate ProgressBar and a text), built in code; show()/dismiss()
// are the ones of android.app.Dialog.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SimpleArcDialog extends Dialog {
    private final TextView label;

    public SimpleArcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setPadding(pad, 0, 0, 0);
        row.addView(label);
        setContentView(row);
        setConfiguration(new ArcConfiguration(context));
    }

    public void setConfiguration(ArcConfiguration configuration) {
        label.setText(configuration.getText());
    }
}
