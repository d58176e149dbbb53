/*
 * Wires the month-card screen's views into MonthCardActivity. The constructor looks up each
 * required view by id and stores it in the matching field, and three clickable views forward their
 * clicks to onViewClicked. unbind reverses this by nulling the fields, removing those three
 * listeners and dropping the target. The constructor runs once before unbind, and unbind may run
 * only once.
 */
package com.belteria.bike.menu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belteria.bike.R;

public class MonthCardActivity_ViewBinding<T extends MonthCardActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the deposit button's listener even though the activity's own field
   * is nulled first.
   */
  private View viewBtDeposit;

  private View viewLayoutWechatPay;

  private View viewLayoutAlipay;

  /**
   * Called on the UI thread with a root that contains every listed id; a missing id or a wrong
   * view type throws IllegalStateException naming the field.
   */
  @UiThread
  public MonthCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlMonthCard = Utils.findRequiredViewAsType(source, R.id.rl_month_card, "field 'rlMonthCard'", RelativeLayout.class);
    target.rlContinue = Utils.findRequiredViewAsType(source, R.id.rl_continue, "field 'rlContinue'", CardView.class);
    // findRequiredView followed by castView is used for views that need both a field and a
    // listener, so the untyped view can also be kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_deposit, "field 'btDeposit' and method 'onViewClicked'");
    target.btDeposit = Utils.castView(view, R.id.bt_deposit, "field 'btDeposit'", Button.class);
    viewBtDeposit = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.ivWechatCheck = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'ivWechatCheck'", ImageView.class);
    // The WeChat row shares onViewClicked with the deposit button and the Alipay row; the method
    // receives the clicked view so it can tell the three apart.
    view = Utils.findRequiredView(source, R.id.layout_wechat_pay, "field 'layoutWechatPay' and method 'onViewClicked'");
    target.layoutWechatPay = Utils.castView(view, R.id.layout_wechat_pay, "field 'layoutWechatPay'", RelativeLayout.class);
    viewLayoutWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'ivAlipayCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_alipay, "field 'layoutAlipay' and method 'onViewClicked'");
    target.layoutAlipay = Utils.castView(view, R.id.layout_alipay, "field 'layoutAlipay'", RelativeLayout.class);
    viewLayoutAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are display-only and bound without a listener.
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvTitleContinue = Utils.findRequiredViewAsType(source, R.id.tv_title_continue, "field 'tvTitleContinue'", TextView.class);
    target.tvPriceBuy = Utils.findRequiredViewAsType(source, R.id.tv_price_buy, "field 'tvPriceBuy'", TextView.class);
    target.tvOriginalPriceBuy = Utils.findRequiredViewAsType(source, R.id.tv_original_price_buy, "field 'tvOriginalPriceBuy'", TextView.class);
    target.tvDiscountBuy = Utils.findRequiredViewAsType(source, R.id.tv_discount_buy, "field 'tvDiscountBuy'", TextView.class);
    target.tv_card_describe = Utils.findRequiredViewAsType(source, R.id.tv_card_describe, "field 'tv_card_describe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the cleared check and the field writes use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMonthCard = null;
    target.rlContinue = null;
    target.btDeposit = null;
    target.tvDayNum = null;
    target.tvDeadline = null;
    target.tvTitle = null;
    target.tv_sub_title = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvDiscount = null;
    target.ivWechatPay = null;
    target.tvWechat = null;
    target.ivWechatCheck = null;
    target.layoutWechatPay = null;
    target.ivAlipay = null;
    target.tvAlipay = null;
    target.ivAlipayCheck = null;
    target.layoutAlipay = null;
    target.tvPayWay = null;
    target.tvTitleContinue = null;
    target.tvPriceBuy = null;
    target.tvOriginalPriceBuy = null;
    target.tvDiscountBuy = null;
    target.tv_card_describe = null;

    // Listeners are removed through the kept views because the target's fields were nulled just
    // above; the anonymous listeners capture the activity, and after this the views no longer
    // reach it.
    viewBtDeposit.setOnClickListener(null);
    viewBtDeposit = null;
    viewLayoutWechatPay.setOnClickListener(null);
    viewLayoutWechatPay = null;
    viewLayoutAlipay.setOnClickListener(null);
    viewLayoutAlipay = null;

    // Nulling target last marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
