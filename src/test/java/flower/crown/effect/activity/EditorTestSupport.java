package flower.crown.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import flower.crown.effect.customlibs.HorizontalListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Opens the editor on a test photo and drives it the way a user does: menu taps, strip taps,
 * bar drags. Background work takes 100 ms of the main looper's clock, as on a device it takes
 * longer than the first frame, so each step is complete once idle() returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestSupport {
    /** The test photo, 200x120: red, green above blue, yellow. */
    static final int W = 200, H = 120;
    EditorActivity editor;

    @Before
    public void runBackgroundWorkOnTheLooperClock() {
        Handler main = new Handler(Looper.getMainLooper());
        ShadowPausedAsyncTask.overrideExecutor(work -> main.postDelayed(work, 100));
    }

    static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i % 2 * W / 2, i / 2 * H / 2, (i % 2 + 1) * W / 2, (i / 2 + 1) * H / 2, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    EditorActivity openEditor() throws Exception {
        return openEditor(photo().getAbsolutePath());
    }

    EditorActivity openEditor(String imageuri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra(BaseActivity.IMAGEPATH, imageuri);
        editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Runs what is due, past the one-second guard against double taps. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    void tapItem(int stripId, int position) {
        HorizontalListView strip = editor.findViewById(stripId);
        strip.performItemClick(strip.getChildAt(position), position, 0);
        idle();
    }

    /** A finger on the view at (x, y), moved to (toX, toY) in a few steps, then lifted. */
    static void drag(View view, float x, float y, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 4, y + (toY - y) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags the bar's thumb from its start to the given progress. */
    void slide(int seekId, int progress) {
        SeekBar bar = editor.findViewById(seekId);
        float left = bar.getPaddingLeft();
        float span = bar.getWidth() - left - bar.getPaddingRight();
        drag(bar, left, bar.getHeight() / 2f, left + span * progress / bar.getMax(), bar.getHeight() / 2f);
    }

    /** Taps the swatch at index in the open colour picker, then its OK button. */
    static int pickColor(int index) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup grid = (ViewGroup) shadowOf(picker).getView();
        View swatch = ((ViewGroup) grid.getChildAt(index / 6)).getChildAt(index % 6);
        swatch.performClick();
        int color = ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return color;
    }

    /** Each channel within 8 of the expected colour's. */
    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >>> shift & 0xff, actual >>> shift & 0xff, 8);
        }
    }

    static int pixel(Bitmap bitmap, float fx, float fy) {
        return bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy));
    }
}
