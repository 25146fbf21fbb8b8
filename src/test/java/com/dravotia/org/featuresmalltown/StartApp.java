/*
 * Starts a StubServer from the sample data file, launches the app, goes past the first-start guide
 * when it appears, waits for the information title to show, and writes the drawn screen to a PNG.
 * The output lines name each screen reached.
 */
package com.dravotia.org.featuresmalltown;

import static com.dravotia.org.featuresmalltown.presentation.StartTest.follow;
import static com.dravotia.org.featuresmalltown.presentation.StartTest.frame;
import static com.dravotia.org.featuresmalltown.presentation.StartTest.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (README): starts the stand-in server with its sample data, runs the app from its
 * launcher activity as a user would on a first start (splash, guide, enter), and saves a picture of
 * the screen it reaches in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.fromFile(new File("stubs/server/sample-data.json"));
        // TestServer.PORT also sets the featuresmalltown.server property, so the app talks to this
        // server.
        server.start(TestServer.PORT);
        try {
            Activity screen = launch();
            System.out.println("launcher opened " + screen.getClass().getSimpleName());
            // When first_vp is absent, the launched screen is used as it is. Otherwise the pager
            // jumps to item 3 without the page animation, so no scroll is left pending when
            // first_com is clicked.
            if (screen.findViewById(R.id.first_vp) != null) {
                ((ViewPager) screen.findViewById(R.id.first_vp)).setCurrentItem(3, false);
                screen.findViewById(R.id.first_com).performClick();
                screen = follow(screen);
                System.out.println("guide's enter button opened " + screen.getClass().getSimpleName());
            }
            final Activity shown = screen;
            // Runs the main looper until the title view appears and fails after thirty seconds;
            // shown is a final copy so the lambda can use it.
            TestServer.await(() -> frame(shown).findViewById(R.id.main_infor_title) != null);

            View decor = frame(screen);
            CharSequence title = ((TextView) decor.findViewById(R.id.main_infor_title)).getText();
            // The bitmap is sized to the laid-out decor view, which the qualifiers above set to
            // 360x640 dp at xhdpi.
            Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(picture));
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + screen.getClass().getSimpleName() + ", Information tab (资讯), showing the article \""
                    + title + "\" from the stand-in server; picture saved in " + file.getAbsolutePath());
        } finally {
            // Placed in finally so the port is freed even when a step throws.
            server.stop();
        }
    }
}
