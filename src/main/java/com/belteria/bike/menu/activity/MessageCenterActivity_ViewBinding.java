/*
 * Binds the message center's tab strip and pager into the activity's fields, and clears them again
 * on unbind.
 */
package com.belteria.bike.menu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belteria.bike.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // naming the field in its message.
    target.slding_tab = Utils.findRequiredViewAsType(source, R.id.slding_tab, "field 'slding_tab'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slding_tab = null;
    target.viewpager = null;

    // Clearing target last makes a second unbind fail with the IllegalStateException above instead
    // of passing silently.
    this.target = null;
  }
}
