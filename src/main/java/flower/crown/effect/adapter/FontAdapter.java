/*
 * Previews fonts: every cell shows the same sample string from R.string.font, rendered in the
 * typeface loaded from the assets folder named by R.string.fontfilepath plus the item file name,
 * and tagged with that file name.
 */
package flower.crown.effect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import flower.crown.effect.R;

public class FontAdapter extends BaseAdapter {

    private String[] items;
    Activity context;
    private LayoutInflater inflater;
    int pos;

    public FontAdapter(Activity context, String[] items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return items.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView,
                        ViewGroup parent) {


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_font_view, null);
            ViewHolder holder = new ViewHolder();
            holder.txt = convertView.findViewById(R.id.itemfont);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();


        // A Typeface is created from assets on each bind. Any failure, such as a missing file, is
        // printed and the cell is still returned, keeping the text just set but the previous
        // typeface and tag of a recycled view.
        try {
            holder.txt.setText(context.getResources().getString(R.string.font));
            String font = context.getString(R.string.fontfilepath) + "/" + items[position];
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), font);
            holder.txt.setTypeface(typeFace);
            holder.txt.setTag(items[position]);



        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        TextView txt;
    }

    /**
     * Only stores pos; no redraw is requested.
     */
    public void setSel(int p) {
        pos = p;
    }

}
