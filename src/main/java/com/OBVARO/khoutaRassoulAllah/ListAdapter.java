/*
 * Builds the rows of a place list. Each row shows the place title in an Arabic font, greys out
 * locked places while the app is in trial mode, and shows a map pin for places that have
 * coordinates. Tapping the pin adds a MapPlace fragment with the place's first coordinate pair and
 * title, in the container that matches the hosting fragment.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<Place> {
    
   private final int itemView;
   /**
    * The hosting fragment supplies the FragmentManager for the pin click and decides which
    * container the map goes into.
    */
   private Fragment fragment;
   private ViewHolder viewHolder;
   Typeface tf;
   String status;
   
   public ListAdapter(final Context context, final int itemViewId,final ArrayList<Place> items,Fragment f){
      super(context,itemViewId,items);
      this.itemView=itemViewId;
      this.fragment = f;
      String fontPath = "fonts/AdobeArabic-Regular.otf";
      this.tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
      
      SharedPreferences myPrefs = getContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
	  // The status is read once here, so a later change to ActivationStatus only shows after a new
	  // adapter is built.
	  this.status = myPrefs.getString("ActivationStatus", "TRIAL");
   }
   
   
   /**
    * Every call inflates a fresh row and ignores convertView, so rows are never recycled; the
    * viewHolder field is overwritten on each call.
    */
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      
      // Inflate the itemView for this row
      View view = LayoutInflater.from(getContext()).inflate(itemView, parent, false);
      
      // Create a ViewHolder and store references to the child views
      viewHolder = new ViewHolder();
      
      viewHolder.textView =   (TextView) view.findViewById(R.id.lblListHeader2);
      viewHolder.imgView  = (ImageView) view.findViewById(R.id.itemMap);
      viewHolder.img2	= (ImageView) view.findViewById(R.id.touch);
      
      // Get the data item for this position
      final Place item = getItem(position);
      
            
      if (item != null) {
    	  viewHolder.textView.setText(item.getTitle());
    	  viewHolder.textView.setTypeface(tf);
    	  
    	  // Only trial mode distinguishes locked places (grey #ADADAD); the activated statuses and
    	  // any other status show black.
    	  if(status.equals("TRIAL")) {
	    	  if(item.getStatus().equals("LOCKED")){
	    		 viewHolder.textView.setTextColor(Color.parseColor("#ADADAD"));
	    	  }
	    	  else{
	    		 viewHolder.textView.setTextColor(Color.parseColor("#000000"));
	    	  }
	      }
	      else {
	    	  viewHolder.textView.setTextColor(Color.parseColor("#000000"));
	      }
    	  
    	  if(item.getLongitude()==null){
            viewHolder.imgView.setVisibility(View.GONE);
          }
    	  // A place with a longitude but no latitude keeps the pin view visible with its layout
    	  // image and gets no click listener.
    	  if(item.getLongitude() != null && item.getLattitude() != null){
    		  
    		  viewHolder.imgView.setImageResource(R.drawable.red_pin);
    		  viewHolder.img2.setOnClickListener(new View.OnClickListener() {
				
  				@Override
  				public void onClick(View v) {
  					String title = item.getTitle();
  					// Only the first entry of each coordinate list is used.
  					String lo = item.getLongitude().get(0);
  					String la = item.getLattitude().get(0);
  					
  					Bundle bundle = new Bundle();
  					bundle.putString("longitude", lo);
  					bundle.putString("latitude", la);
  					bundle.putString("title", title);
  					Log.i("map","pin clicked:"+title+":"+lo+","+la);
  					Fragment newmap = new MapPlace();
  					newmap.setArguments(bundle);
  					FragmentManager fragmentManager = fragment.getFragmentManager();
  					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
  				    fragmentTransaction.addToBackStack(null);
  				    
  				    // Inside a DetailFragment the map goes into R.id.detailsfrag, elsewhere into
  				    // R.id.page2. It is added on top rather than replacing, and the "mapPlace" tag
  				    // lets it be found later.
  				    if(fragment instanceof DetailFragment)
  				    	fragmentTransaction.add(R.id.detailsfrag,newmap,"mapPlace");
  				    else
  				    	fragmentTransaction.add(R.id.page2,newmap,"mapPlace");
  				    
					fragmentTransaction.commit();
					// Runs the commit at once instead of waiting for the main loop.
					fragment.getFragmentManager().executePendingTransactions();  				  		
  				}
			});
    	  }    	  
      }

      // Return the completed view to render on screen
      return view;
   }
   
   @Override
   public long getItemId(final int position){
	   return position;
   }
   
   // Class that holds our views
   private class ViewHolder {
      private TextView textView;
      private ImageView imgView;
      private ImageView img2;
   }
}
