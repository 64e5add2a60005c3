/*
 * Reuses About's title-and-text page with payment strings, then shows the layout's button as a buy
 * control. A tap asks InAppBilling.purchase for FULL_VERSION, and the boolean result decides
 * whether the activation status is written and which message replaces the page text.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import store.InAppBilling;

/**
 * Buys the full version through the app store's in-app billing. A completed purchase stores
 * "ACTIVATED_IN_APP_PURCHASE" as the activation status, which opens the locked places.
 */
public class PaymentFragment extends About {

    static final String FULL_VERSION = "full_version";

    @Override
    String title() {
        return getString(R.string.pay1);
    }

    @Override
    String text() {
        return getString(R.string.pay_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs first because it sets tf, which the button below uses, and fills page_text, which a
        // tap later overwrites.
        super.onViewCreated(view, savedInstanceState);
        final TextView text = (TextView) view.findViewById(R.id.page_text);
        TextView buy = (TextView) view.findViewById(R.id.page_button);
        buy.setText(getString(R.string.buy));
        buy.setTypeface(tf);
        buy.setVisibility(View.VISIBLE);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InAppBilling.purchase(FULL_VERSION)) {
                    // commit writes before returning; a failed purchase writes nothing, so an
                    // earlier status stays as it is.
                    getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                            .putString("ActivationStatus", "ACTIVATED_IN_APP_PURCHASE").commit();
                    text.setText(getString(R.string.pay_done));
                } else {
                    text.setText(getString(R.string.pay_failed));
                }
            }
        });
    }
}
