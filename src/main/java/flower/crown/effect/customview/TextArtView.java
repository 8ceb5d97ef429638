/*
 * Text sticker built on the sticker frame with a TextView as content: white text with a black
 * shadow, in a frame two thirds of the canvas wide and a fifth high (720 x 384 on a 1080 x 1920
 * canvas). Auto-sizing from 8 to 200 sp makes the text follow the frame as it is resized. The
 * setters change the TextView's text, font, colour, background and gravity, and a double tap opens
 * an edit dialog instead of notifying the listener.
 */
package flower.crown.effect.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import flower.crown.effect.R;
import flower.crown.effect.utils.JSONResponse;
import flower.crown.effect.utils.Utils;

/**
 * A text on the canvas. It moves, resizes and closes like a sticker; its text is sized to fit the
 * frame, and a double tap opens a dialog to edit it.
 */
public class TextArtView extends ClipArt {
    private final TextView textView;

    public TextArtView(Context context, Utils utils) {
        super(context, utils, new TextView(context), utils.getCanvasSize()[0] * 2 / 3, utils.getCanvasSize()[1] / 5);
        // content is the TextView passed to the super constructor above.
        textView = (TextView) content;
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // The shadow keeps white text readable over light parts of the photo.
        textView.setShadowLayer(3, 0, 0, Color.BLACK);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 200, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public void setTextArtEntity(JSONResponse.TextArtEntity textArtEntity) {
        textView.setText(textArtEntity.text);
        setFontFromAssets(textArtEntity.fontFileName);
    }

    /**
     * Loads the font file from the fonts folder of the assets.
     */
    public void setFontFromAssets(String fontFileName) {
        // The path is the fontfilepath string, a slash and the file name; Typeface.createFromAsset
        // throws if the file isn't there.
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                getContext().getString(R.string.fontfilepath) + "/" + fontFileName));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextBackground(int color) {
        textView.setBackgroundColor(color);
    }

    public void setTextGrevity(int gravity) {
        textView.setGravity(gravity);
    }

    @Override
    protected void onDoubleTapped() {
        final EditText editText = new EditText(getContext());
        editText.setText(textView.getText());
        new AlertDialog.Builder(getContext())
                .setTitle("Edit text")
                .setView(editText)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK changes the text; Cancel or dismissing the dialog leaves it as
                        // it was.
                        textView.setText(editText.getText());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
