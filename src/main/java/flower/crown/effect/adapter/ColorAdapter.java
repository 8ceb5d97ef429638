/*
 * Shows a row of solid color swatches from an int array of color values, one cell per entry, and
 * draws an indigo selection frame around the cell whose index equals pos.
 */
package flower.crown.effect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import flower.crown.effect.R;
import flower.crown.effect.constants.Constants;

public class ColorAdapter extends BaseAdapter {
	String path;

	static class ViewHolder {
		public ImageView image, select;
	}

	DisplayImageOptions options = Constants.optionsadapter;
	private int[] items;
	Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * -1 matches no index, so nothing is framed until setSel is called.
	 */
	int pos = -1;

	public ColorAdapter(Context context, int[] items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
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

	/**
	 * Inflates a new cell on every call without reusing convertView; the frame is painted only
	 * when position equals pos, otherwise the overlay is set transparent.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.color_item_native, null);
		holder.image =  convertView.findViewById(R.id.iv_back_item);
		holder.select =  convertView.findViewById(R.id.iv_back_select);

		convertView.setTag(holder);
		holder.image.setBackgroundColor(items[position]);

		if(pos==position){
			holder.select.setBackgroundResource(R.drawable.btn_square_back_selec_indigo);
		}else{
			holder.select.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	public String getPath() {
		return path;
	}

	public void setpath(String p) {
		path = p;
	}
	/**
	 * Stores the selected index and redraws, which moves the frame; any value outside 0..length-1
	 * shows no frame.
	 */
	public void setSel(int p) {
		pos = p;
		notifyDataSetChanged();
	}
}
