/*
 * Connects an OnHookWindowManager to its inflated layout. The constructor looks up every required
 * view under source by id and stores twenty-three of them in the target's fields. It also attaches
 * debounced click listeners to seven views, all calling the target's one onViewClicked, which must
 * tell them apart by id. unbind nulls the same fields and detaches the seven listeners before
 * releasing target.
 */
package com.garlevel.port.popupwindow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;
import com.garlevel.port.view.KeyEventLinearLayout;
import com.garlevel.port.view.SelectableFlowLayout;

public class OnHookWindowManager_ViewBinding<T extends OnHookWindowManager> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; null means the binding is released.
   */
  protected T target;

  /**
   * One reference per clickable view, held only so unbind can remove its listener; ll_next_contact
   * has no target field, so llNextContactView is the only handle to it.
   */
  private View llCustomerNameView;

  private View tvMemoView;

  private View btnCancelView;

  private View btnConfirmView;

  private View btnNextView;

  private View btnSmsView;

  private View llNextContactView;

  public OnHookWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent under source or the view has another type,
    // naming the quoted field in the error, so every id here must exist in the inflated layout.
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_customer_name, "field 'llCustomerName' and method 'onViewClicked'");
    target.llCustomerName = Utils.castView(view, R.id.ll_customer_name, "field 'llCustomerName'", LinearLayout.class);
    llCustomerNameView = view;
    // The debounced listener ignores further clicks until a runnable it posts to the main thread
    // re-enables them, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectableFlowLayoutState = Utils.findRequiredViewAsType(source, R.id.selectableFlowLayout_state, "field 'selectableFlowLayoutState'", SelectableFlowLayout.class);
    target.selectableFlowLayoutCustomField = Utils.findRequiredViewAsType(source, R.id.selectableFlowLayout_custom_field, "field 'selectableFlowLayoutCustomField'", SelectableFlowLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.llField = Utils.findRequiredViewAsType(source, R.id.ll_field, "field 'llField'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    // tvMemo is both a field and a click source, so it is fetched once as a View and then cast,
    // letting the same object get the listener.
    view = Utils.findRequiredView(source, R.id.tv_memo, "field 'tvMemo' and method 'onViewClicked'");
    target.tvMemo = Utils.castView(view, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    tvMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitleSort = Utils.findRequiredViewAsType(source, R.id.ll_title_sort, "field 'llTitleSort'", LinearLayout.class);
    // These three are kept as plain View, so no type check is done beyond the lookup itself.
    target.viewSort = Utils.findRequiredView(source, R.id.view_sort, "field 'viewSort'");
    target.viewTag = Utils.findRequiredView(source, R.id.view_tag, "field 'viewTag'");
    target.viewField = Utils.findRequiredView(source, R.id.view_field, "field 'viewField'");
    view = Utils.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onViewClicked'");
    target.btnSms = Utils.castView(view, R.id.btn_sms, "field 'btnSms'", Button.class);
    btnSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.tvNextContact = Utils.findRequiredViewAsType(source, R.id.tv_next_contact, "field 'tvNextContact'", TextView.class);
    target.llKeyEvent = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'llKeyEvent'", KeyEventLinearLayout.class);
    // Only a listener is attached here; the target never receives this view.
    view = Utils.findRequiredView(source, R.id.ll_next_contact, "method 'onViewClicked'");
    llNextContactView = view;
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

    // Fields are nulled in the order they were assigned, dropping the target's references to the
    // layout's views.
    target.llWindow = null;
    target.tvCustomerName = null;
    target.llCustomerName = null;
    target.selectableFlowLayoutState = null;
    target.selectableFlowLayoutCustomField = null;
    target.tvSort = null;
    target.llTag = null;
    target.llField = null;
    target.svContent = null;
    target.etMemo = null;
    target.tvMemo = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.btnNext = null;
    target.llTitleSort = null;
    target.viewSort = null;
    target.viewTag = null;
    target.viewField = null;
    target.btnSms = null;
    target.llLoading = null;
    target.rlParent = null;
    target.tvNextContact = null;
    target.llKeyEvent = null;

    // Each anonymous listener holds the target, so removing it from its view stops that view from
    // keeping the target reachable.
    llCustomerNameView.setOnClickListener(null);
    llCustomerNameView = null;
    tvMemoView.setOnClickListener(null);
    tvMemoView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSmsView.setOnClickListener(null);
    btnSmsView = null;
    llNextContactView.setOnClickListener(null);
    llNextContactView = null;

    // Cleared last, so the null check at the top of unbind makes any repeat call throw
    // IllegalStateException.
    this.target = null;
  }
}
