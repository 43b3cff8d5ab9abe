package com.garlevel.port.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Flow layout for the follow-up card's chips. Selection is kept by the card itself (by the chips'
 * text colour), so this only lays the chips out in wrapping rows.
 */
public class SelectableFlowLayout extends FlowLayout {

    public SelectableFlowLayout(Context context) {
        super(context);
    }

    public SelectableFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
