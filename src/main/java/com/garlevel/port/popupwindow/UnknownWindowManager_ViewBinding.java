/*
 * Connects UnknownWindowManager's five view fields and its click handler to the views under a
 * layout root. The constructor looks up each view by id, casts it and stores it in the target. The
 * delete and create-customer buttons get click listeners that forward to onViewClicked, and they
 * are kept here so unbind can detach them. unbind nulls the target's fields and listeners, and
 * calling it twice throws IllegalStateException.
 */
package com.garlevel.port.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;

public class UnknownWindowManager_ViewBinding<T extends UnknownWindowManager> implements Unbinder {
  protected T target;

  private View tvDeleteView;

  private View tvCreateCustomerView;

  public UnknownWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from source, so the banner layout must
    // contain all seven ids.
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCallerVirtual = Utils.findRequiredViewAsType(source, R.id.ll_caller_virtual, "field 'llCallerVirtual'", LinearLayout.class);
    target.tvCallerVirtual = Utils.findRequiredViewAsType(source, R.id.tv_caller_virtual, "field 'tvCallerVirtual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    // The debouncing listener drops a second click arriving in quick succession, so a double tap
    // cannot hide the banner and emit the close event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_customer, "method 'onViewClicked'");
    tvCreateCustomerView = view;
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
    target.tvPhone = null;
    target.tvTitle = null;
    target.llCallerVirtual = null;
    target.tvCallerVirtual = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvCreateCustomerView.setOnClickListener(null);
    tvCreateCustomerView = null;

    this.target = null;
  }
}
