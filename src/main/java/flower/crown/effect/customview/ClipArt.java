/*
 * Sticker frame holding a content view, a white border and two round handles. The content and
 * border are inset by half a handle, so each handle's centre sits on a corner of the border. Body
 * touches go both to a GestureDetector, for taps and double taps, and to the drag code, which
 * moves the frame by raw screen deltas. The resize handle consumes its own touches and scales the
 * layout size. Listener callbacks let the host react to taps, double taps and closing, and
 * subclasses swap the content and the double-tap behaviour.
 */
package flower.crown.effect.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import flower.crown.effect.constants.Constants;
import flower.crown.effect.utils.JSONResponse;
import flower.crown.effect.utils.Utils;

/**
 * A sticker on the canvas: a drag moves it, the corner handle resizes it and the close handle
 * removes it. A tap performs the view's click, then shows its border and handles.
 */
public class ClipArt extends FrameLayout {

    public interface ClipArtListner {
        void onDoubleTapped(View view);

        void onSingleTaped(View view);

        void onEditClicked(String finalResultJson, View view);

        void onClosed(View view);
    }

    protected final View content;
    private final View border;
    private final TextView closeHandle;
    private final TextView resizeHandle;
    private final GestureDetector gestureDetector;
    private ClipArtListner listener;
    private float downRawX, downRawY, startX, startY;
    private int startWidth, startHeight;

    public ClipArt(Context context, Utils utils) {
        // The default sticker is a square two fifths of the canvas's shorter side: a 1080 x 1920
        // canvas gives 432 x 432.
        this(context, utils, new ImageView(context),
                Math.min(utils.getCanvasSize()[0], utils.getCanvasSize()[1]) * 2 / 5,
                Math.min(utils.getCanvasSize()[0], utils.getCanvasSize()[1]) * 2 / 5);
    }

    /**
     * Shows content in a frame of the given size, centred on the canvas, with its handles.
     */
    ClipArt(Context context, Utils utils, View content, int width, int height) {
        super(context);
        this.content = content;
        // 24 dp in pixels, e.g. 72 px at density 3; the frame is this much larger than the content
        // in each direction.
        int handle = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new RelativeLayout.LayoutParams(width + handle, height + handle));
        // Centres the whole frame, handles included: with a 432 px sticker and a 72 px handle on a
        // 1080 px canvas, x = (1080 - 432 - 72) / 2 = 288.
        setX((utils.getCanvasSize()[0] - width - handle) / 2f);
        setY((utils.getCanvasSize()[1] - height - handle) / 2f);

        addView(content, inset(handle));
        border = new View(context);
        GradientDrawable line = new GradientDrawable();
        // The border line is a twelfth of the handle size, and at least 2 px: 6 px for a 72 px
        // handle.
        line.setStroke(Math.max(2, handle / 12), Color.WHITE);
        border.setBackground(line);
        addView(border, inset(handle));

        closeHandle = handle("X", Color.rgb(0xB7, 0x1C, 0x1C), handle, Gravity.TOP | Gravity.LEFT);
        closeHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, removing the view is left to it; only without a listener
                // does the sticker take itself out of its parent.
                if (listener != null) {
                    listener.onClosed(ClipArt.this);
                } else {
                    ((ViewGroup) getParent()).removeView(ClipArt.this);
                }
            }
        });
        resizeHandle = handle("+", Color.rgb(0x3F, 0x51, 0xB5), handle, Gravity.BOTTOM | Gravity.RIGHT);
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resize(event);
                // Consuming every event keeps the handle's drags away from the frame's own
                // onTouchEvent, so resizing doesn't also move the sticker.
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap shows the handles; disableAll hides them again.
                performClick();
                showHandles(true);
                if (listener != null) {
                    listener.onSingleTaped(ClipArt.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapped();
                return true;
            }
        });
    }

    private static LayoutParams inset(int handle) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        return params;
    }

    private TextView handle(String label, int color, int size, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        view.setBackground(dot);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    /**
     * Loads the image synchronously on the calling thread. The cast holds only when content is the
     * ImageView made by the public constructor.
     */
    public void setClipArtEntity(JSONResponse.ClipArtEntity clipArtEntity) {
        ((ImageView) content).setImageBitmap(ImageLoader.getInstance().loadImageSync(clipArtEntity.imageUri, Constants.optionsadapter));
    }

    public void setOnClipArtListner(ClipArtListner listener) {
        this.listener = listener;
    }

    /**
     * Hides the border and the handles.
     */
    public void disableAll() {
        showHandles(false);
    }

    private void showHandles(boolean selected) {
        // INVISIBLE rather than GONE, so the frame keeps its layout.
        int visibility = selected ? VISIBLE : INVISIBLE;
        border.setVisibility(visibility);
        closeHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
    }

    /**
     * Protected hook for double taps, which TextArtView overrides.
     */
    protected void onDoubleTapped() {
        if (listener != null) {
            listener.onDoubleTapped(this);
        }
    }

    /**
     * A drag on the body moves the view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, so a tap is recognised alongside the drag handling.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // moves.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(startX + event.getRawX() - downRawX);
                setY(startY + event.getRawY() - downRawY);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * A drag on the corner handle grows or shrinks the view, keeping its proportions.
     */
    private void resize(MotionEvent event) {
        ViewGroup.LayoutParams params = getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Shares downRawX/Y with the body drag; since the handle consumes its touches,
                // only one of the two runs per gesture.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startWidth = params.width;
                startHeight = params.height;
                break;
            case MotionEvent.ACTION_MOVE:
                // The larger of the two drag distances drives the size. Example: a start of 504 x
                // 504 and a drag of 100 right and 50 down give grow 100 and scale 604 / 504 ≈
                // 1.198, so the new size is 604 x 604.
                float grow = Math.max(event.getRawX() - downRawX, event.getRawY() - downRawY);
                // The floor keeps the frame at least a fifth of its size at the down event; that
                // size includes the handle margin.
                float scale = Math.max(0.2f, (startWidth + grow) / startWidth);
                params.width = (int) (startWidth * scale);
                params.height = (int) (startHeight * scale);
                setLayoutParams(params);
                break;
        }
    }
}
