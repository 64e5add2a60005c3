/*
 * Feeds an ExpandableListView whose groups are header strings and whose children are Place objects
 * looked up in a map under each header's title. Child rows are greyed when the app is in trial
 * mode and the place is LOCKED. A child row shows a pin when the place has both coordinate lists,
 * and tapping the pin adds a MapPlace fragment to page2 through the owning fragment's
 * FragmentManager. Group rows switch background and plus/minus icon with their expanded state, and
 * both Arabic fonts are loaded once in the constructor and reused for every row.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child places keyed by header title
    private HashMap<String, List<Place>> _listDataChild;
    /**
     * Supplies the FragmentManager used when a pin tap opens the map.
     */
    private Fragment frag;


    public ExpandableAdapter(Context context, List<String> listDataHeader,
                             HashMap<String, List<Place>> listChildData, Fragment f) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.frag = f;
        String fontPath = "fonts/AdobeArabic-Regular.otf";
        tf = Typeface.createFromAsset(_context.getAssets(), fontPath);
        String fontPath2 = "fonts/AdobeArabic-Bold.otf";
        tf2 = Typeface.createFromAsset(_context.getAssets(), fontPath2);
    }

    private Typeface tf, tf2;

    @Override
    public Place getChild(int groupPosition, int childPosition) {
        // Resolves the group's header string first, then indexes that header's child list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position alone is the id, so ids repeat across groups; hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = getChild(groupPosition, childPosition).getTitle();

        // Inflates only when the list has no recycled row to reuse, so the code below must reset
        // every view it touches.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        ImageView map = (ImageView) convertView
                .findViewById(R.id.itemMap);
        ImageView touch = (ImageView) convertView.findViewById(R.id.touch);
        final Place place=getChild(groupPosition, childPosition);
        SharedPreferences sharedPreferences = _context

                .getSharedPreferences("MyPrefsFile",
                        Context.MODE_PRIVATE);
        // Read on every bind, so a change of activation status shows up as rows are redrawn; a
        // missing value counts as TRIAL.
        String status = sharedPreferences.getString("ActivationStatus", "TRIAL");
        if (status.equals("TRIAL")) {
            if (place.getStatus().equals("LOCKED")) {
                // Every branch sets a colour, because a recycled row may still carry the grey of a
                // locked place.
                txtListChild.setTextColor(Color.parseColor("#ADADAD"));
            }else{
                txtListChild.setTextColor(Color.parseColor("#000000"));
            }
        }else{
            txtListChild.setTextColor(Color.parseColor("#000000"));
        }


        // The pin is hidden, and its tap cleared, unless both the longitude and latitude lists
        // exist, since a reused row may still hold another place's pin.
        if (place.getLongitude() == null || place.getLattitude() == null) {
            map.setVisibility(View.GONE);
            touch.setOnClickListener(null);
        }
        if (place.getLongitude() != null && place.getLattitude() != null) {
            map.setVisibility(View.VISIBLE);
            map.setImageResource(R.drawable.red_pin);
            touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first entry of each coordinate list is sent to the map.
                    String longitude = place.getLongitude().get(0);
                    String lat = place.getLattitude().get(0);
                    String title = place.getTitle();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("longitude", longitude);
                    bundle.putString("latitude", lat);
                    MapPlace newmap = new MapPlace();
                    newmap.setArguments(bundle);
                    FragmentManager fragmentManager = frag.getFragmentManager();
                    // Begin Fragment transaction.
                    FragmentTransaction fragmentTransaction = fragmentManager
                            .beginTransaction();
                    // MapPlace is added on top of the list under the tag mapPlace instead of
                    // replacing it, and the back stack entry lets Back remove it.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.page2, newmap, "mapPlace").commit();
                }
            });
        }
        txtListChild.setText(childText);
        txtListChild.setTypeface(tf);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);


        lblListHeader.setText(headerTitle);
        lblListHeader.setTypeface(tf2);
        ImageView img = (ImageView) convertView
                .findViewById(R.id.img);


        if (isExpanded) {

            // Both branches set the background, margins and icon, so a recycled header never keeps
            // the look of the other state.
            lblListHeader.setBackgroundResource(R.drawable.new_exp);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lblListHeader.getLayoutParams();
            // Margins are given in dp and converted to pixels; at density 2.0 this yields 16, 6,
            // 20 and 0 px.
            params.setMargins(dpToPx(8), dpToPx(3), dpToPx(10), dpToPx(0));

            lblListHeader.setLayoutParams(params);
            img.setImageResource(R.drawable.minus);
        } else {
            lblListHeader.setBackgroundResource(R.drawable.item_background);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lblListHeader.getLayoutParams();
            params.setMargins(dpToPx(8), dpToPx(3), dpToPx(10), dpToPx(0));

            img.setImageResource(R.drawable.plus);
        }

        return convertView;
    }


    /**
     * Inverse of dpToPx and also truncating: 5 px at density 2.0 gives 2 dp.
     */
    public static int pxToDp(final int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Multiplies by the system display density and truncates, so 3 dp at density 1.5 becomes 4 px
     * rather than 4.5.
     */
    public static int dpToPx(final int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps child rows enabled, so the list's child-click listener fires for
        // them.
        return true;
    }

}
