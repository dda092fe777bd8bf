/*
 * Draws five stars in equal-width cells and sets the rating to the star under the finger when it
 * lifts. Stars up to the rating are orange and the rest grey. onTouchEvent stores the rating and
 * invalidates, and onDraw then repaints from that one field, filling each cell through drawStar.
 */
package com.it.fyfnsys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分星星：五颗星，点击第几颗就是几星，默认五星
 */
public class CustomRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Starts at five, so every star is filled until the first tap; touch stores only whole values
     * from 1 to 5.
     */
    private float stars = STAR_COUNT;

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getStars() {
        return stars;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With a width of 500 the cells are 100 px, so x = 230 gives index 2 and a rating of
            // 3. An x past the right edge clamps to 5, and a small negative x truncates to index
            // 0, which is a rating of 1.
            int index = (int) (event.getX() / (getWidth() / (float) STAR_COUNT));
            stars = Math.max(1, Math.min(STAR_COUNT, index + 1));
            invalidate();
            performClick();
        }
        // The view must consume every event, ACTION_DOWN included, or it never receives the later
        // ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        // Half the smaller of the cell width and the view height, so each star fits inside its
        // cell.
        float radius = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            mPaint.setColor(i < stars ? Color.parseColor("#FFAC06") : Color.parseColor("#DDDDDD"));
            drawStar(canvas, cell * i + cell / 2f, getHeight() / 2f, radius);
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float radius) {
        mPath.reset();
        // Ten vertices alternate between the full radius and 0.4 of it, 36 degrees apart. They
        // start at -90 degrees, so the first point is straight up.
        for (int i = 0; i < 10; i++) {
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
