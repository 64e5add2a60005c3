/*
 * Shows the app's opening screen: a description text and two tappable labels, all in a bold Arabic
 * font loaded from assets. Tapping the next label reads the activation status from the
 * "MyPrefsFile" preferences and swaps a different fragment into R.id.home_view depending on that
 * status. The about label opens an About fragment that the back button can undo.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HomeFragment extends Fragment{
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		    return inflater.inflate(R.layout.home_view, container, false);
		}

		@Override
		public void onViewCreated (View view, Bundle savedInstanceState) {
		    super.onViewCreated(view, savedInstanceState);
		    
		    TextView t1 = (TextView)view.findViewById(R.id.textView1);
			// The three description strings are joined with one line break and then a blank line,
			// so the third one reads as a separate paragraph.
			t1.setText(getString(R.string.app_des)+
					   "\n"+getString(R.string.app_des2)+
					   "\n\n"+getString(R.string.app_des6));
			
			String fontPath = "fonts/AdobeArabic-Bold.otf";
			
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
			
			t1.setTypeface(tf);
			
			TextView tabe3 = (TextView)view.findViewById(R.id.next);
			
			tabe3.setText(getString(R.string.next));
			
			tabe3.setTypeface(tf);
			
			tabe3.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					
					SharedPreferences myPrefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
					// A missing key counts as "TRIAL", so a fresh install takes the first branch.
					String st = myPrefs.getString("ActivationStatus", "TRIAL");
					
					// Trial replaces this screen with Home2 without a back-stack entry, so back
					// does not return here. A status other than the three values checked does
					// nothing on tap.
					if(st.equals("TRIAL")){
						Home2 home = new Home2();
								
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						fragmentTransaction.replace(R.id.home_view,home);
						fragmentTransaction.commit();			
					}
					if(st.equals("ACTIVATED_QR_CODE") || st.equals("ACTIVATED_IN_APP_PURCHASE")){
						SecondFragment secondFragment = new SecondFragment();
								
						FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
						// Activated users get SecondFragment added on top of the existing contents
						// of home_view rather than replacing them, again with no back-stack entry.
						fragmentTransaction.add(R.id.home_view,secondFragment);
						fragmentTransaction.commit();			
					}//if it already activated
				}

				
			});

			TextView about = (TextView) view.findViewById(R.id.about);
			
			about.setText(getString(R.string.about));
			
			about.setTypeface(tf);
			
			about.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Fragment aboutFragment = new About();
				
					FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
					fragmentTransaction.replace(R.id.home_view, aboutFragment);
					// The back-stack entry lets back close the about screen and restore this one.
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				}
			});
		      
		}
		
}
