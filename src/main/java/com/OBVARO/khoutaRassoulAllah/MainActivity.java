package com.OBVARO.khoutaRassoulAllah;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The launcher: puts HomeFragment into home_view and asks for the GPS permission that the
 * distance list and the map read the position with.
 */
public class MainActivity extends Activity {

    public static boolean firstPage;
    // The map that is showing now, set by NavigatorAppFragment and MapPlace.
    public static MapView2 iMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.home_view, new HomeFragment()).commit();
        }
    }

    /**
     * Back pops the pages on the back stack first, as the framework's own Back does; written out
     * because a host may replace the framework's method.
     */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
