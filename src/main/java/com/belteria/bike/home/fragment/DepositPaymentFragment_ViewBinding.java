/*
 * Connects DepositPaymentFragment's twelve annotated view fields to views found by id under a root
 * view, and clears those fields again. Each ButterKnife.bind call in the fragment creates one of
 * these objects, and each object can be unbound only once.
 */
package com.belteria.bike.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belteria.bike.R;

public class DepositPaymentFragment_ViewBinding<T extends DepositPaymentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DepositPaymentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has a different type, so the layout must contain all twelve ids with matching
    // classes.
    target.tv365 = Utils.findRequiredViewAsType(source, R.id.tv_365, "field 'tv365'", TextView.class);
    target.llYear = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    target.tv90 = Utils.findRequiredViewAsType(source, R.id.tv_90, "field 'tv90'", TextView.class);
    target.ll3Month = Utils.findRequiredViewAsType(source, R.id.ll_3_month, "field 'll3Month'", LinearLayout.class);
    target.tv30 = Utils.findRequiredViewAsType(source, R.id.tv_30, "field 'tv30'", TextView.class);
    target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    target.tv_money_number = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tv_money_number'", TextView.class);
    target.layout_wechat_pay = Utils.findRequiredViewAsType(source, R.id.layout_wechat_pay, "field 'layout_wechat_pay'", RelativeLayout.class);
    target.layout_alipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'layout_alipay'", RelativeLayout.class);
    target.iv_wechat_check = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'iv_wechat_check'", ImageView.class);
    target.iv_alipay_check = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'iv_alipay_check'", ImageView.class);
    target.bt_deposit_recharge = Utils.findRequiredViewAsType(source, R.id.bt_deposit_recharge, "field 'bt_deposit_recharge'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same object throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv365 = null;
    target.llYear = null;
    target.tv90 = null;
    target.ll3Month = null;
    target.tv30 = null;
    target.llMonth = null;
    target.tv_money_number = null;
    target.layout_wechat_pay = null;
    target.layout_alipay = null;
    target.iv_wechat_check = null;
    target.iv_alipay_check = null;
    target.bt_deposit_recharge = null;

    // Dropping the target marks this binding as spent; the fragment's fields may still be set by
    // another binding object.
    this.target = null;
  }
}
