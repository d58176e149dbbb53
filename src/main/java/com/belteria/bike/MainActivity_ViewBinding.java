/*
 * Wires MainActivity's views when constructed and releases them in unbind. The constructor looks
 * up each view in source by id and casts it into the matching field of target. Nine of those views
 * also get a click listener that forwards the clicked view to target.onClicks, and each of them is
 * kept in a private field so unbind can detach its listener. unbind may run only once after
 * construction: it nulls every field it set, clears the listeners, then drops target.
 */
package com.belteria.bike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.belteria.bike.view.CustomLinearLayout;

/**
 * Every assignment goes through fields that T inherits from MainActivity, so the same binding also
 * serves a subclass of it.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as the sign that it has
   * already run.
   */
  protected T target;

  /**
   * Each view field holds one view that received a click listener, so unbind can remove that
   * listener; all are set in the constructor and nulled in unbind.
   */
  private View view2131689691;

  private View view2131689692;

  private View view2131689707;

  private View view2131689708;

  private View view2131689709;

  private View view2131689698;

  private View view2131689700;

  private View view2131689706;

  private View view2131689705;

  /**
   * Must run on the UI thread. A lookup for an id that source lacks throws an
   * IllegalStateException whose message uses the description string, so a layout missing one of
   * these views fails here instead of later on a null field.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so one lookup serves the cast,
    // the stored reference and setOnClickListener.
    View view;
    target.dl_main_drawer = Utils.findRequiredViewAsType(source, R.id.dl_main_drawer, "field 'dl_main_drawer'", DrawerLayout.class);
    target.nv_main_navigation = Utils.findRequiredViewAsType(source, R.id.nv_main_navigation, "field 'nv_main_navigation'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClicks'");
    // castView checks the found view's type and throws if it does not match, rather than leaving a
    // wrong-typed field behind.
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    view2131689691 = view;
    // The debouncing listener drops a click that comes right after another one, then calls
    // doClick. All nine listeners pass the clicked view to the same onClicks, so that handler has
    // to tell the views apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClicks'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    view2131689692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_service, "field 'iv_custom_service' and method 'onClicks'");
    target.iv_custom_service = Utils.castView(view, R.id.iv_custom_service, "field 'iv_custom_service'", ImageView.class);
    view2131689707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_qr_code, "field 'tv_scan_qr_code' and method 'onClicks'");
    target.tv_scan_qr_code = Utils.castView(view, R.id.tv_scan_qr_code, "field 'tv_scan_qr_code'", TextView.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_order, "field 'tv_end_order' and method 'onClicks'");
    target.tv_end_order = Utils.castView(view, R.id.tv_end_order, "field 'tv_end_order'", TextView.class);
    view2131689709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authentication, "field 'tv_authentication' and method 'onClicks'");
    target.tv_authentication = Utils.castView(view, R.id.tv_authentication, "field 'tv_authentication'", TextView.class);
    view2131689698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // These cycling views get no listener, so no view field keeps them and unbind only nulls them
    // on target.
    target.layout_cycling = Utils.findRequiredViewAsType(source, R.id.layout_cycling, "field 'layout_cycling'", CustomLinearLayout.class);
    target.tv_cycling_time = Utils.findRequiredViewAsType(source, R.id.tv_cycling_time, "field 'tv_cycling_time'", TextView.class);
    target.tv_cycling_distance = Utils.findRequiredViewAsType(source, R.id.tv_cycling_distance, "field 'tv_cycling_distance'", TextView.class);
    target.tv_cycling_kcal = Utils.findRequiredViewAsType(source, R.id.tv_cycling_kcal, "field 'tv_cycling_kcal'", TextView.class);
    target.tv_bicycle_number = Utils.findRequiredViewAsType(source, R.id.tv_bicycle_number, "field 'tv_bicycle_number'", TextView.class);
    target.tv_cycling_money = Utils.findRequiredViewAsType(source, R.id.tv_cycling_money, "field 'tv_cycling_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close_and_lock_help, "field 'tv_close_and_lock_help' and method 'onClicks'");
    target.tv_close_and_lock_help = Utils.castView(view, R.id.tv_close_and_lock_help, "field 'tv_close_and_lock_help'", TextView.class);
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh_map, "field 'iv_refresh_map' and method 'onClicks'");
    target.iv_refresh_map = Utils.castView(view, R.id.iv_refresh_map, "field 'iv_refresh_map'", ImageView.class);
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.ll_authentication = Utils.findRequiredViewAsType(source, R.id.ll_authentication, "field 'll_authentication'", LinearLayout.class);
    // iv_location gets a listener but has no field on target, so it is kept only in its view field
    // and is absent from the nulling list in unbind.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClicks'");
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it. The target fields are nulled first, then each
   * listener is removed and its view reference dropped, and target is cleared last, so a second
   * call stops at the null check instead of reaching the already-nulled view fields.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.dl_main_drawer = null;
    target.nv_main_navigation = null;
    target.iv_menu = null;
    target.mMapView = null;
    target.iv_point = null;
    target.iv_search = null;
    target.iv_custom_service = null;
    target.tv_scan_qr_code = null;
    target.tv_end_order = null;
    target.tv_authentication = null;
    target.layout_cycling = null;
    target.tv_cycling_time = null;
    target.tv_cycling_distance = null;
    target.tv_cycling_kcal = null;
    target.tv_bicycle_number = null;
    target.tv_cycling_money = null;
    target.tv_close_and_lock_help = null;
    target.iv_refresh_map = null;
    target.ll_authentication = null;

    // Each anonymous listener captured target, so removing them stops views that outlive the
    // binding from keeping the activity reachable.
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689692.setOnClickListener(null);
    view2131689692 = null;
    view2131689707.setOnClickListener(null);
    view2131689707 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689709.setOnClickListener(null);
    view2131689709 = null;
    view2131689698.setOnClickListener(null);
    view2131689698 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;

    this.target = null;
  }
}
