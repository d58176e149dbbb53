/*
 * Drives MainActivity under Robolectric through the map, a ride and the navigation menu, against
 * the shared BikeServer. startAt grants fine location and simulates a GPS fix before building the
 * activity, and keeps the instance in main. map and scan act on whichever instance was built last.
 * Taps go through AppTest.tap, which advances the computation clock between clicks. Each test
 * checks markers, view visibility and texts on screen, and the users and bikes the server holds.
 */
package com.belteria.bike;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.belteria.bike.api.Api;
import com.belteria.bike.home.activity.AuthenTicationActivity;
import com.belteria.bike.menu.activity.HistoryLetterActivity;
import com.belteria.bike.menu.activity.MyTripsActivity;
import com.belteria.bike.menu.activity.MyWalletActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.xilada.xldutils.activitys.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BikeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map, the ride and the menu. */
public class HomeTest extends AppTest {

    /**
     * Reassigned by every startAt, and once directly, so helpers always act on the newest screen
     * rather than an earlier one from the same test.
     */
    private MainActivity main;

    /**
     * The permission and the simulated fix are both set before setup runs, so the activity can
     * read a location at creation; withoutALocationTheMapSaysSo builds first and never simulates a
     * fix, to get the opposite case.
     */
    private MainActivity startAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private BaiduMap map() {
        return main.mMapView.getMap();
    }

    /** Scans a bike's QR code with the scanner screen that the scan button opened. */
    private void scan(String code) {
        // peek leaves the request queued, and its exact intent is later passed back to main in
        // receiveResult, which is how main matches the answer to the scan it asked for.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        // The decoded text is the bicycle URL prefix followed by the bike code, the form the app
        // reads from a scan; for example "100007" becomes Api.BICYCLE_SUBSTRING_URL + "100007".
        scanner.decoded(Api.BICYCLE_SUBSTRING_URL + code);
        // The scanner's own result code and intent are forwarded unchanged, so main sees whatever
        // the scanner set after decoding.
        shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /**
     * Bikes are shown near the device fix, but none around a centre 0.035 degrees further north.
     * The location button recentres exactly on the fix, and refresh loads the markers there again.
     */
    @Test
    public void mapShowsTheBikesNearTheDeviceAndAroundTheSearchedCentre() {
        startAt(39.915, 116.404);
        until(() -> !map().getMarkers().isEmpty());
        // Moving the map status changes the centre that the search button uses. The empty marker
        // list after the search shows the search follows the map centre, not the device.
        map().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.95, 116.404)));
        tap(main.iv_search);
        until(() -> map().getMarkers().isEmpty());
        tap(main.findViewById(R.id.iv_location));
        assertEquals(39.915, map().getMapStatus().target.latitude, 1e-9);
        tap(main.iv_refresh_map);
        until(() -> !map().getMarkers().isEmpty());
    }

    /**
     * No simulated fix and permission granted only after setup, so refresh has no location to use
     * and must show the toast instead of querying bikes.
     */
    @Test
    public void withoutALocationTheMapSaysSo() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(main.iv_refresh_map);
        untilToast("无法获取当前位置，请打开定位");
    }

    /**
     * Without signIn the preferences hold no user: the authentication bar shows, and both the scan
     * button and the wallet menu item open AuthenTicationActivity instead of their own screens.
     */
    @Test
    public void signedOutUsersAreSentToSignInFromScanAndMenu() {
        startAt(39.915, 116.404);
        assertEquals(View.VISIBLE, main.ll_authentication.getVisibility());
        tap(main.tv_scan_qr_code);
        nextStarted(main, AuthenTicationActivity.class);
        // performIdentifierAction runs the navigation menu's item handler directly, without
        // opening the drawer.
        main.nv_main_navigation.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        nextStarted(main, AuthenTicationActivity.class);
    }

    @Test
    public void rideUnlocksShowsThePanelAndEndsPaidFromTheBalance() {
        // signIn stores the user in preferences with deposit status 2 and real-name status 3, the
        // values this file treats as a fully signed-up user, so the authentication bar is hidden.
        BikeServer.User user = signIn(2, 3);
        startAt(39.915, 116.404);
        assertEquals(View.GONE, main.ll_authentication.getVisibility());
        tap(main.tv_scan_qr_code);
        scan("999999");
        // An unknown code gets the server's error as a toast and leaves the ride panel hidden, so
        // the next scan starts from the same state.
        untilToast("车辆不存在");
        tap(main.tv_scan_qr_code);
        scan("100007");
        until(() -> main.layout_cycling.getVisibility() == View.VISIBLE);
        assertEquals("100007", main.tv_bicycle_number.getText().toString());
        assertEquals(View.GONE, main.tv_scan_qr_code.getVisibility());

        // A second startAt builds a new MainActivity at a fix 0.01 degrees further north; the
        // panel must show the running ride's distance and fare on this new instance.
        startAt(39.925, 116.404);
        until(() -> "1.35公里".equals(main.tv_cycling_distance.getText().toString()));
        assertEquals("1.00元", main.tv_cycling_money.getText().toString());
        tap(main.tv_end_order);
        untilToast("骑行结束，本次花费1.00元");
        assertEquals(View.GONE, main.layout_cycling.getVisibility());
        assertEquals(View.VISIBLE, main.tv_scan_qr_code.getVisibility());
        // The fare of 1.00 is charged to the balance, which the test expects at -1.0 afterwards.
        // The bike's stored latitude becomes that of the fix where the ride ended.
        assertEquals(-1.0, user.balance, 1e-9);
        assertEquals(39.925, server.bike("100007").latitude, 1e-9);
    }

    /**
     * Each button or menu item is checked only for the screen it starts and the extra it passes:
     * the return-bike URL, isCustomer true, and type 2 for the negative credit history.
     */
    @Test
    public void helpCustomerServiceAndMenuOpenTheirScreens() {
        signIn(2, 3);
        startAt(39.915, 116.404);
        tap(main.tv_close_and_lock_help);
        assertEquals(Api.RETURN_BICYCLE, nextStarted(main, WebViewActivity.class).getStringExtra("url"));
        tap(main.iv_custom_service);
        assertTrue(nextStarted(main, MyTripsActivity.class).getBooleanExtra("isCustomer", false));
        main.nv_main_navigation.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        nextStarted(main, MyWalletActivity.class);
        main.nv_main_navigation.getMenu().performIdentifierAction(R.id.nav_negative, 0);
        assertEquals(2, nextStarted(main, HistoryLetterActivity.class).getIntExtra("type", 0));
    }
}
