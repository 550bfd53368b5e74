// Stand-in written for this project for the circleprogress library's CircleProgress: a small
// working progress view that draws a grey ring, a coloured arc for the progress and the
// percentage in the middle. No custom XML attributes; only (Context, AttributeSet) for layouts.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;
    private static final int max = 100;

    public CircleProgress(Context context) { this(context, null); }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6 * d);
        ring.setColor(Color.LTGRAY);
        arc.set(ring);
        arc.setColor(Color.rgb(0xE5, 0x39, 0x35));
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamps into 0..max with max fixed at 100; the library's view has setMax.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() { return progress; }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), pad = ring.getStrokeWidth();
        float r = Math.min(w, h) / 2f - pad;
        if (r <= 0) return;
        box.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
        canvas.drawOval(box, ring);
        canvas.drawArc(box, -90, 360f * progress / max, false, arc);
        text.setTextSize(r * 0.5f);
        canvas.drawText(progress * 100 / max + "%", w / 2f, h / 2f - (text.descent() + text.ascent()) / 2f, text);
    }
}
