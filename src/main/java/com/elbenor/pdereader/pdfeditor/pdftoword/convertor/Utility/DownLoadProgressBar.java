/*
 * Draws a grey rounded track and an app-coloured fill whose length is progress out of 100, and
 * writes the same value as a percentage into a static text view of an operation screen.
 * setProgress clamps the value, asks for a redraw, then asks label for the text view chosen by the
 * bar's view id. Subclasses override label to point at another screen's fields. onMeasure fixes
 * the height at about 6 dp plus padding.
 */
package com.elbenor.pdereader.pdfeditor.pdftoword.convertor.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.R;
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFfrom_Opearion;

/**
 * Horizontal upload/download bar (0-100) of the PDFfrom_Opearion screen. setProgress also writes
 * "NN%" into that screen's text view for this bar: upload_calculate for R.id.upload_Progress,
 * txt_calculate for R.id.Download_Progress.
 */
public class DownLoadProgressBar extends View {

    private static final int MAX = 100;
    private int progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One RectF is reused by onDraw for both track and fill, so drawing allocates nothing.
     */
    private final RectF rect = new RectF();

    public DownLoadProgressBar(Context context) {
        this(context, null);
    }

    public DownLoadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE0E0E0);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.app_color));
    }

    public void setProgress(int value) {
        // Clamped to 0..100: 150 draws a full bar and shows 100%, -5 shows 0%.
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
        TextView label = label();
        // A text view left from an earlier screen (the fields are static) is not touched.
        if (label != null && label.getRootView() == getRootView()) {
            label.setText(progress + "%");
        }
    }

    /**
     * The screen's text view that shows this bar's percentage.
     */
    protected TextView label() {
        // Chosen by the id set in the layout; a bar with any other id gets null and only redraws.
        if (getId() == R.id.upload_Progress) {
            return PDFfrom_Opearion.upload_calculate;
        }
        return getId() == R.id.Download_Progress ? PDFfrom_Opearion.txt_calculate : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 6 dp rounded to whole pixels: at density 2.75, 6 * 2.75 + 0.5 is 17.0, which truncates
        // to 17.
        int h = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        // Width follows the parent's spec; height is the wanted size unless the spec is exact or
        // smaller.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        // A radius of half the inner height gives fully round ends.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // The fill grows in proportion: at 40 on a 200 px inner width it ends at left + 80.
            rect.right = left + (right - left) * progress / MAX;
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
