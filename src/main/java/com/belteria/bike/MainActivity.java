/*
 * Shows nearby bikes as markers on a Baidu map and runs one ride from scan to return. Control
 * starts in initView, passes the location-permission check and reaches loadHomeAtDevice, which
 * centres the map on the device and calls loadHome. The answer to loadHome draws the markers. If
 * the server reports an open order, it also calls checkUnlock, whose details reach showCycling. A
 * scan comes back through onActivityResult into unlock, and endOrder closes the ride with the
 * orderId that the last showCycling stored. Login, deposit and real-name status are read from
 * SharedPreferencesUtils at each check, not cached, so the banner refresh in onResume reflects
 * changes made in other screens.
 */
package com.belteria.bike;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belteria.bike.api.Api;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.belteria.bike.home.activity.AuthenTicationActivity;
import com.belteria.bike.home.model.CheckUnlockModel;
import com.belteria.bike.home.model.HomeModel;
import com.belteria.bike.home.model.UnLockSuccessModel;
import com.belteria.bike.menu.activity.CheckPhoneNumberActivity;
import com.belteria.bike.menu.activity.HistoryLetterActivity;
import com.belteria.bike.menu.activity.InviteFriendsActivity;
import com.belteria.bike.menu.activity.MessageCenterActivity;
import com.belteria.bike.menu.activity.MyTripsActivity;
import com.belteria.bike.menu.activity.MyWalletActivity;
import com.belteria.bike.view.CustomLinearLayout;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.xilada.xldutils.activitys.TitleBarActivity;
import com.xilada.xldutils.activitys.WebViewActivity;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;

import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 首页：地图上的附近车辆、扫码开锁、骑行中面板和侧边菜单
 */
