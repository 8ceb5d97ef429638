/*
 * Adapts a list of asset file names to labelled thumbnail cells, resolving each icon path from a
 * folder name and the file name, and each label from a string array by position. The public
 * constructor fixes the folder and labels for filters, while the package-level one lets other
 * strips reuse the same cell logic with their own folder and labels. setSel stores the selected
 * index and redraws; getView then picks the selected folder and label color for that one cell.
 */
package flower.crown.effect.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import flower.crown.effect.R;
import flower.crown.effect.constants.Constants;

import java.util.List;

/**
 * Filter thumbnail strip. Unselected cells load from assets/folderName (assets/filter for the
 * filters). The cell at pos loads the same file name from selFolderName and colors its label with
 * selector.
 */
public class FilterAdapter extends BaseAdapter {


    static class ViewHolder {
        public ImageView image;
        public TextView textView;
    }
    String selFolderName, folderName;
    DisplayImageOptions options = Constants.optionsadapter;
    private List<String> list;
    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    String[] text;
    /**
     * -1 means no cell is selected at first; selector is a color resource id resolved with
     * ContextCompat.getColor for the selected label.
     */
    int pos = -1;
    int selector;

    public FilterAdapter(Context context, List<String> list, String selectedFoledrName, int id) {
        // Delegates with folder "filter" and labels from filtersText; selectedFoledrName is the
        // asset folder for the selected icon.
        this(context, list, selectedFoledrName, id, "filter", R.array.filtersText);
    }

    /**
     * Icons from assets/folderName, labels from the string-array labelsId.
     */
    FilterAdapter(Context context, List<String> list, String selectedFoledrName, int id, String folderName, int labelsId) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        selFolderName = selectedFoledrName;
        selector = id;
        this.folderName = folderName;
        text = context.getResources().getStringArray(labelsId);
    }

    public int getCount() {
        return list.size();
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
            convertView = inflater.inflate(R.layout.stickercat_item, null);
            holder.image = convertView.findViewById(R.id.iv_stickercat_item);
            holder.textView = convertView.findViewById(R.id.tv_stickercat_item);

            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.textView.setText(text[position]);

        if (pos != position) {
            imageLoader.displayImage("assets://" + folderName + "/" + list.get(position), holder.image, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {
            imageLoader.displayImage("assets://" + selFolderName + "/" + list.get(position), holder.image, options);
            holder.textView.setTextColor(ContextCompat.getColor(context, selector));
        }

        holder.image.setTag(list.get(position));
        return convertView;
    }

    /**
     * Clears the caller's list, held since construction, without a redraw.
     */
    public void clear() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }


    public void setSel(int p) {
        pos = p;
        notifyDataSetChanged();
    }

}
