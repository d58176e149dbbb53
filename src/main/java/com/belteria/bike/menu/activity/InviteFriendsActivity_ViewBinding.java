/*
 * Binds InviteFriendsActivity's four view fields from a source view and routes clicks on the share
 * button and the reward-rules text to the activity's onClicks. The two clickable views are also
 * kept in view2131689664 and view2131689687 so that unbind can remove their listeners. unbind
 * nulls every field it set and the target itself, so a second call throws IllegalStateException.
 */
package com.belteria.bike.menu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belteria.bike.R;

public class InviteFriendsActivity_ViewBinding<T extends InviteFriendsActivity> implements Unbinder {
  protected T target;

  private View view2131689664;

  private View view2131689687;

  @UiThread
  public InviteFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same found view is cast into the activity's field and also stored untyped, so unbind can
    // later clear its listener.
    view = Utils.findRequiredView(source, R.id.bt_deposit_recharge, "field 'bt_deposit_recharge' and method 'onClicks'");
    target.bt_deposit_recharge = Utils.castView(view, R.id.bt_deposit_recharge, "field 'bt_deposit_recharge'", Button.class);
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.tv_ticket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tv_ticket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reward_rules, "field 'tv_reward_rules' and method 'onClicks'");
    target.tv_reward_rules = Utils.castView(view, R.id.tv_reward_rules, "field 'tv_reward_rules'", TextView.class);
    view2131689687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.tv_people_num = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tv_people_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; repeating it is treated as an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_deposit_recharge = null;
    target.tv_ticket = null;
    target.tv_reward_rules = null;
    target.tv_people_num = null;

    view2131689664.setOnClickListener(null);
    view2131689664 = null;
    view2131689687.setOnClickListener(null);
    view2131689687 = null;

    this.target = null;
  }
}
