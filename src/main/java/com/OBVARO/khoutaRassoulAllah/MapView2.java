package com.OBVARO.khoutaRassoulAllah;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The map of the places that SecondFragment stores under "MyMap" and "MyList". A map engine is a
 * renderer and is not rebuilt here: this view draws a plain stand-in picture, a plain background,
 * a dot per place around the centre, a dot for the user and a straight line for the route.
 * Tapping a dot opens iShowNavPopup with the place's title and "navigate".
 */
public class MapView2 extends View {

    static PopupWindow iShowNavPopup;
    static PopupWindow reCenter;

    final ArrayList<LatLong> points = new ArrayList<LatLong>();
    final ArrayList<String> titles = new ArrayList<String>();
    /** The point drawn at the middle of the view. */
    LatLong center;
    private double span = 0.01;
    private LatLong user;
    private LatLong target;
    private boolean iDisplayRoute = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView2(Context context) {
        super(context);
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        ArrayList<Place> list = gson.fromJson(prefs.getString("MyList", "[]"),
                new TypeToken<ArrayList<Place>>() {}.getType());
        // The keys are LatLong.toString() of each place's coordinates, the values its index in list.
        HashMap<String, Integer> map = gson.fromJson(prefs.getString("MyMap", "{}"),
                new TypeToken<HashMap<String, Integer>>() {}.getType());
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            addPlace(list.get(entry.getValue()).getTitle(), new LatLong(entry.getKey()));
        }
        double minLon = 180, maxLon = -180, minLat = 90, maxLat = -90;
        for (LatLong p : points) {
            minLon = Math.min(minLon, p.longitude);
            maxLon = Math.max(maxLon, p.longitude);
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
        }
        if (!points.isEmpty()) {
            center = new LatLong((minLon + maxLon) / 2, (minLat + maxLat) / 2);
            span = Math.max(span, Math.max(maxLon - minLon, maxLat - minLat));
        }
        user = lastFix();
        if (center == null) {
            center = user != null ? user : new LatLong(0, 0);
        }
    }

    void addPlace(String title, LatLong point) {
        titles.add(title);
        points.add(point);
    }

    public boolean isiDisplayRoute() {
        return iDisplayRoute;
    }

    /** Centres the map on the user's position, when there is one. */
    public void centerView() {
        LatLong fix = lastFix();
        if (fix != null) {
            user = fix;
            center = fix;
        }
        invalidate();
    }

    /** Ends the route and closes both popups. */
    public void NavigateStop() {
        iDisplayRoute = false;
        target = null;
        if (iShowNavPopup != null) {
            iShowNavPopup.dismiss();
        }
        if (reCenter != null) {
            reCenter.dismiss();
        }
        invalidate();
    }

    /** The navigation popup of one place: its title and "navigate". */
    void showNavPopup(String title, final LatLong place) {
        if (iShowNavPopup != null) {
            iShowNavPopup.dismiss();
        }
        iShowNavPopup = popup(title, getContext().getString(R.string.navigate), new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(place);
            }
        });
        iShowNavPopup.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** Shows the route from the user's GPS position to place, with the re-centre popup. */
    void navigate(LatLong place) {
        user = lastFix();
        if (user == null) {
            Toast.makeText(getContext(), getContext().getString(R.string.no_fix), Toast.LENGTH_LONG).show();
            return;
        }
        target = place;
        iDisplayRoute = true;
        if (reCenter != null) {
            reCenter.dismiss();
        }
        reCenter = popup(null, getContext().getString(R.string.recenter), new OnClickListener() {
            @Override
            public void onClick(View v) {
                centerView();
            }
        });
        reCenter.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        invalidate();
    }

    private PopupWindow popup(String title, String button, OnClickListener onClick) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.nav_popup, null);
        TextView titleView = (TextView) content.findViewById(R.id.popup_title);
        if (title == null) {
            titleView.setVisibility(View.GONE);
        }
        titleView.setText(title);
        TextView buttonView = (TextView) content.findViewById(R.id.popup_button);
        buttonView.setText(button);
        buttonView.setOnClickListener(onClick);
        return new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The last GPS fix, or null when there is none or no permission to read it. */
    private LatLong lastFix() {
        try {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                return new LatLong(location.getLongitude(), location.getLatitude());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Where a point is drawn: x and y in pixels, the whole span fitting in 80% of the view. */
    float[] toScreen(LatLong p) {
        double pixelsPerDegree = Math.min(getWidth(), getHeight()) * 0.8 / span;
        return new float[]{
                (float) (getWidth() / 2 + (p.longitude - center.longitude) * pixelsPerDegree),
                (float) (getHeight() / 2 - (p.latitude - center.latitude) * pixelsPerDegree)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#E8F0E0"));
        float radius = 8 * getResources().getDisplayMetrics().density;
        if (iDisplayRoute) {
            float[] from = toScreen(user);
            float[] to = toScreen(target);
            paint.setColor(Color.parseColor("#1565C0"));
            paint.setStrokeWidth(radius / 2);
            canvas.drawLine(from[0], from[1], to[0], to[1], paint);
        }
        paint.setColor(Color.parseColor("#D32F2F"));
        for (LatLong p : points) {
            float[] xy = toScreen(p);
            canvas.drawCircle(xy[0], xy[1], radius, paint);
        }
        if (user != null) {
            float[] xy = toScreen(user);
            paint.setColor(Color.parseColor("#1565C0"));
            canvas.drawCircle(xy[0], xy[1], radius, paint);
        }
    }

    /** A tap on a place's dot, the nearest within reach, opens its navigation popup. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double reach = 24 * getResources().getDisplayMetrics().density;
            int nearest = -1;
            for (int i = 0; i < points.size(); i++) {
                float[] xy = toScreen(points.get(i));
                double distance = Math.hypot(xy[0] - event.getX(), xy[1] - event.getY());
                if (distance < reach) {
                    reach = distance;
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                showNavPopup(titles.get(nearest), points.get(nearest));
            }
        }
        return true;
    }
}
