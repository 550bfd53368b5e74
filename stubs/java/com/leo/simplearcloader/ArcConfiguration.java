// Stand-in written for this project for SimpleArcLoader's ArcConfiguration: only the text the
// stand-in SimpleArcDialog shows next to its spinner (default "Loading...").
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {
    private String text = "Loading...";

    public ArcConfiguration(Context context) { }

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }
}
