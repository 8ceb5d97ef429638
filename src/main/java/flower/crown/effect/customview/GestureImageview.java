/*
 * Photo view drawn through a single Matrix that every gesture and every fit edits. Pans and
 * pinches post translations and scales onto it, while fit replaces it with a fresh scale and
 * centring. fit runs on size changes, on mode switches and on new bitmaps that may have another
 * size. Single and double taps are passed on to the onDoubleTap listener.
 */
package flower.crown.effect.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo on the canvas: one finger pans it, two fingers zoom it. It sits either inside the
 * view (whole photo, centred) or fills it (centre crop).
 */
public class GestureImageview extends ImageView {

    public interface onDoubleTap {
        void gettouchEvent();

        void getDoubleTapEvent();
    }

    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private boolean fill;
    private onDoubleTap listener;

    public GestureImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the image follow setImageMatrix instead of a built-in fit.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the scrolls and taps that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX/Y are the previous position minus the current one, so negating them
                // moves the photo with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.gettouchEvent();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.getDoubleTapEvent();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the pinch's focus keeps the point between the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void onDoubleTapListner(onDoubleTap listener) {
        this.listener = listener;
    }

    /**
     * compare is true where the new bitmap may have another size: it is fitted afresh in the
     * current mode. Otherwise the current zoom and pan stay.
     */
    public void setImageBitmap(Bitmap bm, boolean compare) {
        boolean first = bitmap == null;
        bitmap = bm;
        super.setImageBitmap(bm);
        // The first bitmap is always fitted, even when compare is false.
        if (compare || first) {
            fit();
        } else {
            // Reapplies the current pan and zoom to the new bitmap.
            setImageMatrix(matrix);
        }
    }

    public void setInside() {
        fill = false;
        fit();
    }

    public void setFill() {
        fill = true;
        fit();
    }

    /**
     * Scales the photo to fit inside the view, or to fill it, and centres it.
     */
    private void fit() {
        // Before layout the size is 0; onSizeChanged calls fit again once the size is known.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scaleX = getWidth() / (float) bitmap.getWidth();
        float scaleY = getHeight() / (float) bitmap.getHeight();
        // Example: a 1080 x 1080 view and a 2000 x 1000 bitmap give scaleX 0.54 and scaleY 1.08.
        // Inside takes 0.54, a 1080 x 540 image moved down 270; fill takes 1.08, a 2160 x 1080
        // image moved left 540.
        float scale = fill ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // During a pinch the gesture detector is skipped, so two fingers don't also pan the photo.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
