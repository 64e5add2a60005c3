/*
 * Drives the map page under Robolectric. tapDot opens the map from the index's map icon, lays it
 * out, and sends a down and up pair at one place's projected screen point. The tests then inspect
 * the static popups MapView2.iShowNavPopup and MapView2.reCenter, and MainActivity.iMapView.
 * Navigation needs a last known GPS fix set on the shadow LocationManager; without one a toast is
 * shown instead of a route. Pins on rows of the index and detail lists open MapPlace centred on
 * that row's place.
 */
package com.OBVARO.khoutaRassoulAllah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The map page, its popups and routes, and MapPlace from a row's pin. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Taken from App.gps() so its shadow can be given a last known location before the activity
     * starts.
     */
    private final LocationManager locationManager = App.gps();

    @After
    public void noPopups() {
        // These popups are static and outlive each activity, so they are cleared to keep one
        // test's popup from satisfying another's checks.
        MapView2.iShowNavPopup = null;
        MapView2.reCenter = null;
    }

    /**
     * Reads a popup's title text, which is how the tests tell which place a popup belongs to.
     */
    private static String title(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.popup_title)).getText().toString();
    }

    /** Opens the map page and taps the dot of the place with the given title. */
    private static MapView2 tapDot(MainActivity activity, String title) {
        App.tap(activity, R.id.mapView);
        MapView2 map = ((NavigatorAppFragment) App.top(activity, R.id.scrollLayout)).getiMapView();
        App.layout(map);
        // The place is found by its index in titles, and that same index is used in points, so the
        // two lists must stay aligned. toScreen depends on the layout done just above.
        float[] xy = map.toScreen(map.points.get(map.titles.indexOf(title)));
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time count as a tap; the popup is checked only
        // after App.idle.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[0], xy[1], 0));
        App.idle();
        return map;
    }

    @Test
    public void mapShowsTheStoredPlacesAndADotOpensItsPopup() {
        MainActivity activity = App.index();
        MapView2 map = tapDot(activity, "غار حراء");
        assertEquals(map, MainActivity.iMapView);
        // The dot count follows the stored places, so changing that data changes this number.
        assertEquals(8, map.points.size());
        assertTrue(MapView2.iShowNavPopup.isShowing());
        assertEquals("غار حراء", title(MapView2.iShowNavPopup));
    }

    @Test
    public void navigateWithAFixShowsTheRouteAndTheIndexStopsIt() {
        // DistanceTest.fix takes latitude first, but LatLong takes longitude first, so the fix
        // (21.40, 39.80) recentres the map to LatLong(39.80, 21.40).
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, DistanceTest.fix(21.40, 39.80));
        MainActivity activity = App.index();
        MapView2 map = tapDot(activity, "غار حراء");
        App.tap(MapView2.iShowNavPopup.getContentView().findViewById(R.id.popup_button));
        assertTrue(map.isiDisplayRoute());
        assertTrue(MapView2.reCenter.isShowing());
        App.tap(MapView2.reCenter.getContentView().findViewById(R.id.popup_button));
        assertEquals(new LatLong(39.80, 21.40), map.center);
        // The index icon ends navigation: it turns off the route, hides both popups and puts
        // Fahras back on top.
        App.tap(activity, R.id.firstchoice_img);
        assertFalse(map.isiDisplayRoute());
        assertFalse(MapView2.iShowNavPopup.isShowing());
        assertFalse(MapView2.reCenter.isShowing());
        assertTrue(App.top(activity, R.id.scrollLayout) instanceof Fahras);
    }

    @Test
    public void navigateWithoutAFixShowsNoRoute() {
        MainActivity activity = App.index();
        MapView2 map = tapDot(activity, "غار حراء");
        App.tap(MapView2.iShowNavPopup.getContentView().findViewById(R.id.popup_button));
        assertFalse(map.isiDisplayRoute());
        assertEquals(activity.getString(R.string.no_fix), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowPinOpensMapPlaceCentredOnThatPlaceAndBackRemovesIt() {
        MainActivity activity = App.index();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.fahras);
        list.expandGroup(0);
        App.layout(list);
        // With group 0 expanded, visible position 0 is its header, 1 is child 0 and 2 is child 1,
        // so this taps the pin of the group's second entry.
        App.tap(list.getChildAt(2).findViewById(R.id.touch));
        MapPlace mapPlace = (MapPlace) App.top(activity, R.id.page2);
        assertEquals(new LatLong(39.8592, 21.4576), MainActivity.iMapView.center);
        assertEquals("غار حراء", title(MapView2.iShowNavPopup));
        assertTrue(MapView2.iShowNavPopup.isShowing());
        App.back(activity);
        assertFalse(mapPlace.isAdded());
        assertFalse(MapView2.iShowNavPopup.isShowing());
    }

    @Test
    public void aRowReusedForAPlaceWithoutCoordinatesHasNoPin() {
        MainActivity activity = App.index();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.fahras);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The row built for group 0 child 1, which has a pin, is passed as convertView for group 1
        // child 2. This checks that a reused row hides its pin when the new place has no
        // coordinates.
        android.view.View row = adapter.getChildView(1, 2, false, adapter.getChildView(0, 1, false, null, list), list);
        assertEquals(android.view.View.GONE, row.findViewById(R.id.itemMap).getVisibility());
        App.tap(row.findViewById(R.id.touch));
        // Tapping such a row puts nothing into page2.
        assertEquals(null, App.top(activity, R.id.page2));
    }

    @Test
    public void theMapIconShowsTheSameMapAgain() {
        MainActivity activity = App.index();
        App.tap(activity, R.id.mapView);
        NavigatorAppFragment map = (NavigatorAppFragment) App.top(activity, R.id.scrollLayout);
        App.tap(activity, R.id.firstchoice_img);
        App.tap(activity, R.id.mapView);
        // The same fragment and MapView2 come back, so the map is kept rather than rebuilt.
        assertEquals(map, App.top(activity, R.id.scrollLayout));
        assertEquals(map.getiMapView(), MainActivity.iMapView);
    }

    @Test
    public void detailRowPinOpensMapPlaceOverTheDetailList() {
        MainActivity activity = App.index();
        // tapChild(0, 2) opens that entry's detail list, and the pin on its second visible row is
        // tapped next.
        App.tapChild(activity, 0, 2);
        android.widget.ListView rows = (android.widget.ListView) activity.findViewById(R.id.listView2);
        App.layout(rows);
        App.tap(rows.getChildAt(1).findViewById(R.id.touch));
        assertTrue(App.top(activity, R.id.detailsfrag) instanceof MapPlace);
        assertEquals(new LatLong(39.9875, 21.3553), MainActivity.iMapView.center);
        assertEquals("جبل الرحمة", title(MapView2.iShowNavPopup));
    }
}
