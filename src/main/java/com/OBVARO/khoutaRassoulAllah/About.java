package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The about page, opened from HomeFragment; Back returns. Its page of a title and a text in the
 * app's font serves LockedFragment and PaymentFragment too.
 */
public class About extends Fragment {

    Typeface tf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AdobeArabic-Bold.otf");
        TextView title = (TextView) view.findViewById(R.id.page_title);
        title.setText(title());
        title.setTypeface(tf);
        TextView text = (TextView) view.findViewById(R.id.page_text);
        text.setText(text());
        text.setTypeface(tf);
    }

    String title() {
        return getString(R.string.about);
    }

    String text() {
        return getString(R.string.about_text);
    }
}
