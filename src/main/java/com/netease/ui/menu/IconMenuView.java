/*
 * Lays out a menu's visible items as equal-width cells, each an icon above its title, and sends
 * each cell's click to performItemAction. When there are more than MAX_ITEMS items, the last cell
 * calls changeMenuMode instead, so the menu's callback can switch to the expanded list. initialize
 * clears the old cells first, so it can be called again to refresh.
 */
package com.netease.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.util.R;

import java.util.List;

/**
 * The icon panel: a row of up to MAX_ITEMS items, each an icon over its title. With more items,
 * the last place is a More item that opens the expanded list.
 */
public class IconMenuView extends LinearLayout implements MenuView {

	private static final int MAX_ITEMS = 6;

	public IconMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(final MenuBuilder menu) {
		removeAllViews();
		List<MenuItemImpl> items = menu.getVisibleItems();
		boolean hasMore = items.size() > MAX_ITEMS;
		// For example, eight visible items give five item cells plus More, six cells in all;
		// exactly six items fit with no More cell.
		int count = hasMore ? MAX_ITEMS - 1 : items.size();
		for (int i = 0; i < count; i++) {
			final MenuItemImpl item = items.get(i);
			TextView view = addItemView(item.getTitle());
			view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
			view.setEnabled(item.isEnabled());
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					menu.performItemAction(item);
				}
			});
		}
		if (hasMore) {
			addItemView(getContext().getText(R.string.more_item_label)).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							menu.changeMenuMode();
						}
					});
		}
	}

	private TextView addItemView(CharSequence title) {
		TextView view = (TextView) LayoutInflater.from(getContext()).inflate(
				R.layout.icon_menu_item_layout, this, false);
		view.setText(title);
		// Width 0 with weight 1 splits the row evenly among the cells.
		addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return view;
	}

	public int getWindowAnimations() {
		return R.style.Animation_OptionsPanel;
	}
}
