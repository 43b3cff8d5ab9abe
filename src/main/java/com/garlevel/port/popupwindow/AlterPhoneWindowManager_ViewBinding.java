/*
 * Binds the overlay's four views from the inflated layout into the target's fields and sends
 * clicks on the back and finish buttons to onViewClicked. unbind reverses this: it clears the
 * fields and click listeners, and it can run only once.
 */
package com.garlevel.port.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.port.R;
import com.garlevel.port.view.KeyEventLinearLayout;

public class AlterPhoneWindowManager_ViewBinding<T extends AlterPhoneWindowManager> implements Unbinder {
    protected T target;
    
    /**
     * Button views are kept so unbind can detach their click listeners.
     */
    private View tvGoBackView;
    
    private View tvPhoneFinishView;
    
    public AlterPhoneWindowManager_ViewBinding(final T target, View source) {
        this.target = target;
        
        // Each required lookup throws if the id is missing or the view has the wrong type, naming
        // the field in the message.
        target.llWindow = Utils.findRequiredViewAsType(source, R.id.ll_window_bg, "field 'llWindow'", KeyEventLinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_goback, "field 'tvGoBack' and method 'onViewClicked'");
        target.tvGoBack = Utils.castView(view, R.id.tv_goback, "field 'tvGoBack'", TextView.class);
        tvGoBackView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_phone, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone_finish, "field 'tvPhoneFinish' and method 'onViewClicked'");
        target.tvPhoneFinish = Utils.castView(view, R.id.tv_phone_finish, "field 'tvPhoneFinish'", TextView.class);
        tvPhoneFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }
    
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.llWindow = null;
        target.tvGoBack = null;
        target.mRecyclerView = null;
        target.tvPhoneFinish = null;
        
        tvGoBackView.setOnClickListener(null);
        tvGoBackView = null;
        tvPhoneFinishView.setOnClickListener(null);
        tvPhoneFinishView = null;
        
        this.target = null;
    }
}
