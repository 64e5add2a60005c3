/*
 * Checks LatLong's text form and equality. toString writes longitude, then a comma, then latitude.
 * The String constructor reads that back into an object that is equal and has the same hash.
 * Swapping the two numbers gives a different place.
 */
package com.OBVARO.khoutaRassoulAllah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** LatLong: the text form that MyMap's keys are read back from, and the equality that de-duplicates. */
public class LatLongTest {

    @Test
    public void textIsLongitudeFirstAndReadsBack() {
        LatLong place = new LatLong(39.8262, 21.4225);
        assertEquals("39.8262,21.4225", place.toString());
        LatLong read = new LatLong(place.toString());
        // A delta of 0 requires exact doubles, so the text round trip must reproduce the same
        // values.
        assertEquals(39.8262, read.longitude, 0);
        assertEquals(21.4225, read.latitude, 0);
        assertEquals(place, read);
        assertEquals(place.hashCode(), read.hashCode());
    }

    @Test
    public void swappedCoordinatesAreAnotherPlace() {
        assertNotEquals(new LatLong(39.6, 24.4), new LatLong(24.4, 39.6));
    }

    /**
     * A single number leaves no latitude part, and the constructor fails with an index error, not
     * a parse error.
     */
    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void textWithoutLatitudeThrows() {
        new LatLong("39.8");
    }
}
