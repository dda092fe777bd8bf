/*
 * Paints a pill-shaped switch whose colour and knob side follow one flag. openSwitch and
 * closeSwitch set the flag and invalidate, and onDraw repaints from it.
 */
package com.it.fyfnsys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：只由openSwitch/closeSwitch改变状态，自身不响应点击
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isOpen;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void openSwitch() {
        isOpen = true;
        invalidate();
    }

    public void closeSwitch() {
        isOpen = false;
        invalidate();
    }

    public boolean isSwitchOpen() {
        return isOpen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Using half the height makes the track's ends full semicircles and puts the knob's centre
        // on the track's midline.
        float radius = height / 2f;
        //底
        mRect.set(0, 0, getWidth(), height);
        mPaint.setColor(isOpen ? Color.parseColor("#FF2736") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        //圆点
        mPaint.setColor(Color.WHITE);
        // The knob's centre sits one radius from the active end. Width 100 and height 40 give a
        // radius of 20, so cx is 80 when open and 20 when closed.
        float cx = isOpen ? getWidth() - radius : radius;
        // The knob is three pixels smaller than the track's end, which leaves a coloured rim
        // around it.
        canvas.drawCircle(cx, radius, radius - 3, mPaint);
    }
}
