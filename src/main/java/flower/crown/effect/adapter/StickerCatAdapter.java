package flower.crown.effect.adapter;

import android.content.Context;

import flower.crown.effect.R;

import java.util.List;

/**
 * Sticker category strip: icons from assets/folderName, labels from R.array.stickercatText, the
 * selected label in the selector colour.
 */
public class StickerCatAdapter extends FilterAdapter {

    public StickerCatAdapter(Context context, List<String> list, String folderName, int id) {
        super(context, list, folderName, id, folderName, R.array.stickercatText);
    }
}
