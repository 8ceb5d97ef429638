/*
 * Backs a frame picker whose thumbnails come from assets under path; any "Frames_" text is
 * stripped from the file name before loading, while the full name stays on the image tag. The
 * selected cell gets a half-transparent color overlay from drawableId. addList replaces contents,
 * setSel moves the overlay and setDrawableId recolors it, each followed by a redraw.
 */
package flower.crown.effect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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

public class FrameAdapter extends BaseAdapter {
String path;

public void clear() {
if (items != null && items.size() > 0) {
items.clear();
}
}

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
 * drawableId holds a color resource, not a drawable, since getView resolves it with
 * ContextCompat.getColor; pos starts at 0, selecting the first frame.
 */
int pos,drawableId;
public FrameAdapter(Context context) {
this.context = context;
inflater = (LayoutInflater) context
.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
imageLoader = ImageLoader.getInstance();
drawableId= R.color.indigoSelected;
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
holder.image =  convertView.findViewById(R.id.iv_back_item);
holder.select = convertView.findViewById(R.id.iv_back_select);
// Alpha is set once on inflation and stays on recycled cells, so only the color changes per bind.
holder.select.setAlpha(0.5f);
convertView.setTag(holder);
} else {
holder = (ViewHolder) convertView.getTag();
}
imageLoader.displayImage("assets://"+path+"/"+items.get(position).replace("Frames_",""), holder.image,options);
holder.image.setTag(items.get(position));

if(pos==position)
holder.select
.setBackgroundColor(ContextCompat.getColor(context,drawableId));
else
holder.select
.setBackgroundColor(Color.TRANSPARENT);

return convertView;
}

public void setSel(int p) {
pos = p;
notifyDataSetChanged();
}

public void setpath(String p) {
path = p;
}
}
