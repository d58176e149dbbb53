/*
 * Binds DepositActivity's views to its fields: the grid of preset amounts, the amount input, the
 * WeChat and Alipay rows with their check marks, and the deposit button. Only the two payment rows
 * get click listeners here, and both forward to onClicks, where the activity records the chosen
 * payment type. The activity attaches its own throttled click handling to the deposit button.
 * unbind undoes the field assignments, detaches both listeners and is valid once per binding.
 */
package com.belteria.bike.menu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belteria.bike.R;
import com.belteria.bike.view.GridForScoroller;

@SuppressWarnings("unchecked")
public class DepositActivity_ViewBinding<T extends DepositActivity> implements Unbinder {
    protected T target;

    private View view2131689918;
    private View view2131689922;

    @UiThread
    public DepositActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // GridForScoroller is looked up and cast like any other required view, so a layout without
        // grid_list makes binding throw IllegalStateException.
        target.grid_list = Utils.findRequiredViewAsType(source, R.id.grid_list, "field 'grid_list'", GridForScoroller.class);
        target.et_money_number = Utils.findRequiredViewAsType(source, R.id.et_money_number, "field 'et_money_number'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.layout_wechat_pay, "field 'layout_wechat_pay' and method 'onClicks'");
        target.layout_wechat_pay = Utils.castView(view, R.id.layout_wechat_pay, "field 'layout_wechat_pay'", RelativeLayout.class);
        view2131689918 = view;
        // Clicks on the WeChat row reach onClicks through this debouncing wrapper, which ignores a
        // repeat click delivered in the same burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_alipay, "field 'layout_alipay' and method 'onClicks'");
        target.layout_alipay = Utils.castView(view, R.id.layout_alipay, "field 'layout_alipay'", RelativeLayout.class);
        view2131689922 = view;
        // The Alipay row shares the same onClicks handler, which tells the two rows apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });

        target.iv_wechat_check = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'iv_wechat_check'", ImageView.class);
        target.iv_alipay_check = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'iv_alipay_check'", ImageView.class);
        target.bt_deposit = Utils.findRequiredViewAsType(source, R.id.bt_deposit, "field 'bt_deposit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a repeat unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.grid_list = null;
        target.et_money_number = null;
        target.layout_wechat_pay = null;
        target.layout_alipay = null;
        target.iv_wechat_check = null;
        target.iv_alipay_check = null;
        target.bt_deposit = null;

        // The two stored row views are the only ones with listeners to detach; the other views
        // need only their fields cleared.
        view2131689918.setOnClickListener(null);
        view2131689918 = null;
        view2131689922.setOnClickListener(null);
        view2131689922 = null;

        this.target = null;
    }
}
