/*
 * Drives the Information tab of MainActivity and the screens it opens against a StubServer that
 * serves one JSON fixture built by serve(). Each test starts the server first, then builds the
 * activity, and the helpers stand in for the screen: tab() clicks a tab and settles the pager,
 * loaded() waits for rows, pull() sends a drag gesture, and layout() runs a layout pass. main,
 * server and base are shared by a test's steps and its helpers. Assertions read rows through the
 * list adapter, drawables through their resource ids, and started activities, toasts and logs
 * through Robolectric shadows.
 */
package com.dravotia.org.featuresmalltown.presentation;

import static com.dravotia.org.featuresmalltown.TestServer.logIn;
import static com.dravotia.org.featuresmalltown.TestServer.next;
import static com.dravotia.org.featuresmalltown.TestServer.shown;
import static com.dravotia.org.featuresmalltown.TestServer.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.TestServer;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MainActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.policy.PolicyActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.CollectionActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.LoginActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebInforDetaliActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Information tab's jobs: article lists, policy lists, banners, article detail, sharing. */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest {

    /**
     * The phone of the single served user; server.user(PHONE) reads that user's favorites back
     * after the star is toggled.
     */
    private static final String PHONE = "13800000000";
    /**
     * Two banners have type 2 and one has type 3; the tests expect two dots on the articles tab
     * and one banner page on the strategy tab.
     */
    private static final String BANNERS = "{'type':2,'image':'/files/b1.png','url':'/page/b1','info':'小镇论坛'},"
            + "{'type':2,'image':'/files/b2.png','url':'/page/b2','info':'招商大会'},"
            + "{'type':3,'image':'/files/b3.png','url':'/page/b3','info':'攻略'}";

    /**
     * Files written here are served by the stub server, because serve passes this folder's root to
     * TestServer.start.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private String base;
    private StubServer server;
    private MainActivity main;

    @Before
    public void images() throws Exception {
        base = "http://127.0.0.1:" + TestServer.PORT;
        // Only article 101 gets a real image file, a 40 by 30 PNG, so the row image check waits on
        // that article's image.
        try (FileOutputStream out = new FileOutputStream(folder.newFile("n101.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An exception the main thread leaves uncaught fails the test, as it would end the app. */
    @Before
    public void crashesFail() {
        // Throwing from the handler turns a crash on this thread into an AssertionError that fails
        // the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
    }

    @After
    public void stopServer() {
        TestServer.stop();
        // The handler is cleared so that it does not stay on the thread after this test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    private static String time(long minutesAgo, String pattern) {
        // Formats the time that many minutes before now; for example, 5 with yyyy-MM-dd HH:mm:ss
        // gives the stamp of five minutes ago.
        return new SimpleDateFormat(pattern).format(System.currentTimeMillis() - minutesAgo * 60000);
    }

    private static String news(Object id, String catalog, long minutesAgo) {
        // The id fills the title, source, image and detail path: news(101, "10003", 5) gives title
        // 资讯101, source 来源101, image /files/n101.png and detail /page/news/101. Each object ends
        // with a comma so that entries can be appended in sequence.
        return "{'newsid':'" + id + "','catalog':'" + catalog + "','title':'资讯" + id + "','sourceFrom':'来源" + id
                + "','pubTime':'" + time(minutesAgo, "yyyy-MM-dd HH:mm:ss") + "','titleImage':'/files/n" + id
                + ".png','detail':'/page/news/" + id + "'},";
    }

    /**
     * Catalog 10003: twelve articles (101 five minutes old, 102 an hour, the rest days); 10004: two; 10005:
     * none; national policy 10001: 201, 202; regional 10002: 203, 204. The member has collected 102.
     */
    private void serve(String extraNews) {
        StringBuilder all = new StringBuilder(news(101, "10003", 5)).append(news(102, "10003", 65));
        // Ids 103 to 112 are i days old (1440 minutes a day); article 103 is three days old, which
        // is the date-only case checked in the rows.
        for (int i = 3; i <= 12; i++) all.append(news(100 + i, "10003", i * 1440L));
        all.append(news(301, "10004", 10)).append(news(302, "10004", 20))
                .append(news(201, "10001", 30)).append(news(203, "10002", 40))
                .append(news(202, "10001", 50)).append(news(204, "10002", 60)).append(extraNews);
        // Every news entry ends in a comma, so the substring drops the last one to keep the array
        // valid. Each call starts a fresh fixture, which also resets the member's favorites to
        // [102].
        server = TestServer.start("{'version':{'version':'1.0','apk':''},'banners':[" + BANNERS + "],'news':["
                + all.substring(0, all.length() - 1) + "],'users':[{'userid':3,'phone':'" + PHONE
                + "','password':'abc123','favorites':[102]}]}", folder.getRoot());
    }

    /** Starts the app at its first tab and returns the list of the Information page shown, once loaded. */
    private ListView openInformation() {
        // setup() takes the activity through creation, start and resume, so its tabs and requests
        // are live.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return loaded(tab(0));
    }

    /** Clicks a tab of the Information page and returns that page's view. */
    private View tab(int index) {
        // The first child of the tab layout holds one view per tab, indexed in tab order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.information_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
        // The pager scrolls on drawn frames: let the scroll run out and draw it twice, as the screen would,
        // so that the pager settles and drops the pages too far from the new one.
        ViewPager pager = main.findViewById(R.id.information_vp);
        // Advances the main looper's clock by a second so that posted scroll and banner callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, which
        // finds the page fragment inside the Information fragment.
        return main.getSupportFragmentManager().findFragmentByTag("Information").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.information_vp + ":" + index).getView();
    }

    private static ListView loaded(View page) {
        ListView list = ptr(page).getRefreshableView();
        // Waits for more rows than the headers plus one; with two headers the count must reach 4.
        // A placeholder row plus the footer also passes, which lets empty and failed tabs load.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        return list;
    }

    private static PullToRefreshListView ptr(View page) {
        // The three pages use different list ids, so each is tried in turn and the first found is
        // used.
        View ptr = page.findViewById(R.id.infor_other_pulltolistview);
        ptr = ptr != null ? ptr : page.findViewById(R.id.infor_policy_pulltolistview);
        return (PullToRefreshListView) (ptr != null ? ptr : page.findViewById(R.id.policy_pulltolistview));
    }

    /** The text of a view in the row the list shows at a position. */
    private static String text(ListView list, int position, int id) {
        // A null convertView makes the adapter build a new row. A placeholder row is itself a
        // TextView, which is why callers pass id 0 for it.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) (row instanceof TextView ? row : row.findViewById(id))).getText().toString();
    }

    private static String titles(ListView list) {
        StringBuilder out = new StringBuilder();
        // Walks only data rows, skipping headers at the start and footers at the end.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.append(text(list, i, R.id.main_infor_title)).append(' ');
        }
        return out.toString().trim();
    }

    /** Scrolls to the top or bottom of the list, drags past its end and lets go, then waits for the reply. */
    private static void pull(PullToRefreshListView ptr, boolean down) {
        ListView list = ptr.getRefreshableView();
        // A pull down starts from the first position; a pull up starts from the last row before
        // the footers.
        list.setSelection(down ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - 1);
        layout(list);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 pixels in from the near edge and moves 10 pixels per event toward the
        // far edge, stopping before it leaves the view.
        int from = down ? 10 : ptr.getHeight() - 10, step = down ? 10 : -10;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int y = from + step; y > 0 && y < ptr.getHeight(); y += step) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Letting go at the far edge makes the drag long enough to trigger a refresh, which the
        // next line asserts.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, down ? ptr.getHeight() - 10 : 10, 0));
        assertTrue(ptr.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the refresh starts, the looper runs a second of posted work, then the test waits
        // until the reply ends the refresh.
        TestServer.await(() -> !ptr.isRefreshing());
    }

    /** Lays the window out now, as the next frame would. */
    private static void layout(View view) {
        View root = view.getRootView();
        // Measures with the root's current size as exact specs, so the layout keeps the window's
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    private static int resource(Drawable drawable) {
        // The shadow records the resource id a drawable was made from, which lets tests compare
        // images by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Clicks, then lets the debounced listeners (one switch shared by all) re-arm. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articlesShowBannersRowsAndPages() {
        serve("");
        ListView list = openInformation();
        PullToRefreshListView ptr = ptr(tab(0));

        ViewGroup dots = main.findViewById(R.id.point_group);
        ViewPager pager = main.findViewById(R.id.infor_policy_viewpager);
        // Only the two type-2 banners show on this tab, one dot each, with the first dot focused
        // at the start.
        TestServer.await(() -> dots.getChildCount() == 2);
        assertEquals(R.drawable.dot_focused, resource(dots.getChildAt(0).getBackground()));
        // The banner scrolls by itself; once it reaches item 1 the focus moves to the second dot.
        TestServer.await(() -> pager.getCurrentItem() == 1);
        assertEquals(R.drawable.dot_focused, resource(dots.getChildAt(1).getBackground()));
        assertEquals(R.drawable.dot_normal, resource(dots.getChildAt(0).getBackground()));
        pager.setCurrentItem(6, false);
        assertEquals(3, pager.getChildCount());   // pages 5 to 7; the pages left behind are removed

        assertEquals("资讯101 资讯102 资讯103 资讯104 资讯105 资讯106 资讯107 资讯108 资讯109 资讯110", titles(list));
        // Data rows start at position 2, after the two header positions; the banner header is at
        // position 1.
        assertEquals("来源101", text(list, 2, R.id.main_infor_comefrom));
        // Article 101 is five minutes old, so its time reads 5分钟前. Article 102 is 65 minutes old
        // and reads 1小时前. Article 103 is three days old and shows only its date.
        assertEquals("5分钟前", text(list, 2, R.id.main_infor_time));
        assertEquals("1小时前", text(list, 3, R.id.main_infor_time));
        assertEquals(time(3 * 1440, "yyyy-MM-dd"), text(list, 4, R.id.main_infor_time));
        layout(list);
        // getChildAt counts only the children on screen, so the first visible position is
        // subtracted from the list position.
        ImageView image = list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.main_infor_img);
        TestServer.await(() -> shown(image) instanceof GlideDrawable);
        // Both pull directions work while more pages remain.
        assertEquals(Mode.BOTH, ptr.getMode());

        // Page 2 fails with the server down; the next pull-up asks for page 2 again.
        TestServer.stop();
        pull(ptr, false);
        serve("");
        pull(ptr, false);
        assertTrue(titles(list).endsWith("资讯110 资讯111 资讯112"));
        // All twelve articles now show: ten from page 1 and two from the page 2 that was retried.
        assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("没有更多了", text(list, list.getAdapter().getCount() - 1, R.id.foot_view));
        // With no pages left, the footer reads 没有更多了 and only a pull down remains.
        assertEquals(Mode.PULL_FROM_START, ptr.getMode());
        // The banner header and the footer open nothing.
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Tab 3 is too far for the pager to keep tab 0's view, so coming back builds it again. The
        // server holds its replies while the screen comes back and leaves again, so they come
        // after the views of tabs 0 and 1 are gone.
        tab(3);
        synchronized (server) {
            tab(0);
            tab(3);
        }
        long released = System.currentTimeMillis();
        TestServer.await(() -> System.currentTimeMillis() - released > 2000);   // the local server has answered by then
        // Tab 0's view is new, so its list is looked up again and shows page 1 from a fresh load.
        list = loaded(tab(0));
        ptr = ptr(tab(0));
        assertEquals("资讯101 资讯102 资讯103 资讯104 资讯105 资讯106 资讯107 资讯108 资讯109 资讯110", titles(list));
        assertEquals(Mode.BOTH, ptr.getMode());

        // Article 113 is one minute old, the newest, so a refresh should put it first.
        serve(news(113, "10003", 1));
        // No frames run the new banner's scroll to the page the auto-scroll chose: settle it there, as the
        // screen would, so that the pull starts on a banner image.
        ViewPager banner = tab(0).findViewById(R.id.infor_policy_viewpager);
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        pull(ptr, true);
        // A pull down reloads page 1 and replaces the list, so 113 leads and 110 drops out of the
        // ten rows.
        assertEquals("资讯113 资讯101 资讯102 资讯103 资讯104 资讯105 资讯106 资讯107 资讯108 资讯109", titles(list));
        // After the reload the list still has a single footer.
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(Mode.BOTH, ptr.getMode());
    }

    @Test
    public void otherChannelsShowTheirRowsAndTheEmptyAndFailedRows() {
        serve("");
        openInformation();
        // Tab 2 lists catalog 10004, which holds articles 301 and 302.
        View strategy = tab(2);
        ListView list = loaded(strategy);
        assertEquals("资讯301 资讯302", titles(list));
        ViewPager pager = strategy.findViewById(R.id.infor_policy_viewpager);
        TestServer.await(() -> pager.getAdapter() != null);
        // This tab's banner pager has one page, for the type-3 banner.
        assertEquals(1, pager.getAdapter().getCount());

        // Catalog 10005 has no articles, so tab 3 shows a placeholder row in place of data.
        ListView important = loaded(tab(3));
        assertEquals("暂无数据", text(important, 2, 0));
        // Clicking the placeholder must open nothing and must not crash, which the handler set in
        // crashesFail would report.
        important.performItemClick(null, 2, 0);

        // A reply the app cannot read: an article id that is not a number.
        serve(news("x", "10004", 0));
        tab(2);
        // The pull down on the strategy tab fetches the unreadable reply and turns the list into
        // the failure row.
        pull(ptr(strategy), true);
        assertEquals("加载失败，请下拉刷新重试", text(list, 2, 0));
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(main).getNextStartedActivity());   // neither placeholder row opens an article
    }

    @Test
    public void rebuiltInformationPageShowsItsFourTabsAndArticles() {
        serve("");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> StartTest.shows(StartTest.frame(main), "资讯101"));
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment information = fragments.findFragmentByTag("Information");
        // Detaching and attaching the fragment destroys its view and builds it again.
        fragments.beginTransaction().detach(information).commitNow();
        fragments.beginTransaction().attach(information).commitNow();
        // The rebuilt tab strip must hold exactly four tabs.
        assertEquals(4, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.information_tabs)).getChildAt(0)).getChildCount());
        TestServer.await(() -> StartTest.shows(StartTest.frame(main), "资讯101"));
    }

    @Test
    public void policyTabListsAllPolicyAndOpensNationalAndRegional() {
        serve("");
        openInformation();
        View policy = tab(1);
        ListView list = loaded(policy);
        // The policy tab lists catalogs 10001 and 10002 together in this order.
        assertEquals("资讯201 资讯203 资讯202 资讯204", titles(list));
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        assertNull(shadowOf(main).getNextStartedActivity());   // the header row and the footer open nothing
        // Position 3 is the second data row, article 203.
        list.performItemClick(null, 3, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals("资讯203", article.getStringExtra("InforTitle"));
        // The image path is passed to the article screen as a full URL under the server's base.
        assertEquals(base + "/files/n203.png", article.getStringExtra("InforImg"));

        String[] titles = {"国家政策", "地区政策"};
        String[] rows = {"资讯201 资讯202", "资讯203 资讯204"};
        int[] headers = {R.id.policy_country_tv, R.id.policy_district_tv};
        int[] second = {202, 204};
        // Each header opens a PolicyActivity for one catalog. Its title and rows are checked, and
        // its footer must open nothing.
        for (int i = 0; i < 2; i++) {
            policy.findViewById(headers[i]).performClick();
            PolicyActivity screen = next(main, PolicyActivity.class);
            assertEquals(titles[i], TestServer.text(screen, R.id.base_title));
            ListView policyList = loaded(screen.getWindow().getDecorView());
            assertEquals(rows[i], titles(policyList));
            policyList.performItemClick(null, policyList.getAdapter().getCount() - 1, 0);
            assertNull(shadowOf(screen).getNextStartedActivity());
            // In these lists position 2 opens the second article of the catalog, 202 or 204.
            policyList.performItemClick(null, 2, 0);
            article = shadowOf(screen).getNextStartedActivity();
            assertEquals("资讯" + second[i], article.getStringExtra("InforTitle"));
            assertEquals(base + "/files/n" + second[i] + ".png", article.getStringExtra("InforImg"));
        }
    }

    @Test
    public void aFailedPullUpOfPolicyAsksForThatPageAgain() {
        StringBuilder more = new StringBuilder();
        // Adds nine national policies, 205 to 213, aged 65 to 73 minutes, all older than 201 and
        // 202; that makes eleven in catalog 10001.
        for (int i = 205; i <= 213; i++) more.append(news(i, "10001", i - 140));
        serve(more.toString());
        // PolicyActivity is built on its own here, without MainActivity.
        View screen = Robolectric.buildActivity(PolicyActivity.class).setup().get().getWindow().getDecorView();
        ListView list = loaded(screen);
        TestServer.stop();
        pull(ptr(screen), false);
        serve(more.toString());
        pull(ptr(screen), false);
        // Eleven rows: page 1 and the page 2 that was asked for again once the server was back.
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(titles(list).endsWith("资讯212 资讯213"));
    }

    @Test
    public void bannerOpensItsPage() {
        serve("");
        openInformation();
        View pager = main.findViewById(R.id.infor_policy_viewpager);
        // Waits until the banner pager has built the page tagged banner0.
        TestServer.await(() -> pager.findViewWithTag("banner0") != null);
        pager.findViewWithTag("banner0").performClick();
        WebNormalActivity web = next(main, WebNormalActivity.class);
        // The web screen's title comes from the first banner's info, and it loads the banner's url
        // under the server base.
        assertEquals("小镇论坛", TestServer.text(web, R.id.base_title));
        assertEquals(base + "/page/b1", shadowOf((WebView) web.findViewById(R.id.web_normal_web)).getLastLoadedUrl());
    }

    @Test
    public void starShowsAndTogglesTheCollectionOnceLoggedIn() {
        serve("");
        ListView list = openInformation();
        // Position 3 is article 102, the one the served member has already collected.
        list.performItemClick(null, 3, 0);
        ActivityController<WebInforDetaliActivity> detail = start(main, WebInforDetaliActivity.class);
        WebInforDetaliActivity screen = detail.get();
        assertEquals("资讯102", TestServer.text(screen, R.id.infor_detail_title));
        assertEquals(base + "/page/news/102", shadowOf((WebView) screen.findViewById(R.id.infor_web)).getLastLoadedUrl());
        ImageView star = screen.findViewById(R.id.infor_collection);
        // Before login the star shows the normal image even for a collected article.
        assertEquals(R.drawable.infor_collection_normal, resource(star.getDrawable()));
        // A click while logged out leads to LoginActivity.
        click(star);
        start(screen, LoginActivity.class);

        logIn();
        // Pausing and resuming makes the screen check the collection again, now as the logged-in
        // member.
        detail.pause().resume();
        TestServer.await(() -> resource(star.getDrawable()) == R.drawable.infor_collection_light);

        // Each click flips the star and updates the member's favorites on the server: 102 is
        // removed, then added back.
        click(star);
        TestServer.await(() -> resource(star.getDrawable()) == R.drawable.infor_collection_normal);
        assertEquals("[]", server.user(PHONE).getAsJsonArray("favorites").toString());
        click(star);
        TestServer.await(() -> resource(star.getDrawable()) == R.drawable.infor_collection_light);
        assertEquals("[102]", server.user(PHONE).getAsJsonArray("favorites").toString());
    }

    /** Clicks WeChat in the share popup and returns what the share stand-in was asked to share. */
    private static String share(WebInforDetaliActivity screen) {
        click(screen.findViewById(R.id.infor_share));
        // The share button shows a popup, which the application shadow returns as the latest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_wx).performClick();
        assertFalse(popup.isShowing());
        // Picking WeChat closes the popup and shows the toast 失败了.
        assertEquals("失败了", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // The last ShareAction log line holds the url, title, description and thumbnail that were
        // passed to share.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void sharingAnArticleReportsNoClient() {
        serve("");
        // Logging in before opening the app lets the user tab's collection list load later in this
        // test.
        logIn();
        ListView list = openInformation();
        // Position 2 is article 101, whose thumbnail file was written in images().
        list.performItemClick(null, 2, 0);
        WebInforDetaliActivity screen = next(main, WebInforDetaliActivity.class);
        assertEquals("share to WEIXIN: url=" + base + "/page/news/101, title=资讯101, description=每天学点董秘，快来阅读这篇文章！！！, thumb="
                + base + "/files/n101.png", share(screen));

        ((ViewGroup) main.findViewById(R.id.bottom_bar_rGroup)).getChildAt(MainActivity.TAB_USER).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.user_collection));
        CollectionActivity collections = next(main, CollectionActivity.class);
        ListView saved = ((PullToRefreshListView) collections.findViewById(R.id.collection_pulltolistview)).getRefreshableView();
        // Waits for more than two items, so that the collected article has arrived.
        TestServer.await(() -> saved.getAdapter() != null && saved.getAdapter().getCount() > 2);
        // Position 1 is the first collected item, article 102, so its share must carry 102's title
        // and image.
        saved.performItemClick(null, 1, 0);
        screen = next(collections, WebInforDetaliActivity.class);
        assertTrue(share(screen).endsWith("title=资讯102, description=每天学点董秘，快来阅读这篇文章！！！, thumb=" + base + "/files/n102.png"));
    }
}
