/*
 * Connects the SMS template overlay's views to a SendSmsWindowManager and routes clicks back to
 * it; ButterKnife.bind in showPopWindow creates it. The constructor looks up the container, the
 * list, the custom-SMS button and the close button by id, and it fails if any of them is missing.
 * Both buttons send their clicks to onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.garlevel.port.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;

public class SendSmsWindowManager_ViewBinding<T extends SendSmsWindowManager> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listeners it attached.
   */
  private View tvCustomSmsView;

  private View tvDeleteView;

  public SendSmsWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so a layout change that drops an id fails at bind time rather than later.
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_smstemplate, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_custom_sms, "field 'tvCustomSms' and method 'onViewClicked'");
    target.tvCustomSms = Utils.castView(view, R.id.tv_custom_sms, "field 'tvCustomSms'", TextView.class);
    tvCustomSmsView = view;
    // The debouncing listener filters rapid repeat clicks, so one tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close button gets no field on the target; only its view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWindow = null;
    target.listView = null;
    target.tvCustomSms = null;

    tvCustomSmsView.setOnClickListener(null);
    tvCustomSmsView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    this.target = null;
  }
}