public class MainActivity extends TitleBarActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * onActivityResult uses these request codes to tell a return from authentication apart from a
     * return from the scanner; REQUEST_LOCATION is only passed to the permission request.
     */
    private static final int REQUEST_AUTHENTICATION = 1;
    private static final int REQUEST_SCAN = 2;
    private static final int REQUEST_LOCATION = 3;

    DrawerLayout dl_main_drawer;
    NavigationView nv_main_navigation;
    ImageView iv_menu;
    MapView mMapView;
    ImageView iv_point;
    ImageView iv_search;
    ImageView iv_custom_service;
    TextView tv_scan_qr_code;
    TextView tv_end_order;
    TextView tv_authentication;
    CustomLinearLayout layout_cycling;
    TextView tv_cycling_time;
    TextView tv_cycling_distance;
    TextView tv_cycling_kcal;
    TextView tv_bicycle_number;
    TextView tv_cycling_money;
    TextView tv_close_and_lock_help;
    ImageView iv_refresh_map;
    LinearLayout ll_authentication;

    private Unbinder unbinder;
    private BaiduMap mBaiduMap;
    /**
     * Only the six-argument showCycling sets this, from an unlock or checkUnlock answer, and
     * endOrder reads it. It stays 0 until one of those answers arrives and is not cleared when a
     * ride ends.
     */
    private int orderId; //骑行中的订单

    @Override
    protected int setContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        hideTitle(true);
        unbinder = ButterKnife.bind(this);
        // mBaiduMap must be taken here, before the first loadHome or centreOnDevice, because both
        // use it without a null check.
        mBaiduMap = mMapView.getMap();
        nv_main_navigation.setNavigationItemSelectedListener(this);
        // If the permission is already held, the home data loads now; otherwise loading waits for
        // onRequestPermissionsResult.
        if (hasLocationPermission()) {
            loadHomeAtDevice();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code and whether or not the permission was granted. If it was
        // refused, deviceLocation shows its toast and returns null, so no home request is sent.
        loadHomeAtDevice();
    }

    /**
     * Dispatches taps by view id. Only the scan button checks the full login, deposit and
     * real-name conditions; customer service only requires a user_id other than -1.
     */
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                dl_main_drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_search:
                //地图中心（iv_point 所指）附近的车辆
                loadHome(mBaiduMap.getMapStatus().target);
                break;
            case R.id.iv_location:
                // Only moves the map and sends no request, unlike iv_refresh_map, so the markers
                // stay those of the last search.
                centreOnDevice();
                break;
            case R.id.iv_refresh_map:
                loadHomeAtDevice();
                break;
            case R.id.iv_custom_service:
                if (SharedPreferencesUtils.getInt("user_id") == -1) {
                    goAuthentication();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCustomer", true);
                    // A logged-in user goes to the trips list with isCustomer set to true.
                    goActivity(MyTripsActivity.class, bundle);
                }
                break;
            case R.id.tv_scan_qr_code:
                if (needAuthentication()) {
                    goAuthentication();
                } else {
                    // The scanner's result comes back in onActivityResult under REQUEST_SCAN.
                    goActivityForResult(CaptureActivity.class, null, REQUEST_SCAN);
                }
                break;
            case R.id.tv_end_order:
                endOrder();
                break;
            case R.id.tv_authentication:
                goAuthentication();
                break;
            case R.id.tv_close_and_lock_help:
                Bundle bundle = new Bundle();
                bundle.putString("url", Api.RETURN_BICYCLE);
                bundle.putString("title", "如何还车");
                goActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes before the login check, so it also closes when the user is sent to
        // authentication instead; every path returns true.
        dl_main_drawer.closeDrawers();
        if (SharedPreferencesUtils.getInt("user_id") == -1) {
            goAuthentication();
            return true;
        }
        Bundle bundle = new Bundle();
        switch (item.getItemId()) {
            case R.id.nav_wallet:
                goActivity(MyWalletActivity.class);
                break;
            case R.id.nav_trips:
                goActivity(MyTripsActivity.class);
                break;
            case R.id.nav_message:
                goActivity(MessageCenterActivity.class);
                break;
            case R.id.nav_invite:
                goActivity(InviteFriendsActivity.class);
                break;
            case R.id.nav_credit:
                // Both history items open the same screen; only the type value differs, 0 here and
                // 2 for nav_negative.
                bundle.putInt("type", 0);
                goActivity(HistoryLetterActivity.class, bundle);
                break;
            case R.id.nav_negative:
                bundle.putInt("type", 2);
                goActivity(HistoryLetterActivity.class, bundle);
                break;
            case R.id.nav_phone:
                goActivity(CheckPhoneNumberActivity.class);
                break;
        }
        return true;
    }

    //未登录、未交押金或未实名认证时需要先认证
    private boolean needAuthentication() {
        // True when user_id is -1, when user_deposit_status is anything but 2, or when
        // user_real_name_auth_status is exactly 1. For example, deposit status 2 with real-name
        // status 0 may scan, but real-name status 1 may not.
        return SharedPreferencesUtils.getInt("user_id") == -1 || SharedPreferencesUtils.getInt("user_deposit_status") != 2
                || SharedPreferencesUtils.getInt("user_real_name_auth_status") == 1;
    }

    private void goAuthentication() {
        goActivityForResult(AuthenTicationActivity.class, null, REQUEST_AUTHENTICATION);
    }

    private void showAuthentication() {
        // The checks below run in the same order as needAuthentication, so the first unmet
        // condition picks the message, and the last branch covers real-name status 1. When nothing
        // is needed the banner is hidden, but the else text is still set.
        ll_authentication.setVisibility(needAuthentication() ? View.VISIBLE : View.GONE);
        if (SharedPreferencesUtils.getInt("user_id") == -1) {
            tv_authentication.setText("登录后即可扫码用车，点击登录");
        } else if (SharedPreferencesUtils.getInt("user_deposit_status") != 2) {
            tv_authentication.setText("您还未缴纳押金，点击缴纳");
        } else {
            tv_authentication.setText("您还未实名认证，点击认证");
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    //设备最近一次的位置，没有时为 null
    private LatLng deviceLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (hasLocationPermission()) {
            // GPS is tried before the network provider. Only cached fixes are read, so the result
            // may be old; no new location update is requested.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        }
        // Reached both when the permission is missing and when neither provider has a cached fix,
        // so every caller that gets null also gets this toast.
        Toast.create(this).show("无法获取当前位置，请打开定位");
        return null;
    }

    //地图移到设备的位置，没有位置时为 null
    private LatLng centreOnDevice() {
        LatLng here = deviceLocation();
        if (here != null) {
            // Only the map centre changes; the zoom level stays as it was.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(here));
        }
        return here;
    }

    private void loadHomeAtDevice() {
        // Does nothing when there is no location, which leaves the markers and ride panel from the
        // previous load on screen.
        LatLng here = centreOnDevice();
        if (here != null) {
            loadHome(here);
        }
    }

    /**
     * 某点附近的车辆，以及骑行中的订单
     */
    private void loadHome(LatLng point) {
        // The dialog shown here is dismissed only in onResult; the nested checkUnlock call shows
        // no dialog of its own.
        showDialog();
        RequestManager.homePage(SharedPreferencesUtils.getInt("user_id"), point.longitude, point.latitude, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                HomeModel homeModel = new Gson().fromJson(response.getJsonObject().toString(), HomeModel.class);
                // Old overlays are cleared before the new list is drawn, so a search at another
                // point replaces the markers instead of adding to them.
                mBaiduMap.clear();
                for (HomeModel.NearbyBikeListBean bike : homeModel.getNearbyBikeList()) {
                    mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(bike.getLatitude(), bike.getLongitude())));
                }
                // This answer carries no details of an open order, so a second request fetches
                // them; without an open order the scan button is shown again.
                if (homeModel.isWhetherOrder()) {
                    checkUnlock();
                } else {
                    showCycling(false);
                }
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MainActivity.this).show(e);
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }
        });
    }

    /**
     * 骑行中订单的状态
     */
    private void checkUnlock() {
        // Needs the device position; without it no request is sent and the ride panel is left as
        // it was.
        LatLng here = deviceLocation();
        if (here == null) {
            return;
        }
        RequestManager.checkUnlock(SharedPreferencesUtils.getInt("user_id"), here.longitude, here.latitude, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                CheckUnlockModel model = new Gson().fromJson(response.getJsonObject().toString(), CheckUnlockModel.class);
                // A null price is shown as 0, that is "0.00元"; the other fields pass through as
                // parsed.
                showCycling(model.getId(), model.getRidingTime(), model.getCyclingDistanceLong(), model.getConsumeCalorie(),
                        model.getBicycleNumber(), model.getPrice() == null ? 0 : model.getPrice());
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MainActivity.this).show(e);
            }
        });
    }

    /**
     * 扫码得到的车辆编号开锁
     */
    private void unlock(String bicycleCode) {
        // This dialog is dismissed in onResult whether unlocking worked or failed.
        showDialog("开锁中...");
        RequestManager.unlockBicycle(SharedPreferencesUtils.getInt("user_id"), bicycleCode, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                // The server's message is shown first. Then the answer's fields fill the ride
                // panel and set orderId for a later endOrder.
                Toast.create(MainActivity.this).show(response.getMessage());
                UnLockSuccessModel model = new Gson().fromJson(response.getJsonObject().toString(), UnLockSuccessModel.class);
                showCycling(model.getId(), model.getRidingTime(), model.getCyclingDistanceLong(), model.getConsumeCalorie(),
                        model.getBicycleNumber(), model.getPrice());
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MainActivity.this).show(e);
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }
        });
    }

    private void endOrder() {
        LatLng here = deviceLocation();
        if (here == null) {
            return;
        }
        showDialog();
        // Sends the orderId stored by the last showCycling together with the device's current
        // position.
        RequestManager.endOrder(SharedPreferencesUtils.getInt("user_id"), orderId, here.longitude, here.latitude, new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                JSONObject object = response.getJsonObject();
                // The new balance is stored as a string taken straight from the answer.
                SharedPreferencesUtils.save("user_money", object.optString("balance"));
                // A price of 2.5 shows as "骑行结束，本次花费2.50元"; if the price is missing, optDouble
                // reads it as NaN.
                Toast.create(MainActivity.this).show(String.format(Locale.CHINA, "骑行结束，本次花费%.2f元", object.optDouble("price")));
                showCycling(false);
                // Reloads nearby bikes at the device; that answer decides again whether a ride
                // panel is shown.
                loadHomeAtDevice();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                Toast.create(MainActivity.this).show(e);
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }
        });
    }

    private void showCycling(int id, int ridingTime, double distance, double calorie, String bicycleNumber, double price) {
        // The order id is stored before anything else because the end-order button reads it.
        orderId = id;
        tv_cycling_time.setText(String.format(Locale.CHINA, "%d分钟", ridingTime));
        // Distance is divided by 1000 and shown as kilometres, so 1500 gives "1.50公里". Calories
        // use no decimals, so 12.4 gives "12大卡", and a price of 3 gives "3.00元".
        tv_cycling_distance.setText(String.format(Locale.CHINA, "%.2f公里", distance / 1000));
        tv_cycling_kcal.setText(String.format(Locale.CHINA, "%.0f大卡", calorie));
        tv_bicycle_number.setText(bicycleNumber);
        tv_cycling_money.setText(String.format(Locale.CHINA, "%.2f元", price));
        showCycling(true);
    }

    //骑行中显示面板和结束订单，否则显示扫码用车
    private void showCycling(boolean cycling) {
        // The panel and the end button always switch together, opposite the scan button, so only
        // one of scan and end is visible.
        layout_cycling.setVisibility(cycling ? View.VISIBLE : View.GONE);
        tv_end_order.setVisibility(cycling ? View.VISIBLE : View.GONE);
        tv_scan_qr_code.setVisibility(cycling ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUTHENTICATION) {
            // Reloads after authentication whatever the result code, so backing out of that flow
            // also refreshes the map.
            loadHomeAtDevice();
        } else if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            // Needs RESULT_OK and a returned intent. Every occurrence of Api.BICYCLE_SUBSTRING_URL
            // is removed from the scanned text, so a code made of that text followed by a bike
            // number is sent as the number alone.
            unlock(data.getStringExtra(CaptureActivity.RESULT_STRING).replace(Api.BICYCLE_SUBSTRING_URL, ""));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives the activity's resume, pause and destroy calls so its rendering
        // follows the activity's lifecycle.
        mMapView.onResume();
        // Refreshed on every resume so the banner matches status saved while other screens were
        // open.
        showAuthentication();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Guards against destroy arriving before the bind in initView has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
