package com.garlevel.port.view.flowtag;

import java.util.List;

/**
 * Told of every tap on a tag of a FlowTagLayout (or FlowDeptLayout).
 */
public interface OnTagSelectListener {
    /**
     * @param parent       the layout that was tapped
     * @param position     adapter position of the tapped tag
     * @param selectedList adapter positions of all tags selected after the tap, in order
     */
    void onItemSelect(Object parent, int position, List<Integer> selectedList);
}
