/*
 * Shows layout shape thumbnails from an assets folder, with the selected cell loading the same
 * file name from a sibling folder whose name adds "_s". The list given to the constructor is held
 * directly; addList refills it, and setSel with getPos tracks which cell uses the selected folder.
 */
package flower.crown.effect.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import flower.crown.effect.R;
import flower.crown.effect.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class LayoutAdapter extends BaseAdapter {


    static class ViewHolder {
        public ImageView image;
    }

    String selFolderName, folderName;

    DisplayImageOptions options = Constants.optionsadapter;
    private List<String> items;
    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * -1 leaves every cell in the unselected folder until setSel is called.
     */
    int pos = -1;

    public LayoutAdapter(Context context, List<String> list, String foledrName) {
        this.context = context;
        items = list;
        folderName = foledrName;
        // For folder "shape" the selected icons come from assets/shape_s.
        selFolderName = foledrName + "_s";
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sticker_item, null);
            holder.image = convertView.findViewById(R.id.ivSticker);
            convertView.setTag(holder);
        }
        // Logs the unselected path at error level on every bind, even for the selected cell.
        Log.e("Shape Path", "assets://" + folderName + "/" + items.get(position));
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (pos == position)
            imageLoader.displayImage("assets://" + selFolderName + "/" + items.get(position), holder.image, options);
        else
            imageLoader.displayImage("assets://" + folderName + "/" + items.get(position), holder.image, options);


        return convertView;
    }

    /**
     * Empties items without a redraw.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getList() {
        return items;
    }

    /**
     * A non-empty items list, which may be the constructor's list, is cleared in place; otherwise
     * a new ArrayList replaces it. The names are then copied in and the view redraws.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public int getPos() {
        return pos;
    }

    public void setSel(int p) {
        pos = p;
        notifyDataSetChanged();
    }

}
