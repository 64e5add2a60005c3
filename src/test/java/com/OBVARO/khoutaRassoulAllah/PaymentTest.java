/*
 * Tests what the payment page does under InAppBilling's static paid flag. The result is stored as
 * ActivationStatus in the MyPrefsFile preferences. That status decides whether a locked index
 * entry opens LockedFragment or DetailFragment, and where next leads. The flag is reset after each
 * test because, being static, it would otherwise carry over.
 */
package com.OBVARO.khoutaRassoulAllah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.InAppBilling;

/** The payment page through the billing stand-in, and what the stored status then opens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @After
    public void unpaid() {
        InAppBilling.setPaid(false);
    }

    private static String status(MainActivity activity) {
        // A missing key reads as TRIAL, so this check cannot tell a status never written from
        // TRIAL written explicitly.
        return activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("ActivationStatus", "TRIAL");
    }

    @Test
    public void unpaidPurchaseKeepsTheTrialAndLockedPlacesLocked() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.next);
        App.tap(activity, R.id.pay);
        App.tap(activity, R.id.page_button);
        assertEquals(activity.getString(R.string.pay_failed),
                ((TextView) activity.findViewById(R.id.page_text)).getText().toString());
        assertEquals("TRIAL", status(activity));
        App.back(activity);
        App.tap(activity, R.id.next);
        // Group 1 child 1 is a locked entry; while the status is TRIAL it opens LockedFragment.
        App.tapChild(activity, 1, 1);
        assertTrue(App.top(activity, R.id.page2) instanceof LockedFragment);
    }

    @Test
    public void paidPurchaseActivatesAndLockedPlacesOpen() {
        MainActivity activity = App.paidIndex();
        assertEquals("ACTIVATED_IN_APP_PURCHASE", status(activity));
        App.tapChild(activity, 1, 1);
        assertTrue(App.top(activity, R.id.page2) instanceof DetailFragment);
    }

    @Test
    public void nextWhenActivatedOpensTheIndexOverTheStartPage() {
        App.paidIndex();
        // The status written by paidIndex persists into the activity started here, so next skips
        // Home2 and puts SecondFragment straight into home_view.
        MainActivity activity = App.start();
        App.tap(activity, R.id.next);
        assertTrue(App.top(activity, R.id.home_view) instanceof SecondFragment);
    }
}
