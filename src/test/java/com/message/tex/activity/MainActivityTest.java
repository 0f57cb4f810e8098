/*
 * Runs the app under Robolectric against a faked package manager. Before each test, installApps
 * registers five packages. start() then creates the real TextAppService, waits until its loader
 * has filled the app list, routes bindService for that service to its binder, and sets up
 * MainActivity. Tests that rely on stored click counts write them to the click_app preferences
 * before calling start, so the pages see them from their first load. The row and texts helpers
 * read laid-out RecyclerView rows, so they run after idle.
 */
package com.message.tex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.message.tex.R;
import com.message.tex.fragment.ChatAppsFragment;
import com.message.tex.fragment.SocialSitesFragment;
import com.message.tex.fragment.TextStatistic;
import com.message.tex.service.TextAppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as its host does: MainActivity, with the real TextAppService bound to its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by installApps and start; every test calls start before touching the activity or
     * controller.
     */
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        // Installed out of the loader's list order; com.example.notes is not on that list.
        install("com.viber.voip", "Viber", true);
        // Telegram gets no launcher entry, so no launch intent resolves for it; the statistics tap
        // test depends on that.
        install("org.telegram.messenger", "Telegram", false);
        install("com.example.notes", "Notes", true);
        install("com.whatsapp", "WhatsApp", true);
        install("com.google.android.apps.fireball", "Fireball", true);
    }

    @Test
    public void startsWithThreePagesThatCanBeReached() throws Exception {
        start();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        List<Class<?>> pages = new ArrayList<>();
        // All three pages are present and resumed because the pager keeps two offscreen pages
        // besides the current one.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            pages.add(page.getClass());
            assertTrue(page.isResumed());
            assertNotNull(page.getView());
        }
        assertTrue(pages.containsAll(Arrays.asList(ChatAppsFragment.class, SocialSitesFragment.class, TextStatistic.class)));
        // Goes from the last page back to the first without smooth scrolling, so each jump takes
        // effect at once.
        for (int i = 2; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void chatPageShowsListedInstalledAppsInListOrder() throws Exception {
        start();
        RecyclerView grid = activity.findViewById(R.id.rv_app_list);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid follows the loader's list order rather than install order, and Notes is left
        // out because it is not on that list.
        assertEquals(Arrays.asList("Fireball", "WhatsApp", "Telegram", "Viber"), texts(grid, R.id.tv_name));
        // Four rows, one per listed app, each must have an icon.
        for (int i = 0; i < 4; i++) {
            ImageView icon = row(grid, i).findViewById(R.id.iv_app);
            assertNotNull(icon.getDrawable());
        }
    }

    @Test
    public void tappingChatAppCountsTheClickAndOpensIt() throws Exception {
        // Seeded to 4 before start, so the tap on row 1, which is WhatsApp in list order, must
        // bring it to exactly 5.
        clicks().edit().putLong("com.whatsapp", 4).commit();
        start();
        RecyclerView grid = activity.findViewById(R.id.rv_app_list);
        row(grid, 1).performClick();
        assertEquals(5, clicks().getLong("com.whatsapp", 0));
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void pagesMadeAgainKeepOneServiceBindingEachAndReleaseItAtTheEnd() throws Exception {
        start();
        // The pager detaches a page that leaves its range and attaches it when it comes back.
        FragmentManager pages = activity.getSupportFragmentManager();
        // Detaching and attaching each page rebuilds its view, which runs the binding code in
        // onCreateView a second time.
        for (Fragment page : pages.getFragments()) {
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
        }
        idle();
        assertEquals(Arrays.asList("Fireball", "WhatsApp", "Telegram", "Viber"), texts((RecyclerView) activity.findViewById(R.id.rv_app_list), R.id.tv_name));
        // Two connections after every view was made twice means each binding page holds one
        // connection, not one per view; after destroy none is left.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void socialPageShowsAllSitesAndOpensOneInTheWebView() throws Exception {
        start();
        GridView grid = activity.findViewById(R.id.gv);
        // 48 sites, and the last, at position 47, is Meetup, whose URL goes out in the name extra.
        assertEquals(48, grid.getAdapter().getCount());
        for (int i = 0; i < 48; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertNotNull(((ImageView) cell.findViewById(R.id.iv)).getDrawable());
            assertTrue(((TextView) cell.findViewById(R.id.tv)).getText().length() > 0);
        }
        View last = grid.getAdapter().getView(47, null, grid);
        assertEquals("Meetup", ((TextView) last.findViewById(R.id.tv)).getText().toString());

        grid.performItemClick(last, 47, 47);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.meetup.com/", intent.getStringExtra("name"));

        // setup runs the activity through create and resume; the WebView is the only child of the
        // content frame because it was passed to setContentView.
        TextWebView page = Robolectric.buildActivity(TextWebView.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.meetup.com/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void statisticsPageRanksClickedAppsWithTotalAndPie() throws Exception {
        // Counts of 5, 3 and 2 give a total of 10. Fireball and Notes have no count, so they are
        // not ranked.
        clicks().edit().putLong("com.viber.voip", 5).putLong("com.whatsapp", 3).putLong("org.telegram.messenger", 2).commit();
        start();
        RecyclerView list = activity.findViewById(R.id.rv_click_apps);
        assertEquals(Arrays.asList("Viber", "WhatsApp", "Telegram"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("x 5", "x 3", "x 2"), texts(list, R.id.tv_count));
        assertNotNull(((ImageView) row(list, 0).findViewById(R.id.iv_app)).getDrawable());
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_click_count)).getText().toString());

        Canvas canvas = new Canvas();
        activity.findViewById(R.id.pv_content).draw(canvas);
        ShadowCanvas pie = shadowOf(canvas);
        assertEquals(3, pie.getArcPaintHistoryCount());
        // Each sweep is 360 times the app's share of the sum: 360*5/10 = 180, 360*3/10 = 108,
        // 360*2/10 = 72.
        float[] sweeps = {180, 108, 72};
        for (int i = 0; i < 3; i++) {
            assertEquals(sweeps[i], pie.getDrawnArc(i).sweepAngle, 0.01);
        }
    }

    @Test
    public void tappingStatisticRowLaunchesWhenItCanAndAlwaysCounts() throws Exception {
        clicks().edit().putLong("com.viber.voip", 5).putLong("com.whatsapp", 3).putLong("org.telegram.messenger", 2).commit();
        start();
        RecyclerView list = activity.findViewById(R.id.rv_click_apps);
        // Row 0 is Viber with the most clicks; tapping it raises 5 to 6 and starts its launch
        // intent.
        row(list, 0).performClick();
        assertEquals("com.viber.voip", shadowOf(activity).getNextStartedActivity().getPackage());
        assertEquals(6, clicks().getLong("com.viber.voip", 0));
        idle();

        // Telegram has no launch intent: nothing starts, the click still counts.
        row(list, 2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, clicks().getLong("org.telegram.messenger", 0));

        // The page reloads the counts on resume.
        controller.pause().resume();
        idle();
        // After the reload, WhatsApp and Telegram tie at 3 and WhatsApp stays ahead of Telegram,
        // as in the installed list. The total is 6 + 3 + 3 = 12.
        assertEquals(Arrays.asList("x 6", "x 3", "x 3"), texts(list, R.id.tv_count));
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_click_count)).getText().toString());
    }

    @Test
    public void pagesAskForBannerOnStartAndAgainOnlyAfterTheInterval() throws Exception {
        // The same preferences file and key that the banner code writes the request time to.
        SharedPreferences ads = app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
        start();
        long shown = ads.getLong("last_show_time", 0);
        assertTrue(shown > 0);

        // 10 seconds ago is inside the 30-second interval, so a resume must not request a banner
        // and the stored time stays the same.
        long recent = System.currentTimeMillis() - 10000;
        ads.edit().putLong("last_show_time", recent).commit();
        controller.pause().resume();
        assertEquals(recent, ads.getLong("last_show_time", 0));

        // 31 seconds ago is past the interval, so the resume requests again and stores the current
        // time, which is later than old plus 30000.
        long old = System.currentTimeMillis() - 31000;
        ads.edit().putLong("last_show_time", old).commit();
        controller.pause().resume();
        assertTrue(ads.getLong("last_show_time", 0) > old + 30000);
    }

    private void start() throws InterruptedException {
        // Creating the service starts the loader.
        TextAppService service = Robolectric.setupService(TextAppService.class);
        // The loader checks packages on its own thread, then answers on the main looper.
        for (int i = 0; i < 200 && service.getInstalledApps().isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Makes the pages' bindService connect to this already-loaded instance rather than a new
        // one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TextAppService.class), service.onBind(null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Registers a package whose label is the given name. A launchable one also gets a resolve
     * entry for the MAIN/LAUNCHER intent limited to that package, so a launch intent can be found
     * for it.
     */
    private void install(String packageName, String label, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = packageName;
            launcher.activityInfo.name = packageName + ".Main";
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher);
        }
    }

    /**
     * One long per package name, holding that app's click count.
     */
    private SharedPreferences clicks() {
        return app.getSharedPreferences("click_app", Context.MODE_PRIVATE);
    }

    /**
     * Only rows that are laid out have a holder, which is why tests idle before reading rows.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void idle() {
        // Long enough for a frame, so that a new adapter's rows are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
