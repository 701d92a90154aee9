/*
 * Lists four contact entries in a drawer. Each row reuses the drawer item layout with its icon
 * hidden, shows a label from labelIds and carries the matching tagIds value (10 to 13) as its view
 * tag.
 */
package com.jalrenia.thaipbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ContactMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private int[] labelIds = new int[] {
			StringResources.menu_contact_website,
			StringResources.menu_contact_facebook,
			StringResources.menu_contact_twitter,
			StringResources.menu_contact_youtube
	};
	private int[] tagIds = new int[] {
			10, 11,
			12, 13
	};

	public ContactMenuAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return labelIds.length;
	}

	@Override
	public Object getItem(int position) {
		return labelIds[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; rows are told apart by their view tag.
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(LayoutIds.drawer_list_item, null, false);

		ImageView icon = (ImageView) view.findViewById(ViewIds.icon);
		icon.setVisibility(View.GONE);
		TextView text = (TextView) view.findViewById(ViewIds.text);

		text.setText(labelIds[position]);

		view.setTag(tagIds[position]);

		return view;
	}
}
