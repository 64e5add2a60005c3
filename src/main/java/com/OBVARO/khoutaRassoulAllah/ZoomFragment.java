package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The "image" argument's picture from assets/images/, shown whole over the page.
 */
public class ZoomFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setBackgroundColor(Color.BLACK);
        image.setClickable(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loaded as the pager loads it, lower-cased under images/.
        image.setImageDrawable(new ImageAdapter(null, getActivity()).loadImageFromAsset(getArguments().getString("image")));
        return image;
    }
}
