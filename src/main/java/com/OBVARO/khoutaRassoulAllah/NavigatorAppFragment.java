/*
 * Builds a new MapView2 of every stored place whenever its view is created, returns it as the
 * whole page, and keeps it both in its own field and as MainActivity's current map.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The map page of SecondFragment: all stored places on a MapView2.
 */
public class NavigatorAppFragment extends Fragment {

    private MapView2 iMapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        iMapView = new MapView2(getActivity());
        MainActivity.iMapView = iMapView;
        return iMapView;
    }

    public MapView2 getiMapView() {
        return iMapView;
    }
}
