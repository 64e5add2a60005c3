package com.OBVARO.khoutaRassoulAllah;

import java.util.ArrayList;

/**
 * One place of newContent.json, as Gson reads it. Coordinates are lists of numeric strings, of
 * which the callers use the first; children is null for a place without sub-places.
 */
public class Place {
    private int place_id;
    private String title;
    private String description;
    private String status;
    private ArrayList<String> image;
    private ArrayList<String> longitude;
    private ArrayList<String> lattitude;
    private ArrayList<Place> children;
    private Double placeDistance;

    public int getPlace_id() {
        return place_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public ArrayList<String> getLongitude() {
        return longitude;
    }

    public ArrayList<String> getLattitude() {
        return lattitude;
    }

    public ArrayList<Place> getChildren() {
        return children;
    }

    public Double getPlaceDistance() {
        return placeDistance;
    }

    public void setPlaceDistance(double placeDistance) {
        this.placeDistance = placeDistance;
    }
}
