/*
 * Connects TagWindowManager's view fields and click handler to the views under a layout root. The
 * constructor looks up each view by id, casts it and stores it in the target; the back and finish
 * views get click listeners that forward to onViewClicked. unbind clears those fields and
 * listeners, and calling it twice throws IllegalStateException.
 */
package com.garlevel.port.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;
import com.garlevel.port.view.KeyEventLinearLayout;

public class TagWindowManager_ViewBinding<T extends TagWindowManager> implements Unbinder {
  protected T target;

  private View tvGoBackView;

  private View tvTagFinishView;

  public TagWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from source, so the layout passed to
    // bind must contain all five ids.
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.llTagView = Utils.findRequiredViewAsType(source, R.id.ll_tag_view, "field 'llTagView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goback, "field 'tvGoBack' and method 'onViewClicked'");
    target.tvGoBack = Utils.castView(view, R.id.tv_goback, "field 'tvGoBack'", TextView.class);
    tvGoBackView = view;
    // The debouncing listener drops a second click arriving in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llKeyEvent = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'llKeyEvent'", KeyEventLinearLayout.class);
    // The finish view gets no field in the target; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_tag_finish, "method 'onViewClicked'");
    tvTagFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWindow = null;
    target.llTagView = null;
    target.tvGoBack = null;
    target.llKeyEvent = null;

    tvGoBackView.setOnClickListener(null);
    tvGoBackView = null;
    tvTagFinishView.setOnClickListener(null);
    tvTagFinishView = null;

    this.target = null;
  }
}
