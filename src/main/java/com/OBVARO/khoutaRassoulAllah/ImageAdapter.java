/*
 * Feeds a ViewPager with pages built from image file names, each page being a single ImageView
 * whose picture is read from the app's "images/" asset folder. instantiateItem inflates a layout,
 * lifts its ImageView out and adds that view alone to the pager. The view itself is therefore the
 * page key that isViewFromObject checks by identity. Tapping an image opens a zoom fragment in
 * R.id.page2 with the file name in its arguments.
 */
package com.OBVARO.khoutaRassoulAllah;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
	ArrayList<String> slideImages ;
	Activity act;
	LayoutInflater inflator;
	/**
	 * Holds only the most recently instantiated page view; each call to instantiateItem overwrites
	 * it.
	 */
	ImageView imgDisplay;
	
	public ImageAdapter(ArrayList<String> slideImages, Activity act) {
		this.act = act;
		this.slideImages = slideImages;
	}
	@Override
	public int getCount() {
		return this.slideImages.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
	return view == object;
	}
	 @Override
	public Object instantiateItem(ViewGroup container, final int position) {
		 inflator = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View viewLayout = inflator.inflate(R.layout.image_layout, container, false);   
		  
		Drawable newD = loadImageFromAsset(this.slideImages.get(position));
		imgDisplay = (ImageView) viewLayout.findViewById(R.id.imageView);
		imgDisplay.setImageDrawable(newD);
		// The ImageView still belongs to the inflated layout, and a view that has a parent cannot
		// be added to another group, so it is detached first.
		if(imgDisplay.getParent()!=null)
			{
			ViewGroup parent = (ViewGroup)imgDisplay.getParent();
			parent.removeView(imgDisplay);
			}
	 	container.addView(imgDisplay);
	 	
	 	imgDisplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The name passed on is the list entry as given, before the lowercasing that
				// loadImageFromAsset applies.
				bundle.putString("image", slideImages.get(position));

								
				FragmentManager fragmentManager = act.getFragmentManager();
				ZoomFragment zoom = new ZoomFragment();
				zoom.setArguments(bundle);
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.page2, zoom);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
		return imgDisplay;
		 
	}
	@Override
	 public void destroyItem(ViewGroup container, int position, Object object) {
		// The parent check reads the most recently instantiated view held in imgDisplay, while the
		// removal acts on the page object passed in.
		ViewGroup v = (ViewGroup) imgDisplay.getParent();
		if(v!=null) {
	         container.removeView((ImageView) object);
	    }
 	}
	    @Override
	    public int getItemPosition(Object object) {
	        return super.getItemPosition(object);
	    }
	    public Drawable loadImageFromAsset(String url) 
	    {
	        try 
	        {
		        // asset file names are all lower case
		        StringBuilder sb = new StringBuilder(url);
		        for (int i = 0; i < sb.length(); i++) {
		            char c = sb.charAt(i);
		            if (!Character.isLowerCase(c))
		                sb.setCharAt(i,Character.toLowerCase(c));
		        }
		        // For example "Kaaba.JPG" becomes "kaaba.jpg" and is opened as "images/kaaba.jpg".
		        String fileName = sb.toString();
		        InputStream is = act.getAssets().open("images/"+fileName);
		        Drawable d = Drawable.createFromStream(is, null);
		        is.close();

	            return d;
	        }
	        catch (IOException ex)
	        {
	            ex.printStackTrace();
	            // A missing or unreadable file yields null, and setImageDrawable(null) leaves that
	            // page blank.
	            return null;
	        }
	    }
	}
