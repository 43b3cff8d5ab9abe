package com.garlevel.port.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a content view with a drop-down panel that can be laid over its top. While the panel is
 * open the rest of the content is dimmed and takes no taps.
 */
public class DropDownMenu extends FrameLayout {

    /**
     * Dimming layer holding the panel; it is the part shown and hidden.
     */
    private FrameLayout mMenuContainer;

    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves contentView into this view (out of whatever parent it has in its layout) to fill it,
     * and lays menuView, closed, over its top.
     */
    public void setDropDownMenu(View menuView, View contentView) {
        ViewGroup contentParent = (ViewGroup) contentView.getParent();
        if (contentParent != null) {
            contentParent.removeView(contentView);
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mMenuContainer = new FrameLayout(getContext());
        mMenuContainer.setBackgroundColor(0x88888888);
        // Taps on the dimmed part stop here instead of reaching the content below.
        mMenuContainer.setClickable(true);
        mMenuContainer.addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMenuContainer.setVisibility(GONE);
        addView(mMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Opens the panel when it is closed and closes it when it is open.
     */
    public void switchMenu() {
        if (isShowing()) {
            closeMenu();
        } else {
            mMenuContainer.setVisibility(VISIBLE);
        }
    }

    public void closeMenu() {
        mMenuContainer.setVisibility(GONE);
    }

    public boolean isShowing() {
        return mMenuContainer.getVisibility() == VISIBLE;
    }
}
