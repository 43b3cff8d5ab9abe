/*
 * Connects the views inflated in ChannelWindowManager.showPopWindow to its package-private fields
 * and routes clicks on the go-back view to onViewClicked. unbind undoes both.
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

public class ChannelWindowManager_ViewBinding<T extends ChannelWindowManager> implements Unbinder {
  protected T target;

  private View tvGoBackView;

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong class. The
   * quoted strings name the field in that error message.
   */
  public ChannelWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_channel, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goback, "field 'tvGoBack' and method 'onViewClicked'");
    target.tvGoBack = Utils.castView(view, R.id.tv_goback, "field 'tvGoBack'", TextView.class);
    // The raw view is kept so unbind can still detach its listener after target.tvGoBack has been
    // set to null.
    tvGoBackView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap calls onViewClicked, and
    // so hidePopWindow, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llKeyEvent = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'llKeyEvent'", KeyEventLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWindow = null;
    target.mRecyclerView = null;
    target.tvGoBack = null;
    target.llKeyEvent = null;

    tvGoBackView.setOnClickListener(null);
    tvGoBackView = null;

    this.target = null;
  }
}
