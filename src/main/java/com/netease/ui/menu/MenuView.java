package com.netease.ui.menu;

/**
 * A view that shows the items of a MenuBuilder.
 */
public interface MenuView {

	/** Called once with the menu to show, after the view is inflated. */
	void initialize(MenuBuilder menu);

	/** The style resource of the window animations for the panel that holds this view. */
	int getWindowAnimations();
}
