/*
 * Preselects department tags by id rather than by text, on behalf of FlowTagLayout. Layout,
 * rebuilding the tags when data changes, and tap handling all come from the parent class.
 */
package com.garlevel.port.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.garlevel.port.bean.Department;
import com.garlevel.port.view.flowtag.FlowTagLayout;
import com.garlevel.port.view.flowtag.OnInitSelectedPosition2;

/**
 * FlowTagLayout for departments: the adapter's items are Department objects, and they are
 * preselected by department id.
 */
public class FlowDeptLayout extends FlowTagLayout {

    public FlowDeptLayout(Context context) {
        super(context);
    }

    public FlowDeptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowDeptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isInitSelected(int position) {
        ListAdapter adapter = getAdapter();
        // Preselects only when the adapter implements OnInitSelectedPosition2, and every item must
        // then be a Department. reloadData asks this only when a check mode is set.
        return adapter instanceof OnInitSelectedPosition2
                && ((OnInitSelectedPosition2) adapter).isSelectedPosition(((Department) adapter.getItem(position)).getId());
    }
}
