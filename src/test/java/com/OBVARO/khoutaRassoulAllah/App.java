package com.OBVARO.khoutaRassoulAllah;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import store.InAppBilling;

/** Drives the app as a user does: MainActivity started, then taps. */
final class App {

    private App() {
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** GPS on, with the permission granted; the fix is the test's to set. */
    static LocationManager gps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locationManager;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Back key, as MainActivity takes it. */
    static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Start, then "next" (trial: Home2) and Home2's "next": SecondFragment with the index. */
    static MainActivity index() {
        MainActivity activity = start();
        tap(activity, R.id.next);
        tap(activity, R.id.next);
        return activity;
    }

    /** Buys the full version on the payment page with the store set paid, then goes to the index. */
    static MainActivity paidIndex() {
        MainActivity activity = start();
        tap(activity, R.id.next);
        tap(activity, R.id.pay);
        InAppBilling.setPaid(true);
        tap(activity, R.id.page_button);
        back(activity);
        tap(activity, R.id.next);
        return activity;
    }

    static Fragment top(Activity activity, int containerId) {
        return activity.getFragmentManager().findFragmentById(containerId);
    }

    /** Lays the view out at a fixed size, so that a list's rows exist and a map's dots have places. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** Taps child c of group g in the index. */
    static void tapChild(Activity activity, int g, int c) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.fahras);
        list.expandGroup(g);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        list.performItemClick(null, flat, c);
        idle();
    }

    static void tapRow(ListView list, int position) {
        layout(list);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }
}
