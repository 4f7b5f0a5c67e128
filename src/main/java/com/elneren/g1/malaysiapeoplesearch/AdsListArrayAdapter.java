/*
 * Feeds a list view with one row per ad, showing only that ad's bitmap. Each row inflates the
 * more_apps layout once and keeps its image view in a holder stored as the view's tag, so recycled
 * rows skip the lookup and only receive the bitmap for their position.
 */
package com.elneren.g1.malaysiapeoplesearch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdsListArrayAdapter extends ArrayAdapter<AdscodeActivity.Ads> {
	static class ViewHolder {
		protected TextView name;
		protected ImageView flag;
	}

	private final Activity context;
	private final List<AdscodeActivity.Ads> list;

	public AdsListArrayAdapter(Activity context, List<AdscodeActivity.Ads> list) {
		super(context, R.layout.more_apps, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A null view means no recycled row is available, so a new one is inflated and its holder
		// attached for later reuse.
		if (view == null) {
			LayoutInflater layoutInflater = context.getLayoutInflater();
			view = layoutInflater.inflate(R.layout.more_apps, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.flag = (ImageView) view.findViewById(R.id.flag);
			view.setTag(viewHolder);
		}


		ViewHolder holder = (ViewHolder) view.getTag();

		holder.flag.setImageBitmap(list.get(position).getFlag());


		return view;
	}
}
