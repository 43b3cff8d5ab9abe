/*
 * Connects a CustomerCallWindowManager to its inflated layout. The constructor looks up each
 * required view under source by id and stores it in the target's fields. It routes clicks on three
 * views to the target's single onViewClicked, which must tell them apart by the clicked view's id.
 * unbind reverses this by clearing the fields and detaching the listeners, and works once per
 * binding, because a later call finds target null and throws IllegalStateException.
 */
package com.garlevel.port.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;
import com.garlevel.port.view.FlowLayout;

public class CustomerCallWindowManager_ViewBinding<T extends CustomerCallWindowManager> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is what marks the
   * binding as released.
   */
  protected T target;

  /**
   * The three click sources are kept here so unbind can detach their listeners; tv_delete and
   * ll_show_fields have no target field, so these are the only references held to them.
   */
  private View llCustomerInfoView;

  private View tvDeleteView;

  private View llShowFieldsView;

  public CustomerCallWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type, and the
    // quoted text names the field in that error, so the layout must keep every id used here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFollowup = Utils.findRequiredViewAsType(source, R.id.tv_followup, "field 'tvFollowup'", TextView.class);
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flowLayout'", FlowLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.idFields = Utils.findRequiredViewAsType(source, R.id.id_fields, "field 'idFields'", FlowLayout.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvLatestContact = Utils.findRequiredViewAsType(source, R.id.tv_latest_contact, "field 'tvLatestContact'", TextView.class);
    // Fetched once as a plain View so the same object fills the typed field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_customer_info, "field 'llCustomerInfo' and method 'onViewClicked'");
    target.llCustomerInfo = Utils.castView(view, R.id.ll_customer_info, "field 'llCustomerInfo'", LinearLayout.class);
    llCustomerInfoView = view;
    // The debounced listener ignores further clicks until a runnable it posts to the main thread
    // re-enables them, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.showArrow = Utils.findRequiredViewAsType(source, R.id.show_arrow, "field 'showArrow'", TextView.class);
    target.tvShowField = Utils.findRequiredViewAsType(source, R.id.tv_show_field, "field 'tvShowField'", TextView.class);
    target.llCallerVirtual = Utils.findRequiredViewAsType(source, R.id.ll_caller_virtual, "field 'llCallerVirtual'", LinearLayout.class);
    target.tvCallerVirtual = Utils.findRequiredViewAsType(source, R.id.tv_caller_virtual, "field 'tvCallerVirtual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_fields, "method 'onViewClicked'");
    llShowFieldsView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvFollowup = null;
    target.llWindow = null;
    target.flowLayout = null;
    target.tvPhone = null;
    target.idFields = null;
    target.tvSource = null;
    target.tvLatestContact = null;
    target.llCustomerInfo = null;
    target.showArrow = null;
    target.tvShowField = null;
    target.llCallerVirtual = null;
    target.tvCallerVirtual = null;

    // Each anonymous listener holds the target, so removing it from its view stops that view from
    // keeping the target reachable.
    llCustomerInfoView.setOnClickListener(null);
    llCustomerInfoView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    llShowFieldsView.setOnClickListener(null);
    llShowFieldsView = null;

    this.target = null;
  }
}
