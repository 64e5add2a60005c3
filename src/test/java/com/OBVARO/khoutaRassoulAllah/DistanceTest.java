/*
 * Exercises the distance list through the UI with Robolectric. GPS is enabled and permitted before
 * each test, and fixes are either preset as the last known location or pushed through the shadow
 * LocationManager. The assertions check the dialog shown without a fix, the row order by distance,
 * that a location listener exists only while the list is shown, and which page a row opens.
 */
package com.OBVARO.khoutaRassoulAllah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The distance list, nearest first from the GPS fix. */
@RunWith(RobolectricTestRunner.class)
public class DistanceTest {

    /**
     * A field initializer, and JUnit makes a new instance per test, so the permission and provider
     * are in place for each test before App.index() starts MainActivity.
     */
    private final LocationManager locationManager = App.gps();

    /**
     * Takes latitude first; the wall-clock and elapsed-realtime stamps give the fix the current
     * time.
     */
    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Lays the list out first because a ListView has no child rows until it is measured and laid
     * out.
     */
    private static String row(ListView list, int position) {
        App.layout(list);
        return ((TextView) list.getChildAt(position).findViewById(R.id.lblListHeader2)).getText().toString();
    }

    /**
     * Tapping secondchoice_img on the index page switches to the distance list.
     */
    private static ListView distanceList(MainActivity activity) {
        App.tap(activity, R.id.secondchoice_img);
        return (ListView) activity.findViewById(R.id.listView);
    }

    @Test
    public void noFixWarnsAndTheListFillsOnTheFirstFix() {
        MainActivity activity = App.index();
        ListView list = distanceList(activity);
        // With no last known fix, a dialog is up and the list starts empty.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, list.getAdapter().getCount());
        // The first simulated fix fills the list with all eight stored places, the nearest first.
        shadowOf(locationManager).simulateLocation(fix(24.4672, 39.6112));
        App.idle();
        list = (ListView) activity.findViewById(R.id.listView);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("المسجد النبوي", row(list, 0));
    }

    @Test
    public void fixOrdersNearestFirstAndANewFixReorders() {
        // Preset before the activity starts, so the list is already ordered when it opens.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(21.4226, 39.8263));
        MainActivity activity = App.index();
        ListView list = distanceList(activity);
        assertEquals("المسجد الحرام", row(list, 0));
        assertEquals("غار حراء", row(list, 1));
        assertEquals("جبل أحد", row(list, 7));
        // Moves the clock on so the second fix is later than the first.
        SystemClock.sleep(Duration.ofSeconds(2).toMillis());
        shadowOf(locationManager).simulateLocation(fix(24.5071, 39.6151));
        App.idle();
        list = (ListView) activity.findViewById(R.id.listView);
        assertEquals("جبل أحد", row(list, 0));
        assertEquals("جبل الرماة", row(list, 1));
    }

    @Test
    public void leavingTheListStopsItsLocationUpdatesAndReturningStartsThem() {
        MainActivity activity = App.index();
        distanceList(activity);
        // While the list shows, exactly one location listener is registered; leaving through
        // firstchoice_img removes it, and reopening registers one again, not two.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
        App.tap(activity, R.id.firstchoice_img);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        distanceList(activity);
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners().size());
    }

    @Test
    public void listIconOpensTheListAndRowsOpenByStatus() {
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(21.4226, 39.8263));
        MainActivity activity = App.index();
        App.tap(activity, R.id.listOptionView);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // In trial, row 1 is a locked place and opens LockedFragment titled with that place; after
        // Back, row 0 opens the detail page.
        App.tapRow(list, 1);
        assertTrue(App.top(activity, R.id.page2) instanceof LockedFragment);
        assertEquals("غار حراء", ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
        App.back(activity);
        App.tapRow((ListView) activity.findViewById(R.id.listView), 0);
        assertTrue(App.top(activity, R.id.page2) instanceof newDetailFragment);
    }
}
