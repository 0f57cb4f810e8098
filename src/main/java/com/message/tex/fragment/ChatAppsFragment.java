/*
 * Shows the installed messenger apps in a three-column grid and records each tap. onCreateView
 * binds to TextAppService, and when the connection arrives the service's installed-app list
 * replaces appList and the grid is built from it, so the grid has no adapter until then. A tap
 * stores a click through ClickRanker and reports the package to AdManager. A banner is requested
 * when the view is made and again on resume once enough time has passed, and the service is
 * unbound in onDestroy.
 */
package com.message.tex.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kuaislh.nmslha.buzjshh.ad.AdConfig;
import com.kuaislh.nmslha.buzjshh.ad.AdManager;
import com.kuaislh.nmslha.buzjshh.ad.AdPrefs;
import com.message.tex.R;
import com.message.tex.adapter.AppAdapter;
import com.message.tex.apps.ClickRanker;
import com.message.tex.bean.TextAppBean;
import com.message.tex.service.TextAppService;

import java.util.ArrayList;
import java.util.List;

public class ChatAppsFragment extends Fragment {
    private RecyclerView recyclerView;
    private ServiceConnection serviceConnection;
    private TextAppService service;
    private List<TextAppBean> appList = new ArrayList<>();
    private AppAdapter adapter;
    private RelativeLayout adLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.chat_recycler, container, false);
        recyclerView = root.findViewById(R.id.rv_app_list);
        adLayout = root.findViewById(R.id.rl_a);
        // A view made again binds again, so the connection of the view before is released first.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast expects TextAppService to return its LocalBinder from onBind; any other
                // binder would throw ClassCastException.
                TextAppService.LocalBinder binder = (TextAppService.LocalBinder) iBinder;
                service = binder.getService();
                appList = service.getInstalledApps();
                // The grid needs the service's list, so it is built here rather than in
                // onCreateView.
                setupGrid();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        // BIND_AUTO_CREATE starts the service if it is not already running.
        getActivity().bindService(new Intent(getActivity(), TextAppService.class), serviceConnection, Context.BIND_AUTO_CREATE);
         AdManager.getInstance().showBanner(getActivity(), adLayout, 0);
        return root;

    }

    private void setupGrid() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // bindView reads the appList field each time it binds, so the rows and the click handler
        // index the same list.
        adapter = new AppAdapter(appList, R.layout.chat_icon) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                ImageView ivApp = (ImageView) holder.findView(R.id.iv_app);
                tvName.setText(appList.get(position).getLabel());
                ivApp.setImageDrawable(appList.get(position).getIcon());
            }
        };
        adapter.setOnItemClickListener(new AppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the adapter and indexes appList directly.
                String  packageName = appList.get(position).getPackageName();
                ClickRanker.recordClick(getContext(), packageName);
                // Rebinds every visible row from appList.
                adapter.notifyDataSetChanged();
                
                AdManager.getInstance().onAppClick(getContext(), 0, packageName);
            }
        });

        
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
		super.onResume();
		
		// Reload the banner once the configured interval (in seconds) has passed since the last one.
		Long preTime = AdPrefs.getLastShowTime(getActivity());
		// A stored time of 0 skips the check, so no banner is reloaded here until a show time has
		// been recorded.
		if(preTime!=0L){
			long passTime = System.currentTimeMillis() - preTime;
			// For an interval of 30 seconds, more than 30000 ms must have passed; exactly 30000
			// does not trigger a reload.
			if(passTime > Integer.valueOf(AdConfig.getIntervalSeconds())*1000){
				try {
					// Any exception from the reload is caught and dropped, so onResume still
					// completes.
					AdManager.getInstance().showBanner(getActivity(), adLayout, 0);
					
				} catch (Exception e) {
				}
			}
		}
		
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection is released with the fragment, not with its view, so it lasts past
        // onDestroyView.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }
}
