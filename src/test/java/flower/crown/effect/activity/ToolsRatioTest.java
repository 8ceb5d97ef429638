/*
 * Robolectric tests of the editor's tools and ratio options, using the helpers and the W by H test
 * photo from EditorTestSupport. The rotate and flip checks read quadrant colours. By those checks
 * the photo has red at top left, green at top right, blue at bottom left and yellow at bottom
 * right. The square and original checks compare canvas sizes. The fill and inside checks map the
 * photo through the image matrix with photoBounds. The last test taps and drags the sticker
 * category strip directly.
 */
package flower.crown.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import flower.crown.effect.R;
import flower.crown.effect.customlibs.HorizontalListView;

import org.junit.Test;

public class ToolsRatioTest extends EditorTestSupport {

    @Test
    public void rotateSwapsWidthAndHeightAndFlipMirrorsThePixels() throws Exception {
        openEditor();
        click(R.id.rl_tools);
        click(R.id.ll_rightrotate);
        // A quarter turn swaps the sides, so W by H becomes H by W.
        assertEquals(H, editor.tempImage.getWidth());
        assertEquals(W, editor.tempImage.getHeight());
        // Clockwise: the bottom-left quadrant (blue) comes to the top left.
        assertEquals(Color.BLUE, pixel(editor.tempImage, 0.25f, 0.25f));
        click(R.id.ll_leftrotate);
        click(R.id.ll_leftrotate);
        // One right turn and two left turns come to one net left turn, which brings the top-right
        // green quadrant to the top left.
        assertEquals(Color.GREEN, pixel(editor.tempImage, 0.25f, 0.25f));
        click(R.id.ll_rightrotate);
        // This right turn undoes the net left turn and restores the original width.
        assertEquals(W, editor.tempImage.getWidth());

        click(R.id.ll_horizontal);
        // A horizontal mirror moves the top-right green quadrant to the top left.
        assertEquals(Color.GREEN, pixel(editor.tempImage, 0.25f, 0.25f));
        click(R.id.ll_vertical);
        // Both flips together make a half turn: yellow at bottom right comes to top left, and red
        // goes to bottom right.
        assertEquals(Color.YELLOW, pixel(editor.tempImage, 0.25f, 0.25f));
        assertEquals(Color.RED, pixel(editor.tempImage, 0.75f, 0.75f));
    }

    @Test
    public void squareMakesTheCanvasSquareAndOriginalFitsItToThePhoto() throws Exception {
        openEditor();
        View canvas = editor.findViewById(R.id.resize_layout);
        click(R.id.ll_instagram);
        assertEquals(canvas.getWidth(), canvas.getHeight());
        // A square canvas takes the full width of main_layout.
        assertEquals(editor.findViewById(R.id.main_layout).getWidth(), canvas.getWidth());
        click(R.id.ll_original);
        // Original gives the canvas the photo's W/H ratio again, within 0.02.
        assertEquals((float) W / H, (float) canvas.getWidth() / canvas.getHeight(), 0.02f);
    }

    /** Where the photo sits in the view. */
    private RectF photoBounds() {
        RectF bounds = new RectF(0, 0, W, H);
        // mapRect changes bounds in place, turning the photo's own rectangle into view
        // coordinates.
        editor.iv_gestureView.getImageMatrix().mapRect(bounds);
        return bounds;
    }

    @Test
    public void insideShowsTheWholePhotoAndFillCoversTheCanvas() throws Exception {
        openEditor();
        click(R.id.ll_instagram);
        View view = editor.iv_gestureView;
        click(R.id.rl_tools);
        click(R.id.ll_fill);
        RectF fill = photoBounds();
        // On the square canvas, Fill fits the height and lets the width overflow on both sides, so
        // this photo is wider than tall.
        assertEquals(0, fill.top, 1);
        assertEquals(view.getHeight(), fill.bottom, 1);
        assertTrue(fill.left < 0 && fill.right > view.getWidth());

        click(R.id.ll_inside);
        RectF inside = photoBounds();
        // Inside fits the width instead, leaving bands above and below and keeping the photo
        // centred vertically.
        assertEquals(0, inside.left, 1);
        assertEquals(view.getWidth(), inside.right, 1);
        assertEquals(view.getHeight() / 2f, inside.centerY(), 1);
        assertTrue(inside.height() < view.getHeight());

        // One finger pans the photo; a flip keeps where it sits.
        drag(view, 100, 100, 130, 90);
        assertEquals(inside.left + 30, photoBounds().left, 1);
        click(R.id.ll_horizontal);
        assertEquals(inside.left + 30, photoBounds().left, 1);
    }

    @Test
    public void aTapOnAStripItemReachesTheEditorWithItsPositionAndTheStripScrolls() throws Exception {
        openEditor();
        click(R.id.rl_stickers);
        HorizontalListView categories = editor.findViewById(R.id.hl_sticker_category);
        View third = categories.getChildAt(2);
        // The tap hits the centre of the third child, in the strip's own coordinates.
        tap(categories, third.getLeft() + third.getWidth() / 2f, third.getHeight() / 2f);
        idle();
        // The tap reaches the editor with position 2, which selects the third category's path.
        assertEquals(editor.getString(R.string.sticker_3), editor.stickerAdapter.getPath());
        assertEquals(View.VISIBLE, editor.hl_stickers.getVisibility());

        View first = categories.getChildAt(0);
        drag(categories, 200, 20, 100, 20);
        // Dragging 100 px left scrolls the strip, so the first item's left edge should sit at
        // about -100, within 8 px.
        assertEquals(-100, first.getLeft(), 8);
        drag(categories, 20, 20, 2000, 20);
        // A long drag right goes past the start, and the strip stops with the first item's left
        // edge at exactly 0.
        assertEquals(0, first.getLeft());
    }
}
