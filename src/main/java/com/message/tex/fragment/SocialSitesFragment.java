/*
 * Shows a grid of web sites, each with an icon and a name, and opens the chosen one in
 * TextWebView. siteNames, siteUrls and the icon array built in loadSiteData are parallel, so one
 * index names the same site in all three. setupGrid first rebuilds siteData, then hands it to a
 * SimpleAdapter and maps a tapped position straight to siteUrls. A banner is requested when the
 * view is made and again on resume once the interval has passed. ButterKnife is bound with the
 * view and unbound with it.
 */
package com.message.tex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaislh.nmslha.buzjshh.ad.AdConfig;
import com.kuaislh.nmslha.buzjshh.ad.AdManager;
import com.kuaislh.nmslha.buzjshh.ad.AdPrefs;
import com.message.tex.R;
import com.message.tex.activity.TextWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialSitesFragment extends Fragment {
    private GridView gridView;
    private SimpleAdapter adapter;
    /**
     * Replaced by a new list each time loadSiteData runs; the adapter keeps whichever list it was
     * given.
     */
    private List<Map<String,Object>> siteData = new ArrayList<>();
    /**
     * Set when the view is bound and used in onDestroyView to release the bindings.
     */
    Unbinder unbinder;
    private RelativeLayout adLayout;
    
    /**
     * 48 names; each index must match the same index in siteUrls and in the icon array, or a tap
     * opens a site other than the one shown.
     */
    String[] siteNames = {"Facebook", "Twitter", "Instagram","Snapchat","Dailymotion","VK","Pinterest","Outlook",
    		"Gmail","Quora","Yahoo Messenger","Aol","Yandex mail","Vine","Badoo","Flickr","9gag","Google+","Zoosk",
    		"Vimeo","Linkedin","Flipboard","Topface","My space","Mocospace","Tumblr","Reddit","Mail.ru","Plenty of fish",
    		"Buzzfeed","Weheartit","Yelp","Soundcloud","Fandango","Cyworld","Digg","Classmates","Matchandtalk","Meetme","Last.fm",
    		"Twoo","Box","Ok","Wayn","Slack","Netflix","Medium","Meetup"};
    /**
     * Entry i is sent to TextWebView when grid position i is tapped.
     */
    String[] siteUrls = {"https://www.facebook.com/","https://twitter.com/login","https://www.instagram.com/?hl=en","https://accounts.snapchat.com/accounts/login",
    		"http://www.dailymotion.com","https://vk.com/","https://in.pinterest.com/","https://outlook.live.com/owa/","https://mail.google.com/mail/u/0/","https://www.quora.com/",
    		"https://messenger.yahoo.com/","http://www.aol.in/","https://mail.yandex.com/","https://vine.co/","https://badoo.com/","https://www.flickr.com/",
    		"http://9gag.com/","https://plus.google.com/","https://www.zoosk.com/","https://vimeo.com/","https://in.linkedin.com/","https://flipboard.com/","https://topface.com/",
    		"https://myspace.com/signin","http://www.mocospace.com/","https://www.tumblr.com/","https://www.reddit.com/","https://mail.ru/","http://www.pof.com/","https://www.buzzfeed.com/?country=in","http://weheartit.com/",
    		"https://www.yelp.com/sf","https://soundcloud.com/","http://www.fandango.com/","http://www.cyworld.com/cymain/?f=cymain","http://digg.com/","http://www.classmates.com/",
    		"https://www.matchandtalk.com/en/","https://www.meetme.com/","https://www.last.fm/","https://www.twoo.com/","https://www.box.com/home","https://ok.ru/","http://www2.wayn.com/",
    		"https://slack.com/","https://www.netflix.com/in/","https://medium.com/","https://www.meetup.com/"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.free_main, container, false);
        adLayout = root.findViewById(R.id.rl_b);
        gridView = root.findViewById(R.id.gv);
        // Runs before ButterKnife.bind, so the grid uses the view found here directly.
        setupGrid();
        
        unbinder=ButterKnife.bind(this, root);


        AdManager.getInstance().showBanner(getActivity(), adLayout, 0);
        return root;
    }

    private void setupGrid() {
    	loadSiteData();
    	
    	// Key "image" fills the view R.id.iv and key "text" fills R.id.tv; SimpleAdapter treats an
    	// Integer value bound to an ImageView as a drawable resource id.
    	String [] from ={"image","text"};
    	int [] to = {R.id.iv,R.id.tv};

    	// siteData must already be rebuilt at this point, because loadSiteData replaces the list
    	// object and the adapter holds only the one passed in.
    	adapter = new SimpleAdapter(getContext(), siteData,R.layout.free_gridview,from,to);
    	gridView.setAdapter(adapter);
    	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view,
    				int position, long id) {
    			Intent intent = new Intent(getContext(), TextWebView.class);
    			// The URL travels under the extra key "name", which TextWebView has to read with
    			// the same key.
    			intent.putExtra("name", siteUrls[position]);
    			getContext().startActivity(intent);


    		}
    	});
    }

    public void loadSiteData(){
    	// Icon resources in site order; its length drives both loops below, so it must not be
    	// longer than siteNames, or text[i] runs past its end.
    	int[] image={R.drawable.t,R.drawable.aj,R.drawable.z,R.drawable.ae,R.drawable.r,R.drawable.am,R.drawable.a9,R.drawable.a7,
    			R.drawable.x,R.drawable.ab,R.drawable.ao,R.drawable.l,R.drawable.ap,R.drawable.al,R.drawable.m,R.drawable.v,R.drawable.j,R.drawable.y,R.drawable.ar,R.drawable.ak,
    			R.drawable.a1,R.drawable.w,R.drawable.ah,R.drawable.a5,R.drawable.ai,R.drawable.ac,R.drawable.a2,R.drawable.k,R.drawable.o,R.drawable.an,R.drawable.aq,R.drawable.af,
    			R.drawable.u,R.drawable.q,R.drawable.ag,R.drawable.s,R.drawable.p,R.drawable.h,
    			R.drawable.a8,R.drawable.a0,R.drawable.a_,R.drawable.n,R.drawable.aa,R.drawable.i,R.drawable.ad1,R.drawable.a6,R.drawable.a3,R.drawable.a4};
    	// Sized from siteNames but filled up to image.length; with 48 entries in each, the two
    	// agree.
    	String[] text = new String[siteNames.length];
    	
    	for(int i=0;i<image.length;i++){
    		text[i]=siteNames[i];
    	}
    	siteData = new ArrayList<Map<String, Object>>();
    	for(int i=0;i<image.length;i++){
    		Map<String,Object>map = new HashMap<>();
    		// The resource id is boxed to Integer, which is what lets SimpleAdapter load it as an
    		// image.
    		map.put("image", image[i]);
    		map.put("text", text[i]);
    		siteData.add(map);
    	}
    	
    }

    @Override
	public void onResume() {
		super.onResume();
		
		 // Reload the banner once the configured interval (in seconds) has passed since the last one.
		 Long preTime = AdPrefs.getLastShowTime(getActivity());
			// A stored time of 0 means no banner time is known yet, so the reload check is
			// skipped.
			if(preTime!=0L){
				long passTime = System.currentTimeMillis() - preTime;
				// Seconds become milliseconds: an interval of 60 needs more than 60000 ms since
				// the last banner.
				if(passTime > Integer.valueOf(AdConfig.getIntervalSeconds())*1000){
					try {
						AdManager.getInstance().showBanner(getActivity(), adLayout, 0);
						
					} catch (Exception e) {
					}
				}
			}
  }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what ButterKnife.bind set up in onCreateView; the next view binds afresh.
        unbinder.unbind();
    }
    
  
   
}
