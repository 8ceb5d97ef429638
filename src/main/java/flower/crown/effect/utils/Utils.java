package flower.crown.effect.utils;

import android.content.Context;

/**
 * Keeps the latest sizes of the editor's main area and of its canvas; stickers and texts take
 * their first size and centre from the canvas.
 */
public class Utils {
    private static Utils instance;
    private int[] mainSize;
    private int[] canvasSize;

    private Utils() {
    }

    public static Utils getInstance(Context context, int[] mainSize, int[] canvasSize) {
        if (instance == null) {
            instance = new Utils();
        }
        instance.mainSize = mainSize;
        instance.canvasSize = canvasSize;
        return instance;
    }

    /**
     * {width, height} of the canvas in pixels.
     */
    public int[] getCanvasSize() {
        return canvasSize;
    }
}
