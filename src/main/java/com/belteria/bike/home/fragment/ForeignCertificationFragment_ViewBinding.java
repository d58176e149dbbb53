/*
 * Finds the fragment's views inside a source view and stores them in its fields. It also attaches
 * click listeners that forward to the fragment's onClicks for the two photo areas. unbind reverses
 * this by nulling every field and detaching the listeners, so the fragment no longer holds these
 * views. A second unbind throws.
 */
package com.belteria.bike.home.fragment;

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

public class ForeignCertificationFragment_ViewBinding<T extends ForeignCertificationFragment> implements Unbinder {
  /**
   * target becomes null on unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These keep the two clickable views so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View layoutHandCertificateView;

  private View layoutPositiveDocumentView;

  @UiThread
  public ForeignCertificationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, and the field name
    // in quotes appears in the message.
    target.iv_hand_certificate = Utils.findRequiredViewAsType(source, R.id.iv_hand_certificate, "field 'iv_hand_certificate'", ImageView.class);
    target.iv_document = Utils.findRequiredViewAsType(source, R.id.iv_document, "field 'iv_document'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_certificate = Utils.findRequiredViewAsType(source, R.id.et_certificate, "field 'et_certificate'", EditText.class);
    target.et_nationality = Utils.findRequiredViewAsType(source, R.id.et_nationality, "field 'et_nationality'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_hand_certificate, "field 'layout_hand_certificate' and method 'onClicks'");
    target.layout_hand_certificate = Utils.castView(view, R.id.layout_hand_certificate, "field 'layout_hand_certificate'", RelativeLayout.class);
    layoutHandCertificateView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_positive_document, "field 'layout_positive_document' and method 'onClicks'");
    target.layout_positive_document = Utils.castView(view, R.id.layout_positive_document, "field 'layout_positive_document'", RelativeLayout.class);
    layoutPositiveDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // bt_get is only found and stored; no listener is attached to it here.
    target.bt_get = Utils.findRequiredViewAsType(source, R.id.bt_get, "field 'bt_get'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_hand_certificate = null;
    target.iv_document = null;
    target.et_name = null;
    target.et_certificate = null;
    target.et_nationality = null;
    target.layout_hand_certificate = null;
    target.layout_positive_document = null;
    target.bt_get = null;

    // The listeners are removed so these views no longer hold a reference back to the fragment.
    layoutHandCertificateView.setOnClickListener(null);
    layoutHandCertificateView = null;
    layoutPositiveDocumentView.setOnClickListener(null);
    layoutPositiveDocumentView = null;

    this.target = null;
  }
}
