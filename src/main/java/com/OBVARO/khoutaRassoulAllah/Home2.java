/*
 * Shows the home text and two actions built from string resources in the bold Arabic font. Next
 * replaces the home_view2 container with SecondFragment without a back stack entry. Pay replaces
 * the same container with PaymentFragment under the tag payment, adds the step to the back stack,
 * and sets MainActivity.firstPage to true before committing.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Home2 extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_view2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        TextView p1 = (TextView) view.findViewById(R.id.pay1);
        // The three strings are joined with a blank line after the first and a single line break
        // before the third.
        p1.setText(getString(R.string.more1) + "\n\n" + getString(R.string.more2) + "\n" + getString(R.string.more3));
        String fontPath = "fonts/AdobeArabic-Bold.otf";
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        p1.setTypeface(tf);
        TextView tabe3 = (TextView) view.findViewById(R.id.next);
        tabe3.setText(getString(R.string.next1));
        tabe3.setTypeface(tf);
        tabe3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment lFragment = new SecondFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Unlike the pay button, this swap adds no back stack entry, so Back cannot undo
                // it.
                transaction.replace(R.id.home_view2, lFragment);
                transaction.commit();
            }
        });

        TextView pay = (TextView) view.findViewById(R.id.pay);
        pay.setText(getString(R.string.pay1));
        pay.setTypeface(tf);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment paymentFragment = new PaymentFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.home_view2, paymentFragment, "payment");
                fragmentTransaction.addToBackStack(null);
                MainActivity.firstPage = true;
                fragmentTransaction.commit();
            }
        });
    }

}
