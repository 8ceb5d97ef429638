/*
 * Drives the editor's background, blur, cascade, smooth and whiteness panels on the four-quadrant
 * test photo and checks the resulting drawables and bitmaps. Blur is judged by assertBlurredEdge:
 * where the red and green quadrants meet, a blurred image has both channels above 40, which the
 * sharp photo, pure red or pure green there, cannot have.
 */
package flower.crown.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import flower.crown.effect.AppStart;
import flower.crown.effect.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class BackdropSkinTest extends EditorTestSupport {

    /**
     * Works only for an ImageView showing a BitmapDrawable; any other drawable fails the cast.
     */
    private static Bitmap bitmapOf(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    /** Red and green meet halfway across the top: a blur mixes them there. */
    private static void assertBlurredEdge(Bitmap bitmap) {
        // On the 200x120 photo this is column 100, row 30: the first green column of the top half,
        // right beside the red one.
        int edge = pixel(bitmap, 0.5f, 0.25f);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 40 && Color.green(edge) > 40);
    }

    @Test
    public void theBackgroundIsNoneATiledPatternAPickedColourOrABlurredPhoto() throws Exception {
        openEditor();
        click(R.id.rl_background);
        View background = editor.iv_set_background;
        assertEquals(View.VISIBLE, background.getVisibility());
        // Strip item 1 gives a repeating bitmap pattern, and item 0 gives a transparent colour.
        tapItem(R.id.hl_background, 1);
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) background.getBackground()).getTileModeX());
        tapItem(R.id.hl_background, 0);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) background.getBackground()).getColor());
        click(R.id.iv_bg_color);
        // The colour of swatch 7 is returned by the picker helper, so the test compares against it
        // rather than against a fixed value.
        int color = pickColor(7);
        assertEquals(color, ((ColorDrawable) background.getBackground()).getColor());

        click(R.id.iv_bg_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The gallery pick is expected under request code 24.
        assertEquals(24, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(AppStart.addToGallery(new File("stubs/sample-photo.jpg"))));
        idle();
        // The sample photo comes back as a 480-wide background, the blur view gets the same width,
        // and the blur panel opens.
        assertEquals(480, editor.backgroundBitmap.getWidth());
        assertEquals(480, bitmapOf(editor.iv_blur).getWidth());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_blur).getVisibility());
    }

    @Test
    public void blurAndCascadeBuildTheirLayersFromTheBackground() throws Exception {
        openEditor();
        click(R.id.rl_blur);
        slide(R.id.seek_blur, 100);
        // The stored blur value is progress / 5 + 30: a bar at 100 gives 50.
        assertEquals(editor.seek_blur.getProgress() / 5 + 30, editor.blurbitmapvalue);
        Bitmap blurred = bitmapOf(editor.iv_blur);
        assertEquals(W, blurred.getWidth());
        assertBlurredEdge(blurred);

        click(R.id.rl_cascade);
        ViewGroup layers = editor.findViewById(R.id.rl_cascade_layout);
        assertEquals(View.VISIBLE, layers.getVisibility());
        // The cascade opens with five layers and its bar at 4, so the shown count is progress + 1.
        // Sliding to 1 leaves two layers.
        assertEquals(5, layers.getChildCount());
        assertEquals(4, editor.seek_cascade.getProgress());
        assertEquals("5", ((TextView) editor.findViewById(R.id.tv_cascade_count)).getText().toString());
        slide(R.id.seek_cascade, 1);
        assertEquals(2, layers.getChildCount());
        assertEquals("2", ((TextView) editor.findViewById(R.id.tv_cascade_count)).getText().toString());
        // Changing the cascade blur keeps two layers and reblurs them; layer 1 is checked for the
        // mixed edge.
        slide(R.id.seek_cascade_blur, 50);
        assertEquals(String.valueOf(editor.seek_cascade_blur.getProgress()), ((TextView) editor.findViewById(R.id.tv_cascade_blur)).getText().toString());
        assertEquals(2, layers.getChildCount());
        assertBlurredEdge(bitmapOf(layers.getChildAt(1)));
    }

    @Test
    public void smoothAndWhitenessBarsChangeTheShownPhoto() throws Exception {
        openEditor();
        click(R.id.rl_smooth);
        Bitmap before = editor.tempImage;
        slide(R.id.seekbar_seekbarsmooth, 10);
        // Smoothing puts a new bitmap into tempImage rather than drawing into the old one.
        assertNotSame(before, editor.tempImage);
        assertBlurredEdge(editor.tempImage);
        // At (50, 30), the middle of the red quadrant, smoothing leaves the colour pure red.
        assertEquals(Color.RED, pixel(editor.tempImage, 0.25f, 0.25f));

        click(R.id.rl_whitness);
        // assertColor allows 8 per channel, so the halfway value may land on 127 or 128.
        slide(R.id.seekbar_seekbarwhitness, 100);
        // Level 10 moves each channel halfway to white.
        assertColor(Color.rgb(255, 128, 128), pixel(editor.tempImage, 0.25f, 0.25f));
    }
}
