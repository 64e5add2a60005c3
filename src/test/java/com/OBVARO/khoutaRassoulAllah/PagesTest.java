/*
 * Walks the start pages by tapping buttons and checking which fragment App.top reports in each
 * container. home_view holds HomeFragment, About and Home2; home_view2 holds the index and payment
 * pages; the index list sits in scrollLayout. Back pops About and the payment page to reveal what
 * was under them.
 */
package com.OBVARO.khoutaRassoulAllah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About, next in trial, Home2's next and pay. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void aboutOpensAndBackReturns() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.about);
        assertEquals(About.class, App.top(activity, R.id.home_view).getClass());
        assertEquals(activity.getString(R.string.about_text),
                ((TextView) activity.findViewById(R.id.page_text)).getText().toString());
        App.back(activity);
        assertTrue(App.top(activity, R.id.home_view) instanceof HomeFragment);
    }

    @Test
    public void nextInTrialOpensHome2ThenItsNextOpensTheIndex() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.next);
        assertTrue(App.top(activity, R.id.home_view) instanceof Home2);
        assertTrue(((TextView) activity.findViewById(R.id.pay1)).getText().toString()
                .startsWith(activity.getString(R.string.more1)));
        // Home2's next button has the same id as the start page's, so this second tap hits
        // Home2's. The index then lands in home_view2, not home_view.
        App.tap(activity, R.id.next);
        assertTrue(App.top(activity, R.id.home_view2) instanceof SecondFragment);
        assertTrue(App.top(activity, R.id.scrollLayout) instanceof Fahras);
    }

    @Test
    public void payOpensThePaymentPageAndBackReturnsToHome2() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.next);
        App.tap(activity, R.id.pay);
        assertTrue(App.top(activity, R.id.home_view2) instanceof PaymentFragment);
        App.back(activity);
        // Once back empties home_view2, Home2 in home_view is on top again.
        assertEquals(null, App.top(activity, R.id.home_view2));
        assertTrue(App.top(activity, R.id.home_view) instanceof Home2);
    }
}
