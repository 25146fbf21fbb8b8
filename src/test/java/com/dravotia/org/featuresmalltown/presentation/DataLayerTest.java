/*
 * Checks the loaders and presenters one call at a time against a local stub server, with
 * Robolectric supplying the Android context. Each test serves a JSON fixture through TestServer,
 * builds a loader or presenter with the shared ApiService, context, host and one recording view,
 * then fires one request. It asserts the name of each view call that follows via view.next() and
 * its arguments via view.arg(). Between calls a test may restart the server with a new fixture,
 * and the loader or presenter picks up the new replies.
 */
package com.dravotia.org.featuresmalltown.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dravotia.org.featuresmalltown.TestServer;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserPresenter;
import com.dravotia.org.featuresmalltown.presentation.main.IndustryLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.main.InvestmentLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.main.VideoDetailLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.IndustryDto;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.VideoDetailDto;
import com.dravotia.org.featuresmalltown.presentation.model.user.UserDto;
import com.dravotia.org.featuresmalltown.presentation.publish.PublishPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MessageView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.IndustryView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.VideoDetailView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.UserView;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.InvestmentView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiService api = TestServer.api();
    /**
     * One recorder serves every test; view.as(...) gives it the view interface each loader or
     * presenter expects, so calls are read back in the order they were made.
     */
    private final TestServer.Recorder view = new TestServer.Recorder();

    @After
    public void stopServer() {
        // TestServer listens on the shared PORT, so each test's server is stopped before the next
        // one starts.
        TestServer.stop();
    }

    @Test
    public void emptyBodyReachesCallersAsEmptyDataError() throws Exception {
        // startEmpty hands back its own HttpServer, which the finally block stops even when an
        // assertion fails.
        HttpServer empty = TestServer.startEmpty();
        try {
            new InvestmentLoaderImpl(api, context, TestServer.host(), view.as(InvestmentView.class)).loadPage(1);
            assertEquals("showEmpty", view.next());
            // Besides the showEmpty call, an empty reply shows this toast, read back through
            // ShadowToast.
            assertEquals("返回数据为空", ShadowToast.getTextOfLatestToast());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void preferenceUtilGivesNullForAbsentKey() {
        // An unset key reads as null through get but as an empty string through getString, as the
        // last assertion shows.
        assertNull(PreferenceUtil.get(context, "MEMBER_USERID"));
        PreferenceUtil.putValue(context, "MEMBER_USERID", 7);
        assertEquals(7, PreferenceUtil.getValue(context, "MEMBER_USERID"));
        assertEquals("", PreferenceUtil.getString(context, "MEMBER_NICK_NAME"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pagedListShowsPagesThenEmpty() {
        StringBuilder companies = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            // Builds twelve companies, 公司1 to 公司12; the page checks below expect a first page of
            // ten and a second page ending at 公司12.
            companies.append(i > 1 ? "," : "").append("{'companyName':'公司").append(i).append("','industryType':'文旅'}");
        }
        TestServer.start("{'industryCompanies':[" + companies + "]}");
        IndustryLoaderImpl loader = new IndustryLoaderImpl(api, context, TestServer.host(), view.as(IndustryView.class));

        loader.loadPage(1);
        assertEquals("showIndustries", view.next());
        assertEquals(10, ((List<IndustryDto.DataBean>) view.arg(0)).size());
        // The second argument of the first showIndustries call must be 2 for these twelve rows.
        assertEquals(2, view.arg(1));
        loader.loadPage(2);
        assertEquals("showIndustries", view.next());
        List<IndustryDto.DataBean> last = (List<IndustryDto.DataBean>) view.arg(0);
        assertEquals("公司12", last.get(last.size() - 1).getCompanyName());

        // Restarting with an empty list makes the same loader report showEmpty for page 1.
        TestServer.start("{'industryCompanies':[]}");
        loader.loadPage(1);
        assertEquals("showEmpty", view.next());
    }

    @Test
    public void actionAnswersSuccessOrError() {
        StubServer server = TestServer.start("{}");
        PublishPresenterImpl presenter = new PublishPresenterImpl(api, context, TestServer.host(), view.as(MessageView.class));

        presenter.publish("2", "张三", "13800000001", "小镇公司", "经理", "文旅", "浙江", "a@b.cn", "一个项目的说明");
        assertEquals("showSuccess", view.next());
        assertEquals("张三", server.reports().get(0).get("name").getAsString());
        // Nobody is logged in here; String.valueOf turns the userId field into the text null
        // whether it is absent or a JSON null.
        assertEquals("null", String.valueOf(server.reports().get(0).get("userId")));

        // With the name and other fields blank the presenter answers showError, and the report
        // count stays at 1, so nothing reaches the server.
        presenter.publish("2", "", "13800000001", "", "", "", "", "", "");
        assertEquals("showError", view.next());
        assertEquals(1, server.reports().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void queryAnswersDataOrNotFound() {
        TestServer.start("{'videos':[{'videoId':4,'title':'小镇规划','cover':'/files/c.png','videoUrl':'/files/v.mp4',"
                + "'videoIntro':'课程','expertIntro':'专家'}]}");
        VideoDetailLoaderImpl loader = new VideoDetailLoaderImpl(api, context, TestServer.host(), view.as(VideoDetailView.class));

        loader.loadVideo("4");
        assertEquals("showVideoDetails", view.next());
        VideoDetailDto.DataBean video = ((List<VideoDetailDto.DataBean>) view.arg(0)).get(0);
        assertEquals("小镇规划", video.getTitle());
        // The served videoUrl is relative; the loader's result carries it prefixed with the stub
        // server's host and port.
        assertEquals("http://127.0.0.1:" + TestServer.PORT + "/files/v.mp4", video.getVideoUrl());

        loader.loadVideo("5");
        // The served list holds only video 4, so asking for 5 ends in showError.
        assertEquals("showError", view.next());
    }

    @Test
    public void loginChecksThePassword() {
        TestServer.start("{'users':[{'userid':3,'phone':'13800000000','password':'abc123','nickname':'小镇'}]}");
        UserPresenter presenter = new UserPresenter(api, context, TestServer.host(), view.as(UserView.class));

        presenter.accountLogin("13800000000", "abc123");
        assertEquals("showUser", view.next());
        assertEquals(3, ((UserDto.DataBean) view.arg(0)).getUserid());

        // The same phone with the wrong password gives showWarning, not showUser.
        presenter.accountLogin("13800000000", "wrong1");
        assertEquals("showWarning", view.next());
    }
}
