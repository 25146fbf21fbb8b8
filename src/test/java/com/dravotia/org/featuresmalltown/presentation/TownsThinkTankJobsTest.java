/*
 * Robolectric tests of the town list, the think tank and the investment screens, each opened from
 * MainActivity's bottom tabs against a StubServer seeded by data(). The helpers act as a finger
 * and an eye: pull drags a PullToRefreshListView to refresh or to load the next page, clickRow and
 * tap press rows and views, and rows, row and noMore read what the list adapters hold. pages
 * checks the paging rule every list shares, ten rows and then two more with a footer, and submit
 * fills and sends the message form and returns the report the server stored. openLists and
 * onlyRows walk all ten lists for the empty, failed and retry cases.
 */
package com.dravotia.org.featuresmalltown.presentation;

import static com.dravotia.org.featuresmalltown.TestServer.click;
import static com.dravotia.org.featuresmalltown.TestServer.logIn;
import static com.dravotia.org.featuresmalltown.TestServer.next;
import static com.dravotia.org.featuresmalltown.TestServer.started;
import static com.dravotia.org.featuresmalltown.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.TestServer;
import com.dravotia.org.featuresmalltown.api.ApiUrls;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MainActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.SubmitMessageActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.BusinessActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.ExpertActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.FlatActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.IndustryActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.MemoirActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.PlayVideoActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.ProjectActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.TrainCoachActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.UnderCourseSignActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.LoginActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebTownDetailActivity;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import stubserver.StubServer;

