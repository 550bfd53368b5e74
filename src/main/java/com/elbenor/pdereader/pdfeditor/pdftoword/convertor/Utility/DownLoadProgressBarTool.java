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
import com.elbenor.pdereader.pdfeditor.pdftoword.convertor.activity.PDFTools_Operation;

/**
 * Horizontal upload/download bar (0-100) of the PDFTools_Operation screen. setProgress also
 * writes "NN%" into that screen's text view for this bar: upload_calculate2 for
 * R.id.upload_Progress2, txt_calculate_tool for R.id.Download_Progress.
 */
public class DownLoadProgressBarTool extends View {

    private static final int MAX = 100;
    private int progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownLoadProgressBarTool(Context context) {
        this(context, null);
    }

    public DownLoadProgressBarTool(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgressBarTool(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE0E0E0);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.app_color));
    }

    public void setProgress(int value) {
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
        TextView label = null;
        if (getId() == R.id.upload_Progress2) {
            label = PDFTools_Operation.upload_calculate2;
        } else if (getId() == R.id.Download_Progress) {
            label = PDFTools_Operation.txt_calculate_tool;
        }
        // A text view left from an earlier screen (the fields are static) is not touched.
        if (label != null && label.getRootView() == getRootView()) {
            label.setText(progress + "%");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            rect.right = left + (right - left) * progress / MAX;
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
