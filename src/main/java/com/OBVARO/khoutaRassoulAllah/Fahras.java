/*
 * Builds a two-level table of contents from the newContent.json asset: each top-level Place
 * becomes a group header, and its children become the rows under it, handed to ExpandableAdapter.
 * onViewCreated must call prepareListData before creating the adapter, since that call fills the
 * header list and the header-to-children map the adapter reads. A child tap checks the activation
 * status in shared preferences and replaces the page2 container with LockedFragment,
 * DetailFragment or newDetailFragment, each on the back stack. The tapped Place is passed along as
 * Gson JSON, together with its title, description and image list.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fahras extends android.app.Fragment implements
        ExpandableListView.OnChildClickListener {
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    HashMap<String, List<Place>> listDataChild;
    List<String> listDataHeader;
    final ArrayList<Place> parentList = new ArrayList<>();

    /**
     * Taps on child rows are ignored while this is false; it is set true in onViewCreated and
     * again in onResume.
     */
    private boolean click = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fahras_view, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        click = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(Fahras.class.getName(), "onViewCreated:" + savedInstanceState);

        click = true;
        // get the listview
        expListView = (ExpandableListView) getActivity().findViewById(R.id.fahras);

        // preparing list data
        prepareListData();

        // Passing this fragment lets the adapter reach the FragmentManager when a map pin is
        // tapped.
        listAdapter = new ExpandableAdapter(getActivity(), listDataHeader,
                listDataChild, this);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });
        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                SharedPreferences sharedPreferences = getActivity()
                        .getSharedPreferences("MyPrefsFile",
                                Context.MODE_PRIVATE);
                // Read on each tap; a missing value counts as TRIAL, and a status that is neither
                // TRIAL nor one of the two ACTIVATED values makes the tap do nothing.
                String userstatus = sharedPreferences.getString("ActivationStatus", "TRIAL");

                if (click) {
                    // Fetched from the list's adapter, which returns the Place at that group and
                    // child position.
                    final Place item = (Place) expListView.getExpandableListAdapter()
                            .getChild(groupPosition, childPosition);


                    if (userstatus.equals("TRIAL")) {
                        // A locked place in trial mode gets only its title in the bundle, since
                        // LockedFragment is shown instead of the content.
                        if (item.getStatus().equals("LOCKED")) {
                            String place_title = item.getTitle();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", place_title);
                            FragmentManager fragmentManager = getActivity()
                                    .getFragmentManager();
                            Fragment lockedfragment = new LockedFragment();
                            lockedfragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = fragmentManager
                                    .beginTransaction();
                            fragmentTransaction.replace(R.id.page2, lockedfragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                        else {
                            String place_title = item.getTitle();
                            String place_desc = item.getDescription();
                            ArrayList<String> place_imag = item.getImage();
                            Gson gson = new Gson();
                            // The whole Place goes in as JSON so DetailFragment can rebuild it and
                            // list its children, while the separate title, description and images
                            // serve newDetailFragment.
                            String jsonItem = gson.toJson(item);
                            Bundle bundle = new Bundle();
                            bundle.putString("item", jsonItem);
                            bundle.putString("title", place_title);
                            bundle.putString("description", place_desc);
                            bundle.putStringArrayList("image", place_imag);
                            FragmentManager fragmentManager = getActivity()
                                    .getFragmentManager();
                            // A place with a children list, even an empty one, opens the list
                            // screen; only a null list opens the single-place detail screen.
                            if (item.getChildren() != null) {
                                Fragment detailfragment = new DetailFragment();
                                detailfragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = fragmentManager
                                        .beginTransaction();

                                // replace removes this table of contents from page2, and
                                // addToBackStack lets Back bring it back.
                                fragmentTransaction.replace(R.id.page2, detailfragment, "");

                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            } else {
                                Fragment detailfragment = new newDetailFragment();
                                detailfragment.setArguments(bundle);
                                FragmentTransaction fragmentTransaction = fragmentManager
                                        .beginTransaction();
                                fragmentTransaction.replace(R.id.page2, detailfragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        }
                    } else if (userstatus.equals("ACTIVATED_QR_CODE") || userstatus.equals("ACTIVATED_IN_APP_PURCHASE")) {

                        String place_title = item.getTitle();
                        String place_desc = item.getDescription();
                        ArrayList<String> place_imag = item.getImage();
                        Gson gson = new Gson();
                        String jsonItem = gson.toJson(item);
                        Bundle bundle = new Bundle();
                        bundle.putString("item", jsonItem);
                        bundle.putString("title", place_title);
                        bundle.putString("description", place_desc);
                        bundle.putStringArrayList("image", place_imag);

                        if (item.getChildren() != null) {

                            FragmentManager fragmentManager = getActivity()
                                    .getFragmentManager();
                            Fragment detailfragment = new DetailFragment();
                            detailfragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = fragmentManager
                                    .beginTransaction();
                            // This path tags the DetailFragment child, while the trial path uses
                            // an empty tag.
                            fragmentTransaction.replace(R.id.page2, detailfragment, "child");
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            FragmentManager fragmentManager = getActivity()
                                    .getFragmentManager();
                            Fragment detailfragment = new newDetailFragment();
                            detailfragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = fragmentManager
                                    .beginTransaction();
                            fragmentTransaction.replace(R.id.page2, detailfragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                        }


                    }
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {

        String jsonList = new String(loadJSONFromAsset());
        // Gson needs the TypeToken to learn the list's element type, which is erased from
        // ArrayList<Place> at run time.
        Type typeOfObjectsList = new TypeToken<ArrayList<Place>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<Place> parentList = gson.fromJson(jsonList, typeOfObjectsList);
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<Place>>();

        ArrayList<Place> array;
        // Each parent adds its title as a header and a copy of its children under that title; for
        // parents A with three children and B with none, the headers are [A, B] and B maps to an
        // empty list.
        for (int i = 0; i < parentList.size(); i++) {
            // Adding child data
            listDataHeader.add(parentList.get(i).getTitle());
            array = parentList.get(i).getChildren();

            List<Place> childs = new ArrayList<>();
            for (int j = 0; j < array.size(); j++) {
                childs.add(array.get(j));

            }
            // The map is keyed by title, so two parents with the same title both show the later
            // parent's children.
            listDataChild.put(listDataHeader.get(i), childs);


        }
    }

    /**
     * Returns false, so clicks reaching this callback are not consumed; the listener set in
     * onViewCreated handles child taps.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; an
     * IOException is printed and turned into a null return.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("newContent.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


}
