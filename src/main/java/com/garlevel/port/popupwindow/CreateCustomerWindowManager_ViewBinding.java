/*
 * Connects twenty-six views of a create-customer layout to fields of a
 * CreateCustomerWindowManager, and routes clicks on fourteen of them to its onViewClicked. unbind
 * reverses both. The constructor runs when ButterKnife.bind is called with the target and the
 * inflated root, and it must finish before the target reads any of these fields. Every listener
 * passes the clicked view itself, so the target can tell the fourteen apart only by view id.
 */
package com.garlevel.port.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;
import com.garlevel.port.view.KeyEventLinearLayout;

/**
 * Generic over T, so subclasses of CreateCustomerWindowManager are bound the same way. Fields are
 * written directly, so the target's fields must be visible from this package.
 */
public class CreateCustomerWindowManager_ViewBinding<T extends CreateCustomerWindowManager> implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks this field for null to detect a second
   * call.
   */
  protected T target;

  /**
   * These fourteen fields hold raw references to the clickable views, one per listener. unbind
   * uses them to detach each listener after the matching target field has already been set to
   * null.
   */
  private View tvCancelView;

  private View tvFinishView;

  private View tvGenderView;

  private View tvOwnerView;

  private View tvStateView;

  private View tvChannelView;

  private View tvSortValueView;

  private View tvTagEditView;

  private View tvPhoneValView;

  private View tvGenderArrowView;

  private View tvFollowupArrowView;

  private View tvChannelArrowView;

  private View tvOwnerArrowView;

  private View tvSortArrowView;

  /**
   * Lookups run in the order written. The first id missing from the inflated layout, or the first
   * view of the wrong class, throws and leaves every later field unassigned.
   */
  public CreateCustomerWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it, castView checks its class for
    // the typed field, and the same object is stored and given a listener.
    View view;
    // Fields with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Debounced listener: a rapid repeat click is dropped, so a fast double tap on cancel reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The finish view gets the same debounced listener, so a double tap cannot pass two finish
    // clicks to the target.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text inputs are bound without any listener attached.
    target.etCustomerNo = Utils.findRequiredViewAsType(source, R.id.et_customer_no, "field 'etCustomerNo'", EditText.class);
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
    // Gender and, further down, its arrow are separate views with separate ids. A tap on the arrow
    // reaches onViewClicked with R.id.tv_gender_arrow, not R.id.tv_gender, so the target must
    // handle both ids for the two to act alike. The same applies to owner, channel and sort with
    // their arrows.
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onViewClicked'");
    target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
    tvGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A typed LinearLayout with no listener; clicks on it are not routed anywhere by this binding.
    target.llField = Utils.findRequiredViewAsType(source, R.id.ll_field, "field 'llField'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_owner, "field 'tvOwner' and method 'onViewClicked'");
    target.tvOwner = Utils.castView(view, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    tvOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = Utils.castView(view, R.id.tv_state, "field 'tvState'", TextView.class);
    tvStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The channel view is clickable on its own, apart from tvChannelArrow bound later.
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'tvChannel' and method 'onViewClicked'");
    target.tvChannel = Utils.castView(view, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    tvChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A typed field with no listener, unlike tvSortValue just below.
    target.tvSortTitle = Utils.findRequiredViewAsType(source, R.id.tv_sort_title, "field 'tvSortTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sort_value, "field 'tvSortValue' and method 'onViewClicked'");
    target.tvSortValue = Utils.castView(view, R.id.tv_sort_value, "field 'tvSortValue'", TextView.class);
    tvSortValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewTag, and viewField further down, are bound as plain View with no cast, so any view class
    // at that id satisfies the lookup.
    target.viewTag = Utils.findRequiredView(source, R.id.view_tag, "field 'viewTag'");
    target.llTagValue = Utils.findRequiredViewAsType(source, R.id.ll_tag_value, "field 'llTagValue'", LinearLayout.class);
    target.tvTagValue = Utils.findRequiredViewAsType(source, R.id.tv_tag_value, "field 'tvTagValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tag_edit, "field 'tvTagEdit' and method 'onViewClicked'");
    target.tvTagEdit = Utils.castView(view, R.id.tv_tag_edit, "field 'tvTagEdit'", TextView.class);
    tvTagEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone value view is clickable and routes to onViewClicked with R.id.tv_phoneVal.
    view = Utils.findRequiredView(source, R.id.tv_phoneVal, "field 'tvPhoneVal' and method 'onViewClicked'");
    target.tvPhoneVal = Utils.castView(view, R.id.tv_phoneVal, "field 'tvPhoneVal'", TextView.class);
    tvPhoneValView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four are bound without listeners. llKeyEvent must be a KeyEventLinearLayout, or the
    // type check throws.
    target.llPhones = Utils.findRequiredViewAsType(source, R.id.ll_phones, "field 'llPhones'", LinearLayout.class);
    target.viewField = Utils.findRequiredView(source, R.id.view_field, "field 'viewField'");
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.llKeyEvent = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'llKeyEvent'", KeyEventLinearLayout.class);
    // The arrow views are bound last, and each is routed to the same onViewClicked as the others.
    view = Utils.findRequiredView(source, R.id.tv_gender_arrow, "field 'tvGenderArrow' and method 'onViewClicked'");
    target.tvGenderArrow = Utils.castView(view, R.id.tv_gender_arrow, "field 'tvGenderArrow'", TextView.class);
    tvGenderArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks reach the target with R.id.tv_followup_arrow as the id to switch on.
    view = Utils.findRequiredView(source, R.id.tv_followup_arrow, "field 'tvFollowupArrow' and method 'onViewClicked'");
    target.tvFollowupArrow = Utils.castView(view, R.id.tv_followup_arrow, "field 'tvFollowupArrow'", TextView.class);
    tvFollowupArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_channel_arrow, "field 'tvChannelArrow' and method 'onViewClicked'");
    target.tvChannelArrow = Utils.castView(view, R.id.tv_channel_arrow, "field 'tvChannelArrow'", TextView.class);
    tvChannelArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owner_arrow, "field 'tvOwnerArrow' and method 'onViewClicked'");
    target.tvOwnerArrow = Utils.castView(view, R.id.tv_owner_arrow, "field 'tvOwnerArrow'", TextView.class);
    tvOwnerArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding. Once the constructor returns normally, all twenty-six target fields are
    // non-null.
    view = Utils.findRequiredView(source, R.id.tv_sort_arrow, "field 'tvSortArrow' and method 'onViewClicked'");
    target.tvSortArrow = Utils.castView(view, R.id.tv_sort_arrow, "field 'tvSortArrow'", TextView.class);
    tvSortArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Valid only once per binding; it must not be called again afterwards.
   */
  @Override
  public void unbind() {
    // target is copied to a local so the null check and every clear below work on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-six target fields are cleared first, so the target stops holding the layout's
    // views and any read of them afterwards gets null.
    target.llWindow = null;
    target.tvCancel = null;
    target.tvFinish = null;
    target.etCustomerNo = null;
    target.etCustomerName = null;
    target.tvGender = null;
    target.llField = null;
    target.tvOwner = null;
    target.tvState = null;
    target.tvChannel = null;
    target.tvSortTitle = null;
    target.tvSortValue = null;
    target.viewTag = null;
    target.llTagValue = null;
    target.tvTagValue = null;
    target.tvTagEdit = null;
    target.tvPhoneVal = null;
    target.llPhones = null;
    target.viewField = null;
    target.llLoading = null;
    target.llKeyEvent = null;
    target.tvGenderArrow = null;
    target.tvFollowupArrow = null;
    target.tvChannelArrow = null;
    target.tvOwnerArrow = null;
    target.tvSortArrow = null;

    // Listeners are detached through the stored references because the target fields above are
    // already null. Each listener captured target, so without this the views would keep the target
    // reachable.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvGenderView.setOnClickListener(null);
    tvGenderView = null;
    tvOwnerView.setOnClickListener(null);
    tvOwnerView = null;
    tvStateView.setOnClickListener(null);
    tvStateView = null;
    tvChannelView.setOnClickListener(null);
    tvChannelView = null;
    tvSortValueView.setOnClickListener(null);
    tvSortValueView = null;
    tvTagEditView.setOnClickListener(null);
    tvTagEditView = null;
    tvPhoneValView.setOnClickListener(null);
    tvPhoneValView = null;
    tvGenderArrowView.setOnClickListener(null);
    tvGenderArrowView = null;
    tvFollowupArrowView.setOnClickListener(null);
    tvFollowupArrowView = null;
    tvChannelArrowView.setOnClickListener(null);
    tvChannelArrowView = null;
    tvOwnerArrowView.setOnClickListener(null);
    tvOwnerArrowView = null;
    // The last of the fourteen listeners, for the sort arrow, is detached and its reference
    // dropped.
    tvSortArrowView.setOnClickListener(null);
    tvSortArrowView = null;

    // Marks the binding as cleared; a later unbind throws at the check at the top.
    this.target = null;
  }
}
