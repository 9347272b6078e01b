/*
 * Draws a compass dial that turns against the heading given to setVal. The heading in whole
 * degrees stays upright at the centre, while the ring, twelve tick marks and the four direction
 * labels are drawn on a canvas rotated by -val about the centre. Each setVal call redraws the
 * view.
 */
package com.velleria.cunliang.wjcl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指南针表盘：按方位角转动表盘，正上方为手机朝向
 */
public class ChaosCompassView extends View {
    private static final String[] DIRECTIONS = {"北", "东", "南", "西"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float val;

    public ChaosCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置方位角（度）并重画表盘
     */
    public void setVal(float val) {
        this.val = val;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring radius is 80% of the shorter half side: a 500 by 300 view gives cx 250, cy 150,
        // radius 120 and a text size of 20.
        float radius = Math.min(cx, cy) * 0.8f;
        paint.setTextSize(radius / 6);
        paint.setStyle(Paint.Style.FILL);
        // The int cast drops the fraction toward zero, so 359.9 shows as 359°.
        canvas.drawText((int) val + "°", cx, cy, paint);
        canvas.save();
        // Turning by -val brings the direction val degrees clockwise from north to the top; with
        // val 90 the east label is drawn at the top.
        canvas.rotate(-val, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        // Ticks come every 30°, and every third one (0, 90, 180, 270) gets a label, so i / 90
        // walks DIRECTIONS from 0 to 3 in clockwise order.
        for (int i = 0; i < 360; i += 30) {
            canvas.drawLine(cx, cy - radius, cx, cy - radius + radius / 10, paint);
            if (i % 90 == 0) {
                canvas.drawText(DIRECTIONS[i / 90], cx, cy - radius + radius / 4, paint);
            }
            // Twelve steps of 30° add up to a full turn, and restore then drops them together with
            // the -val turn.
            canvas.rotate(30, cx, cy);
        }
        canvas.restore();
    }
}
