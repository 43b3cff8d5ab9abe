/*
 * Wires a CustomSmsWindowManager's views and click handlers, in the form ButterKnife generates.
 * The constructor finds each view by id in the inflated source, stores it on the target's fields
 * and routes both button clicks to onViewClicked. unbind reverses all of this.
 */
package com.garlevel.port.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;
import com.garlevel.port.view.KeyEventLinearLayout;

public class CustomSmsWindowManager_ViewBinding<T extends CustomSmsWindowManager> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View tvSendSmsView;

  private View tvDeleteView;

  /**
   * Each required lookup throws if its id is missing or the view has the wrong type, so the layout
   * must contain all six ids.
   */
  public CustomSmsWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.etSmsContent = Utils.findRequiredViewAsType(source, R.id.et_sms_content, "field 'etSmsContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llRootId = Utils.findRequiredViewAsType(source, R.id.ll_root_id, "field 'llRootId'", KeyEventLinearLayout.class);
    target.rlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWindow = null;
    target.etSmsContent = null;
    target.tvSendSms = null;
    target.llRootId = null;
    target.rlSend = null;

    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    this.target = null;
  }
}