/** The town list, the think tank and investment, run from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TownsThinkTankJobsTest {

    /**
     * The seeded account's phone, which is also typed into the form as INPUT[1].
     */
    private static final String PHONE = "13800000000";
    /**
     * The single row a list shows when a reply holds no items; comparisons add the trailing '|'
     * that row() appends.
     */
    private static final String EMPTY_ROW = "暂无数据";
    /**
     * The single row a list shows when a reply cannot be read, until a pull down loads again.
     */
    private static final String FAILED_ROW = "加载失败，请下拉刷新重试";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the tests that seed data; they read users and reports from it. Not every restart
     * updates it.
     */
    private StubServer server;

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Builds a JSON array from item(1) to item(n), putting a comma before every entry but the
     * first: n = 2 gives "[a1,a2]", and n = 0 gives "[]".
     */
    private static String items(int n, IntFunction<String> item) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            out.append(i > 1 ? "," : "").append(item.apply(i));
        }
        return out.append("]").toString();
    }

    /** Twelve items in each list (two pages); town i lies in province i%2+1 with industry i%3+1, towns 1-3 cooperate. */
    private static String data() {
        // Town 5, for example, gets pcode 5 % 2 + 1 = 2 and icode 5 % 3 + 1 = 3. Odd courses get
        // isHolding 30001 and even ones 30002, so course 1 is open and course 2 has ended. Data
        // paths start with '/', which the expected URLs drop.
        return "{'version':{'version':'1.0','apk':''},"
                + "'users':[{'userid':3,'phone':'" + PHONE + "','password':'abc123'}],"
                + "'banners':[{'type':1,'image':'','url':'/page/banner/1','info':'横幅一'},{'type':1,'image':'','url':'/page/banner/2','info':'横幅二'}],"
                + "'provinces':[{'pcode':1,'pname':'浙江'},{'pcode':2,'pname':'江苏'}],"
                + "'industries':[{'icode':1,'iname':'旅游'},{'icode':2,'iname':'制造'},{'icode':3,'iname':'农业'}],"
                + "'towns':" + items(12, i -> "{'townid':" + i + ",'name':'小镇" + i + "','level':1,'address':'地址" + i
                + "','image':'','detail':'/page/town/" + i + "','pcode':" + (i % 2 + 1) + ",'icodes':[" + (i % 3 + 1)
                + "],'cooperating':" + (i <= 3) + "}") + ","
                + "'videos':" + items(12, i -> "{'videoId':" + i + ",'title':'视频" + i + "','cover':'','videoUrl':'/files/v" + i
                + ".mp4','videoIntro':'课程介绍" + i + "','expertIntro':'专家介绍" + i + "'}") + ","
                + "'courses':" + items(12, i -> "{'title':'课程" + i + "','holdingTime':'2024-05-0" + (i % 9 + 1)
                + "','holdingPlace':'杭州','isHolding':" + (i % 2 == 1 ? 30001 : 30002) + ",'masterCompany':'主办" + i
                + "','coverImage':'','url':'/page/course/" + i + "','telNumber':'010-000" + i + "'}") + ","
                + "'businessTowns':" + items(12, i -> "{'townName':'招商小镇" + i + "','project':'项目" + i + "','address':'地址" + i
                + "','cover':'','detailUrl':'/page/business/" + i + "'}") + ","
                + "'experts':" + items(12, i -> "{'expertName':'专家" + i + "','positionA':'教授','positionB':'顾问','avatar':''}") + ","
                + "'cooperations':" + items(12, i -> "{'companyName':'机构" + i + "','serviceType':'规划','favor_industry':'旅游','logo':'',"
                + "'detailUrl':'/page/cooperation/" + i + "'}") + ","
                + "'researchReports':" + items(12, i -> "{'title':'报告" + i + "','publishedAt':'2024-01-01','coverImage':'',"
                + "'url':'/page/report/" + i + "'}") + ","
                + "'industryCompanies':" + items(12, i -> "{'companyName':'企业" + i + "','industryType':'制造','address':'苏州','logo':'',"
                + "'detailUrl':'/page/company/" + i + "'}") + ","
                + "'investments':" + items(12, i -> "{'companyName':'投资" + i + "','area':'文旅','investmentType':'股权','logo':'',"
                + "'detailUrl':'/page/investment/" + i + "'}") + "}";
    }

    private static MainActivity launch(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the tab and idles, so the tab's page exists when launch returns.
        showTab(main, tab);
        return main;
    }

    private static void showTab(Activity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.bottom_bar_rGroup)).getChildAt(tab).performClick();
        // Runs what the tab click queued on the main looper before the test looks up the page's
        // views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the server with {@link #data()} and opens an entry of the think tank's home. */
    private <T extends Activity> T fromThinkTank(int entry, Class<T> screen) {
        // The server is started here, so every think-tank screen loads the full data() seed.
        server = TestServer.start(data());
        MainActivity main = launch(MainActivity.TAB_THINKTANK);
        click(main, entry);
        // Builds the screen that the click on entry started.
        return next(main, screen);
    }

    private static String loaded(Activity activity, int webView) {
        // The last URL the WebView was asked to load, as recorded by Robolectric's shadow.
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    private static ListView list(Activity activity, int id) {
        // The pull-to-refresh wrapper holds the real ListView, which carries the adapter, the
        // headers and the footers.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Rows of data (or the one empty/failed row) the list's own adapter holds. */
    private static int rows(ListView list) {
        // A null adapter, before the first reply, counts as 0; otherwise the cast relies on the
        // list having a header or footer, which makes ListView wrap the screen's adapter.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** All texts of data row {@code i}. */
    private static String row(ListView list, int i) {
        StringBuilder out = new StringBuilder();
        // Offsets by the header count, so i = 0 is the first data row; the view is built fresh
        // from the adapter rather than taken from the screen.
        texts(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Each text is followed by '|', so a row whose TextViews read A and B gives "A|B|".
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether the list ends with the "no more" footer of the last page. */
    private static boolean noMore(ListView list) {
        // The last adapter position includes the footers; the last-page footer is recognised by
        // its foot_view child.
        View last = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return last.findViewById(R.id.foot_view) != null;
    }

    private static void clickRow(ListView list, int i) {
        // i = -1 lands on the last header, which thinkTankHomeShowsBannersAndCooperatingTowns uses
        // to click the banner header.
        int position = list.getHeaderViewsCount() + i;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Drags the list past its end (up) or its start (down) with a finger and lets go. */
    private static void pull(Activity activity, int id, boolean up) {
        PullToRefreshListView view = activity.findViewById(id);
        // Fifty scrolls of 200 px take the list well past either end, so the drag starts at the
        // edge where pulling is allowed.
        for (int i = 0; i < 50; i++) {
            view.getRefreshableView().scrollListBy(up ? 200 : -200);
        }
        long t = SystemClock.uptimeMillis();
        // Up pulls start 10 px above the bottom and move up, and down pulls start 20 px below the
        // middle and move down.
        int from = up ? view.getHeight() - 10 : view.getHeight() / 2 + 20, way = up ? -1 : 1; // below the think tank's banner
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Thirty moves of 10 px each, ending 300 px from the start, far enough for the release to
        // count as a pull.
        for (int d = 10; d <= 300; d += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + way * d, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, from + way * 300, 0));
    }

    /** A list screen's job: ten rows, a pull up brings the last two and the "no more" footer. */
    private static ListView pages(Activity activity, int id, String lastRow) {
        ListView list = list(activity, id);
        // The first page holds ten rows and has no last-page footer yet.
        TestServer.await(() -> rows(list) == 10);
        assertFalse(noMore(list));
        pull(activity, id, true);
        // The pull up loads the second page, rows 10 and 11; row 11 is the last item, and its text
        // serves as the failure message.
        TestServer.await(() -> rows(list) == 12);
        assertTrue(row(list, 11), row(list, 11).contains(lastRow));
        assertTrue(noMore(list));
        return list;
    }

    /** Opens WebNormalActivity from a row and checks its title and page. */
    private void opensPage(Activity from, String title, String page) {
        WebNormalActivity web = next(from, WebNormalActivity.class);
        assertEquals(title, text(web, R.id.base_title));
        // Joins BASE_URL with the seeded path minus its leading '/'.
        assertEquals(ApiUrls.BASE_URL + page, loaded(web, R.id.web_normal_web));
    }

    private static void tab(Activity activity, int tabs, int i) {
        ((ViewGroup) ((TabLayout) activity.findViewById(tabs)).getChildAt(0)).getChildAt(i).performClick();
        idle();
    }

    /**
     * FIELDS, KEYS and INPUT are parallel: FIELDS[i] is typed with INPUT[i], and the server must
     * store that value under KEYS[i].
     */
    private static final int[] FIELDS = {R.id.submit_name_ed, R.id.submit_phone_ed, R.id.submit_company_ed, R.id.submit_duties_ed,
            R.id.submit_projecttype_ed, R.id.submit_area_ed, R.id.submit_emil_ed, R.id.submit_projectdetail_ed};
    private static final String[] KEYS = {"name", "phone", "company", "duties", "projectType", "area", "email", "projectDetail"};
    private static final String[] INPUT = {"张三", PHONE, "小镇公司", "经理", "文旅", "浙江", "a@b.cn", "一个特色小镇项目"};

    private static void fill(Activity form, String[] values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    /** Submits a filled form and returns the report the server stored. */
    private JsonObject submit(Activity form) {
        fill(form, INPUT);
        // Counting the reports first means the new report is at index before in the list.
        int before = server.reports().size();
        click(form, R.id.submit_message);
        // Waits both for the stored report and for the name field to be cleared, which shows the
        // form has handled the reply.
        TestServer.await(() -> server.reports().size() > before && text(form, R.id.submit_name_ed).isEmpty());
        assertEquals("提交成功，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        JsonObject report = server.reports().get(before);
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(INPUT[i], report.get(KEYS[i]).getAsString());
        }
        return report;
    }

    /** A finger's tap, which a view that is not clickable ignores. */
    private static void tap(View view) {
        // A DOWN and an UP at (1, 1) with the same time pass through touch handling, unlike
        // performClick, so a view that is not clickable does nothing.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static int shownResource(ImageView view) {
        // The resource id the current drawable was created from, as recorded by Robolectric's
        // shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void townListPagesAndFiltersByProvinceAndIndustries() {
        server = TestServer.start(data());
        MainActivity main = launch(MainActivity.TAB_SMALLTOWNLIST);
        // Paging is checked on the unfiltered list before any filter is applied.
        ListView towns = pages(main, R.id.smalltown_pulltolistview, "小镇12");

        click(main, R.id.smalltown_location_title);
        View overlay = main.findViewById(R.id.popuwindow_shown);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ListView provinces = main.findViewById(R.id.smalltown_location_lv);
        ListView industries = main.findViewById(R.id.smalltown_industrydytype_lv);
        // The province and industry lists fill from server replies after the overlay opens.
        TestServer.await(() -> provinces.getAdapter() != null && industries.getAdapter() != null);
        assertEquals("浙江|", row(provinces, 0));
        assertEquals("江苏|", row(provinces, 1));
        assertEquals("农业|", row(industries, 2));

        clickRow(industries, 0); // the first industry comes chosen: none is left
        click(main, R.id.confirm_smalltownlocation);
        assertEquals("请至少选择一个产业类型", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // After the earlier deselect, these clicks choose the second province (pcode 2) and
        // industries 1 and 3 (rows 0 and 2).
        clickRow(provinces, 1);
        clickRow(industries, 0);
        clickRow(industries, 2);
        click(main, R.id.confirm_smalltownlocation);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.smalltown_location_rl).getVisibility());
        assertEquals("江苏", text(main, R.id.smalltown_location));
        // Province 2 holds the odd towns; of those, 3 and 9 are in industry 1, 5 and 11 in industry 3.
        TestServer.await(() -> rows(towns) == 4);
        assertEquals("小镇3|1|地址3|小镇5|1|地址5|小镇9|1|地址9|小镇11|1|地址11|",
                row(towns, 0) + row(towns, 1) + row(towns, 2) + row(towns, 3));
        assertTrue(noMore(towns));

        // The title toggles the overlay: one click opens it and the next closes it.
        click(main, R.id.smalltown_location_title);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(main, R.id.smalltown_location_title);
        assertEquals(View.GONE, overlay.getVisibility());

        // Row 1 of the filtered list is town 5, and its id and name travel in the intent.
        clickRow(towns, 1);
        Intent detail = started(main, WebTownDetailActivity.class);
        assertEquals("小镇5", detail.getStringExtra("townTitle"));
        assertEquals(5, detail.getIntExtra("townId", 0));
    }

    @Test
    public void townDetailFollowsAndUnfollowsOnTheServer() {
        server = TestServer.start(data());
        logIn();
        MainActivity main = launch(MainActivity.TAB_SMALLTOWNLIST);
        ListView towns = list(main, R.id.smalltown_pulltolistview);
        TestServer.await(() -> rows(towns) == 10);
        // Row 1 of the unfiltered list is town 2.
        clickRow(towns, 1);
        WebTownDetailActivity detail = next(main, WebTownDetailActivity.class);
        assertEquals("小镇2", text(detail, R.id.town_detail_title));
        assertEquals(ApiUrls.BASE_URL + "page/town/2", loaded(detail, R.id.town_web));
        ImageView heart = detail.findViewById(R.id.town_attention);

        click(detail, R.id.town_attention);
        // Following adds the town id to the user's follows on the server, and the heart switches
        // to attention_light; the test waits for both.
        TestServer.await(() -> server.user(PHONE).getAsJsonArray("follows").size() == 1 && shownResource(heart) == R.drawable.attention_light);
        assertEquals(2, server.user(PHONE).getAsJsonArray("follows").get(0).getAsInt());

        click(detail, R.id.town_attention);
        // A second click unfollows, which empties the follows and restores attention_normal.
        TestServer.await(() -> server.user(PHONE).getAsJsonArray("follows").size() == 0 && shownResource(heart) == R.drawable.attention_normal);

        TestServer.start("{'towns':[{'townid':2,'name':'小镇2'}]}"); // the account is gone on the server
        click(detail, R.id.town_attention);
        TestServer.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Against a server without the account, the heart keeps the normal image.
        assertEquals(R.drawable.attention_normal, shownResource(heart));

        // With the local IF_LOGIN flag false, the heart opens LoginActivity instead.
        PreferenceUtil.putValue(context, "IF_LOGIN", false);
        click(detail, R.id.town_attention);
        started(detail, LoginActivity.class);
    }

    @Test
    public void thinkTankHomeShowsBannersAndCooperatingTowns() {
        server = TestServer.start(data());
        MainActivity main = launch(MainActivity.TAB_THINKTANK);
        ListView towns = list(main, R.id.thinktank_pulltolistview);
        // Only towns 1 to 3 cooperate, so the think tank's list is a single page of three.
        TestServer.await(() -> rows(towns) == 3);
        assertEquals("小镇1|1|地址1|", row(towns, 0));

        View banner = main.findViewById(R.id.thinktank_viewpager);
        // Banner views are tagged "banner" plus their index, and they appear only after the banner
        // reply.
        TestServer.await(() -> banner.findViewWithTag("banner0") != null);
        banner.findViewWithTag("banner0").performClick();
        opensPage(main, "横幅一", "page/banner/1");

        // The header click must start nothing, so that started below receives the town's intent.
        clickRow(towns, -1); // the banner header is no town
        clickRow(towns, 2);
        assertEquals("小镇3", started(main, WebTownDetailActivity.class).getStringExtra("townTitle"));
    }

    @Test
    public void thinkTankEntriesOpenTheirScreens() {
        server = TestServer.start(data());
        MainActivity main = launch(MainActivity.TAB_THINKTANK);
        // entries and screens are parallel; only the project entry, i == 1, is checked for
        // commitFrom "2".
        int[] entries = {R.id.thinktank_train_tv, R.id.thinktank_project_tv, R.id.thinktank_plan_tv, R.id.thinktank_expert_tv,
                R.id.thinktank_business_tv, R.id.thinktank_flat_tv, R.id.thinktank_memoir_tv, R.id.thinktank_industry_tv};
        Class<?>[] screens = {TrainCoachActivity.class, SubmitMessageActivity.class, WebNormalActivity.class, ExpertActivity.class,
                BusinessActivity.class, FlatActivity.class, MemoirActivity.class, IndustryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            Intent intent = started(main, screens[i]);
            if (i == 1) {
                assertEquals("2", intent.getStringExtra("commitFrom"));
            }
        }
        // The plan entry again, this time built to check its title and page.
        click(main, R.id.thinktank_plan_tv);
        opensPage(main, "规划服务", "page/plans");
    }

    @Test
    public void onlineVideoOpensThePlayerWithItsDetail() {
        TrainCoachActivity train = fromThinkTank(R.id.thinktank_train_tv, TrainCoachActivity.class);
        ListView videos = pages(train, R.id.online_pulltolistview, "视频12");

        // Row 10 is video 11, the first item of the second page.
        clickRow(videos, 10);
        // The reply must come after the first layout pass, as on a device: Robolectric's setup() would
        // deliver it before, when the intro's TextView has no Layout yet.
        PlayVideoActivity play;
        // next builds and sets up the player while the test holds the server's lock.
        synchronized (server) {
            play = next(train, PlayVideoActivity.class);
        }
        // The player's texts come from the reply for video 11.
        TestServer.await(() -> text(play, R.id.course_detail).equals("课程介绍11"));
        assertEquals("专家介绍11", text(play, R.id.expert_introduce));
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) play.findViewById(R.id.jc_player);
        assertEquals("视频11", player.titleTextView.getText().toString());
        // The video path is joined to BASE_URL without its leading '/'.
        assertEquals(ApiUrls.BASE_URL + "files/v11.mp4", player.url);
    }

    @Test
    public void offlineCourseOpensSignUpOnlyWhenOpenAndCallsItsNumber() {
        TrainCoachActivity train = fromThinkTank(R.id.thinktank_train_tv, TrainCoachActivity.class);
        // Tab 1 holds the offline courses.
        tab(train, R.id.train_coach_tabs, 1);
        ListView courses = pages(train, R.id.underline_pulltolistview, "课程12");
        // Course 1 is odd, so it is open and shows a sign-up label; course 2 has ended.
        assertTrue(row(courses, 0), row(courses, 0).contains("报名"));
        assertTrue(row(courses, 1), row(courses, 1).contains("已结束"));

        clickRow(courses, 1);
        UnderCourseSignActivity ended = next(train, UnderCourseSignActivity.class);
        // A tap rather than a click: the ended course's sign-up view must ignore a real touch and
        // start nothing.
        tap(ended.findViewById(R.id.course_sign_now));
        assertNull(shadowOf(ended).getNextStartedActivity());

        clickRow(courses, 0);
        UnderCourseSignActivity open = next(train, UnderCourseSignActivity.class);
        assertEquals(ApiUrls.BASE_URL + "page/course/1", loaded(open, R.id.course_sign_web));
        tap(open.findViewById(R.id.course_sign_now));
        SubmitMessageActivity form = next(open, SubmitMessageActivity.class);
        // The form opened from a course hides its declaration-process link and reports commitFrom
        // "1".
        assertEquals(View.GONE, form.findViewById(R.id.declaration_process_tv).getVisibility());
        assertEquals("1", submit(form).get("commitFrom").getAsString());

        click(open, R.id.course_sign_phone);
        // The call popup shows course 1's number.
        View call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("010-0001", ((TextView) call.findViewById(R.id.phone_num)).getText().toString());
        String[] permission = {Manifest.permission.CALL_PHONE};
        // The first pass answers denied and the second answers granted; every click asks for
        // CALL_PHONE with request code 100011.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            call.findViewById(R.id.call_phone).performClick();
            assertEquals(permission[0], shadowOf(open).getLastRequestedPermission().requestedPermissions[0]);
            assertEquals(100011, shadowOf(open).getLastRequestedPermission().requestCode);
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // The permission is granted in the shadow application before the result is
                // delivered, so the app's own checks after it pass.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
            open.onRequestPermissionsResult(100011, permission, new int[]{answer});
        }
        // The latest toast is still the one from the denied answer, so the granted answer shows
        // none.
        assertEquals("拨打电话需要您的授权！", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.call_phone).performClick(); // granted now: no question asked
        List<String> started = new ArrayList<>(); // the permission questions and the calls
        // Drains every intent the course screen started, in order.
        for (Intent next; (next = shadowOf(open).getNextStartedActivity()) != null; ) {
            started.add(next.getAction() + " " + next.getDataString());
        }
        // Exactly two ACTION_CALL intents were started, and both dial the course's number.
        assertEquals(2, started.stream().filter(next -> next.startsWith(Intent.ACTION_CALL)).count());
        assertEquals(2, Collections.frequency(started, Intent.ACTION_CALL + " tel:010-0001"));
    }

    @Test
    public void projectDeclarationChecksItsFieldsAndStoresTheReport() {
        SubmitMessageActivity form = fromThinkTank(R.id.thinktank_project_tv, SubmitMessageActivity.class);
        click(form, R.id.declaration_process_tv);
        assertEquals(ApiUrls.REPORT_GUIDE_URL, loaded(next(form, ProjectActivity.class), R.id.project_web));

        // Each case gives a field index, the value to put there and the expected toast: a
        // four-digit phone is refused, a company of one space counts as empty, and a project text
        // of 4 or 10001 characters is outside the five-to-ten-thousand range.
        String[][] refused = {{"0", "", "请输入姓名"}, {"1", "", "请输入手机号"}, {"1", "1234", "手机号不正确"},
                {"2", " ", "请输入单位/公司名称"}, {"7", "四个字啊", "项目介绍最少五个字,最多一万字"},
                {"7", new String(new char[10001]).replace('\0', '字'), "项目介绍最少五个字,最多一万字"}};
        for (String[] input : refused) {
            // A copy of the valid input with a single field changed, so the toast comes from that
            // field alone.
            String[] values = INPUT.clone();
            values[Integer.parseInt(input[0])] = input[1];
            fill(form, values);
            // Cleared, so the latest toast comes from this click.
            ShadowToast.reset();
            click(form, R.id.submit_message);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // No refused form reached the server.
        assertEquals(0, server.reports().size());

        // Logged in first, so the report carries userId 3.
        logIn();
        JsonObject report = submit(form);
        assertEquals("2", report.get("commitFrom").getAsString());
        assertEquals(3, report.get("userId").getAsInt());
    }

    @Test
    public void expertBookingStoresTheReport() {
        ExpertActivity expert = fromThinkTank(R.id.thinktank_expert_tv, ExpertActivity.class);
        assertEquals(ApiUrls.EXPERTS_TO_HOME_URL, loaded(expert, R.id.expert_web));
        click(expert, R.id.bespoke_expert);
        SubmitMessageActivity form = next(expert, SubmitMessageActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.declaration_process_tv).getVisibility());
        assertEquals("3", submit(form).get("commitFrom").getAsString());
    }

    @Test
    public void businessTownsPageAndOpenTheirPages() {
        BusinessActivity business = fromThinkTank(R.id.thinktank_business_tv, BusinessActivity.class);
        // Business rows show labelled project and address texts.
        ListView towns = pages(business, R.id.business_pulltolistview, "招商小镇12|项目 : 项目12|地址 : 地址12");
        clickRow(towns, 11);
        opensPage(business, "招商小镇12", "page/business/12");
    }

    @Test
    public void flatPlatformListsExperts() {
        FlatActivity flat = fromThinkTank(R.id.thinktank_flat_tv, FlatActivity.class);
        pages(flat, R.id.smallexpert_pulltolistview, "专家12|教授|顾问");
    }

    @Test
    public void flatPlatformCooperationsOpenTheirPages() {
        FlatActivity flat = fromThinkTank(R.id.thinktank_flat_tv, FlatActivity.class);
        tab(flat, R.id.flat_tabs, 1);
        ListView cooperations = pages(flat, R.id.cooperate_pulltolistview, "机构12|服务类型 : 规划|意向行业 : 旅游");
        clickRow(cooperations, 11);
        // Cooperation pages open under the same title as industry company pages.
        opensPage(flat, "企业信息", "page/cooperation/12");
    }

    @Test
    public void researchReportsPageAndOpenTheirPages() {
        MemoirActivity memoir = fromThinkTank(R.id.thinktank_memoir_tv, MemoirActivity.class);
        ListView reports = pages(memoir, R.id.memoir_pulltolistview, "报告12|2024-01-01");
        clickRow(reports, 11);
        opensPage(memoir, "研究报告", "page/report/12");
    }

    @Test
    public void industryAlliancePagesAndOpensCompanyPages() {
        IndustryActivity industry = fromThinkTank(R.id.thinktank_industry_tv, IndustryActivity.class);
        ListView companies = pages(industry, R.id.industry_pulltolistview, "企业12|行业类型 : 制造|位置 : 苏州");
        clickRow(companies, 11);
        opensPage(industry, "企业信息", "page/company/12");
    }

    @Test
    public void investmentTabPagesAndOpensInvestorPages() {
        server = TestServer.start(data());
        MainActivity main = launch(MainActivity.TAB_INVESTMENT);
        ListView investors = pages(main, R.id.investment_pulltolistview, "投资12|投资领域 : 文旅|投资类型 : 股权");
        clickRow(investors, 11);
        // Investor pages open with an empty title.
        opensPage(main, "", "page/investment/12");
    }

    /** Opens each list from the launcher: {screen, list id, its tab in MainActivity or -1}. */
    private static List<Object[]> openLists() throws Exception {
        List<Object[]> lists = new ArrayList<>();
        MainActivity main = launch(MainActivity.TAB_SMALLTOWNLIST);
        lists.add(new Object[]{main, R.id.smalltown_pulltolistview, MainActivity.TAB_SMALLTOWNLIST});
        lists.add(new Object[]{main, R.id.investment_pulltolistview, MainActivity.TAB_INVESTMENT});
        lists.add(new Object[]{main, R.id.thinktank_pulltolistview, MainActivity.TAB_THINKTANK});
        // entry, tab bar (0: none), tab, list
        int[][] screens = {{R.id.thinktank_train_tv, R.id.train_coach_tabs, 0, R.id.online_pulltolistview},
                {R.id.thinktank_train_tv, R.id.train_coach_tabs, 1, R.id.underline_pulltolistview},
                {R.id.thinktank_flat_tv, R.id.flat_tabs, 0, R.id.smallexpert_pulltolistview},
                {R.id.thinktank_flat_tv, R.id.flat_tabs, 1, R.id.cooperate_pulltolistview},
                {R.id.thinktank_business_tv, 0, 0, R.id.business_pulltolistview},
                {R.id.thinktank_memoir_tv, 0, 0, R.id.memoir_pulltolistview},
                {R.id.thinktank_industry_tv, 0, 0, R.id.industry_pulltolistview}};
        // The think tank tab is brought up so that its entries can be clicked.
        showTab(main, MainActivity.TAB_THINKTANK);
        for (int[] screen : screens) {
            click(main, screen[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // Built from the started intent, as StartTest.follow does.
            Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
            if (screen[1] != 0) {
                tab(opened, screen[1], screen[2]);
            }
            lists.add(new Object[]{opened, screen[3], -1});
        }
        return lists;
    }

    /** The one row each list shows, its tab brought up first. */
    private static List<String> onlyRows(List<Object[]> lists) {
        List<String> shown = new ArrayList<>();
        for (Object[] screen : lists) {
            // The tab lists share one MainActivity, so each tab is shown before its list is read.
            if ((int) screen[2] >= 0) {
                showTab((Activity) screen[0], (int) screen[2]);
            }
            ListView list = list((Activity) screen[0], (int) screen[1]);
            TestServer.await(() -> rows(list) == 1);
            shown.add(row(list, 0));
        }
        return shown;
    }

    @Test
    public void emptyListsShowTheEmptyRow() throws Exception {
        server = TestServer.start("{'version':{'version':'1.0','apk':''}}");
        List<Object[]> lists = openLists();
        // All ten lists show only the empty row.
        assertEquals(Collections.nCopies(10, EMPTY_ROW + "|"), onlyRows(lists));
        for (Object[] screen : lists) {
            // Row 0 is the empty row itself.
            clickRow(list((Activity) screen[0], (int) screen[1]), 0); // the empty row opens nothing
            assertNull(shadowOf((Activity) screen[0]).getNextStartedActivity());
        }
    }

    @Test
    public void unreadableListsShowTheFailedRowUntilPulledDown() throws Exception {
        // Each list gets one item whose text field is a JSON object where the data() seed has a
        // string; the town cooperates, so the think tank's list receives it as well.
        server = TestServer.start("{'version':{'version':'1.0','apk':''},'towns':[{'name':{},'cooperating':true}],"
                + "'videos':[{'title':{}}],'courses':[{'title':{}}],'experts':[{'expertName':{}}],'cooperations':[{'companyName':{}}],"
                + "'businessTowns':[{'townName':{}}],'researchReports':[{'title':{}}],'industryCompanies':[{'companyName':{}}],"
                + "'investments':[{'companyName':{}}]}");
        List<Object[]> lists = openLists();
        assertEquals(Collections.nCopies(10, FAILED_ROW + "|"), onlyRows(lists));

        // With the full data restarted, each pull down must replace the failed row with real rows.
        server = TestServer.start(data());
        for (Object[] screen : lists) {
            if ((int) screen[2] >= 0) {
                showTab((Activity) screen[0], (int) screen[2]);
            }
            pull((Activity) screen[0], (int) screen[1], false);
            ListView list = list((Activity) screen[0], (int) screen[1]);
            // The think tank's list gets the three cooperating towns, and every other list gets a
            // first page of ten.
            int rows = screen[2].equals(MainActivity.TAB_THINKTANK) ? 3 : 10;
            TestServer.await(() -> rows(list) == rows);
        }
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() throws Exception {
        server = TestServer.start(data());
        for (Object[] screen : openLists()) {
            Activity activity = (Activity) screen[0];
            int id = (int) screen[1];
            // Lists outside this check are skipped.
            if (id == R.id.thinktank_pulltolistview || id == R.id.memoir_pulltolistview || id == R.id.industry_pulltolistview) {
                continue; // one page of towns; the reports and companies are left out here
            }
            if ((int) screen[2] >= 0) {
                showTab(activity, (int) screen[2]);
            }
            ListView list = list(activity, id);
            PullToRefreshListView view = activity.findViewById(id);
            TestServer.await(() -> rows(list) == 10);
            // With the server stopped, the pull up's request for page two fails; the test waits
            // until the refresh indicator clears.
            TestServer.stop();
            pull(activity, id, true);
            TestServer.await(() -> !view.isRefreshing());
            server = TestServer.start(data());
            // A second pull up against a live server must load page two once: 12 rows, neither a
            // repeated page nor a skipped one. A failure names the list by its resource name.
            pull(activity, id, true);
            TestServer.await(() -> !view.isRefreshing());
            assertEquals(activity.getResources().getResourceEntryName(id), 12, rows(list));
        }
    }

    @Test
    public void repliesAfterTheScreensAreLeftAreDropped() {
        server = TestServer.start(data());
        List<ActivityController<?>> left = new ArrayList<>();
        synchronized (server) { // no reply before the screens are gone
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            for (int tab : new int[]{MainActivity.TAB_SMALLTOWNLIST, MainActivity.TAB_THINKTANK, MainActivity.TAB_INVESTMENT}) {
                showTab(main.get(), tab);
            }
            left.add(main);
            left.add(Robolectric.buildActivity(FlatActivity.class).setup());
            left.add(Robolectric.buildActivity(TrainCoachActivity.class).setup());
            for (ActivityController<?> screen : left) {
                // Every screen is destroyed while the server's lock is still held.
                screen.pause().stop().destroy();
            }
        }
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a device
        // Exceptions that reach this thread's uncaught handler are recorded instead of being
        // thrown.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // A new main screen is opened, and the test waits for its three towns, which gives the
            // held replies time to arrive.
            ListView towns = list(launch(MainActivity.TAB_THINKTANK), R.id.thinktank_pulltolistview);
            TestServer.await(() -> rows(towns) == 3);
        } finally {
            // Reset in finally, so later tests run with the default handler.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void townFilterWithoutItsMenuClosesAndAsksForAnIndustry() {
        MainActivity main = launch(MainActivity.TAB_SMALLTOWNLIST); // no server: the menu never comes
        // Opening and at once closing the filter must hide the overlay even though its menu never
        // loaded.
        click(main, R.id.smalltown_location_title);
        click(main, R.id.smalltown_location_title);
        assertEquals(View.GONE, main.findViewById(R.id.popuwindow_shown).getVisibility());
        click(main, R.id.smalltown_location_title);
        click(main, R.id.confirm_smalltownlocation);
        // showedToast looks at every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("请至少选择一个产业类型"));
    }
}
