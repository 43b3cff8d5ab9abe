/*
 * Connects the sort overlay's views to a SortWindowManager, including the container, list, go-back
 * control, title and key-intercepting layout, and routes go-back clicks to its onViewClicked.
 * ButterKnife.bind in showPopWindow creates it. Each lookup fails if its id is missing from the
 * layout. unbind nulls every field, detaches the click listener, and may run only once.
 */
package com.garlevel.port.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;
import com.garlevel.port.view.KeyEventLinearLayout;

public class SortWindowManager_ViewBinding<T extends SortWindowManager> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View tvGoBackView;

  public SortWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_sort, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goback, "field 'tvGoBack' and method 'onViewClicked'");
    target.tvGoBack = Utils.castView(view, R.id.tv_goback, "field 'tvGoBack'", TextView.class);
    tvGoBackView = view;
    // Debounced, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // llKeyEvent must be found here, because showPopWindow attaches the back-key listener to it
    // right after the add.
    target.llKeyEvent = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'llKeyEvent'", KeyEventLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWindow = null;
    target.mRecyclerView = null;
    target.tvGoBack = null;
    target.tvTitle = null;
    target.llKeyEvent = null;

    tvGoBackView.setOnClickListener(null);
    tvGoBackView = null;

    this.target = null;
  }
}
