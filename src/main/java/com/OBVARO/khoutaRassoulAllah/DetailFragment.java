/*
 * Shows a place together with its sub-places as one list, parsing the place from the Gson JSON
 * passed under the "item" argument and putting the parent first. onCreateView loads the bold
 * Arabic font, and onViewCreated later applies it to the title and back label, so the font must be
 * loaded before the views are bound. Tapping a row reads the activation status from shared
 * preferences and swaps this fragment for either a locked screen or a detail screen in the page2
 * container, keeping the step on the back stack. A static helper sizes the list to the full height
 * of its rows.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

public class DetailFragment extends android.app.Fragment implements
        ExpandableListView.OnChildClickListener {
    private ListAdapter listAdapter;
    Typeface tf;


    /**
     * Guards the row-click handler; it is set true in onCreateView, so taps are acted on only once
     * the view has been created.
     */
    private boolean click = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_details, container, false);
        super.onViewCreated(view, savedInstanceState);

        click = true;
        // tf is kept in a field because onViewCreated, which runs after this method returns,
        // applies it to the back label and the title.
        String fontPath = "fonts/AdobeArabic-Bold.otf";
        // Loading Fonts
        tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView childList = (ListView) view.findViewById(R.id.listView2);
        // Any navigation or re-centre popup held in MapView2's static fields is dismissed so it
        // does not float over this list; the null checks cover the case where none was shown.
        if (MapView2.iShowNavPopup != null) {
            MapView2.iShowNavPopup.dismiss();
        }
        if (MapView2.reCenter != null) {
            MapView2.reCenter.dismiss();
        }
        final ImageView appView = (ImageView) view.findViewById(R.id.app_id3);
        appView.setImageResource(R.drawable.app_img);
        TextView back = (TextView) view.findViewById(R.id.backtext);
        back.setText(getString(R.string.back));
        back.setTypeface(tf);
        final ImageView imgback = (ImageView) view.findViewById(R.id.backimg3);
        imgback.setImageResource(R.drawable.back);

        ImageView touch = (ImageView) view.findViewById(R.id.touch);
        touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed image is shown just before popping, and popBackStack reverts the
                // last transaction, returning to the screen that added this one.
                imgback.setImageResource(R.drawable.back_pressed);
                DetailFragment.this.getFragmentManager().popBackStack();
            }
        });
        Bundle extras = getArguments();
        String title = extras.getString("title");
        final ArrayList<Place> childs = new ArrayList<>();
        String jsonItem = extras.getString("item");
        Gson gson = new Gson();
        // The item argument holds a Place serialised with Gson by the list that opened this
        // screen; it is rebuilt here so its children can be listed.
        Place place = gson.fromJson(jsonItem, Place.class);
        childs.addAll(place.getChildren());
        // Inserting the parent at index 0 after adding its children makes row 0 the place itself
        // and rows 1..n its children, so with two children, position 2 maps to the second child.
        childs.add(0, place);
        if (childs != null) {
            listAdapter = new ListAdapter(getActivity(), R.layout.list_group2, childs, this);
            childList.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            // Runs after setAdapter so the helper can read the adapter back from the list and fix
            // the list's height to the summed row heights.
            setListViewHeightBasedOnChildren(childList);
            childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    // Row positions index straight into childs, whose order matches the adapter's,
                    // so the tapped place is found without asking the adapter.
                    final ArrayList<String> place_img2 = childs.get(position).getImage();

                    String place_desc2 = childs.get(position).getDescription();

                    String place_title2 = childs.get(position).getTitle();

                    if (click) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("image", place_img2);
                        bundle.putString("description", place_desc2);
                        bundle.putString("title", place_title2);


                        SharedPreferences sharedPreferences = getActivity()
                                .getSharedPreferences("MyPrefsFile",
                                        Context.MODE_PRIVATE);
                        // A missing preference counts as TRIAL; any status other than TRIAL or the
                        // two ACTIVATED values leaves the tap with no effect.
                        String status = sharedPreferences.getString("ActivationStatus", "TRIAL");
                        if (status.equals("TRIAL")) {
                            // Only in trial mode does a LOCKED place lead to LockedFragment; the
                            // same bundle of title, description and images is passed either way.
                            if (childs.get(position).getStatus().equals("LOCKED")) {
                                FragmentManager fragmentManager = getActivity()
                                        .getFragmentManager();
                                Fragment lockedfragment = new LockedFragment();
                                lockedfragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = fragmentManager
                                        .beginTransaction();
                                // The new fragment is added to page2 and this one removed in a
                                // single transaction placed on the back stack, so Back reverses
                                // both and shows this list again.
                                fragmentTransaction.add(R.id.page2, lockedfragment);
                                fragmentTransaction.remove(DetailFragment.this);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            } else {
                                FragmentManager fragmentManager = getActivity()
                                        .getFragmentManager();
                                Fragment detailfragment = new newDetailFragment();
                                detailfragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = fragmentManager
                                        .beginTransaction();
                                fragmentTransaction.add(R.id.page2, detailfragment);
                                fragmentTransaction.remove(DetailFragment.this);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        } else if (status.equals("ACTIVATED_QR_CODE") || status.equals("ACTIVATED_IN_APP_PURCHASE")) {
                            FragmentManager fragmentManager = getActivity()
                                    .getFragmentManager();
                            Fragment detailfragment = new newDetailFragment();
                            detailfragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = fragmentManager
                                    .beginTransaction();
                            fragmentTransaction.add(R.id.page2, detailfragment);
                            fragmentTransaction.remove(DetailFragment.this);
                            fragmentTransaction.addToBackStack(null);

                            fragmentTransaction.commit();
                        }

                    }

                }
            });

        }


        TextView dTitle = (TextView) view.findViewById(R.id.title3);
        dTitle.setText(title);
        dTitle.setTypeface(tf);

    }

    /**
     * Returns false, so a child click reaching this callback is left unhandled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long
            id) {
        return false;
    }


    /**
     * Measures every row with the adapter's own getView, passing the previous row back as the
     * recycled view, and sets the list's height to the total so that all rows show without
     * scrolling. The adapter must be an ArrayAdapter for the cast to succeed.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ArrayAdapter listAdapter = (ArrayAdapter) listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The width spec uses UNSPECIFIED mode, so the spec puts no width limit on each row when
        // it is measured.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }


        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, hence the count minus one: three rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // requestLayout makes the parent run layout again with the new height.
        listView.requestLayout();
    }
}
