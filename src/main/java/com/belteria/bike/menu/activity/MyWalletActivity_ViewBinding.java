/*
 * Connects MyWalletActivity to its wallet layout. Six views forward clicks to onClicks, four of
 * those also fill fields, and four text views are bound for display only. unbind nulls the eight
 * fields, detaches the six listeners and drops the target, after which any second call throws.
 */
package com.belteria.bike.menu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belteria.bike.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind; null here means the bindings are gone.
   */
  protected T target;

  /**
   * The six clickable views are held apart from the activity fields because two of them have no
   * field and the rest are nulled before their listeners are removed.
   */
  private View viewBtDeposit;

  private View viewLayoutDeposit;

  private View viewLayoutMothCard;

  private View viewLayoutRideTickets;

  private View viewLayoutTransactionDetails;

  private View viewLayoutScore;

  /**
   * Must receive a root holding every id below; a missing view or wrong type throws
   * IllegalStateException naming the field or method.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field name tv_score differs from its view id tv_my_score; the id is what must exist in
    // the layout.
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tv_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_deposit, "field 'bt_deposit' and method 'onClicks'");
    target.bt_deposit = Utils.castView(view, R.id.bt_deposit, "field 'bt_deposit'", Button.class);
    viewBtDeposit = view;
    // Every listener here calls the same onClicks with the clicked view, so that method separates
    // the six sources by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_deposit, "field 'layout_deposit' and method 'onClicks'");
    target.layout_deposit = Utils.castView(view, R.id.layout_deposit, "field 'layout_deposit'", LinearLayout.class);
    viewLayoutDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ride_tickets, "field 'layout_ride_tickets' and method 'onClicks'");
    target.layout_ride_tickets = Utils.castView(view, R.id.layout_ride_tickets, "field 'layout_ride_tickets'", RelativeLayout.class);
    viewLayoutRideTickets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transaction_details, "field 'layout_transaction_details' and method 'onClicks'");
    target.layout_transaction_details = Utils.castView(view, R.id.layout_transaction_details, "field 'layout_transaction_details'", RelativeLayout.class);
    viewLayoutTransactionDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.tv_deposit_money_number = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money_number, "field 'tv_deposit_money_number'", TextView.class);
    target.tv_money_number = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tv_money_number'", TextView.class);
    target.tv_card_time = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tv_card_time'", TextView.class);
    // The month card and score rows are looked up for clicks only; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.layout_moth_card, "method 'onClicks'");
    viewLayoutMothCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_score, "method 'onClicks'");
    viewLayoutScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the nulling work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_score = null;
    target.bt_deposit = null;
    target.layout_deposit = null;
    target.layout_ride_tickets = null;
    target.layout_transaction_details = null;
    target.tv_deposit_money_number = null;
    target.tv_money_number = null;
    target.tv_card_time = null;

    // Removing listeners leaves the views with no callbacks into the activity captured by the
    // anonymous classes.
    viewBtDeposit.setOnClickListener(null);
    viewBtDeposit = null;
    viewLayoutDeposit.setOnClickListener(null);
    viewLayoutDeposit = null;
    viewLayoutMothCard.setOnClickListener(null);
    viewLayoutMothCard = null;
    viewLayoutRideTickets.setOnClickListener(null);
    viewLayoutRideTickets = null;
    viewLayoutTransactionDetails.setOnClickListener(null);
    viewLayoutTransactionDetails = null;
    viewLayoutScore.setOnClickListener(null);
    viewLayoutScore = null;

    this.target = null;
  }
}
