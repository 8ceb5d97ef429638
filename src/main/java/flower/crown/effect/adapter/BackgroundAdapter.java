/*
 * Feeds a grid of background thumbnails loaded by Universal Image Loader from the assets folder
 * named by path. The caller sets the folder with setpath, fills names with addList, then moves the
 * highlight with setSel. getView builds each cell's asset URI from path and the name, and switches
 * the selection overlay between drawableId and a plain square.
 */
package flower.crown.effect.adapter;

import android.content.Context;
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

public class BackgroundAdapter extends BaseAdapter {
String path;

public void clear() {
if (items != null && items.size() > 0) {
items.clear();
}
}

/**
 * Copies the given names into items instead of keeping the caller's list: a non-empty list is
 * cleared in place, otherwise a new ArrayList is made. For example, addList([c]) over [a, b]
 * leaves [c] and redraws.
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
public String getPath() {
return path;
}
static class ViewHolder {
public ImageView image, select;
}

DisplayImageOptions options = Constants.optionsadapter;
private List<String> items;
Context context;
private LayoutInflater inflater;
private ImageLoader imageLoader;
/**
 * pos starts at 0, so the first cell shows as selected until setSel is called; drawableId is a
 * drawable resource used for the selected overlay.
 */
int pos,drawableId;
public BackgroundAdapter(Context context) {
this.context = context;
inflater = (LayoutInflater) context
.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
imageLoader = ImageLoader.getInstance();
drawableId= R.drawable.btn_square_back_selec_indigo;
}

public int getCount() {
return items.size();
}
public void setDrawableId(int id){
drawableId=id;
notifyDataSetChanged();
}
public List<String> getList() {
return items;
}
public Object getItem(int position) {
return null;
}

public long getItemId(int position) {
return 0;
}

public View getView(int position, View convertView, ViewGroup parent) {
ViewHolder holder;
if (convertView == null) {
holder = new ViewHolder();
convertView = inflater.inflate(R.layout.background_item, null);
holder.image = convertView.findViewById(R.id.iv_back_item);
holder.select = convertView.findViewById(R.id.iv_back_select);
convertView.setTag(holder);
} else {
holder = (ViewHolder) convertView.getTag();
}
imageLoader.displayImage("assets://"+path+"/"+items.get(position), holder.image);
holder.image.setTag(items.get(position));

if(pos==position)
holder.select
.setBackgroundResource(drawableId);
else
holder.select
.setBackgroundResource(R.drawable.btn_square_back);

return convertView;
}

public void setSel(int p) {
pos = p;
notifyDataSetChanged();
}
public int getSel() {
return pos;
}

public void setpath(String p) {
path = p;
}
}
