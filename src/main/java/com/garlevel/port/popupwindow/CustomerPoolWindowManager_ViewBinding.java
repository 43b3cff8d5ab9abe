/*
 * Connects a CustomerPoolWindowManager to its inflated layout. Four required views are looked up
 * under source and stored in the target's fields, and clicks on tv_goback go to the target's
 * onViewClicked. unbind clears the fields and the listener, and throws IllegalStateException if
 * called a second time.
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

public class CustomerPoolWindowManager_ViewBinding<T extends CustomerPoolWindowManager> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the go-back view.
   */
  private View tvGoBackView;

  public CustomerPoolWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_customer_pool, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up once as a plain View so the same reference serves both the typed field and the
    // debounced click listener.
    view = Utils.findRequiredView(source, R.id.tv_goback, "field 'tvGoBack' and method 'onViewClicked'");
    target.tvGoBack = Utils.castView(view, R.id.tv_goback, "field 'tvGoBack'", TextView.class);
    tvGoBackView = view;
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
