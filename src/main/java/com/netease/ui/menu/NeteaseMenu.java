package com.netease.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.netease.util.Logger;
import com.netease.util.R;

/**
 * Popup options menu shown at the bottom of the activity content, in collapsed or expanded mode.
 * It reports opening, closing and item selection to the activity's options-menu callbacks.
 */
public class NeteaseMenu extends PopupWindow implements MenuBuilder.Callback{
    /** TAG **/
    private static final String TAG = "NeteaseMenu";

    /** Parent Activity **/
    private Activity mActivity;
    
    /** Menu View Parent **/
    private View mParent;

    /** Content view **/
    private MenuFrame mContent;

    /** Menu Builder **/
    private MenuBuilder mMenuBuilder;

    /** Fake Menu Id  used in activity menu call **/
    private int mFeatureId = Window.FEATURE_OPTIONS_PANEL;

    /** is in expanded mode **/
    private boolean mIsInExpandedMode;

    /**
     * Creates the menu popup for the given activity.
     *
     * @param activity the activity hosting the menu
     * @param builder  the menu builder providing the items
     */
    public NeteaseMenu(Activity activity , MenuBuilder builder) {
        super(activity);

        mActivity = activity;
        // content view
        mParent = mActivity.findViewById(android.R.id.content);

        // menu builder
        mMenuBuilder = builder;
        mMenuBuilder.setCallback(this);

        // menu view
        mContent = new MenuFrame(activity);
        setContentView(mContent);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable so the popup receives the MENU and BACK keys handled in dispatchKeyEvent.
        setFocusable(true);
        // With no background the popup does not wrap the content in its own container, so keys and
        // touches reach MenuFrame, which handles taps outside itself.
        setBackgroundDrawable(null);

        update();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // With no visible items the key is not consumed and goes on to the activity.
            if (mMenuBuilder.getVisibleItems() == null || mMenuBuilder.getVisibleItems().size() == 0) {
                // no menu item match show panel
                return false;
            }
            
            // show menu panle
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                // Only key-up toggles the menu; the MENU key-down is not consumed.
                if (action == KeyEvent.ACTION_UP) {
                    toggle();
                    return true;
                }
            } else if (isShowing()) {
                // should close menu panel
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // BACK first leaves expanded mode; a second BACK closes the menu.
                    if (mIsInExpandedMode) {
                        if (action == KeyEvent.ACTION_UP) {
                            reopen();
                        }
                        // Both down and up are consumed, so the activity never sees half of the
                        // BACK press.
                        return true;
                    } else {
                        if (action == KeyEvent.ACTION_UP) {
                            close(true);
                        }
                        return true; // make sure that action of back was sent to this window
                    }
                }
            }
        }
        return false;
    }

    /**
     * get menu
     * @return menu
     */
    public Menu getMenu() {
        return mMenuBuilder;
    }

    /**
     * Closes the panel and opens it again in the other mode.
     */
    public void reopen() {
        // close(false) keeps the mode and skips onOptionsMenuClosed. open() returns early while
        // still showing, so dismiss must happen first.
        close(false);
        mIsInExpandedMode = !mIsInExpandedMode;
        open();
    }
    
    public void toggle() {
        if (isShowing()) {
            close(true);
        } else {
            open();
        }
    }

    /**
     * Open the panel.
     */
    public void open() {
        if (isShowing()) return;

        // With the options-panel feature id, the activity's options-menu prepare and opened
        // callbacks run. If either returns false, the menu stays closed.
        if (!mActivity.onPreparePanel(mFeatureId, mContent, mMenuBuilder) ||
                !mActivity.onMenuOpened(mFeatureId, mMenuBuilder)) {
            return;
        }

        // clear the content first.
        mContent.removeAllViews();

        // get actual menu view (expanded or collapsed)
        View actMenuView =
                mMenuBuilder.getMenuView(
                    mIsInExpandedMode ? MenuBuilder.TYPE_EXPANDED : MenuBuilder.TYPE_ICON,
                    mContent);

        // getMenuView must return a MenuView, because it is cast below for its window animation.
        // The animation is set before showAtLocation so it applies to this show.
        mContent.addView(actMenuView);

        // set animation
        setAnimationStyle(((MenuView) actMenuView).getWindowAnimations());

        // update menu panel status.
        update();

        // show menu panel
        showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Closes the associated menu panel.
     * @param allMenusAreClosing    Whether the menus are completely closing (true),
     *                              or whether another menu is opening shortly (false).
     */
    public void close(boolean allMenusAreClosing) {
        // Only a full close resets to collapsed mode and tells the activity the options menu
        // closed.
        if (allMenusAreClosing) {
            mIsInExpandedMode = false;

            mActivity.onOptionsMenuClosed(mMenuBuilder);
        }

        dismiss();
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        Logger.d("NeteaseMenuonSubMenuSelected");
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        close(allMenusAreClosing);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        reopen();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        Logger.d("NeteaseMenuonMenuItemSelected");
        return mActivity.onMenuItemSelected(mFeatureId, item);
    }

    @Override
    public void onCloseSubMenu(SubMenuBuilder subMenu) {
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    ///  Implementation
    ///////////////////////////////////////////////////////////////////////////////////////////

    private class MenuFrame extends FrameLayout {

        public MenuFrame(Context context) {
            super(context);

            setBackgroundResource(R.drawable.menu_background_fill_parent_width);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (NeteaseMenu.this.dispatchKeyEvent(event)) {
                return true;
            }

            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            // A tap-down outside the frame's bounds, or a touch outside the window, closes the
            // menu and is consumed.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) 
                    && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
                close(true);
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                close(true);
            } else {
                return super.onTouchEvent(event);
            }
            
            return true;
        }

    }

}
