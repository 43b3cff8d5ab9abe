package com.garlevel.port.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that hands every key event to its listener first. The windows use it for their
 * Back and Delete handling.
 */
public class KeyEventLinearLayout extends LinearLayout {

    private DispatchKeyEventListener mDispatchKeyEventListener;

    public KeyEventLinearLayout(Context context) {
        super(context);
    }

    public KeyEventLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEventLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDispatchKeyEventListener(DispatchKeyEventListener listener) {
        mDispatchKeyEventListener = listener;
    }

    /**
     * An event the listener returns true for is consumed; any other goes on to the normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mDispatchKeyEventListener != null && mDispatchKeyEventListener.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public interface DispatchKeyEventListener {
        boolean dispatchKeyEvent(KeyEvent event);
    }
}
