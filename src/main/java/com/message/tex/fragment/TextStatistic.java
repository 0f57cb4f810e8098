/*
 * Shows click statistics for recent apps: a pie chart of counts, the total, and a list whose rows
 * launch each app. onCreateView binds to TextAppService, and on connection and every later resume
 * getRecentApps replaces appList and refreshView rebuilds the total, the pie and the list from it.
 * A tap launches the package and records a click through ClickRanker. ButterKnife fills pvContent
 * and tvClickCount through TextStatistic_ViewBinding, the service is unbound in onDestroy and the
 * views in onDestroyView.
 */
package com.message.tex.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaislh.nmslha.buzjshh.ad.AdConfig;
import com.kuaislh.nmslha.buzjshh.ad.AdManager;
import com.kuaislh.nmslha.buzjshh.ad.AdPrefs;
import com.message.tex.R;
import com.message.tex.adapter.AppAdapter;
import com.message.tex.apps.ClickRanker;
import com.message.tex.bean.TextAppBean;
import com.message.tex.service.TextAppService;
import com.message.tex.view.TextPieView;

import java.util.ArrayList;
import java.util.List;

public class TextStatistic extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind.
     */
    @BindView(R.id.pv_content)
    TextPieView pvContent;
    @BindView(R.id.tv_click_count)
    TextView tvClickCount;
   

    Unbinder unbinder;
    private RecyclerView recyclerView;
    private AppAdapter adapter;
    private TextAppService service;
    private ServiceConnection serviceConnection;
    private List<TextAppBean> appList = new ArrayList<>();
    /**
     * Sum of click counts over appList, rebuilt on each refresh.
     */
    private long totalClicks;
    private RelativeLayout adLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.statistic, container, false);
        adLayout = root.findViewById(R.id.rl_d);
        recyclerView = root.findViewById(R.id.rv_click_apps);
        // A view made again binds again, so the connection of the view before is released first.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                TextAppService.LocalBinder binder = (TextAppService.LocalBinder) iBinder;
                service = binder.getService();
                appList = service.getRecentApps();
                // refreshView uses pvContent and tvClickCount, which ButterKnife sets later in
                // onCreateView; connection callbacks are delivered on the main thread after
                // bindService has returned.
                refreshView();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                
            }
        };

        getActivity().bindService(new Intent(getActivity(), TextAppService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Must run before refreshView, and it throws if either bound view is missing from the
        // layout.
        unbinder=ButterKnife.bind(this, root);


        AdManager.getInstance().showBanner(getActivity(), adLayout, 0);



        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // service is null until the first connection, which does the first refresh itself; later
        // resumes fetch the list again and so show clicks recorded in the meantime.
        if(service!=null){
        	appList = service.getRecentApps();
            refreshView();
        }
        
        // Reload the banner once the configured interval (in seconds) has passed since the last one.
        Long preTime = AdPrefs.getLastShowTime(getActivity());
		if(preTime!=0L){
			long passTime = System.currentTimeMillis() - preTime;
			if(passTime > Integer.valueOf(AdConfig.getIntervalSeconds())*1000){
				try {
					AdManager.getInstance().showBanner(getActivity(), adLayout, 0);
					
				} catch (Exception e) {
				}
			}
		}
		
    }

    private void computeTotal() {
        // Reset first because the sum is rebuilt from scratch: counts 5, 3 and 2 give 10.
        totalClicks = 0;
        for (TextAppBean app : appList) {
            totalClicks += app.getClickCount();
        }
    }

    private void refreshView() {
        computeTotal();
        // The pie gets one part per app in list order, so slice i matches row i.
        pvContent.setParts(buildPieParts());

        // A new layout manager and a new adapter are made on every refresh, replacing the old
        // ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AppAdapter(appList, R.layout.statistical_click) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                ImageView ivApp = (ImageView) holder.findView(R.id.iv_app);
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                TextView tvCount = (TextView) holder.findView(R.id.tv_count);
                TextAppBean app = appList.get(position);
                ivApp.setImageDrawable(app.getIcon());
                tvName.setText(app.getLabel());
                // A count of 5 shows as "x 5".
                tvCount.setText("x " + app.getClickCount());
            }
        };
        adapter.setOnItemClickListener(new AppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String packageName = appList.get(position).getPackageName();
                // Nothing starts if the package has no launch intent, but the click below is still
                // recorded.
                launchApp(getContext(), packageName);

                // The stored count rises at once, but the beans, the pie and the total keep their
                // values until appList is fetched again on resume.
                ClickRanker.recordClick(getContext(), packageName);
                adapter.notifyDataSetChanged();
                
            }
        });

       
        recyclerView.setAdapter(adapter);
        
        // Shows the total as plain digits, such as 10.
        tvClickCount.setText(String.valueOf(totalClicks));
    }

    private long[] buildPieParts() {
        // An empty list gives an empty array.
        long[] parts = new long[appList.size()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = appList.get(i).getClickCount();
        }
        return parts;
    }

    private void launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity or is
        // not installed.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
       
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection belongs to the fragment, so it is released here rather than with the
        // view.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets pvContent and tvClickCount to null; a second call would throw, because the binding
        // clears its target.
        unbinder.unbind();
    }
}
