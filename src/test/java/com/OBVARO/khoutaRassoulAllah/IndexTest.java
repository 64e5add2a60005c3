/*
 * Drives the trial app to the index and checks, through the UI and the stored preferences, how
 * SecondFragment saves its places and that recreating the activity keeps a single index. It also
 * checks how locked children are greyed and opened, and which page each kind of entry opens:
 * LockedFragment, DetailFragment for a place with sub-places, newDetailFragment with its picture
 * pager, and ZoomFragment for a tapped picture. Each test starts from App.index(), so both taps on
 * next have already happened.
 */
package com.OBVARO.khoutaRassoulAllah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** SecondFragment's stored lists, the index and the pages that its taps open, in trial. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void secondFragmentStoresThePlacesWithCoordinatesAndTheirIndices() {
        MainActivity activity = App.index();
        SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // A null default makes Gson return null, so a missing key fails the test instead of
        // passing as an empty list.
        ArrayList<Place> list = new Gson().fromJson(prefs.getString("MyList", null),
                new TypeToken<ArrayList<Place>>() {}.getType());
        Map<String, Integer> map = new Gson().fromJson(prefs.getString("MyMap", null),
                new TypeToken<HashMap<String, Integer>>() {}.getType());
        // Children and grandchildren with coordinates; the top-level places, the place without
        // coordinates and the grave yard at the coordinates of its parent are left out.
        assertEquals(8, list.size());
        for (Place place : list) {
            assertTrue(!place.getTitle().equals("مقبرة شهداء أحد"));
        }
        // The map has as many keys as the list has places, one coordinate key each.
        assertEquals(8, map.size());
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // Each value is an index into the list, and its key must parse back to that place's
            // first longitude and latitude.
            Place place = list.get(entry.getValue());
            assertEquals(new LatLong(Double.parseDouble(place.getLongitude().get(0)),
                    Double.parseDouble(place.getLattitude().get(0))), new LatLong(entry.getKey()));
        }
    }

    @Test
    public void recreatingTheScreenKeepsOneIndex() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        App.tap(controller.get(), R.id.next);
        App.tap(controller.get(), R.id.next);
        // Recreation restores the fragments from saved state; the index container must still hold
        // one child, not a duplicate.
        controller.recreate();
        App.idle();
        assertEquals(1, ((android.view.ViewGroup) controller.get().findViewById(R.id.scrollLayout)).getChildCount());
    }

    @Test
    public void indexShowsGroupsAndGreysLockedChildrenInTrial() {
        MainActivity activity = App.index();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.fahras);
        // The index has two groups, and the first is titled with the expected name.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("مكة المكرمة", list.getExpandableListAdapter().getGroup(0));
        list.expandGroup(0);
        // After group 0 is expanded and laid out, flat row 0 is the group header, so its first two
        // children are rows 1 and 2.
        App.layout(list);
        TextView open = (TextView) list.getChildAt(1).findViewById(R.id.lblListItem);
        TextView locked = (TextView) list.getChildAt(2).findViewById(R.id.lblListItem);
        assertEquals("المسجد الحرام", open.getText().toString());
        // Open children are black and locked ones grey, read from each row's current text color.
        assertEquals(Color.BLACK, open.getCurrentTextColor());
        assertEquals("غار حراء", locked.getText().toString());
        assertEquals(Color.parseColor("#ADADAD"), locked.getCurrentTextColor());
    }

    @Test
    public void lockedChildOpensTheLockedPage() {
        MainActivity activity = App.index();
        // Child 1 of group 0 is locked in trial: its page shows the child's title and the locked
        // string.
        App.tapChild(activity, 0, 1);
        assertTrue(App.top(activity, R.id.page2) instanceof LockedFragment);
        assertEquals("غار حراء", ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
        assertEquals(activity.getString(R.string.locked),
                ((TextView) activity.findViewById(R.id.page_text)).getText().toString());
    }

    @Test
    public void childWithChildrenOpensTheDetailListWhoseRowsOpenByStatus() {
        MainActivity activity = App.index();
        App.tapChild(activity, 0, 2);
        // Child 2 has sub-places, so a list of its three rows opens in page2. Row 2 is locked, and
        // row 1 opens the detail page after Back restores the list, which is looked up again.
        assertTrue(App.top(activity, R.id.page2) instanceof DetailFragment);
        ListView rows = (ListView) activity.findViewById(R.id.listView2);
        assertEquals(3, rows.getAdapter().getCount());
        App.tapRow(rows, 2);
        assertTrue(App.top(activity, R.id.page2) instanceof LockedFragment);
        App.back(activity);
        rows = (ListView) activity.findViewById(R.id.listView2);
        App.tapRow(rows, 1);
        assertTrue(App.top(activity, R.id.page2) instanceof newDetailFragment);
        assertEquals("جبل الرحمة", ((TextView) activity.findViewById(R.id.title3)).getText().toString());
    }

    @Test
    public void detailListBackControlPops() {
        MainActivity activity = App.index();
        App.tapChild(activity, 0, 2);
        // The touch control of the detail list pops it, leaving the index in scrollLayout and
        // page2 empty.
        App.tap(App.top(activity, R.id.page2).getView().findViewById(R.id.touch));
        assertTrue(App.top(activity, R.id.scrollLayout) instanceof Fahras);
        assertEquals(null, App.top(activity, R.id.page2));
    }

    @Test
    public void childWithoutChildrenOpensTheDetailPage() {
        MainActivity activity = App.index();
        App.tapChild(activity, 0, 0);
        assertTrue(App.top(activity, R.id.page2) instanceof newDetailFragment);
        assertEquals("المسجد الحرام", ((TextView) activity.findViewById(R.id.title3)).getText().toString());
        // Bold, strong and links are stripped: their text stays, with no style or link spans.
        Spanned description = (Spanned) ((TextView) activity.findViewById(R.id.text_description)).getText();
        assertTrue(description.toString().contains(" خريطة المسجد ثم طف بالبيت"));
        assertEquals(0, description.getSpans(0, description.length(), StyleSpan.class).length);
        assertEquals(0, description.getSpans(0, description.length(), URLSpan.class).length);
        android.support.v4.view.ViewPager pager =
                (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager);
        // There are three pictures. The pager opens on the last one, item 2, where the right arrow
        // is hidden, and left steps back to item 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.right).getVisibility());
        App.tap(activity, R.id.left);
        assertEquals(1, pager.getCurrentItem());
        // The touch control here also pops the page, leaving page2 empty.
        App.tap(App.top(activity, R.id.page2).getView().findViewById(R.id.touch));
        assertEquals(null, App.top(activity, R.id.page2));
    }

    @Test
    public void placeWithoutPicturesHidesThePager() {
        MainActivity activity = App.index();
        // Child 2 of group 1 has no pictures, so the pager and its left arrow are gone.
        App.tapChild(activity, 1, 2);
        assertEquals("طريق الهجرة", ((TextView) activity.findViewById(R.id.title3)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.left).getVisibility());
    }

    @Test
    public void tappingAPictureZoomsItAndBackReturns() {
        MainActivity activity = App.index();
        App.tapChild(activity, 0, 0);
        android.support.v4.view.ViewPager pager =
                (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager);
        // Tapping the pager's first child view opens ZoomFragment in page2 with a loaded drawable;
        // Back pops it and returns to the detail page.
        App.tap(pager.getChildAt(0));
        ZoomFragment zoom = (ZoomFragment) App.top(activity, R.id.page2);
        assertTrue(((android.widget.ImageView) zoom.getView()).getDrawable() != null);
        App.back(activity);
        assertTrue(App.top(activity, R.id.page2) instanceof newDetailFragment);
    }
}
