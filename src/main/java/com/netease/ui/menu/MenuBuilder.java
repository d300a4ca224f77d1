/*
 * Implements the platform Menu interface in plain Java so an activity can own its options menu.
 * Items are kept in mItems sorted by order, views are built by getMenuView, and every item chosen
 * from a view, a shortcut or an ID goes through performItemAction. Sub-menus are SubMenuBuilders
 * whose getRootMenu leads back here, so one Callback set on this menu hears events from the whole
 * tree. Without a callback, a chosen item runs only its listener and intent.
 */
package com.netease.ui.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import com.netease.util.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options menu of an activity: holds its items and makes the views that show them, an icon
 * panel or an expanded list.
 */
public class MenuBuilder implements Menu {

	/** The icon panel (getMenuView type). */
	public static final int TYPE_ICON = 0;
	/** The expanded list (getMenuView type). */
	public static final int TYPE_EXPANDED = 1;

	/**
	 * Told what happens in the menu's views.
	 */
	public interface Callback {

		boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

		void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

		boolean onSubMenuSelected(SubMenuBuilder subMenu);

		void onCloseSubMenu(SubMenuBuilder subMenu);

		void onMenuModeChange(MenuBuilder menu);
	}

	private final Context mContext;
	/**
	 * Kept sorted by ascending order; items with equal order stay in the order they were added
	 * (see addInternal).
	 */
	private final ArrayList<MenuItemImpl> mItems = new ArrayList<MenuItemImpl>();
	private Callback mCallback;
	/**
	 * Chooses which shortcut findItemWithShortcut compares: alphabetic when true, numeric
	 * otherwise.
	 */
	private boolean mQwertyMode;

