/*
 * Turns touch gestures into changes of one Matrix applied to the image. The first drag or pinch
 * copies the fitted placement into that matrix and switches to matrix scaling, and later moves
 * translate or scale it in place. Setting a new bitmap or resource goes back to fit-centre, so the
 * next gesture copies the fresh placement.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.velralio.rits.ps.app.FileViewActivity;

/**
 * Image view of the document viewer: one finger drags the picture, two fingers pinch-zoom it, and
 * a tap without movement is passed on as a click. A new image starts fitted to the view again.
 */
public class DragImageView extends ImageView {
    private FileViewActivity mActivity = null;
    private final Matrix matrix = new Matrix();
    /**
     * Distance in pixels one finger must travel before a drag begins; smaller jitter still ends as
     * a tap.
     */
    private final int touchSlop;
    /**
     * Point of the last drag step applied, not of the last event: until the slop is passed,
     * movement is measured from the down point.
     */
    private float lastX, lastY;
    private float lastDistance;
    /**
     * Set by a second finger and cleared only by the next ACTION_DOWN, so once a pinch has begun
     * the finger left on the screen no longer drags.
     */
    private boolean zooming = false;
    /**
     * True once this gesture translated or scaled the image; it keeps the release from counting as
     * a click.
     */
    private boolean moved = false;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmActivity(FileViewActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageResource(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                zooming = false;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                zooming = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // Skips the step when either distance is zero (fewer than two pointers, or
                    // both fingers on one spot), which would scale by zero or divide by zero. For
                    // example, a spread from 200 to 300 px scales by 1.5 about the midpoint of the
                    // two fingers.
                    if (lastDistance > 0 && d > 0) {
                        startMatrix();
                        float scale = d / lastDistance;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                        setImageMatrix(matrix);
                        moved = true;
                    }
                    lastDistance = d;
                } else if (!zooming) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Once a drag is under way, every later delta is applied, even one inside the
                    // slop.
                    if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        startMatrix();
                        matrix.postTranslate(dx, dy);
                        setImageMatrix(matrix);
                        lastX = event.getX();
                        lastY = event.getY();
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture, later moves and the up included, coming
        // to this view.
        return true;
    }

    /**
     * Takes over the fitted placement as the starting matrix the first time the image is moved.
     */
    private void startMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
