package com.garlevel.port.view.flowtag;

/**
 * Implemented by a FlowDeptLayout adapter to preselect departments by their id.
 */
public interface OnInitSelectedPosition2 {
    boolean isSelectedPosition(Long item);
}
