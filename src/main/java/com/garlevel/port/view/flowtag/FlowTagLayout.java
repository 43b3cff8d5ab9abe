package com.garlevel.port.view.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.garlevel.port.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout whose tags come from an adapter. The tags are rebuilt whenever the adapter's data
 * changes, so the adapter may be set before its data is added. A tag's selection is its view's
 * selected state.
 */
public class FlowTagLayout extends FlowLayout {

    /**
     * Tapping selects nothing.
     */
    private static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * Tapping selects the tapped tag and clears the others.
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /**
     * Tapping toggles the tapped tag.
     */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter mAdapter;
    private OnTagSelectListener mOnTagSelectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloadData();
            }
        });
        reloadData();
    }

    /**
     * Replaces all tags with one view per adapter item, selected when the adapter preselects it.
     */
    private void reloadData() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View child = mAdapter.getView(position, null, this);
            addView(child);
            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && isInitSelected(position)) {
                child.setSelected(true);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position, v);
                }
            });
        }
    }

    /**
     * Asks the adapter whether the item at position starts selected. Items are matched by their
     * text, so only String items can be preselected.
     */
    protected boolean isInitSelected(int position) {
        Object item = mAdapter.getItem(position);
        return mAdapter instanceof OnInitSelectedPosition && item instanceof String
                && ((OnInitSelectedPosition) mAdapter).isSelectedPosition((String) item);
    }

    private void onTagClick(int position, View tag) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setSelected(child == tag);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            tag.setSelected(!tag.isSelected());
        }
        if (mOnTagSelectListener != null) {
            // Child index and adapter position are the same, since every child comes from the
            // adapter in order.
            List<Integer> selectedList = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    selectedList.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, position, selectedList);
        }
    }
}
