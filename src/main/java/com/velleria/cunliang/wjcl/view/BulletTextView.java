/*
 * Draws its text as one line at horizontal offset dx in place of TextView's own drawing, so
 * changing dx scrolls the text. setDx and getDx form the property pair an ObjectAnimator on "dx"
 * calls, and getTextWidth gives the pixel width needed to tell when the text has left the view.
 */
package com.velleria.cunliang.wjcl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 弹幕文字：单行文字画在水平偏移 dx 处，由属性动画驱动滚动
 */
public class BulletTextView extends AppCompatTextView {
    private float dx;

    public BulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getDx() {
        return dx;
    }

    public void setDx(float dx) {
        this.dx = dx;
        // invalidate makes every new dx redraw the view, one frame per animator step.
        invalidate();
    }

    /**
     * 文字宽度
     */
    public float getTextWidth() {
        return getPaint().measureText(getText().toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so padding, gravity, line wrapping and compound drawables
        // have no effect on what is drawn.
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // The baseline centres the text vertically: height 100, ascent -30 and descent 10 give
        // (100 + 30 - 10) / 2 = 60.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2f;
        canvas.drawText(getText().toString(), dx, baseline, paint);
    }
}
