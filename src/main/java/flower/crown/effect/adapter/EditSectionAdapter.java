/*
 * Shows the edit-section tool strip: each cell pairs an icon from assets/editsection with the
 * label from the editsectionText string array at the same index. Every cell is drawn the same way,
 * with a grey label and the icon tinted by the newcolor color filter. setSel stores an index and
 * requests a redraw.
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

public class EditSectionAdapter extends BaseAdapter {


    static class ViewHolder {
        public ImageView image;
        public TextView textView;
    }

    DisplayImageOptions options = Constants.optionsadapter;
    private List<String> list;
    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    String[] text;
    int pos = -1;

    public EditSectionAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.editsectionText);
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

    /**
     * Reuses convertView when given and creates the holder only on inflation; text is indexed by
     * position, so editsectionText must be at least as long as list.
     */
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

        imageLoader.displayImage("assets://editsection/" + list.get(position), holder.image, options);
        holder.textView.setTextColor(ContextCompat.getColor(context, R.color.lightGreyBackAlpha));

        holder.image.setTag(list.get(position));
        // The tint is reapplied on each bind, so recycled cells keep a uniform icon color.
        holder.image.setColorFilter(ContextCompat.getColor(context, R.color.newcolor));
        return convertView;
    }

    /**
     * Clears the constructor's list in place, which is the caller's own object, without notifying
     * the view.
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
