/*
 * Checks the editor's filter, light and texture, fx, frame and crop panels on the test photo. The
 * filter test reads values from the GPUImageFilterGroup behind editor.mFilter by reflection,
 * through its private filters list, and compares them with the per-bar fields the editor keeps.
 * The overlay, fx and frame tests sample tempImage near the top-left corner, which is pure red on
 * the plain photo. They expect position 0 of each strip to give back changedimage or that red.
 */
package flower.crown.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import flower.crown.effect.R;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageFilter;
import flower.crown.effect.jp.newlib.gpuimage.GPUImageFilterGroup;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class FilterFxTest extends EditorTestSupport {

    /**
     * Reads the named float field of the filter at that index in the group's chain. In these tests
     * index 0 is brightness and index 4 is temperature.
     */
    private float filterValue(int index, String field) {
        List<GPUImageFilter> chain = ReflectionHelpers.getField((GPUImageFilterGroup) editor.mFilter, "filters");
        return ReflectionHelpers.<Float>getField(chain.get(index), field);
    }

    @Test
    public void eachFilterBarStoresItsOwnValueAndTheChainIsRebuiltWithIt() throws Exception {
        openEditor();
        click(R.id.rl_filter);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_filter).getVisibility());

        tapItem(R.id.hl_filters, 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_filterseek_layout).getVisibility());
        // Drag positions round, so the progress the bar actually holds, not 80, is used as the
        // reference below.
        slide(R.id.seek_filter, 80);
        int progress = editor.seek_filter.getProgress();
        // Brightness stores range(progress, 20, 80) cut to an int, and the filter gets brightValue
        // / 50 - 1: 50 gives 0 and 100 gives 1.
        assertEquals((int) editor.range(progress, 20, 80), editor.brightValue);
        assertEquals(editor.brightValue / 50f - 1, filterValue(0, "brightness"), 0.001f);

        tapItem(R.id.hl_filters, 2);
        slide(R.id.seek_filter, 30);
        assertEquals(editor.seek_filter.getProgress(), editor.warmthValue);
        // Temperature is 2000 + 60 * warmth: a warmth of 30 gives 3800.
        assertEquals(2000 + 60 * editor.warmthValue, filterValue(4, "temperature"), 0.5f);
        tapItem(R.id.hl_filters, 3);
        slide(R.id.seek_filter, 90);
        assertEquals((int) editor.range(editor.seek_filter.getProgress(), 20, 80), editor.contrastValue);
        tapItem(R.id.hl_filters, 4);
        slide(R.id.seek_filter, 70);
        assertEquals(editor.seek_filter.getProgress(), editor.sharpValue);
        tapItem(R.id.hl_filters, 5);
        slide(R.id.seek_filter, 20);
        assertEquals(editor.seek_filter.getProgress(), editor.blurValue);
        // Reopening the brightness bar shows the stored value.
        tapItem(R.id.hl_filters, 1);
        // A tolerance of 2 covers the round trip between the stored value and the bar position.
        assertEquals(progress, editor.seek_filter.getProgress(), 2);

        // Reset sets brightness, warmth and sharpness back to 50 and blur to 0, and makes
        // tempImage the same object as changedimage.
        click(R.id.ll_resetfilter);
        assertEquals(50, editor.brightValue);
        assertEquals(50, editor.warmthValue);
        assertEquals(50, editor.sharpValue);
        assertEquals(0, editor.blurValue);
        assertSame(editor.changedimage, editor.tempImage);
        // The filter that was open before the reset opens again.
        tapItem(R.id.hl_filters, 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_filterseek_layout).getVisibility());
    }

    @Test
    public void lightAndTextureOverlaysChangeThePhotoAndPositionZeroRemovesThem() throws Exception {
        openEditor();
        click(R.id.rl_texture);
        tapItem(R.id.hl_texture_menu, 0);
        assertEquals(View.VISIBLE, editor.hl_light.getVisibility());
        tapItem(R.id.hl_light, 1);
        // light/1.png is black with a yellow disc, drawn at alpha 70: the red quadrant darkens.
        int lit = pixel(editor.tempImage, 0.05f, 0.05f);
        // Black at alpha 70 over red keeps 255 * (255 - 70) / 255 = 185 of the red channel.
        assertColor(Color.rgb(255 * 185 / 255, 0, 0), lit);
        // texture/1.png (white on its left half, at alpha 60) goes on under the light.
        tapItem(R.id.hl_texture_menu, 1);
        tapItem(R.id.hl_texture, 1);
        // White at alpha 60 first lifts green and blue to 60; the light then scales each channel
        // by 185/255, giving red 185 and green and blue 43.
        assertColor(Color.rgb(185, 60 * 185 / 255, 60 * 185 / 255), pixel(editor.tempImage, 0.05f, 0.05f));
        tapItem(R.id.hl_texture, 0);
        // Texture item 0 removes only the texture, so the pixel matches the light-only value
        // again.
        assertColor(lit, pixel(editor.tempImage, 0.05f, 0.05f));
        tapItem(R.id.hl_texture_menu, 0);
        tapItem(R.id.hl_light, 0);
        assertColor(Color.RED, pixel(editor.tempImage, 0.05f, 0.05f));

        tapItem(R.id.hl_texture_menu, 1);
        assertEquals(View.VISIBLE, editor.hl_texture.getVisibility());
        // Switching to the texture menu hides the light strip.
        assertEquals(View.GONE, editor.hl_light.getVisibility());
        tapItem(R.id.hl_texture, 2);
        // texture/2.png: saddlebrown over wheat, at alpha 60.
        assertNotEquals(Color.RED, pixel(editor.tempImage, 0.05f, 0.05f));
        // Saddlebrown (139, 69, 19) at alpha 60 over red gives about 228, 16, 4.
        assertColor(Color.rgb(255 - (255 - 139) * 60 / 255, 69 * 60 / 255, 19 * 60 / 255), pixel(editor.tempImage, 0.05f, 0.05f));
        tapItem(R.id.hl_texture, 0);
        assertColor(Color.RED, pixel(editor.tempImage, 0.05f, 0.05f));
    }

    @Test
    public void anFxPickSetsTheLookupAtFullStrengthAndPositionZeroGivesThePhotoBack() throws Exception {
        openEditor();
        click(R.id.rl_fx);
        tapItem(R.id.hl_fx, 2);
        // The lookup bitmap and its intensity are private fields of the lookup filter, read by
        // reflection.
        Bitmap lookup = ReflectionHelpers.getField(editor.mLookupFilter, "bitmap");
        // lookup/2.png: teal.
        assertColor(0xFF008080, pixel(lookup, 0.5f, 0.5f));
        assertEquals(1f, ReflectionHelpers.<Float>getField(editor.mLookupFilter, "intensity"), 0.0001f);
        // The GPU image view must hold this very filter object.
        assertSame(editor.mLookupFilter, ReflectionHelpers.getField(editor.iv_gpuimage, "filter"));
        assertEquals(W, editor.tempImage.getWidth());
        tapItem(R.id.hl_fx, 0);
        assertSame(editor.changedimage, editor.tempImage);
    }

    @Test
    public void aFrameIsDrawnOverThePhotoAndPositionZeroRemovesIt() throws Exception {
        openEditor();
        click(R.id.rl_frame);
        tapItem(R.id.hl_frame, 1);
        // frame/Frames_1.png: a firebrick border, clear inside.
        assertColor(0xFFB22222, pixel(editor.tempImage, 0.01f, 0.5f));
        assertColor(Color.RED, pixel(editor.tempImage, 0.25f, 0.25f));
        tapItem(R.id.hl_frame, 0);
        assertSame(editor.changedimage, editor.tempImage);
    }

    @Test
    public void aCropRatioFixesTheWindowAndDoneGivesTheCroppedPhoto() throws Exception {
        openEditor();
        click(R.id.rl_crop);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_cropper_layout).getVisibility());
        tapItem(R.id.hl_crop, 1);
        idle();
        // Ratio item 1 gives a square window: width and height agree within 2 pixels.
        assertEquals(editor.iv_cropimage.getActualCropRect().width(), editor.iv_cropimage.getActualCropRect().height(), 2);
        click(R.id.iv_done);
        assertEquals(View.GONE, editor.findViewById(R.id.rl_cropper_layout).getVisibility());
        // Done hides the cropper and leaves a square tempImage while the editor stays open.
        assertEquals(editor.tempImage.getWidth(), editor.tempImage.getHeight(), 2);
        assertFalse(editor.isFinishing());
    }
}
