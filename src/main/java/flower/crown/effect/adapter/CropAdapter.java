/*
 * Lists crop aspect ratios as icon-plus-label cells, with icons read from assets/cropratio and
 * labels from the cropText string array at the same index. The cell at pos switches to the same
 * file name in assets/cropratio_s and a light indigo label, and setSel moves that state and
 * redraws.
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

public class CropAdapter extends BaseAdapter {
	String path;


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
	/**
	 * Defaults to 0, so the first ratio is shown as selected at start.
	 */
	int pos;
	public CropAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		text = context.getResources().getStringArray(R.array.cropText);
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
	 * The holder is made only for a freshly inflated cell and read back from the tag for recycled
	 * ones; text is indexed by position, so cropText needs at least as many entries as list.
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

		if(pos!=position){
			imageLoader.displayImage("assets://cropratio/"+list.get(position), holder.image,options);
			holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));

		}else{
			imageLoader.displayImage("assets://cropratio_s/"+list.get(position), holder.image,options);
			holder.textView.setTextColor(ContextCompat.getColor(context, R.color.textLightIndigo));
		}

		holder.image.setTag(list.get(position));
		return convertView;
	}

	/**
	 * Empties the list passed to the constructor, since the adapter holds that same list, and does
	 * not call notifyDataSetChanged.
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
