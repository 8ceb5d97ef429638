// Replacement for the flask colour picker (com.github.QuadFlask:colorpicker), which no registry here
// serves: a dialog of colour swatches in place of the wheel. A tap picks a swatch; the positive
// button hands the picked colour to the listener, the negative one only closes.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    private static final int PER_ROW = 6;
    private final AlertDialog.Builder builder;
    private final Context context;
    private int density = 10;
    private int selectedColor = Color.BLACK;
    private View selectedSwatch;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** The swatches stand in for every wheel type. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /**
     * How many swatches: black, white and the rest spread over the hues.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < density; i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            final int color = i == 0 ? Color.BLACK : i == 1 ? Color.WHITE
                    : Color.HSVToColor(new float[]{360f * (i - 2) / Math.max(1, density - 2), 0.9f, 1f});
            final View swatch = new View(context);
            swatch.setBackground(swatchDrawable(color, false));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSwatch.setBackground(swatchDrawable(selectedColor, false));
                    select(swatch, color);
                }
            });
            if (i == 0) {
                select(swatch, color);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
        }
        return builder.setView(grid).create();
    }

    private void select(View swatch, int color) {
        selectedSwatch = swatch;
        selectedColor = color;
        swatch.setBackground(swatchDrawable(color, true));
    }

    /** The picked swatch has a thick grey ring, the others a thin one. */
    private static GradientDrawable swatchDrawable(int color, boolean picked) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(picked ? 8 : 2, Color.GRAY);
        return drawable;
    }
}
