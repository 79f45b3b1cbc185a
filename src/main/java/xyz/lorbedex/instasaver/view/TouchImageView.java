/*
 * Turns pinch and drag gestures into a single image matrix. Every touch event goes to the
 * ScaleGestureDetector first. Its listener keeps scale between 1 and MAX_SCALE and scales the
 * matrix about the focal point. onTouchEvent then pans the same matrix by the finger's movement,
 * but only while the image is zoomed and no pinch is in progress.
 */
package xyz.lorbedex.instasaver.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch (1x to 4x, around the fingers) and pans with a drag
 * while zoomed.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Cumulative zoom since the matrix was seeded. It must change in step with matrix, because the
     * clamp below relies on it.
     */
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamped target is turned back into a step factor. At scale 3.5 a pinch
                // factor of 2 targets 4, so the matrix is scaled by 4/3.5 ≈ 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                if (getScaleType() != ScaleType.MATRIX) {
                    // The first scale seeds the matrix with the one the previous scale type
                    // produced, so switching to MATRIX does not make the picture jump.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX/lastY are updated even when no pan happens, so the first drag after a
                // pinch starts from the current finger position.
                if (!scaleDetector.isInProgress() && scale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
