/*
 * Builds MainActivity through a full Robolectric lifecycle and checks the start fragment's
 * description, next and about texts against string resources. It then draws the window's decor
 * view into a bitmap and writes it as a PNG.
 */
package com.OBVARO.khoutaRassoulAllah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** Starts MainActivity, checks the start screen and writes its picture to target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsHomeFragment() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.home_view);
        String text = ((TextView) home.findViewById(R.id.textView1)).getText().toString();
        // startsWith lets the description hold more text after app_des.
        assertTrue(text.startsWith(activity.getString(R.string.app_des)));
        assertEquals(activity.getString(R.string.next), ((TextView) home.findViewById(R.id.next)).getText().toString());
        assertEquals(activity.getString(R.string.about), ((TextView) home.findViewById(R.id.about)).getText().toString());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        // The relative path resolves against the working directory, so the target directory must
        // already exist or opening the stream fails. try-with-resources closes the file even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
