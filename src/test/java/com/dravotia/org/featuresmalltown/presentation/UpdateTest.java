/*
 * Robolectric tests for the in-app update flow, run against a local TestServer that each test
 * starts with a JSON answer and, where needed, a folder of files to serve. The first test launches
 * MainActivity twice: once with an answer naming the same version, where no popup may appear, and
 * once with a newer version, where the popup's OK button starts UpdateService only after the
 * storage permission request is granted. The other two tests start UpdateService directly through
 * download() and check the final notice it leaves.
 */
package com.dravotia.org.featuresmalltown.presentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.TestServer;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MainActivity;
import com.dravotia.org.featuresmalltown.presentation.view.service.UpdateService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Gives each test a fresh directory, deleted afterwards, which the download tests hand to
     * TestServer as the folder of served files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        // Runs after every test so that the next test can start the server with its own answer.
        TestServer.stop();
    }

    @Test
    public void promptShowsForANewerVersionAndItsButtonStartsTheDownloadOnceStorageIsAllowed() {
        // Version 1.0 matches the current version that the later prompt text names, so this launch
        // must not show a popup.
        TestServer.start("{'version':{'version':'1.0','apk':'/files/app-1.1.apk'}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        long start = System.currentTimeMillis();
        // Nothing signals that no popup appeared, so the test waits a fixed two seconds before
        // checking that none exists.
        TestServer.await(() -> System.currentTimeMillis() - start > 2000);   // the local server has answered by then
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // A second launch is served the newer version 1.1, which must bring up the prompt.
        TestServer.start("{'version':{'version':'1.1','apk':'/files/app-1.1.apk'}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("当前版本1.0，发现新版本1.1，是否更新？",
                ((TextView) prompt.findViewById(R.id.update_apk_remind)).getText().toString());

        prompt.findViewById(R.id.update_OK).performClick();
        // The click alone must not start the download; the permission request has to be answered
        // first.
        assertNull(shadowOf(main).getNextStartedService());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answers the activity's own recorded request with a single granted result, as the system
        // would after the user allows it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // The answer gave only the relative path /files/app-1.1.apk, but the service must receive
        // an absolute URL on the test server's port.
        assertEquals("http://127.0.0.1:" + TestServer.PORT + "/files/app-1.1.apk", download.getStringExtra("updateurl"));
        assertEquals("特色小镇", download.getStringExtra("app_name"));
    }

    /** Starts UpdateService with the extras InformationFragment gives it and waits for its last notice. */
    private Notification download(String url) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("app_name", "特色小镇");
        intent.putExtra("updateurl", url);
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, intent).create();
        // Calls onStartCommand with flags 0 and start id 1, as a first start would.
        service.startCommand(0, 1);
        ShadowNotificationManager notices = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits until the service stops itself, so that notice 110 is in its final state when it
        // is read.
        TestServer.await(() -> shadowOf(service.get()).isStoppedBySelf());
        Notification last = notices.getNotification(110);
        assertEquals("特色小镇", shadowOf(last).getContentTitle());
        return last;
    }

    @Test
    public void serviceDownloadsTheApkAndOffersToInstallIt() throws Exception {
        byte[] apk = "the new version's apk".getBytes("UTF-8");
        Files.write(folder.getRoot().toPath().resolve("app-1.1.apk"), apk);
        // Serves the temporary folder, so the APK bytes written above are downloadable under
        // /files/.
        TestServer.start("{}", folder.getRoot());

        Notification done = download("http://127.0.0.1:" + TestServer.PORT + "/files/app-1.1.apk");

        assertEquals("下载完成，点击安装", shadowOf(done).getContentText());
        // Reads the Intent wrapped in the notice's PendingIntent, which is what tapping the notice
        // would launch.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The service is expected to save the file as update.apk in the app's external Download
        // directory, byte for byte as served.
        File saved = new File(context.getExternalFilesDir("Download"), "update.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void badAddressEndsInFailureNotice() {
        TestServer.start("{}", folder.getRoot());
        // missing.apk was never written to the folder, so the server cannot deliver it and the
        // service must end with the failure text.
        Notification failed = download("http://127.0.0.1:" + TestServer.PORT + "/files/missing.apk");
        assertEquals("下载失败", shadowOf(failed).getContentText());
        // A failed download leaves no install action, so tapping the notice opens nothing.
        assertTrue(failed.contentIntent == null);
    }
}
