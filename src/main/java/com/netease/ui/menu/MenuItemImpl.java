/*
 * Holds one menu entry's state and carries out its action through invoke, which
 * MenuBuilder.performItemAction calls. Setters return the item for chaining, as MenuItem requires,
 * and the icon may be given as a drawable or as a resource ID loaded on the first getIcon. Group,
 * ID and order are fixed at construction because MenuBuilder places items by order when they are
 * added. A sub-menu item is linked to its SubMenuBuilder by setSubMenu, which
 * MenuBuilder.addSubMenu calls.
 */
package com.netease.ui.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * An item of a MenuBuilder.
 */
public class MenuItemImpl implements MenuItem {

	/**
	 * The owning menu: it supplies the context for strings, drawables and starting the intent, and
	 * leads to the root callback.
	 */
	private final MenuBuilder mMenu;
	private final int mId;
	private final int mGroup;
	private final int mOrder;
	private CharSequence mTitle;
	private CharSequence mTitleCondensed;
	private Drawable mIcon;
	/**
	 * Set only by setIcon(int); getIcon loads it into mIcon on first use.
	 */
	private int mIconResId;
	private Intent mIntent;
	private char mShortcutNumericChar;
	private char mShortcutAlphabeticChar;
	private boolean mCheckable;
	private boolean mChecked;
	/**
	 * New items are visible and enabled; views show only visible items, and performItemAction
	 * ignores disabled ones.
	 */
	private boolean mVisible = true;
	private boolean mEnabled = true;
	private SubMenuBuilder mSubMenu;
	private OnMenuItemClickListener mClickListener;

	MenuItemImpl(MenuBuilder menu, int group, int id, int order, CharSequence title) {
		mMenu = menu;
		mGroup = group;
		mId = id;
		mOrder = order;
		mTitle = title;
	}

	/**
	 * Runs the item: its click listener, then the menu's callback, then its intent; true when one
	 * of them handled it.
	 */
	public boolean invoke() {
		// A listener that returns true stops the chain, and the callback and intent are skipped.
		if (mClickListener != null && mClickListener.onMenuItemClick(this)) {
			return true;
		}
		MenuBuilder.Callback callback = mMenu.getRootMenu().getCallback();
		// The callback is found through the root menu, so items of sub-menus report to the top
		// menu's callback while passing their own menu.
		if (callback != null && callback.onMenuItemSelected(mMenu, this)) {
			return true;
		}
		if (mIntent != null) {
			try {
				mMenu.getContext().startActivity(mIntent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}
		return false;
	}

	void setSubMenu(SubMenuBuilder subMenu) {
		mSubMenu = subMenu;
	}

	public int getItemId() {
		return mId;
	}

	public int getGroupId() {
		return mGroup;
	}

	public int getOrder() {
		return mOrder;
	}

	public MenuItem setTitle(CharSequence title) {
		mTitle = title;
		return this;
	}

	public MenuItem setTitle(int title) {
		return setTitle(mMenu.getContext().getText(title));
	}

	public CharSequence getTitle() {
		return mTitle;
	}

	public MenuItem setTitleCondensed(CharSequence title) {
		mTitleCondensed = title;
		return this;
	}

	public CharSequence getTitleCondensed() {
		return mTitleCondensed != null ? mTitleCondensed : mTitle;
	}

	public MenuItem setIcon(Drawable icon) {
		mIcon = icon;
		// Each icon setter clears the other form, so the icon set last wins.
		mIconResId = 0;
		return this;
	}

	public MenuItem setIcon(int iconRes) {
		mIcon = null;
		mIconResId = iconRes;
		return this;
	}

	public Drawable getIcon() {
		if (mIcon == null && mIconResId != 0) {
			// Loaded once and cached, so later getIcon calls return the same drawable.
			mIcon = mMenu.getContext().getResources().getDrawable(mIconResId);
		}
		return mIcon;
	}

	public MenuItem setIntent(Intent intent) {
		mIntent = intent;
		return this;
	}

	public Intent getIntent() {
		return mIntent;
	}

	public MenuItem setShortcut(char numericChar, char alphaChar) {
		mShortcutNumericChar = numericChar;
		// Stored in lower case to match MenuBuilder's lower-cased key comparison, so 'S' and 's'
		// trigger the same item.
		mShortcutAlphabeticChar = Character.toLowerCase(alphaChar);
		return this;
	}

	public MenuItem setNumericShortcut(char numericChar) {
		mShortcutNumericChar = numericChar;
		return this;
	}

	public char getNumericShortcut() {
		return mShortcutNumericChar;
	}

	public MenuItem setAlphabeticShortcut(char alphaChar) {
		mShortcutAlphabeticChar = Character.toLowerCase(alphaChar);
		return this;
	}

	public char getAlphabeticShortcut() {
		return mShortcutAlphabeticChar;
	}

	public MenuItem setCheckable(boolean checkable) {
		mCheckable = checkable;
		return this;
	}

	public boolean isCheckable() {
		return mCheckable;
	}

	public MenuItem setChecked(boolean checked) {
		mChecked = checked;
		return this;
	}

	public boolean isChecked() {
		return mChecked;
	}

	public MenuItem setVisible(boolean visible) {
		mVisible = visible;
		return this;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public MenuItem setEnabled(boolean enabled) {
		mEnabled = enabled;
		return this;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public boolean hasSubMenu() {
		// True only after setSubMenu has run, which is the case for items made by addSubMenu.
		return mSubMenu != null;
	}

	public SubMenu getSubMenu() {
		return mSubMenu;
	}

	public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
		mClickListener = menuItemClickListener;
		return this;
	}

	public ContextMenu.ContextMenuInfo getMenuInfo() {
		// Always null, because these items carry no context-menu info.
		return null;
	}

	// This panel has no action bar, so the action-bar members keep nothing.

	public void setShowAsAction(int actionEnum) {
	}

	public MenuItem setShowAsActionFlags(int actionEnum) {
		return this;
	}

	public MenuItem setActionView(View view) {
		return this;
	}

	public MenuItem setActionView(int resId) {
		return this;
	}

	public View getActionView() {
		return null;
	}

	public MenuItem setActionProvider(ActionProvider actionProvider) {
		return this;
	}

	public ActionProvider getActionProvider() {
		return null;
	}

	public boolean expandActionView() {
		return false;
	}

	public boolean collapseActionView() {
		return false;
	}

	public boolean isActionViewExpanded() {
		return false;
	}

	public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
		return this;
	}
}
