/*
 * Shows a MenuBuilder as a scrolling list: initialize takes a snapshot of the visible items and
 * binds an adapter over it, and a tap on a row sends that item back to the menu's
 * performItemAction. The snapshot is not refreshed, so visibility changes need another initialize
 * call.
 */
package com.netease.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.util.R;

import java.util.List;

/**
 * The expanded list: every visible item of the menu, one title a row.
 */
public class ExpandedMenuView extends ListView implements MenuView, AdapterView.OnItemClickListener {

	private MenuBuilder mMenu;
	private List<MenuItemImpl> mItems;

	public ExpandedMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view is its own click listener, so taps on rows arrive at onItemClick below.
		setOnItemClickListener(this);
	}

	public void initialize(MenuBuilder menu) {
		mMenu = menu;
		mItems = menu.getVisibleItems();
		setAdapter(new BaseAdapter() {
			public int getCount() {
				return mItems.size();
			}

			public Object getItem(int position) {
				return mItems.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			@Override
			public boolean isEnabled(int position) {
				// Disabled items show as disabled rows, and the list delivers no clicks for them,
				// so performItemAction is never reached for them from here.
				return mItems.get(position).isEnabled();
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused when one is given; the row layout's root must be a
				// TextView, or the cast throws.
				TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(
						getContext()).inflate(R.layout.list_menu_item_layout, parent, false));
				view.setText(mItems.get(position).getTitle());
				return view;
			}
		});
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mMenu.performItemAction(mItems.get(position));
	}

	public int getWindowAnimations() {
		return R.style.Animation_OptionsPanel;
	}
}