	public MenuBuilder(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public Callback getCallback() {
		return mCallback;
	}

	/** The menu that owns the callback; a sub-menu answers its parent's. */
	MenuBuilder getRootMenu() {
		return this;
	}

	/**
	 * Builds a new list on each call, so the caller may keep it, but it will not reflect later
	 * changes.
	 */
	public ArrayList<MenuItemImpl> getVisibleItems() {
		ArrayList<MenuItemImpl> visible = new ArrayList<MenuItemImpl>();
		for (MenuItemImpl item : mItems) {
			if (item.isVisible()) {
				visible.add(item);
			}
		}
		return visible;
	}

	/**
	 * Inflates the view of the given type (TYPE_ICON or TYPE_EXPANDED) showing this menu; the
	 * view is a MenuView.
	 */
	public View getMenuView(int menuType, ViewGroup parent) {
		// Any type other than TYPE_EXPANDED falls back to the icon panel; initialize runs right
		// after inflation, before the caller attaches the view.
		int layout = menuType == TYPE_EXPANDED ? R.layout.expanded_menu_layout : R.layout.icon_menu_layout;
		View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
		((MenuView) view).initialize(this);
		return view;
	}

	/**
	 * Runs an item picked in a view: a sub-menu goes to the callback, anything else closes the
	 * menu after the item ran.
	 */
	public boolean performItemAction(MenuItem item) {
		MenuItemImpl impl = (MenuItemImpl) item;
		// A null item, such as performIdentifierAction returns for an unknown ID, or a disabled
		// item runs nothing.
		if (impl == null || !impl.isEnabled()) {
			return false;
		}
		// The item runs first, even when it opens a sub-menu, so its listener and the callback see
		// the choice before the sub-menu is shown.
		boolean handled = impl.invoke();
		Callback callback = getRootMenu().getCallback();
		if (impl.hasSubMenu()) {
			// The sub-menu's own handling counts as handled, and the menu stays open, because
			// onCloseMenu is sent only for plain items.
			handled |= callback != null && callback.onSubMenuSelected((SubMenuBuilder) impl.getSubMenu());
		} else if (callback != null) {
			callback.onCloseMenu(getRootMenu(), true);
		}
		return handled;
	}

	/** Shows the expanded list in place of the icon panel, or back. */
	public void changeMenuMode() {
		Callback callback = getRootMenu().getCallback();
		if (callback != null) {
			callback.onMenuModeChange(getRootMenu());
		}
	}

	private MenuItemImpl addInternal(int group, int id, int order, CharSequence title) {
		MenuItemImpl item = new MenuItemImpl(this, group, id, order, title);
		int index = mItems.size();
		// Walks back from the end past items with a larger order, so the new item goes after all
		// items of equal order; for example, orders [0, 0, 5] plus a new 0 give [0, 0, new 0, 5].
		while (index > 0 && mItems.get(index - 1).getOrder() > order) {
			index--;
		}
		mItems.add(index, item);
		return item;
	}

	public MenuItem add(CharSequence title) {
		// NONE is 0 for group, ID and order, so such items share order 0 and keep the order they
		// were added in.
		return addInternal(NONE, NONE, NONE, title);
	}

	public MenuItem add(int titleRes) {
		return addInternal(NONE, NONE, NONE, mContext.getText(titleRes));
	}

	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		return addInternal(groupId, itemId, order, title);
	}

	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		return addInternal(groupId, itemId, order, mContext.getText(titleRes));
	}

	public SubMenu addSubMenu(CharSequence title) {
		return addSubMenu(NONE, NONE, NONE, title);
	}

	public SubMenu addSubMenu(int titleRes) {
		return addSubMenu(NONE, NONE, NONE, mContext.getText(titleRes));
	}

	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		MenuItemImpl item = addInternal(groupId, itemId, order, title);
		// The sub-menu keeps this menu as its parent, so its events reach this menu's callback.
		SubMenuBuilder subMenu = new SubMenuBuilder(mContext, this, item);
		item.setSubMenu(subMenu);
		return subMenu;
	}

	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		return addSubMenu(groupId, itemId, order, mContext.getText(titleRes));
	}

	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
			Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> found = pm.queryIntentActivityOptions(caller, specifics, intent, 0);
		// Without FLAG_APPEND_TO_GROUP the group is emptied first, so repeated calls replace
		// earlier intent items instead of piling them up.
		if ((flags & FLAG_APPEND_TO_GROUP) == 0) {
			removeGroup(groupId);
		}
		for (ResolveInfo info : found) {
			// A match on one of the specific intents gets a copy of that intent, and any other
			// match gets a copy of the general one; each copy is then pinned to the matched
			// activity.
			Intent itemIntent = new Intent(info.specificIndex < 0 ? intent : specifics[info.specificIndex]);
			itemIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
					info.activityInfo.name));
			MenuItem item = add(groupId, itemId, order, info.loadLabel(pm)).setIcon(info.loadIcon(pm))
					.setIntent(itemIntent);
			if (outSpecificItems != null && info.specificIndex >= 0) {
				outSpecificItems[info.specificIndex] = item;
			}
		}
		return found.size();
	}

	public void removeItem(int id) {
		mItems.remove(findItem(id));
	}

	public void removeGroup(int groupId) {
		// Runs backward so that removing index i does not shift the items still to be checked.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			if (mItems.get(i).getGroupId() == groupId) {
				mItems.remove(i);
			}
		}
	}

	public void clear() {
		mItems.clear();
	}

	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
		for (MenuItemImpl item : mItems) {
			if (item.getGroupId() == group) {
				item.setCheckable(checkable);
			}
		}
	}

	public void setGroupVisible(int group, boolean visible) {
		for (MenuItemImpl item : mItems) {
			if (item.getGroupId() == group) {
				item.setVisible(visible);
			}
		}
	}

	public void setGroupEnabled(int group, boolean enabled) {
		for (MenuItemImpl item : mItems) {
			if (item.getGroupId() == group) {
				item.setEnabled(enabled);
			}
		}
	}

	public boolean hasVisibleItems() {
		return !getVisibleItems().isEmpty();
	}

	/**
	 * Searches depth first: an item of this menu is checked before the sub-menu of that same item,
	 * and null comes back when nothing matches.
	 */
	public MenuItem findItem(int id) {
		for (MenuItemImpl item : mItems) {
			if (item.getItemId() == id) {
				return item;
			}
			if (item.hasSubMenu()) {
				MenuItem found = item.getSubMenu().findItem(id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public int size() {
		return mItems.size();
	}

	public MenuItem getItem(int index) {
		return mItems.get(index);
	}

	public void close() {
		// Goes through the root, so closing a sub-menu reports the whole tree as closing.
		Callback callback = getRootMenu().getCallback();
		if (callback != null) {
			callback.onCloseMenu(getRootMenu(), true);
		}
	}

	private MenuItemImpl findItemWithShortcut(int keyCode, KeyEvent event) {
		for (MenuItemImpl item : mItems) {
			// The key's character is lower-cased before comparing, which matches the lower-case
			// alphabetic shortcuts MenuItemImpl stores; a shortcut of 0 means none. Only this
			// menu's own items are searched, not sub-menu items.
			char shortcut = mQwertyMode ? item.getAlphabeticShortcut() : item.getNumericShortcut();
			if (shortcut != 0 && item.isEnabled()
					&& Character.toLowerCase((char) event.getUnicodeChar()) == shortcut) {
				return item;
			}
		}
		return null;
	}

	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		MenuItemImpl item = findItemWithShortcut(keyCode, event);
		return item != null && performItemAction(item);
	}

	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return findItemWithShortcut(keyCode, event) != null;
	}

	public boolean performIdentifierAction(int id, int flags) {
		return performItemAction(findItem(id));
	}

	public void setQwertyMode(boolean isQwerty) {
		mQwertyMode = isQwerty;
	}
}
