/*
 * Holds a coordinate pair with longitude first, both when parsed from text and when written back.
 * For example "39.8,21.4" gives longitude 39.8 and latitude 21.4, and toString reproduces that
 * order.
 */
package com.OBVARO.khoutaRassoulAllah;

public class LatLong {
	
	public double longitude;
	public double latitude;
	
	
	public LatLong(String text) {
		String[] parts = text.split(",");
		this.longitude = Double.parseDouble( parts[0] );
		this.latitude = Double.parseDouble( parts[1] );
	}
	public LatLong(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
	
	public boolean equals(Object o) {
		if( o instanceof LatLong ) {
			LatLong l = (LatLong) o;
			return this.latitude == l.latitude && this.longitude == l.longitude;
		}
		return false;
	}

	public String toString() {
		return this.longitude + "," + this.latitude;
	}
	
	public int hashCode() {
		// Equal pairs give equal hashes; the sum is truncated, e.g. 39.8 + 21.4 = 61.2 gives 61.
		return (int) (this.longitude + this.latitude);
	}

}
