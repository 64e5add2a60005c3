/*
 * Hosts a screen that swaps three fragments in the R.id.scrollLayout container, tagged "fahras",
 * "locFragment" and "map", when the user taps two radio images or two view-mode images. On
 * creation it parses newContent.json from assets into nested Place objects. From these it keeps
 * each second- and third-level place that has coordinates at a location not seen before, and
 * stores that list and a location-to-index map as JSON in SharedPreferences. Each click handler
 * sets the images and enabled flags, then calls switchToA, switchToB or switchToMap. Each switch
 * looks up the tagged fragments, detaches the others and attaches or adds the wanted one in a
 * single transaction.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecondFragment extends Fragment {


    /**
     * Places kept by addToList, in order of first appearance; the index stored for a location in
     * mapIndices is that place's position in this list.
     */
    final ArrayList<Place> filteredList = new ArrayList<Place>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The activity's FragmentManager is used here and in all three switch methods, so the
        // fragment added now is the one they later find by tag.
        FragmentManager fm = getActivity().getFragmentManager();
        Fragment descriptionFragment = new Fahras();
        FragmentTransaction ft= fm.beginTransaction();
        // The index view is added at start under "fahras", so switchToA finds it and reattaches it
        // rather than adding a second copy. A recreated screen gets its old one back.
        if (savedInstanceState == null)
            ft.add(R.id.scrollLayout, descriptionFragment, "fahras").commit();


        // The whole asset becomes one string, and Gson builds the nested Place list from it. The
        // TypeToken supplies the generic element type, which a plain class literal would lose to
        // erasure.
        String jsonLocation = new String(loadJSONFromAsset());
        Type typeOfObjectsList = new TypeToken<ArrayList<Place>>() {}.getType();
        ArrayList<Place> placesList = new Gson().fromJson(jsonLocation, typeOfObjectsList);

        // Create a new HashMap to contain the index in filteredList of each LatLong.
        Map<LatLong,Integer> mapIndices = new HashMap<LatLong,Integer>();
        // For each Place in placesList ...
        for (int i=0; i<placesList.size(); i++) {
            // For each Place in place's children list
            ArrayList<Place> array1 = placesList.get(i).getChildren();
            // Only the second and third levels are scanned: top-level places are never passed to
            // addToList, and a child's own children are visited only when getChildren is non-null.
            // A parent is added before its children, so it takes the lower index when they share a
            // location.
            for (int j=0; j<array1.size(); j++) {
                Place child1 = array1.get(j);
                ArrayList<Place> array2 = child1.getChildren();
                addToList(filteredList, mapIndices, child1);
                    if (array2 != null) {
                        for (int k = 0; k < array2.size(); k++) {
                            Place child2 = array2.get(k);
                            addToList(filteredList, mapIndices, child2);
                        }
                    }

                }
            }

        Type listOfObjects = new TypeToken<ArrayList<Place>>(){}.getType();
        Type mapType = new TypeToken<HashMap<LatLong,Integer>>(){}.getType();

      final Gson gson = new Gson();
        // Gson writes each LatLong key of the map as its toString value by default, so the stored
        // map JSON depends on how LatLong renders itself.
        String strObject = gson.toJson(filteredList, listOfObjects);
        String strMap = gson.toJson(mapIndices, mapType);
        // The list and map are rebuilt and rewritten on every onCreate. commit writes
        // synchronously, and its result is ignored.
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("MyList", strObject);
        prefsEditor.putString("MyMap", strMap);
        prefsEditor.commit();



    }



    /**
     * Skips a place unless both coordinate lists are non-null, then parses the first element of
     * each as a decimal string. Double.parseDouble throws NumberFormatException on text that is
     * not a number. Deduplication relies on LatLong's equals and hashCode. Example: places P at
     * lat 10.0/lon 20.0, Q at the same point and R at lat 11.0/lon 20.0, in that order. The map
     * ends with P's location at 0 and R's at 1, and the list holds P then R.
     */
    private void addToList(ArrayList<Place> filteredList,
                          Map<LatLong,Integer> mapIndices,
                          Place child1) {
        if (child1.getLongitude()!= null &&
                child1.getLattitude() != null) {
            // Make double from longitude and latitude
            double lat = Double.parseDouble(child1.getLattitude().get(0));
            double lon = Double.parseDouble(child1.getLongitude().get(0));
            // LatLong is built with longitude first, the reverse of the parse order. Its index is
            // the list size taken just before the add, which is the slot the place then fills.
            LatLong loc = new LatLong(lon, lat);
            // If this LatLong has not been seen ...
            if (mapIndices.containsKey(loc) == false) {
                // Mark this LatLong as seen
                mapIndices.put(loc, filteredList.size());
                // Add place to list of filtered Places.
                filteredList.add(child1);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The view is not attached to container here; the framework attaches the returned view
        // itself.
        View view= inflater.inflate(R.layout.choose_fragment, container, false);

        return view;}
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.i(SecondFragment.class.getName(),"onViewCreated:"+savedInstanceState);

        // The starting images match the index being shown: first radio filled, second empty, and
        // both view-mode images in their pressed drawables.
        final ImageView appView = (ImageView) view.findViewById(R.id.app_id);
        appView.setImageResource(R.drawable.app_img);
        final ImageView mapview =(ImageView) view.findViewById(R.id.mapView);
        mapview.setImageResource(R.drawable.map2_pressed);
        final ImageView second =(ImageView) view.findViewById(R.id.secondchoice_img);
        second.setImageResource(R.drawable.empty_radio);
        final TextView fahras = (TextView) view.findViewById(R.id.choice1);
        fahras.setText(getString(R.string.fahras));
        String fontPath = "fonts/AdobeArabic-Regular.otf";
        // One Typeface, created each time the view is built, serves both labels.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        fahras.setTypeface(tf);
        final TextView distance = (TextView) view.findViewById(R.id.choice2);
        distance.setText(getString(R.string.distance));
        distance.setTypeface(tf);
        final ImageView lview = (ImageView) view.findViewById(R.id.listOptionView);
        lview.setImageResource(R.drawable.lview_pressed);
        final ImageView first =(ImageView) view.findViewById(R.id.firstchoice_img);
       first.setImageResource(R.drawable.fill_radio);
        // Each of the four handlers sets the image and enabled flag of all four controls before
        // switching, so the controls' state depends only on the last tap, not on earlier ones.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first.setImageResource(R.drawable.fill_radio);
                second.setImageResource(R.drawable.empty_radio);
                second.setEnabled(true);
                first.setEnabled(false);
                mapview.setImageResource(R.drawable.map2_pressed);
                lview.setImageResource(R.drawable.lview_pressed);
                lview.setEnabled(true);
                mapview.setEnabled(true);
                switchToA();
            }
        });
        // The second radio and the list image produce the same state and the same switchToB call.
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first.setImageResource(R.drawable.empty_radio);
                second.setImageResource(R.drawable.fill_radio);
                second.setEnabled(false);
                first.setEnabled(true);
                mapview.setImageResource(R.drawable.map2_pressed);
                lview.setImageResource(R.drawable.lview);
                lview.setEnabled(false);
                mapview.setEnabled(true);
                switchToB();
            }
        });
        lview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lview.setImageResource(R.drawable.lview);
                mapview.setImageResource(R.drawable.map2_pressed);
                first.setImageResource(R.drawable.empty_radio);
                second.setImageResource(R.drawable.fill_radio);
                second.setEnabled(false);
                first.setEnabled(true);
                lview.setEnabled(false);
                mapview.setEnabled(true);
                switchToB();
            }
        });
        // The map state also leaves the second radio filled and disabled, as in the list state;
        // only the two view-mode images tell map and list apart.
        mapview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapview.setImageResource(R.drawable.map2);
                lview.setImageResource(R.drawable.lview_pressed);
                lview.setEnabled(true);
                mapview.setEnabled(false);
                second.setImageResource(R.drawable.fill_radio);
                second.setEnabled(false);
                first.setImageResource(R.drawable.empty_radio);
                first.setEnabled(true);
                switchToMap();
            }
        });


    }


    /**
     * Reads the asset in one read call into a buffer sized by available() and decodes it as UTF-8.
     * On IOException it prints the trace and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("newContent.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Shows the index. It first dismisses MapView2's two static objects when set. It then stops
     * and recenters a displayed route on the map fragment, and detaches the map and list fragments
     * before reattaching or adding "fahras". All of these go into one transaction committed at the
     * end.
     */
    private void switchToA() {

        if (MapView2.iShowNavPopup != null) {
            MapView2.iShowNavPopup.dismiss();
        }

        if (MapView2.reCenter != null) {
            MapView2.reCenter.dismiss();
        }
        Fragment fragA = getActivity().getFragmentManager()
                .findFragmentByTag("fahras");

        FragmentManager fm = getActivity().getFragmentManager();

        FragmentTransaction ft= fm.beginTransaction();

        ListLocationFragment fragList = (ListLocationFragment) getActivity().getFragmentManager()
                .findFragmentByTag("locFragment");
        NavigatorAppFragment fragMap = (NavigatorAppFragment) getActivity().getFragmentManager()
                .findFragmentByTag("map");

        if (fragMap != null) {
            // noinspection ConstantConditions
            if (fragMap.getiMapView().isiDisplayRoute()) {
                MainActivity.iMapView.NavigateStop();
                MainActivity.iMapView.centerView();
            }
            ft.detach(getActivity().getFragmentManager()
                    .findFragmentByTag("map"));

        }
        if (fragList != null) {
            ft.detach(getActivity().getFragmentManager()
                    .findFragmentByTag("locFragment"));

        }
        // A new Fahras goes in under the same tag, so later calls find and reuse it instead of
        // adding another.
        if (fragA == null) {

            Fragment descriptionFragment = new Fahras();
            ft.add(R.id.scrollLayout, descriptionFragment, "fahras").commit();

        } else {
            // A fragment that is still attached is detached first within this same transaction,
            // and the attach follows in either case.
            if (!fragA.isDetached()) {
                ft.detach(fragA);
            }

            ft.attach(fragA);
            ft.commit();
        }
    }
    /**
     * Same steps as switchToA, but the target is the list, tagged "locFragment" and created as a
     * ListLocationFragment on first use. The map is detached here before the index is looked up
     * and detached, all within the one transaction.
     */
    private void switchToB() {
        if (MapView2.iShowNavPopup != null) {
            MapView2.iShowNavPopup.dismiss();
        }
        if (MapView2.reCenter != null) {
            MapView2.reCenter.dismiss();
        }

        Fragment fragB = getActivity().getFragmentManager()
                .findFragmentByTag("locFragment");

        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction ft= fm.beginTransaction();

        NavigatorAppFragment map = (NavigatorAppFragment) getActivity().getFragmentManager()
                .findFragmentByTag("map");
        if (map  != null) {
            // noinspection ConstantConditions
            if (map.getiMapView().isiDisplayRoute()) {
                MainActivity.iMapView.NavigateStop();
                MainActivity.iMapView.centerView();
            }
            ft.detach(map);

        }

        Fahras fragA = (Fahras) getActivity().getFragmentManager()
                .findFragmentByTag("fahras");

        if (fragA != null) {
            ft.detach(fragA);

        }

        if (fragB  == null) {

            ListLocationFragment locationFragment = new ListLocationFragment();

            ft.add(R.id.scrollLayout, locationFragment, "locFragment").commit();

        } else {
            // As in switchToA, an attached target is detached before the attach in the same
            // transaction.
            if (!fragB.isDetached()) {
                ft.detach(fragB);
            }


            ft.attach(fragB);
            ft.commit();
        }

    }

    /**
     * Detaches the index and list and stops any active route on the existing map. It then
     * reattaches that map, or adds a NavigatorAppFragment under "map" on the first call.
     */
    private void switchToMap() {

        NavigatorAppFragment map = (NavigatorAppFragment) getActivity().getFragmentManager()
                .findFragmentByTag("map");

        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction ft= fm.beginTransaction();

        Fahras fahras = (Fahras) getActivity().getFragmentManager()
                .findFragmentByTag("fahras");
        ListLocationFragment list = (ListLocationFragment) getActivity().getFragmentManager()
                .findFragmentByTag("locFragment");

        // The detach calls look the fragments up by tag again; within this method they resolve to
        // the same instances already held in list and fahras.
        if (list != null) {
            ft.detach(getActivity().getFragmentManager()
                    .findFragmentByTag("locFragment"));
        }
        if (fahras != null) {
            ft.detach(getActivity().getFragmentManager()
                    .findFragmentByTag("fahras"));
        }
        // Unlike the other two switches, the map fragment is not detached; a displayed route is
        // still stopped and the view recentered before the map is reattached.
        if (map != null) {
            // noinspection ConstantConditions
            if (map.getiMapView().isiDisplayRoute()) {
                MainActivity.iMapView.NavigateStop();
                MainActivity.iMapView.centerView();
            }
        }
        if (map == null) {
            Fragment newmap = new NavigatorAppFragment();
            ft.add(R.id.scrollLayout, newmap, "map").commit();
        } else {
            ft.attach(map);
            ft.commit();
        }

    }



}
