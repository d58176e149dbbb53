/*
 * Wires the views of CheckPhoneNumberActivity's layout to the activity's fields. It also sends
 * clicks on the get-code text and the iv_random image to the activity's onClicks method. The
 * constructor looks up each view in source, casts it to the field's type and assigns it. unbind
 * reverses every assignment, so it must come after construction and may run only once.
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

@SuppressWarnings("unchecked")
public class CheckPhoneNumberActivity_ViewBinding<T extends CheckPhoneNumberActivity> implements Unbinder {
    /**
     * Held so that unbind clears the fields of the same activity. It is set to null at the end of
     * unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * The clickable views are kept here because unbind must still detach their listeners after the
     * activity's own fields are cleared.
     */
    private View view2131689655;
    private View view2131689658;

    @UiThread
    public CheckPhoneNumberActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.et_original_cell_phone = Utils.findRequiredViewAsType(source, R.id.et_original_cell_phone, "field 'et_original_cell_phone'", EditText.class);
        target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        // findRequiredView throws IllegalStateException, with this description, if the layout
        // lacks the id. A missing view therefore fails at bind time instead of later as a null
        // field.
        View view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClicks'");
        target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        view2131689655 = view;
        // The debouncing wrapper ignores a repeat click delivered in the same burst before it
        // forwards to onClicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });

        target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
        view = Utils.findRequiredView(source, R.id.iv_random, "field 'iv_random' and method 'onClicks'");
        target.iv_random = Utils.castView(view, R.id.iv_random, "field 'iv_random'", ImageView.class);
        view2131689658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });

        target.et_random = Utils.findRequiredViewAsType(source, R.id.et_random, "field 'et_random'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a repeat call throws here instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_original_cell_phone = null;
        target.et_new_phone = null;
        target.et_code = null;
        target.tv_get_code = null;
        target.bt_confirm = null;
        target.iv_random = null;
        target.et_random = null;

        // Detaching the listeners drops the anonymous classes' references to the activity.
        view2131689655.setOnClickListener(null);
        view2131689655 = null;
        view2131689658.setOnClickListener(null);
        view2131689658 = null;

        this.target = null;
    }
}
