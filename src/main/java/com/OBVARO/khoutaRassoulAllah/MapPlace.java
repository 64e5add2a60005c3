package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The map over the current page, centred on one place ("title", "longitude", "latitude"), with
 * that place's navigation popup open. Back removes it.
 */
public class MapPlace extends Fragment {

    private MapView2 map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String title = getArguments().getString("title");
        final LatLong place = new LatLong(Double.parseDouble(getArguments().getString("longitude")),
                Double.parseDouble(getArguments().getString("latitude")));
        map = new MapView2(getActivity());
        map.addPlace(title, place);
        map.center = place;
        MainActivity.iMapView = map;
        // The popup needs the map on the screen, so it opens once the view is attached.
        map.post(new Runnable() {
            @Override
            public void run() {
                map.showNavPopup(title, place);
            }
        });
        return map;
    }

    @Override
    public void onDestroyView() {
        map.NavigateStop();
        super.onDestroyView();
    }
}
