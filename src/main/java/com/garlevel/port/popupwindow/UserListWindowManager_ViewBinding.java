/*
 * Fills UserListWindowManager's package-visible view fields from the inflated layout and routes
 * clicks on the go-back, search and department views to onViewClicked. An instance is built when
 * showPopWindow calls ButterKnife.bind, and unbind reverses every assignment and listener.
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
import com.garlevel.port.view.DropDownMenu;
import com.garlevel.port.view.KeyEventLinearLayout;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class UserListWindowManager_ViewBinding<T extends UserListWindowManager> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View tvGoBackView;

  private View tvSearchView;

  private View llDepartmentView;

  /**
   * findRequiredView throws when an id is missing from the layout, using the description string in
   * its message. Each clickable view is kept in a field so unbind can detach its listener, and
   * DebouncingOnClickListener drops rapid repeated clicks.
   */
  public UserListWindowManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goback, "field 'tvGoBack' and method 'onViewClicked'");
    target.tvGoBack = Utils.castView(view, R.id.tv_goback, "field 'tvGoBack'", TextView.class);
    tvGoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_user, "field 'uRecyclerView'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.tvDepartmentArrow = Utils.findRequiredViewAsType(source, R.id.tv_department_arrow, "field 'tvDepartmentArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_department, "field 'llDepartment' and method 'onViewClicked'");
    target.llDepartment = Utils.castView(view, R.id.ll_department, "field 'llDepartment'", LinearLayout.class);
    llDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llKeyEvent = Utils.findRequiredViewAsType(source, R.id.ll_key_event, "field 'llKeyEvent'", KeyEventLinearLayout.class);
    target.etSearchUsername = Utils.findRequiredViewAsType(source, R.id.et_search_username, "field 'etSearchUsername'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llWindow = null;
    target.tvGoBack = null;
    target.uRecyclerView = null;
    target.tvSearch = null;
    target.mDropDownMenu = null;
    target.tvDepartmentArrow = null;
    target.llDepartment = null;
    target.llKeyEvent = null;
    target.etSearchUsername = null;

    // Removing the listeners stops these views from keeping a reference to the target after
    // unbinding.
    tvGoBackView.setOnClickListener(null);
    tvGoBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llDepartmentView.setOnClickListener(null);
    llDepartmentView = null;

    this.target = null;
  }
}
