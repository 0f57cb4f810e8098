package com.message.tex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie with one slice per part, its angle in proportion to the part's share of the sum.
 */
public class TextPieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long[] parts = new long[0];

    public TextPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParts(long[] parts) {
        this.parts = parts;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long sum = 0;
        for (long part : parts) {
            sum += part;
        }
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // Slices run clockwise from twelve o'clock, each in its own hue.
        float start = -90;
        for (int i = 0; i < parts.length; i++) {
            float sweep = 360f * parts[i] / sum;
            paint.setColor(Color.HSVToColor(new float[]{360f * i / parts.length, 0.7f, 0.9f}));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
