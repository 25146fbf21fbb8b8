/*
 * Drives the user tab and every account screen through Robolectric against a local StubServer that
 * answers real HTTP requests. Each test starts the server from a JSON seed: twelve articles,
 * twelve towns and one user 3 who has favorited and followed all of them. Screens are reached by
 * clicking through from MainActivity, and the helpers type into fields, press buttons, and fake
 * pull-up gestures. Results are checked in three places: toasts, the local preferences and person
 * table, and the server's stored users. Network replies arrive asynchronously, so assertions that
 * follow a request wait through TestServer.await.
 */
package com.dravotia.org.featuresmalltown.presentation;

import static com.dravotia.org.featuresmalltown.TestServer.click;
import static com.dravotia.org.featuresmalltown.TestServer.next;
import static com.dravotia.org.featuresmalltown.TestServer.shown;
import static com.dravotia.org.featuresmalltown.TestServer.start;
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.TestServer;
import com.dravotia.org.featuresmalltown.api.ApiUrls;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserEditPresenter;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserInfoPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MainActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.AlterLoginPwdActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.AttentionActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.CollectionActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.EditFieldView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.EditNameView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.ForgetPwdActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.ForgetPwdNextActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.LoginActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.PersonalCoreActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.RegisterActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.ServiceActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.SettingActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.UserInfoView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.RegisterRuleActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebInforDetaliActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebTownDetailActivity;
import com.dravotia.org.featuresmalltown.util.DatabaseHelper;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The user tab and the account screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The number of the seeded user 3; NEW_PHONE is absent from the seed and serves registration
     * and "not registered" cases.
     */
    private static final String PHONE = "13800000000";
    private static final String NEW_PHONE = "13900000000";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced whenever startServer runs, including the mid-test restarts in myCollections and
     * myFollows.
     */
    private StubServer server;
    /**
     * Set by userTab; tests call pause().resume() on it to make the user tab reread the login
     * state.
     */
    private ActivityController<MainActivity> main;

    /** Twelve articles and twelve towns, all collected and followed by user 3. */
    @Before
    public void startServer() {
        StringBuilder news = new StringBuilder(), towns = new StringBuilder(), ids = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // No separator before the first entry, so the id list reads "1,2,...,12".
            String sep = i == 1 ? "" : ",";
            // Each article's detail path ends in its id; myCollections later expects baseUrl +
            // "/page/news/12" for article 12.
            news.append(sep).append("{'newsid':").append(i).append(",'title':'资讯").append(i).append("','sourceFrom':'来源',"
                    + "'pubTime':'2026-12-01 10:00:00','titleImage':'','detail':'/page/news/").append(i).append("','catalog':'10003'}");
            towns.append(sep).append("{'townid':").append(i).append(",'name':'小镇").append(i)
                    .append("','level':1,'address':'地址','image':'','detail':'/page/town/").append(i).append("'}");
            ids.append(sep).append(i);
        }
        // User 3's favorites and follows both hold all twelve ids, so both lists need two pages of
        // ten.
        server = TestServer.start("{'version':{'version':'1.0','apk':''},'news':[" + news + "],'towns':[" + towns + "],"
                + "'users':[{'userid':3,'phone':'" + PHONE + "','password':'abc123','nickname':'小镇',"
                + "'favorites':[" + ids + "],'follows':[" + ids + "]}]}");
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** What LoginActivity stores after a login: the preferences and the person row. */
    private void logIn() {
        TestServer.logIn();
        // Stores the row that persons() reports as "3:" + PHONE, the same as a real login.
        SQLiteDatabase db = new DatabaseHelper(context, 1).getWritableDatabase();
        db.execSQL("insert into person(personid,phone) values(?,?)", new Object[]{3, PHONE});
        db.close();
    }

    private boolean loggedIn() {
        // Used as the await condition after a login or registration request, since the flag is set
        // only once the reply is handled.
        return PreferenceUtil.getBoolean(context, "IF_LOGIN");
    }

    /** "personid:phone" of each row of the local person table. */
    private String persons() {
        SQLiteDatabase db = new DatabaseHelper(context, 1).getReadableDatabase();
        StringBuilder out = new StringBuilder();
        // Rows come out as "personid:phone " with a trailing space, which the trim removes; an
        // empty table yields "".
        try (Cursor c = db.rawQuery("select personid, phone from person", null)) {
            while (c.moveToNext()) out.append(c.getInt(0)).append(':').append(c.getString(1)).append(' ');
        }
        db.close();
        return out.toString().trim();
    }

    private String password(String phone) {
        // server.user returns null for an unknown phone, as registerRefusesBadInput asserts, so
        // call this only for a registered number.
        return server.user(phone).get("password").getAsString();
    }

    private List<Integer> stored(String set) {
        List<Integer> ids = new ArrayList<>();
        // set is "favorites" or "follows", the id arrays kept for the seeded user on the server.
        server.user(PHONE).getAsJsonArray(set).forEach(e -> ids.add(e.getAsInt()));
        return ids;
    }

    /** The launcher's MainActivity on its user tab. */
    private MainActivity userTab() {
        // setup runs the launch lifecycle, then the radio child at TAB_USER is clicked and the
        // looper idled so the tab's posted work finishes.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.bottom_bar_rGroup)).getChildAt(MainActivity.TAB_USER).performClick();
        idle();
        return main.get();
    }

    private LoginActivity loginScreen() {
        MainActivity tab = userTab();
        // While logged out, tapping the name opens the login screen.
        click(tab, R.id.user_name);
        return next(tab, LoginActivity.class);
    }

    private static void idle() {
        // Runs every task queued on the main looper, including callbacks posted when network
        // replies arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void awaitToast(String text) {
        TestServer.await(() -> text.equals(toast()));
    }

    /** Types each case into the fields, submits and expects the toast that ends the case. */
    private static void refused(Activity screen, int submit, int[] fields, String[][] cases) {
        for (String[] c : cases) {
            // Each case lists one input per field in order, then the expected toast at index
            // fields.length. Example: three fields, {"", "", "", "请输入手机号"} types three blanks and
            // expects c[3].
            for (int i = 0; i < fields.length; i++) type(screen, fields[i], c[i]);
            click(screen, submit);
            // Read right after the click without waiting, so every case here must be refused by
            // local checks before any request.
            assertEquals(c[fields.length], toast());
        }
    }

    /** Sends a code from a screen's button and returns the code the server made, once the app shows the reply. */
    private String sendCode(Activity screen, int phoneField, int button, String phone) {
        type(screen, phoneField, phone);
        // Without the reset, a toast left by an earlier step would satisfy the await before this
        // reply arrives.
        ShadowToast.reset();
        click(screen, button);
        // Waits for both the server's code and the app's toast, so the request has been handled on
        // both sides.
        TestServer.await(() -> server.lastCode(phone) != null && toast() != null);
        return server.lastCode(phone);
    }

    private static String wrong(String code) {
        // The result always differs from code in its first digit: "123456" gives "000000" and
        // "456789" gives "111111".
        return code.startsWith("1") ? "000000" : "111111";
    }

    /** The rows the list's adapter holds (a placeholder counts as one). */
    private static int rows(ListView list) {
        // The ListView wraps its adapter to add the header and footers; the wrapped count covers
        // data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The row at a list position (position 0 is the pull-to-refresh header). */
    private static View row(ListView list, int position) {
        // Builds a fresh view for the position without a convertView, so it reflects the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A finger pulling the list up from its bottom, after scrolling to its end. */
    private static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // getCount includes the header and footers, so this scrolls to the last data rows and the
        // pull starts at the list's end.
        list.setSelection(list.getCount() - 2);
        // Lets the scroll settle before the gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        // Y positions of one down and three moves, starting 10 px above the bottom and ending 10
        // px from the top.
        float[] moves = {y, y - 20, y - 30, 10};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < moves.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, moves[i], 0));
        }
        // Lifting at the same point as the last move ends the drag and starts a load when the pull
        // was long enough.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    @Test
    public void registerFromTheUserTab() {
        LoginActivity login = loginScreen();
        click(login, R.id.register_now);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.register_rule);
        RegisterRuleActivity rule = next(register, RegisterRuleActivity.class);
        assertEquals("用户协议", text(rule, R.id.base_title));
        assertEquals(ApiUrls.PROTOCOL_URL, shadowOf((WebView) rule.findViewById(R.id.register_rule_web)).getLastLoadedUrl());

        String code = sendCode(register, R.id.register_phone, R.id.register_send_code, NEW_PHONE);
        // The button switches to its countdown as soon as it is pressed.
        assertEquals("60秒后重发", text(register, R.id.register_send_code));
        awaitToast("验证码已发送");
        // Moving the looper clock 61 seconds carries it past the 60-second countdown, which
        // re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(register, R.id.register_send_code));

        type(register, R.id.register_code, code);
        type(register, R.id.register_pwd, "abc1234");
        click(register, R.id.user_register);
        TestServer.await(this::loggedIn);
        assertEquals("abc1234", password(NEW_PHONE));
        // The server gives the new account id 4, one past the seeded user 3, and the person table
        // holds that id.
        assertEquals(4, PreferenceUtil.get(context, "MEMBER_USERID"));
        assertEquals("小镇用户0000", PreferenceUtil.getString(context, "MEMBER_NICK_NAME"));
        assertEquals("4:" + NEW_PHONE, persons());
        started(register, MainActivity.class);
    }

    @Test
    public void registerRefusesBadInput() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Refused in turn: empty phone, 7-digit phone, no code, no password, 5 characters, 17
        // characters, letters only, and an underscore, which fails the letters-and-digits rule.
        refused(register, R.id.user_register, new int[]{R.id.register_phone, R.id.register_code, R.id.register_pwd}, new String[][]{
                {"", "", "", "请输入手机号"}, {"1390000", "", "", "手机号不正确"}, {NEW_PHONE, "", "", "请输入验证码"},
                {NEW_PHONE, "123456", "", "请输入密码"}, {NEW_PHONE, "123456", "abc12", "建议密码在6位以上"},
                {NEW_PHONE, "123456", "abc1234567890abcd", "密码长度过长"}, {NEW_PHONE, "123456", "abcdefg", "密码必须包含字母和数字"},
                {NEW_PHONE, "123456", "abc_123", "密码必须包含字母和数字"}});
        String code = sendCode(register, R.id.register_phone, R.id.register_send_code, NEW_PHONE);
        type(register, R.id.register_code, wrong(code));
        type(register, R.id.register_pwd, "abc123");
        click(register, R.id.user_register);
        awaitToast("验证码错误");
        // A wrong code must not create the account.
        assertNull(server.user(NEW_PHONE));

        // register_pwd still holds "abc123" from above, so only the code changes; this time the
        // phone is already registered.
        type(register, R.id.register_code, sendCode(register, R.id.register_phone, R.id.register_send_code, PHONE));
        click(register, R.id.user_register);
        awaitToast("该手机号已注册");
        assertFalse(loggedIn());
        // After both refusals no screen was started and no login stored.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** A refused sign-in is a warning; a code request answered with an empty body hides the loading state. */
    @Test
    public void refusedOrEmptyRepliesAreNotSuccessOrLoading() throws Exception {
        // Records each call made on the view proxy; next() returns the next method name and arg(0)
        // that call's first argument.
        TestServer.Recorder view = new TestServer.Recorder();
        // PHONE belongs to the seeded user, so this sign-in is refused and must end in a warning,
        // not a success.
        new UserEditPresenter(TestServer.api(), context, TestServer.host(), view.as(UserInfoView.class)).signIn(PHONE, "abc123", "123456");
        assertEquals("showWarning", view.next());
        assertEquals("该手机号已注册", view.arg(0));

        // Runs while the server answering with empty bodies is up; each code request must still
        // end its loading state.
        HttpServer empty = TestServer.startEmpty();
        try {
            new UserPresenterImpl(TestServer.api(), context, TestServer.host(), view.as(EditFieldView.class)).sendVerifyCode(PHONE);
            assertEquals("hideLoading", view.next());
            new UserEditPresenter(TestServer.api(), context, TestServer.host(), view.as(UserInfoView.class)).sendVerifyCode(NEW_PHONE);
            assertEquals("hideLoading", view.next());
            new UserInfoPresenterImpl(TestServer.api(), context, TestServer.host(), view.as(EditNameView.class)).sendVerifyCode(NEW_PHONE);
            assertEquals("hideNameLoading", view.next());
        } finally {
            // A delay of 0 stops the server at once, even if an assertion failed.
            empty.stop(0);
        }
    }

    @Test
    public void passwordLogin() {
        LoginActivity login = loginScreen();
        type(login, R.id.login_phone, PHONE);
        click(login, R.id.user_login);
        // Missing password is refused locally, so the toast is already shown.
        assertEquals("请输入密码", toast());
        type(login, R.id.login_pwd, "abc124");
        TextView pwd = login.findViewById(R.id.login_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.login_pwd_look);
        // The eye button toggles the field out of password masking.
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.user_login);
        awaitToast("账号或密码错误");
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());

        type(login, R.id.login_pwd, "abc123");
        click(login, R.id.user_login);
        TestServer.await(this::loggedIn);
        assertTrue(login.isFinishing());
        assertEquals(3, PreferenceUtil.get(context, "MEMBER_USERID"));
        assertEquals("3:" + PHONE, persons());
        // Resuming the tab makes it reload the stored nickname.
        main.pause().resume();
        assertEquals("小镇", text(main.get(), R.id.user_name));
    }

    @Test
    public void codeLogin() {
        LoginActivity login = loginScreen();
        click(login, R.id.user_code_login_rl);
        // Code mode hides the password field and shows the code field in its place.
        assertEquals(View.GONE, login.findViewById(R.id.login_pwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_code).getVisibility());
        // The server sends codes to unregistered numbers too, but the login is then refused.
        type(login, R.id.login_code, sendCode(login, R.id.login_phone, R.id.login_send_code, NEW_PHONE));
        click(login, R.id.user_login);
        awaitToast("该手机号未注册，请先注册");

        String code = sendCode(login, R.id.login_phone, R.id.login_send_code, PHONE);
        type(login, R.id.login_code, wrong(code));
        click(login, R.id.user_login);
        awaitToast("验证码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.login_code, code);
        click(login, R.id.user_login);
        TestServer.await(this::loggedIn);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, PreferenceUtil.getString(context, "MEMBER_PHONE"));
        assertEquals("3:" + PHONE, persons());
    }

    @Test
    public void forgottenPasswordIsResetThenUsed() {
        LoginActivity login = loginScreen();
        click(login, R.id.forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        String code = sendCode(forget, R.id.forget_pwd_phone, R.id.forget_pwd_send_code, PHONE);
        type(forget, R.id.forget_pwd_code, wrong(code));
        click(forget, R.id.forget_next);
        awaitToast("验证码错误");
        assertNull(shadowOf(forget).getNextStartedActivity());
        type(forget, R.id.forget_pwd_code, code);
        click(forget, R.id.forget_next);
        // peek leaves the started intent in place for next() to read.
        TestServer.await(() -> shadowOf(forget).peekNextStartedActivity() != null);
        ForgetPwdNextActivity reset = next(forget, ForgetPwdNextActivity.class);

        // Refused in turn: no password, 5 characters, no confirmation, letters only, and a
        // mismatch; the minimum-length message differs from registration's.
        refused(reset, R.id.forget_confirm, new int[]{R.id.forget_pwd, R.id.forget_pwd_again}, new String[][]{
                {"", "", "请输入密码"}, {"abc12", "", "密码必须在6位以上"}, {"abc456", "", "请确认密码"},
                {"abcdef", "abcdef", "密码必须是数字和字母的组合"}, {"abc456", "abc457", "两次密码不一致"}});
        // None of the refused cases reached the server.
        assertEquals("abc123", password(PHONE));
        // forget_pwd still holds "abc456" from the last case, so fixing the confirmation is
        // enough.
        type(reset, R.id.forget_pwd_again, "abc456");
        click(reset, R.id.forget_confirm);
        TestServer.await(reset::isFinishing);
        assertEquals("abc456", password(PHONE));

        // Finishing the reset starts the login screen, where the new password must work.
        LoginActivity again = next(reset, LoginActivity.class);
        type(again, R.id.login_phone, PHONE);
        type(again, R.id.login_pwd, "abc456");
        click(again, R.id.user_login);
        TestServer.await(this::loggedIn);
    }

    @Test
    public void passwordChangeLogsOut() {
        logIn();
        MainActivity tab = userTab();
        click(tab, R.id.user_setting);
        SettingActivity settings = next(tab, SettingActivity.class);
        click(settings, R.id.go_alter);
        AlterLoginPwdActivity alter = next(settings, AlterLoginPwdActivity.class);
        String code = sendCode(alter, R.id.alter_pwd_phone, R.id.alter_pwd_send_code, PHONE);
        type(alter, R.id.alter_pwd_code, wrong(code));
        type(alter, R.id.alter_pwd_inputpwd, "abc789");
        type(alter, R.id.alter_pwd_confirmpwd, "abc788");
        click(alter, R.id.submit_alterpwd);
        // The mismatch is caught locally before any request, even though the code is also wrong.
        assertEquals("两次密码输入不同", toast());
        type(alter, R.id.alter_pwd_confirmpwd, "abc789");
        click(alter, R.id.submit_alterpwd);
        awaitToast("验证码错误");
        // A refused change keeps the user logged in.
        assertTrue(loggedIn());

        type(alter, R.id.alter_pwd_code, code);
        click(alter, R.id.submit_alterpwd);
        TestServer.await(alter::isFinishing);
        assertEquals("密码修改成功，请重新登录", toast());
        assertEquals("abc789", password(PHONE));
        assertFalse(loggedIn());
        assertEquals(0, PreferenceUtil.get(context, "MEMBER_USERID"));
        // A successful change clears the login preferences and the person table, as logout does.
        assertEquals("", persons());
        started(alter, LoginActivity.class);
    }

    @Test
    public void myCollections() {
        logIn();
        MainActivity tab = userTab();
        click(tab, R.id.user_collection);
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<CollectionActivity> controller = start(tab, CollectionActivity.class);
        CollectionActivity screen = controller.get();
        PullToRefreshListView pull = screen.findViewById(R.id.collection_pulltolistview);
        ListView list = pull.getRefreshableView();
        // A page holds ten rows, newest first, so row 1 is article 12.
        TestServer.await(() -> rows(list) == 10);
        assertEquals("资讯12", rowText(list, 1, R.id.collection_title));
        assertEquals(1, list.getFooterViewsCount());
        // With the server down the pull-up fails; the list must stop refreshing and stay on page
        // 1.
        TestServer.stop();                                    // a failed pull-up, then page 2 again
        pullUp(pull);
        TestServer.await(() -> !pull.isRefreshing());
        // Restarts the server from the same seed, so page 2 can load.
        startServer();
        pullUp(pull);
        TestServer.await(() -> rows(list) == 12);
        // Twelve rows: articles 12 down to 1.
        assertEquals("资讯1", rowText(list, 12, R.id.collection_title));
        assertEquals(2, list.getFooterViewsCount());        // "没有更多了"
        pullUp(pull);
        // Once the end footer shows, a further pull-up starts no load.
        assertFalse(pull.isRefreshing());

        list.performItemClick(null, 1, 1);
        WebInforDetaliActivity article = next(screen, WebInforDetaliActivity.class);
        assertEquals("资讯12", text(article, R.id.infor_detail_title));
        assertEquals(server.baseUrl() + "/page/news/12", shadowOf((WebView) article.findViewById(R.id.infor_web)).getLastLoadedUrl());
        assertEquals(12, article.getIntent().getIntExtra("inforId", 0));
        // The list passes these extras to the article screen.
        assertEquals(2, article.getIntent().getIntExtra("isFavorited", 0));
        controller.pause().resume();                          // back from the article
        // Resuming reloads page 1 only: ten rows and a single footer.
        TestServer.await(() -> rows(list) == 10 && list.getFooterViewsCount() == 1);
        // Row 10 of articles 12 down to 3.
        assertEquals("资讯3", rowText(list, 10, R.id.collection_title));

        click(screen, R.id.collection_edit);
        assertEquals("取消", text(screen, R.id.collection_edit));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.collection_choose).getVisibility());
        click(screen, R.id.collection_choose_delete);
        awaitToast("请选择要操作的条目");
        // In edit mode these clicks select articles 12 and 11 instead of opening them.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(screen, R.id.collection_choose_delete);
        awaitToast("已取消收藏");
        // Deleting the two selected articles leaves ids 1 to 10 on the server.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), stored("favorites"));
        // The reloaded list starts at article 10, and the edit mode ends.
        TestServer.await(() -> rowText(list, 1, R.id.collection_title).equals("资讯10"));
        assertEquals("编辑", text(screen, R.id.collection_edit));

        click(screen, R.id.collection_edit);
        click(screen, R.id.collection_choose_all);
        assertEquals("取消全选", text(screen, R.id.collection_choose_all));
        // The next toast repeats "已取消收藏", so without this reset the await would pass at once.
        ShadowToast.reset();
        click(screen, R.id.collection_choose_delete);
        awaitToast("已取消收藏");
        TestServer.await(() -> screen.findViewById(R.id.collection_edit).getVisibility() == View.GONE);
        // Select-all covered the ten loaded rows, which were every remaining favorite, so the
        // server list is empty.
        assertEquals(List.of(), stored("favorites"));
        // With no data the adapter holds one placeholder row, which is a plain TextView.
        assertEquals("您还没有收藏任何资讯", ((TextView) row(list, 1)).getText().toString());
        list.performItemClick(null, 1, 1);                    // the placeholder opens nothing
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void myFollows() {
        logIn();
        MainActivity tab = userTab();
        click(tab, R.id.user_attention);
        ActivityController<AttentionActivity> controller = start(tab, AttentionActivity.class);
        AttentionActivity screen = controller.get();
        PullToRefreshListView pull = screen.findViewById(R.id.attention_pulltolistview);
        ListView list = pull.getRefreshableView();
        // Towns page the same way: ten rows, newest first.
        TestServer.await(() -> rows(list) == 10);
        assertEquals("小镇12", rowText(list, 1, R.id.attention_name));
        TestServer.stop();                                    // a failed pull-up, then page 2 again
        pullUp(pull);
        TestServer.await(() -> !pull.isRefreshing());
        startServer();
        pullUp(pull);
        TestServer.await(() -> rows(list) == 12);

        // Row 12 is the last of towns 12 down to 1, so town 1 opens.
        list.performItemClick(null, 12, 12);
        WebTownDetailActivity town = next(screen, WebTownDetailActivity.class);
        assertEquals("小镇1", text(town, R.id.town_detail_title));
        assertEquals(server.baseUrl() + "/page/town/1", shadowOf((WebView) town.findViewById(R.id.town_web)).getLastLoadedUrl());
        assertEquals(1, town.getIntent().getIntExtra("townId", 0));
        assertEquals(2, town.getIntent().getIntExtra("isFavorited", 0));
        controller.pause().resume();                          // back from the town
        TestServer.await(() -> rows(list) == 10 && list.getFooterViewsCount() == 1);
        assertEquals("小镇3", rowText(list, 10, R.id.attention_name));

        // Loads page 2 again so select-all covers all twelve towns.
        pullUp(pull);
        TestServer.await(() -> rows(list) == 12);
        click(screen, R.id.attention_edit);
        click(screen, R.id.attention_choose_all);
        // Deselecting one row turns the button back to select-all; selecting it again restores
        // "取消全选".
        list.performItemClick(null, 12, 12);
        assertEquals("全选", text(screen, R.id.attention_choose_all));
        list.performItemClick(null, 12, 12);
        assertEquals("取消全选", text(screen, R.id.attention_choose_all));
        click(screen, R.id.attention_choose_delete);
        awaitToast("已取消关注");
        // All twelve were selected, so every follow is removed.
        assertEquals(List.of(), stored("follows"));
        TestServer.await(() -> screen.findViewById(R.id.attention_edit).getVisibility() == View.GONE);
        assertEquals("您还没有关注任何小镇", ((TextView) row(list, 1)).getText().toString());
        list.performItemClick(null, 1, 1);                    // the placeholder opens nothing
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        logIn();
        File cached = new File(context.getCacheDir(), "page.bin");
        // 2048 bytes should show as "2.00KB" (2048 / 1024 = 2.00).
        Files.write(cached.toPath(), new byte[2048]);
        MainActivity tab = userTab();
        click(tab, R.id.user_setting);
        SettingActivity settings = next(tab, SettingActivity.class);
        TestServer.await(() -> text(settings, R.id.clean_cache).equals("2.00KB"));
        click(settings, R.id.clean_cache);
        awaitToast("清除缓存成功");
        // After clearing, the size reads "0.00B" and the file is gone.
        TestServer.await(() -> text(settings, R.id.clean_cache).equals("0.00B"));
        assertFalse(cached.exists());

        click(settings, R.id.logout);
        // Logout is local and takes effect at once, with no wait.
        assertFalse(loggedIn());
        assertEquals(0, PreferenceUtil.get(context, "MEMBER_USERID"));
        assertEquals("", PreferenceUtil.getString(context, "MEMBER_NICK_NAME"));
        assertEquals("", persons());
        assertTrue(settings.isFinishing());
        // Logout starts a new MainActivity, whose user tab must show the logged-out name.
        MainActivity fresh = next(settings, MainActivity.class);
        ((ViewGroup) fresh.findViewById(R.id.bottom_bar_rGroup)).getChildAt(MainActivity.TAB_USER).performClick();
        idle();
        assertEquals("登录/注册", text(fresh, R.id.user_name));
        click(fresh, R.id.user_setting);
        SettingActivity again = next(fresh, SettingActivity.class);
        click(again, R.id.go_alter);
        // While logged out, the password-change entry leads to login.
        started(again, LoginActivity.class);
    }

    @Test
    public void customerService() {
        MainActivity tab = userTab();
        click(tab, R.id.user_service);
        ServiceActivity service = next(tab, ServiceActivity.class);
        // Refused in turn: no message, no contact, 7-digit phone, and an email without a domain
        // dot; nothing reaches the server.
        refused(service, R.id.service_submit, new int[]{R.id.servier_msg, R.id.servier_phone_emil}, new String[][]{
                {"", "", "请输入您的留言"}, {"想了解小镇", "", "请输入您的联系方式"},
                {"想了解小镇", "1380000", "请输入正确的手机号"}, {"想了解小镇", "a@b", "请输入正确的邮箱"}});
        assertTrue(server.feedback().isEmpty());
        // The message stays typed, so only the contact is corrected.
        type(service, R.id.servier_phone_emil, "a@b.cn");
        click(service, R.id.service_submit);
        awaitToast("提交成功，客服会尽快与您联系");
        assertEquals("a@b.cn", server.feedback().get(0).get("contact").getAsString());
        assertEquals("想了解小镇", server.feedback().get(0).get("message").getAsString());
        // A successful submit clears the message field.
        assertEquals("", text(service, R.id.servier_msg));

        click(service, R.id.phone_to_servier);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("010-55501234", ((TextView) popup.findViewById(R.id.phone_num)).getText().toString());
        popup.findViewById(R.id.call_phone).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(service).getLastRequestedPermission();
        assertEquals(100011, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(service).clearNextStartedActivities();        // Robolectric's permission dialog
        // The request code must match the one requested above, or the result would be ignored.
        service.onRequestPermissionsResult(100011, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拨打电话需要您的授权！", toast());
        assertNull(shadowOf(service).getNextStartedActivity());
        service.onRequestPermissionsResult(100011, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once granted, the call goes to the number shown in the popup.
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-55501234", call.getDataString());
    }

    @Test
    public void userTabLoggedOutAndLoggedIn() throws Exception {
        MainActivity tab = userTab();
        assertEquals("登录/注册", text(tab, R.id.user_name));
        click(tab, R.id.user_header);
        // Logged out, tapping the avatar opens nothing, while each listed entry opens login.
        assertNull(shadowOf(tab).getNextStartedActivity());
        for (int entry : new int[]{R.id.user_msg_detail, R.id.user_collection, R.id.user_attention}) {
            click(tab, entry);
            started(tab, LoginActivity.class);
        }

        logIn();
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            // A real 40 x 40 PNG, so Glide can decode the stored path into the avatar.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceUtil.putValue(context, "MEMBER_AVATAR", avatar.getPath());
        main.pause().resume();
        assertEquals("小镇", text(tab, R.id.user_name));
        ImageView header = tab.findViewById(R.id.user_header);
        // Glide loads asynchronously, so this waits until the decoded image is in the view.
        TestServer.await(() -> shown(header) instanceof GlideDrawable);
        click(tab, R.id.user_header);
        started(tab, PersonalCoreActivity.class);
    }

    @Test
    public void aboutUsCooperationAndShare() {
        MainActivity tab = userTab();
        int[] entries = {R.id.user_aboutus, R.id.user_cooperate};
        // Parallel to entries: the title and URL each entry's page must show.
        String[][] pages = {{"关于我们", ApiUrls.ABOUT_US_URL}, {"平台合作", ApiUrls.COOPERATE_WITH_US_URL}};
        for (int i = 0; i < entries.length; i++) {
            click(tab, entries[i]);
            WebNormalActivity page = next(tab, WebNormalActivity.class);
            assertEquals(pages[i][0], text(page, R.id.base_title));
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.web_normal_web)).getLastLoadedUrl());
        }

        click(tab, R.id.user_appshare);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The share popup dims the activity window to 0.8 while it shows.
        assertEquals(0.8f, tab.getWindow().getAttributes().alpha, 0f);
        popup.getContentView().findViewById(R.id.tv_wx).performClick();
        assertEquals("失败了", toast());                      // the stand-in has no WeChat client
        assertFalse(popup.isShowing());
        // Picking a target closes the popup and restores full brightness.
        assertEquals(1f, tab.getWindow().getAttributes().alpha, 0f);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains(
                "share to WEIXIN: url=" + ApiUrls.ABOUT_US_URL + ", title=好应用要大家一起用!"));
    }
}
