package com.dravotia.org.featuresmalltown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Starts the stand-in server for a test on this JVM's port (the app's "featuresmalltown.server"
 * setting), records what presenters tell their views, and waits for replies on the main looper.
 */
public final class TestServer {

    /**
     * Computed once when the class loads; every server in this JVM uses it.
     */
    public static final int PORT = port();

    private static StubServer server;

    private static int port() {
        String url = System.getProperty("featuresmalltown.server");
        if (url != null) {
            return Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1"));
        }
        // Port 0 lets the system pick a free port.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("featuresmalltown.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server holding {@code json} (single quotes allowed), stopping the previous one. */
    public static StubServer start(String json) {
        return start(json, null);
    }

    public static StubServer start(String json, File filesDir) {
        stop();
        // Quotes are swapped blindly, so values cannot contain an apostrophe: "{'a':1}" becomes
        // {"a":1}.
        JsonObject data = JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject();
        server = new StubServer(data, filesDir);
        try {
            server.start(PORT);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Stops the server; pending main-thread work (such as ButterKnife re-enabling clicks) runs first. */
    public static void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Stops the stand-in server and starts one on its port that answers every request with an empty body. */
    public static HttpServer startEmpty() throws IOException {
        stop();
        // Binds the same PORT, so the app needs no new address.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        return empty;
    }

    /** The app's service, built once this JVM's server address is set. */
    public static ApiService api() {
        return RetrofitClient.createService(ApiService.class);
    }

    /** Runs the main looper until {@code done} holds, or fails after thirty seconds. */
    public static void await(BooleanSupplier done) {
        // A 30000 ms deadline. The 10 ms sleep lets the network threads post their replies between
        // idles.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs member 3 (小镇, 13800000000) in, storing what LoginActivity stores. */
    public static void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        // Put as an Integer, as LoginActivity stores it.
        PreferenceUtil.putValue(context, "MEMBER_USERID", 3);
        PreferenceUtil.putValue(context, "MEMBER_NICK_NAME", "小镇");
        PreferenceUtil.putValue(context, "MEMBER_PHONE", "13800000000");
        PreferenceUtil.putValue(context, "IF_LOGIN", true);
    }

    /** Clicks a view of the screen as a user does, then runs what the click posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent {@code from} last started, which must be for {@code screen}. */
    public static Intent started(Activity from, Class<?> screen) {
        // Consumes the recorded intent, so a second call sees the next one. If nothing was
        // started, this returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen {@code from} asked for, as Android would. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
        // setup runs create, start and resume.
        return Robolectric.buildActivity(screen, started(from, screen)).setup();
    }

    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(from, screen).get();
    }

    /** The image a view ends on (Glide cross-fades from the placeholder). */
    public static Drawable shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Layer 1 of the cross-fade is the loaded image.
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
    }

    /** The throw-away activity the app's screens hand to their presenters. */
    public static BaseActivity host() {
        return new BaseActivity() {
            @Override
            public void initViews() {
            }
        };
    }

    /** A view that records each call as "method" or "method:arg0,arg1". */
    public static final class Recorder {
        public final List<String> calls = new ArrayList<>();
        public final List<Object[]> args = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <T> T as(Class<T> view) {
            return (T) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, a) -> {
                // toString, equals and hashCode go to the Recorder itself, so printing a proxy
                // records nothing.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, a);
                }
                calls.add(method.getName());
                // An empty array for no arguments keeps args aligned with calls.
                args.add(a == null ? new Object[0] : a);
                // Every recorded call returns null, so the view interface may only have void or
                // object-returning methods; a primitive return would fail on unboxing.
                return null;
            });
        }

        /** Waits for the next call and returns its name. */
        public String next() {
            int seen = calls.size();
            await(() -> calls.size() > seen);
            // Returns the first call after those already seen, even if several arrived.
            return calls.get(seen);
        }

        public Object arg(int index) {
            // Reads the latest call's arguments, which may not be the call that next() returned.
            return args.get(args.size() - 1)[index];
        }

        @Override
        public String toString() {
            return calls + " " + Arrays.deepToString(args.toArray());
        }
    }
}
