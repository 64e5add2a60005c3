package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shown in trial for a LOCKED place: its "title" argument and that it is locked in the trial
 * version.
 */
public class LockedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AdobeArabic-Bold.otf");
        TextView title = (TextView) view.findViewById(R.id.page_title);
        title.setText(getArguments().getString("title"));
        title.setTypeface(tf);
        TextView text = (TextView) view.findViewById(R.id.page_text);
        text.setText(getString(R.string.locked));
        text.setTypeface(tf);
    }
}
