/*
 * Lists the places stored in preferences that have coordinates, ordered by distance from the
 * device's GPS position, and keeps that order current as new fixes arrive. onCreateView asks for a
 * location before the view exists, and onViewCreated builds and sorts the list and wires item
 * taps. onLocationChanged recomputes distances and swaps the adapter only when the order of place
 * ids has changed. For that comparison, displayListLocation keeps the previous and the current
 * sorted lists in oldList and newList. Item taps open a locked, detail or child-detail screen in
 * R.id.page2 according to the stored activation status.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListLocationFragment  extends Fragment implements LocationListener {

			Location location; 

		    double latitude;
		    double longitude; 
			/**
			 * A new fix needs at least 10 m of movement, with 1000 ms as the minimum interval
			 * between updates.
			 */
			private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; 
			private static final long MIN_TIME_BW_UPDATES = 1000;	
			private ListAdapter listAdapter;
			private boolean click=true;
			/**
			 * The adapter shows filteredList and item taps index into it, so it must stay in the
			 * same order as the list view.
			 */
			private ArrayList<Place> filteredList = new ArrayList<Place>();
			private ArrayList<Place> newList;
			private ArrayList<Place> oldList;
			
			
			
			public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				
				// Called before inflation, so a last known GPS fix may already be in location when
				// onViewCreated checks it.
				getLocation();
			    return inflater.inflate(R.layout.list_location, container, false);
			}
			
			@Override
			public void onViewCreated (View view, Bundle savedInstanceState) {
			        super.onViewCreated(view, savedInstanceState);
			        
			        ListView locationlist  = (ListView)view.findViewById(R.id.listView);
			        click=true;
			        
			            // Without a fix the user is warned and the list is left empty; it fills in
			            // later through onLocationChanged once GPS delivers a location.
			            if(this.location==null){
			            	new AlertDialog.Builder(getActivity())
				            .setTitle("\u062a\u062d\u0630\u064a\u0631 ") 
				            .setMessage(" \u0644\u0644\u0627\u0633\u062a\u0641\u0627\u062f\u0629 \u0645\u0646 \u062e\u062f\u0645\u0629 \u0627\u0644\u062e\u0631\u0627\u0626\u0637\u060c  \u064a\u062d\u062a\u0627\u062c  \u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642  \u0625\u0644\u0649  \u062a\u0645\u0643\u064a\u0646 \u062e\u062f\u0645\u0629 \u0627\u0644\u0645\u0648\u0642\u0639. ")
				            .setPositiveButton("\u0645\u0648\u0627\u0641\u0642 ", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                }
				             })
				            .setNegativeButton(" \u0625\u0644\u063a\u0627\u0621  ", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int which) {
				                   // do nothing
				                }
				            })
				            .setIcon(android.R.drawable.ic_dialog_alert)
				             .show();
			            	filteredList.clear();
			            }
			            
			            else {
			            	filteredList = displayListLocation(location);
			            }
			            
			            // displayListLocation already returns the list sorted by distance, so on
			            // that path this sort keeps the same order; on an empty list it does
			            // nothing.
			            Collections.sort(filteredList, new Comparator<Place>() {
							    public int compare(Place place1, Place place2) {
							        return place1.getPlaceDistance().compareTo(place2.getPlaceDistance());
							    }
						    });
			            
			            
			            setNewAdapter();
			            
			            locationlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								
							    ArrayList<String> place_img = filteredList.get(position).getImage();
							    String place_desc = filteredList.get(position).getDescription();
							    String place_title = filteredList.get(position).getTitle();
							    Gson gson = new Gson();
							    // The whole place is also serialized with Gson so the next screen
							    // can rebuild it.
							    String jsonItem = gson.toJson(filteredList.get(position));
								
							    Bundle bundle = new Bundle();
								bundle.putStringArrayList("image", place_img);
								bundle.putString("description", place_desc);
								bundle.putString("title", place_title);
								bundle.putString("item", jsonItem);
								
								SharedPreferences myPrefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
								String status = myPrefs.getString("ActivationStatus", "TRIAL");
								
								// Trial users get LockedFragment for locked places and the detail
								// screens otherwise. The two activated statuses always reach the
								// detail screens, and any other status makes the tap do nothing.
								if(status.equals("TRIAL")){
									if(filteredList.get(position).getStatus().equals("LOCKED")){
										android.app.FragmentManager fragmentManager = getActivity().getFragmentManager();
										Fragment lockedfragment = new LockedFragment();
										FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
										fragmentTransaction.replace(R.id.page2, lockedfragment);
										click=false;
										fragmentTransaction.addToBackStack(null);
										fragmentTransaction.commit();
										lockedfragment.setArguments(bundle);						
									}
									else {
										android.app.FragmentManager fragmentManager = getActivity().getFragmentManager();
										
										// Places with child places open DetailFragment tagged
										// "child" and others open newDetailFragment; each screen
										// replaces page2 and is pushed on the back stack.
										if(filteredList.get(position).getChildren()!=null){
											Fragment detailfragment = new DetailFragment();
											detailfragment.setArguments(bundle);
											
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.page2, detailfragment, "child");
											fragmentTransaction.addToBackStack(null);
											fragmentTransaction.commit();
										}//if it has child places 
										else {
											Fragment detailfragment = new newDetailFragment();
											detailfragment.setArguments(bundle);
											
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.page2, detailfragment);
											fragmentTransaction.addToBackStack(null);
											fragmentTransaction.commit();
										}//if it does not have child	
									}//if it not locked
								}//if it is in trial				
								
								if(status.equals("ACTIVATED_QR_CODE") || status.equals("ACTIVATED_IN_APP_PURCHASE")){
									android.app.FragmentManager fragmentManager = getActivity().getFragmentManager();
									
									if(filteredList.get(position).getChildren()!=null){
											Fragment detailfragment = new DetailFragment();
											detailfragment.setArguments(bundle);
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.page2, detailfragment , "child");
											fragmentTransaction.addToBackStack(null);
											fragmentTransaction.commit();
										}//if it has child places
										else {
											Fragment detailfragment = new newDetailFragment();
											detailfragment.setArguments(bundle);
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.page2, detailfragment);
											fragmentTransaction.addToBackStack(null);
											fragmentTransaction.commit();
										}//if it does not have child		
								}//if it already activated
							}
						});
			        
			  
			}
			
			private ArrayList<Place> displayListLocation(Location loc) {
				
				// Before recomputing, the previous result moves to oldList. On the first call
				// oldList is empty, so any non-empty result counts as changed.
				this.oldList = new ArrayList<Place>();
				if(newList!=null){
					oldList=newList;
				}
				Type listOfObjects = new TypeToken<ArrayList<Place>>() {}.getType();   
			    Gson gson = new Gson();
			    SharedPreferences myPrefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
				String json = myPrefs.getString("MyList", "");
				// Expects "MyList" to hold a JSON array of places written earlier.
				ArrayList <Place> storedList = gson.fromJson(json, listOfObjects);
				
				double myLatitude = loc.getLatitude();
				double myLongitude = loc.getLongitude();
				
				String slatitude;
				String slongitude;
				ArrayList<Place> places = new ArrayList<Place>();
				
				for(int k=0; k<storedList.size();k++){
					Place place = storedList.get(k);
					
			    	// Places that lack either coordinate list are left out. For the rest only the
			    	// first latitude and longitude strings are parsed, and a non-numeric string
			    	// throws NumberFormatException.
			    	if(place.getLongitude() != null && place.getLattitude() != null){
				    	slatitude = place.getLattitude().get(0);
						slongitude = place.getLongitude().get(0);
						
						double platitude = Double.parseDouble(slatitude);
						double plongitude = Double.parseDouble(slongitude); 
						double newDistance = getDistance(myLatitude, myLongitude, platitude, plongitude);
						// The distance is written into the place object itself, which is what the
						// sort comparators read.
						place.setPlaceDistance(newDistance);
						places.add(place);
			    	}
				}
			    
				// newList and the returned list are the same object, so the caller's filteredList
				// is this sorted list too.
				newList = places;
				Collections.sort(newList, new Comparator<Place>() {
				    public int compare(Place place1, Place place2) {
				        return place1.getPlaceDistance().compareTo(place2.getPlaceDistance());
				    }
			    });
				
				return places;
			}
			
			// great-circle distance in kilometres (haversine formula)
			private double getDistance(double fromLat, double fromLon, double toLat, double toLon){ 

			    // 6371 is the Earth's mean radius in kilometres. Example: from (0,0) to (0,1),
			    // dlat is 0 and dlon is 0.017453 rad, so a is about 0.0000762, c is 0.017453 rad
			    // and d is about 111.2 km.
			    double r = 6371;

			    double dlat = Math.toRadians(toLat - fromLat);

			    double dlon = Math.toRadians(toLon - fromLon);

			    double sinDlat = Math.sin(dlat / 2);

			    double sinDlon = Math.sin(dlon / 2);

			    double a = sinDlat * sinDlat + sinDlon * sinDlon * Math.cos(Math.toRadians(fromLat)) * Math.cos(Math.toRadians(toLat));

			    // c is the central angle between the two points in radians.
			    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

			    double d = r * c;

			    return d;

			 }	
			
			
			/**
			 * Only the GPS provider is consulted; if it is off, location keeps its previous value,
			 * possibly null.
			 */
			public Location getLocation() {
		        try {
		            LocationManager locationManager = (LocationManager) getActivity()
		                    .getSystemService(Context.LOCATION_SERVICE);
		            
		            // getting GPS status
		            isGPSEnabled = locationManager
		                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

		            // if GPS Enabled get lat/long using GPS Services
		            if (isGPSEnabled) {
		                // The last known fix is used only while no location is held, so a newer
		                // fix from onLocationChanged is not replaced by an older cached one.
		                if (location == null) {
		                    location = locationManager
		                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
		                }
		                // Registers this fragment as the listener; its updates feed
		                // onLocationChanged until onDestroyView removes them.
		                locationManager.requestLocationUpdates(
		                        LocationManager.GPS_PROVIDER,
		                        MIN_TIME_BW_UPDATES,
		                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
		                Log.d("GPS Enabled", "GPS Enabled");
		            }

		        } catch (Exception e) {
		            // Any failure, such as a SecurityException when location permission is
		            // missing, is printed, and the method returns whatever location already held.
		            e.printStackTrace();
		        }

		        return location;
		    }
			

		   
		    
		    /**
		     * Returns the latitude of the held fix, or else the last value cached in the field,
		     * which is 0.0 before any fix.
		     */
		    public double getLatitude(){
		        if(location != null){
		            latitude = location.getLatitude();
		        }
		        // return latitude
		        return latitude;
		    }
		    
		    
		    
		    public double getLongitude(){
		        if(location != null){
		            longitude = location.getLongitude();
		        }

		        // return longitude
		        return longitude;
		    }
		    	     
		    /**
		     * Set by getLocation from the GPS provider state.
		     */
		    boolean isGPSEnabled = false;
		    boolean canGetLocation = false;
				
					
					@Override
					public void onLocationChanged(Location loc) { 
		                Log.i("location","update:"+loc);
		                // A null update keeps the previous fix.
		                if(loc!=null)
		                	this.location = loc; 
		                if(getActivity()!=null){
		                	Fragment fragB = getActivity().getFragmentManager().findFragmentByTag("locFragment");
		                	// The list is rebuilt only while the fragment tagged "locFragment" is
		                	// attached and this fragment's view exists.
		                	if(loc!=null && !fragB.isDetached() && this.getView() != null) {
		                		filteredList = displayListLocation(this.location);
								// A new adapter is built only when the place ids change order:
								// [3,1,2] after [3,1,2] keeps the current adapter, while [1,3,2]
								// would replace it.
								if (!compareTwoList(this.oldList, this.newList))
					            	setNewAdapter();
					    	}
		                	
		                }
					}
					@Override
					public void onProviderDisabled(String provider) {
						
					}
		
					@Override
					public void onProviderEnabled(String provider) {
					}
					@Override
					public void onStatusChanged(String provider, 
							int status, Bundle extras) {
					}
					
					// The updates that getLocation asks for in onCreateView stop with the view.
					@Override
					public void onDestroyView() {
						super.onDestroyView();
						((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
					}

					/**
					 * Builds a new ListAdapter over filteredList, which also rereads the font and
					 * the activation status. It attaches the adapter only when the view and its
					 * ListView exist.
					 */
					public void setNewAdapter(){
					    if(filteredList!=null){
						    listAdapter = new ListAdapter(getActivity(),R.layout.list_group2,filteredList,this);
				            if(this.getView()!=null){
				            	ListView locationlist  = (ListView)getView().findViewById(R.id.listView);
				            	if(locationlist!=null){
				            		locationlist.setAdapter(listAdapter);
							    	listAdapter.notifyDataSetChanged();
				            	}
				            }
					    }
					}

					/**
					 * Compares two lists by size and then by place id, position by position, so
					 * the same places in a different order count as different. Both lists must be
					 * non-null; displayListLocation sets both before onLocationChanged calls this.
					 */
					private boolean compareTwoList(ArrayList<Place> a, ArrayList<Place> b){
	
						
						if(a.size()!=b.size())
							return false;
						else {
							for(int i=0; i<a.size(); i++){
								
								int id1 = a.get(i).getPlace_id();
								int id2 = b.get(i).getPlace_id();
								if(id1!=id2)
									return false;
							}
							return true;
						}
					}
			}
