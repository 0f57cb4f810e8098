package com.message.tex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.message.tex.R;
import com.message.tex.fragment.ChatAppsFragment;
import com.message.tex.fragment.SocialSitesFragment;
import com.message.tex.fragment.TextStatistic;

/**
 * The launcher. Its pages, in swipe order: chat apps, social sites, click statistics.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.vp_main);
        // All three pages keep their views: the pages bind the service in onCreateView and unbind
        // it only in onDestroy.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new ChatAppsFragment();
                    case 1:
                        return new SocialSitesFragment();
                    default:
                        return new TextStatistic();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }
}
