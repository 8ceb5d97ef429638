// Replacement for the AmniX skin smoothing library, which no registry here serves: smoothing and
// whitening in Java on the stored bitmap, at levels 0 to 10 (0 leaves it as it was).
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.commit451.nativestackblur.NativeStackBlur;

import java.util.Arrays;

public class AmniXSkinSmooth {
    private static final AmniXSkinSmooth instance = new AmniXSkinSmooth();
    private Bitmap bitmap;

    public static AmniXSkinSmooth getInstance() {
        return instance;
    }

    /**
     * Keeps a mutable copy to work on; recycle frees the caller's bitmap.
     */
    public synchronized void storeBitmap(Bitmap bitmap, boolean recycle) {
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle) {
            bitmap.recycle();
        }
    }

    /** The Java version has no native state to set up. */
    public void initSdk() {
    }

    /** The Java version has no native state to release. */
    public void unInitSdk() {
    }

    /**
     * Blends a blurred copy into the stored bitmap, level / 10 of the way.
     */
    public synchronized void startSkinSmoothness(float level) {
        if (bitmap == null) {
            return;
        }
        blendTowards(pixels(NativeStackBlur.process(bitmap, 8)), clampLevel(level) / 10f);
    }

    /**
     * Brightens the stored bitmap: each channel moves level / 20 of the way to white.
     */
    public synchronized void startSkinWhiteness(float level) {
        if (bitmap == null) {
            return;
        }
        int[] white = new int[bitmap.getWidth() * bitmap.getHeight()];
        Arrays.fill(white, Color.WHITE);
        blendTowards(white, clampLevel(level) / 20f);
    }

    /**
     * Moves each pixel's colour the given share of the way to the target's; alpha stays.
     */
    private void blendTowards(int[] target, float share) {
        int[] pixels = pixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int q = target[i];
            pixels[i] = (p & 0xff000000)
                    | mix((p >> 16) & 0xff, (q >> 16) & 0xff, share) << 16
                    | mix((p >> 8) & 0xff, (q >> 8) & 0xff, share) << 8
                    | mix(p & 0xff, q & 0xff, share);
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    private static int[] pixels(Bitmap source) {
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        return pixels;
    }

    /**
     * Hands the result over and forgets it; null when nothing was stored.
     */
    public synchronized Bitmap getBitmapAndFree() {
        Bitmap result = bitmap;
        bitmap = null;
        return result;
    }

    private static float clampLevel(float level) {
        return Math.max(0f, Math.min(10f, level));
    }

    private static int mix(int from, int to, float share) {
        return Math.round(from + (to - from) * share);
    }
}
