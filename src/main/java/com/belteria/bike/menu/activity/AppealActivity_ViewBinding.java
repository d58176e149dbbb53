/*
 * Connects an AppealActivity to its layout: it looks up four required views in the given root,
 * casts each one onto the activity's fields, and routes the photo view's clicks to onClicks
 * through a debouncing listener. unbind undoes every assignment and detaches the listener, and it
 * may run only once.
 */
package com.belteria.bike.menu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belteria.bike.R;

public class AppealActivity_ViewBinding<T extends AppealActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still detach the click listener after target.iv_photo has been
   * set to null.
   */
  private View ivPhotoView;

  @UiThread
  public AppealActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes this fail at once; the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClicks'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.tv_edit_lenght = Utils.findRequiredViewAsType(source, R.id.tv_edit_lenght, "field 'tv_edit_lenght'", TextView.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_photo = null;
    target.et_describe = null;
    target.tv_edit_lenght = null;
    target.bt_confirm = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // class.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;

    this.target = null;
  }
}
