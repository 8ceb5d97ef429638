package flower.crown.effect.adapter;

import android.content.Context;

import flower.crown.effect.R;

import java.util.List;

/**
 * Texture menu strip: icons from assets/folderName, labels from R.array.texturemenuText, the
 * selected label in the selector colour.
 */
public class MenuFilterAdapter extends FilterAdapter {

    public MenuFilterAdapter(Context context, List<String> list, String folderName, int id) {
        super(context, list, folderName, id, folderName, R.array.texturemenuText);
    }
}
