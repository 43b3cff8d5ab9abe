/*
 * Connects an AlertPopWindow to the views of an inflated alert layout. Each field is looked up by
 * id and cast, and the three button views get click listeners that forward to onViewClicked.
 * unbind reverses this by clearing the fields and listeners, and it may be called only once.
 */
package com.garlevel.port.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;
import com.garlevel.port.view.KeyEventLinearLayout;

public class AlertPopWindow_ViewBinding<T extends AlertPopWindow> implements Unbinder {
  /**
   * The object whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The button views are kept so that unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View tvConfirm1View;

  private View tvConfirm2View;

  private View tvCancel2View;

  public AlertPopWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent from source, and the description string
    // names the field in that error.
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_one_btn_confirm, "field 'tvConfirm1' and method 'onViewClicked'");
    target.tvConfirm1 = Utils.castView(view, R.id.tv_one_btn_confirm, "field 'tvConfirm1'", TextView.class);
    tvConfirm1View = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one finishes
    // dispatching, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two_btn_confirm, "field 'tvConfirm2' and method 'onViewClicked'");
    target.tvConfirm2 = Utils.castView(view, R.id.tv_two_btn_confirm, "field 'tvConfirm2'", TextView.class);
    tvConfirm2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two_btn_cancel, "field 'tvCancel2' and method 'onViewClicked'");
    target.tvCancel2 = Utils.castView(view, R.id.tv_two_btn_cancel, "field 'tvCancel2'", TextView.class);
    tvCancel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.llKeyEvent = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'llKeyEvent'", KeyEventLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWindow = null;
    target.tvConfirm1 = null;
    target.tvConfirm2 = null;
    target.tvCancel2 = null;
    target.tvMsg = null;
    target.rlParent = null;
    target.llKeyEvent = null;

    // The listeners are removed so the button views no longer call back into the target.
    tvConfirm1View.setOnClickListener(null);
    tvConfirm1View = null;
    tvConfirm2View.setOnClickListener(null);
    tvConfirm2View = null;
    tvCancel2View.setOnClickListener(null);
    tvCancel2View = null;

    this.target = null;
  }
}
