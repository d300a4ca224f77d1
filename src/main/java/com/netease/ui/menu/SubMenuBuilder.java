/*
 * A MenuBuilder made for one item of a parent menu: it holds its own items but sends every
 * callback event to the top menu by overriding getRootMenu. Its icon setters act on the parent
 * item, while header values are only stored here.
 */
package com.netease.ui.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * A menu opened from an item of another menu; its parent's callback is told of its events.
 */
public class SubMenuBuilder extends MenuBuilder implements SubMenu {

	private final MenuBuilder mParentMenu;
	private final MenuItemImpl mItem;
	private CharSequence mHeaderTitle;
	private Drawable mHeaderIcon;
	private View mHeaderView;

	public SubMenuBuilder(Context context, MenuBuilder parentMenu, MenuItemImpl item) {
		super(context);
		mParentMenu = parentMenu;
		mItem = item;
	}

	@Override
	MenuBuilder getRootMenu() {
		// Recurses through the parents, so nested sub-menus all resolve to the outermost menu.
		return mParentMenu.getRootMenu();
	}

	public SubMenu setHeaderTitle(int titleRes) {
		return setHeaderTitle(getContext().getText(titleRes));
	}

	public SubMenu setHeaderTitle(CharSequence title) {
		mHeaderTitle = title;
		return this;
	}

	public SubMenu setHeaderIcon(int iconRes) {
		return setHeaderIcon(getContext().getResources().getDrawable(iconRes));
	}

	public SubMenu setHeaderIcon(Drawable icon) {
		mHeaderIcon = icon;
		return this;
	}

	public SubMenu setHeaderView(View view) {
		mHeaderView = view;
		return this;
	}

	public void clearHeader() {
		mHeaderTitle = null;
		mHeaderIcon = null;
		mHeaderView = null;
	}

	public SubMenu setIcon(int iconRes) {
		// Sets the icon of the parent item that opens this sub-menu, so the icon shows in the
		// parent menu's views.
		mItem.setIcon(iconRes);
		return this;
	}

	public SubMenu setIcon(Drawable icon) {
		mItem.setIcon(icon);
		return this;
	}

	public MenuItem getItem() {
		return mItem;
	}
}
