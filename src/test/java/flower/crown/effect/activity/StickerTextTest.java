/*
 * Robolectric tests that drive the editor through the helpers of EditorTestSupport and then check
 * the editor's fields and views. Every test calls openEditor first, then clicks menu views by id
 * and taps strip items to reach a state. The tests add a sticker, then move, resize and close it.
 * They add text through a font pick and set its colour, background and alignment. They check the
 * toast shown when no text is selected, and they change a text's font and edit its words with a
 * double tap. addText relies on the font tap leaving the new text's id in editor.selectedView.
 */
package flower.crown.effect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import flower.crown.effect.R;
import flower.crown.effect.customview.ClipArt;
import flower.crown.effect.customview.TextArtView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StickerTextTest extends EditorTestSupport {

    @Test
    public void aStickerIsAddedMovedResizedAndClosed() throws Exception {
        openEditor();
        click(R.id.rl_stickers);
        tapItem(R.id.hl_sticker_category, 1);
        // The chosen category must offer exactly two stickers, and position 1 picks the second of
        // them.
        assertEquals(2, editor.hl_stickers.getAdapter().getCount());
        editor.hl_stickers.performItemClick(null, 1, 0);
        idle();
        // The new sticker is the canvas's only child, so it is at index 0.
        ClipArt sticker = (ClipArt) editor.rl_add_sticker.getChildAt(0);
        // Child 0 of the ClipArt is the image view. The test uses child 3 as the resize handle and
        // child 2 as the close control.
        Bitmap shown = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(96, shown.getWidth());
        // sticker_2/s2_2.png: a gold square.
        assertColor(0xFFFFD700, pixel(shown, 0.5f, 0.5f));
        // Centred on the canvas.
        assertEquals(editor.rl_add_sticker.getWidth() / 2f, sticker.getX() + sticker.getWidth() / 2f, 1);
        assertEquals(editor.rl_add_sticker.getHeight() / 2f, sticker.getY() + sticker.getHeight() / 2f, 1);

        float x = sticker.getX();
        // Dragging from (40, 40) to (70, 60) moves 30 px right, so x should grow by 30, within 1
        // px.
        drag(sticker, 40, 40, 70, 60);
        assertEquals(x + 30, sticker.getX(), 1);
        int width = sticker.getWidth();
        View grow = sticker.getChildAt(3);
        // Dragging the handle by 20 px each way should widen the sticker by 20 px, within 2 px.
        drag(grow, 5, 5, 25, 25);
        assertEquals(width + 20, sticker.getWidth(), 2);

        // Closing removes the sticker from the canvas, which leaves no children.
        sticker.getChildAt(2).performClick();
        assertEquals(0, editor.rl_add_sticker.getChildCount());
    }

    /**
     * Picking a font after Add Text creates the text. The text is then found through
     * editor.selectedView, so this helper needs the font tap to select the new view.
     */
    private TextArtView addText(int font) {
        click(R.id.rl_text);
        click(R.id.ll_addtext);
        tapItem(R.id.hl_font, font);
        return (TextArtView) editor.findViewById(editor.selectedView);
    }

    /**
     * Child 0 of a TextArtView is the TextView that holds the words and their styling.
     */
    private static TextView textOf(TextArtView text) {
        return (TextView) text.getChildAt(0);
    }

    @Test
    public void aFontAddsASelectedTextWhoseColourBackgroundAndAlignmentCanBeSet() throws Exception {
        openEditor();
        TextArtView text = addText(0);
        assertEquals(1, editor.rl_add_sticker.getChildCount());
        // A font pick shows up as a typeface other than the default one.
        assertTrue(textOf(text).getTypeface() != Typeface.DEFAULT);
        // Picks in the filter and sticker menus leave the text selected.
        click(R.id.rl_filter);
        tapItem(R.id.hl_filters, 2);
        click(R.id.rl_stickers);
        tapItem(R.id.hl_sticker_category, 2);
        // Coming back to the text menu lets the colour options below act on the still-selected
        // text.
        click(R.id.rl_text);

        click(R.id.ll_textcolor);
        // pickColor returns the colour it picked, so the check needs no fixed colour value.
        int color = pickColor(4);
        assertEquals(color, textOf(text).getCurrentTextColor());

        click(R.id.ll_textbgcolor);
        int background = pickColor(9);
        // The background colour is set as a ColorDrawable that holds exactly the picked colour.
        assertEquals(background, ((ColorDrawable) textOf(text).getBackground()).getColor());

        click(R.id.ll_textalignment);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_alignment_layout).getVisibility());
        click(R.id.ll_alignright);
        // Vertical centring stays while the horizontal alignment changes.
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, textOf(text).getGravity());
        click(R.id.ll_alignleft);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, textOf(text).getGravity());
    }

    @Test
    public void textOptionsWithNoTextSelectedShowTheToast() throws Exception {
        openEditor();
        click(R.id.rl_text);
        for (int option : new int[]{R.id.ll_textcolor, R.id.ll_textbgcolor, R.id.ll_textalignment}) {
            // Resetting before each click makes sure the latest toast comes from that option.
            ShadowToast.reset();
            click(option);
            // The toast has a custom view, so its message is read from R.id.texttoast.
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast);
            assertEquals("Text Not Selected.", toast.getText().toString());
        }
    }

    @Test
    public void aFontTapWithATextSelectedChangesItsFontAndADoubleTapEditsIt() throws Exception {
        openEditor();
        TextArtView text = addText(0);
        Typeface first = textOf(text).getTypeface();
        // With a text selected, a font tap changes that text instead of adding another one, so the
        // child count stays at 1.
        tapItem(R.id.hl_font, 1);
        assertEquals(1, editor.rl_add_sticker.getChildCount());
        assertNotSame(first, textOf(text).getTypeface());

        long down = SystemClock.uptimeMillis();
        // Two down/up pairs at (50, 30), the second starting 120 ms after the first, each up 40 ms
        // after its down. The test expects these to be read as a double tap that opens the edit
        // dialog.
        for (long at : new long[]{down, down + 120}) {
            text.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 30, 0));
            text.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, 50, 30, 0));
        }
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(edit).getView()).setText("Crowned");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running pending work lets the new text reach the view before the check.
        idle();
        assertEquals("Crowned", textOf(text).getText().toString());

        // A tap on the canvas clears the selection; a tap on the text selects it again.
        editor.disableAll();
        // -1 is how the editor marks that no view is selected.
        assertEquals(-1, editor.selectedView);
        tap(text, 50, 30);
        idle();
        assertSame(text, editor.findViewById(editor.selectedView));
    }
}
