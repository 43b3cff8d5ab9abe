package com.garlevel.port.view.flowtag;

/**
 * Implemented by a FlowTagLayout adapter to preselect tags by their text.
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(String item);
}
