package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The about page, opened from HomeFragment; Back returns.
 */
public class About extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AdobeArabic-Bold.otf");
        TextView title = (TextView) view.findViewById(R.id.page_title);
        title.setText(getString(R.string.about));
        title.setTypeface(tf);
        TextView text = (TextView) view.findViewById(R.id.page_text);
        text.setText(getString(R.string.about_text));
        text.setTypeface(tf);
    }
}
