/*
 * Shows one item's details from its arguments: a title, an HTML file name under assets/html, and
 * an optional list of image entries. The images go into a ViewPager with left and right arrows.
 * onCreateView loads the two fonts that onViewCreated then applies. onViewCreated also dismisses
 * MapView2's two static objects when set and wires the back control to pop the back stack. It
 * strips bold, strong and anchor tags from the HTML before rendering it.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class newDetailFragment extends Fragment {


    /**
     * tf is the bold face, used for the title and back label, and tf2 the regular face, used for
     * the description. Both are set in onCreateView, which runs before onViewCreated reads them.
     */
    Typeface tf,tf2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view= inflater.inflate(R.layout.detail_fragment, container, false);
        super.onViewCreated(view, savedInstanceState);
        String desPath = "fonts/AdobeArabic-Regular.otf";
        String fontPath = "fonts/AdobeArabic-Bold.otf";
        tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        tf2 = Typeface.createFromAsset(getActivity().getAssets(), desPath);
        return view;}
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (MapView2.iShowNavPopup != null) {
            MapView2.iShowNavPopup.dismiss();
        }
        if (MapView2.reCenter != null) {
            MapView2.reCenter.dismiss();
        }

        ImageView appView = (ImageView) view.findViewById(R.id.app_id3);
        appView.setImageResource(R.drawable.app_img);
        final ImageView imgback = (ImageView) view.findViewById(R.id.backimg3);
        imgback.setImageResource(R.drawable.back);
        ImageView touch = (ImageView) view.findViewById(R.id.touch);
        TextView back = (TextView) view.findViewById(R.id.backtext);
        back.setText(getString(R.string.back));
        back.setTypeface(tf);
        // Taps go to the touch image, while the back image only changes drawable. popBackStack
        // returns to the previous back-stack entry.
        touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgback.setImageResource(R.drawable.back_pressed);

                getFragmentManager().popBackStack();
            }
        });
        // getArguments must be non-null here. A missing description becomes the asset path
        // "html/null", whose open fails, so loadHtmlFromAsset returns null.
        Bundle extras = getArguments();
        String title = extras.getString("title");
        String htmlFile = extras.getString("description");
     final   ArrayList<String> arrayImag = extras.getStringArrayList("image");

        final ViewPager mPager = (ViewPager) view.findViewById(R.id.viewPager);
        // With no image list, the pager is hidden and no arrows are set up.
        if (arrayImag== null){
            mPager.setVisibility(View.GONE);
        }else {
            ImageAdapter mAdapter = new ImageAdapter(arrayImag,getActivity());

        mPager.setAdapter(mAdapter);


            // The pager opens on the last image. With three images it starts at index 2, so the
            // check below hides the right arrow and leaves the left one visible.
            mPager.setCurrentItem(arrayImag.size() - 1);

            // Arrows are set up only for two or more images; with one image, neither arrow's
            // visibility is changed.
            if (arrayImag.size() > 1) {

                final ImageView right = (ImageView) view.findViewById(R.id.right);
                right.setVisibility(View.VISIBLE);
                right.setImageResource(R.drawable.right);

                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // At the last page, index size minus 1, ViewPager clamps the request for
                        // index size back to the last page, so the page stays put.
                        int img_position = mPager.getCurrentItem();
                        if (img_position != arrayImag.size()) {
                            mPager.setCurrentItem(img_position + 1);

                        }
                    }
                });


                final ImageView left = (ImageView) view.findViewById(R.id.left);
                left.setVisibility(View.VISIBLE);
                left.setImageResource(R.drawable.left);
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int img_position = mPager.getCurrentItem();
                        // Keeps the pager from being asked for a page below index 0.
                        if (img_position != 0) {
                            mPager.setCurrentItem(img_position - 1);
                        }
                    }
                });

                // Hide the arrow that would lead past the last image
                if (mPager.getCurrentItem() == arrayImag.size() - 1) {
                    right.setVisibility(View.GONE);
                }
                if (mPager.getCurrentItem() == 0) {
                    left.setVisibility(View.GONE);
                }
                // Later the arrows follow the page shown, whether an arrow or a swipe moved it.
                mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // With four images, page 3 hides the right arrow, page 0 hides the left,
                        // and pages 1 and 2 show both.
                        right.setVisibility(position == arrayImag.size() - 1 ? View.GONE : View.VISIBLE);
                        left.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                    }
                });
            }
        }

        final TextView dTitle = (TextView) view.findViewById(R.id.title3);
                    dTitle.setText(title);
                    dTitle.setTypeface(tf);
                     String htmlData = loadHtmlFromAsset(htmlFile);
        // A null result leaves the description view as the layout set it.
        if(htmlData != null) {

            // Each contains check only skips work, since replace leaves the string unchanged when
            // the tag is absent.
            if (htmlData.contains("<b>")) {
                htmlData = htmlData.replace("<b>", "");
                htmlData = htmlData.replace("</b>", "");
            }
           if (htmlData.contains("<strong>")){
                htmlData = htmlData.replace("<strong>", "");
                htmlData = htmlData.replace("</strong>", "");
            }
            if (htmlData.contains("<a href")) {

                // The reluctant pattern turns each opening anchor tag, up to its first '>', into a
                // space and keeps the link text. For example, <a href="x">see</a> becomes " see".
                htmlData = htmlData.replaceAll("<a href.*?\\>", " ");
                htmlData = htmlData.replace("</a>", "");
            }
            TextView descripText = (TextView) view.findViewById(R.id.text_description);
            // After stripping, the b, strong and a tags give no bold or link spans. Html.fromHtml
            // still renders any other tags, and tf2 sets the base face.
            descripText.setText(Html.fromHtml(htmlData));
            descripText.setTypeface(tf2);

        }



    }

    /**
     * Uses the same pattern as loadJSONFromAsset: one read into a buffer sized by available(),
     * UTF-8 decoding, and null with a printed trace on IOException. The path is taken relative to
     * assets/html.
     */
    public String loadHtmlFromAsset(String path) {
        String html = null;
        try {

            InputStream is = getActivity().getAssets().open("html/" + path);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            html = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return html;
    }
}
