/*
 * Robolectric tests of app start-up: the EveryStartActivity splash, the FirstStartActivity guide
 * shown on a first start, and MainActivity with its five bottom tabs. Robolectric does not open
 * the next screen by itself, so launch and follow take the intent an activity started and build
 * and set up the activity it names. shows and frame let a test wait until text is laid out and
 * visible. Tests that need content start a server seeded with DATA, and the @After stops it after
 * every test, including the one that never started it.
 */
package com.dravotia.org.featuresmalltown.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.TestServer;
import com.dravotia.org.featuresmalltown.presentation.view.activity.EveryStartActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.FirstStartActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: splash, guide, the main screen and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A version entry, one banner and two news items; the second news title is the text the
     * first-start test waits for on the main screen.
     */
    static final String DATA = "{'version':{'version':'1.0','apk':''},"
            + "'banners':[{'type':2,'image':'/files/b.png','url':'/page/b','info':'小镇新闻'}],"
            + "'news':[{'newsid':1,'catalog':10003,'title':'特色小镇建设提速','sourceFrom':'新华网','pubTime':'2017-08-01 10:20:00'},"
            + "{'newsid':2,'catalog':10003,'title':'文旅小镇迎来客流高峰','sourceFrom':'人民网','pubTime':'2017-08-02 10:20:00'}]}";

    /**
     * The fragment tags of the tab pages, indexed by tab position; eachTabShowsItsPage pairs tab i
     * with TABS[i].
     */
    private static final String[] TABS = {"Information", "Smalltownlist", "Thinktank", "Investment", "User"};

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** Starts the launcher activity and returns the screen it opens after its three seconds. */
    public static Activity launch() {
        ActivityController<EveryStartActivity> splash = Robolectric.buildActivity(EveryStartActivity.class).setup();
        // The splash starts the next screen only after a delay; peekNextStartedActivity does not
        // consume the intent, so follow can still take it.
        TestServer.await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        return follow(splash.get());
    }

    /** Opens the activity that {@code from} started last. */
    public static Activity follow(Activity from) {
        // Consumes the last intent from, so from must have started an activity before this is
        // called.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Resolves the target class from the intent's component and builds it with that same
            // intent, so its extras reach the new screen.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Whether a shown TextView under {@code root} reads {@code text}. */
    public static boolean shows(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops here without
        // looking at its children.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares against the CharSequence itself, so styled or spannable text also
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays the screen out again, as the next frame would. */
    public static View frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Measures at the decor's current size with EXACTLY specs, so the bounds stay the same
        // while views added since the last pass, such as rows fed by a reply, get a size and a
        // place.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        return decor;
    }

    @Test
    public void firstStartGoesThroughTheGuideLaterStartsStraightToMain() {
        TestServer.start(DATA);
        Activity guide = launch();
        assertTrue(guide instanceof FirstStartActivity);
        View enter = guide.findViewById(R.id.first_com);
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.first_vp)).setCurrentItem(3, false);
        assertEquals(View.VISIBLE, enter.getVisibility());

        // The launch at the end of this test expects MainActivity, so entering must also record
        // that the guide has been seen.
        enter.performClick();
        Activity main = follow(guide);
        assertTrue(main instanceof MainActivity);
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.bottom_bar_rGroup)).getChildCount());
        // Waits until the second news title is laid out and visible on the main screen.
        TestServer.await(() -> shows(frame(main), "文旅小镇迎来客流高峰"));

        // A second launch within the same test now has to skip the guide.
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void leavingTheSplashScreenBeforeItsThreeSecondsOpensNothing() {
        ActivityController<EveryStartActivity> splash = Robolectric.buildActivity(EveryStartActivity.class).setup();
        // Back and destroy happen within the splash's three seconds; the test then waits 3.5
        // seconds of wall time, half a second past the delay, and expects that nothing was
        // started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        long left = System.currentTimeMillis();
        // await is used here only as a timed wait; no server is started in this test.
        TestServer.await(() -> System.currentTimeMillis() - left > 3500);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void eachTabShowsItsPage() {
        TestServer.start(DATA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.bottom_bar_rGroup);
        // The tabs are clicked out of order, 4, 2, 1, 3, 0, so each switch leaves from a different
        // tab.
        for (int tab : new int[]{4, 2, 1, 3, 0}) {
            bar.getChildAt(tab).performClick();
            TestServer.await(() -> true);
            for (int other = 0; other < TABS.length; other++) {
                Fragment page = main.getSupportFragmentManager().findFragmentByTag(TABS[other]);
                // Only the clicked tab's fragment may be visible; a page that was never created is
                // null and counts as not visible, and the tag names the page in a failure.
                assertEquals(TABS[other], other == tab, page != null && page.isVisible());
            }
        }
    }
}
