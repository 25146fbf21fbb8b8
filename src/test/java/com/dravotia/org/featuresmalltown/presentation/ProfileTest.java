/*
 * Robolectric tests of the personal profile screen and the screens it opens, run against a
 * StubServer that TestServer starts before each test with one account and stops after it. Each
 * test logs in, opens the profile from MainActivity's user tab through openProfile, and drives an
 * edit screen, the photo chooser or the phone change. It then checks both the user record the
 * server stored and what the profile shows once backToProfile has resumed it. The profile's
 * ActivityController is kept in a field so that later steps can start screens from it and cycle
 * it. PickedImages answers media-store queries, so that a picked content uri resolves to a file
 * this test wrote.
 */
package com.dravotia.org.featuresmalltown.presentation;

import static com.dravotia.org.featuresmalltown.TestServer.click;
import static com.dravotia.org.featuresmalltown.TestServer.next;
import static com.dravotia.org.featuresmalltown.TestServer.shown;
import static com.dravotia.org.featuresmalltown.TestServer.start;
import static com.dravotia.org.featuresmalltown.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.TestServer;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MainActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.AlterPersonalPhoneActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.PersonalCoreActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.SettingPersonalMsgActivity;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The profile screen and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The key server.user looks the account up by, and the phone seeded below; after a phone
     * change the same account is found under the new number instead.
     */
    private static final String PHONE = "13800000000";

    /**
     * A fresh folder for each test, removed afterwards; it holds the JPEG that
     * pickedImageBecomesTheAvatar hands out through PickedImages.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The same application object the activities run in, so PreferenceUtil reads here see what the
     * app wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Set by openProfile; backToProfile and next(profile.get(), ...) both depend on it, so
     * openProfile must come first in every test.
     */
    private ActivityController<PersonalCoreActivity> profile;

    @Before
    public void logIn() {
        // Seeds a single user with userid 3 and an empty avatar; the seeded fields are exactly the
        // ones profileShowsTheStoredAccount reads back, and the empty avatar is what
        // unreadablePhotoKeepsTheAvatar expects to remain.
        server = TestServer.start("{'users':[{'userid':3,'phone':'" + PHONE + "','password':'abc123','nickname':'小镇',"
                + "'avatar':'','realname':'张三','company':'小镇公司','position':'经理','email':'a@b.cn'}]}");
        TestServer.logIn();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /** Opens the profile from the user tab and waits until it shows the stored nickname. */
    private PersonalCoreActivity openProfile() {
        // setup() runs create, start and resume, so the bottom bar exists and has its children
        // before the user tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_bar_rGroup)).getChildAt(MainActivity.TAB_USER).performClick();
        // Runs what the tab click queued on the main looper, so the user page's user_name view can
        // be found before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.user_name);
        // Builds the activity that the click on user_name started and keeps its controller for
        // backToProfile.
        profile = start(main, PersonalCoreActivity.class);
        // The profile fills its rows from a server reply that comes after creation, so the tests
        // wait for the seeded nickname before reading anything.
        TestServer.await(() -> text(profile.get(), R.id.personal_nickname).equals("小镇"));
        return profile.get();
    }

    /** Back from an edit screen: the profile resumes. */
    private void backToProfile() {
        // Gives the profile the pause and resume it would get when an edit screen finishes; the
        // callers then wait for the edited value, so the profile has to reload on resume.
        profile.pause().resume();
    }

    @Test
    public void profileShowsTheStoredAccount() {
        PersonalCoreActivity screen = openProfile();

        // The numeric userid 3 from the seed is shown as the text "3".
        assertEquals("3", text(screen, R.id.personal_userid));
        assertEquals("张三", text(screen, R.id.personal_realname));
        assertEquals("小镇公司", text(screen, R.id.personal_company));
        assertEquals("经理", text(screen, R.id.personal_position));
        assertEquals("a@b.cn", text(screen, R.id.personal_email));
        assertEquals(PHONE, text(screen, R.id.personal_phone));
    }

    @Test
    public void editedFieldIsStoredAndShown() {
        PersonalCoreActivity screen = openProfile();
        // rows and titles are parallel: row i must open the editor with title titles[i] and
        // personal_type i + 1, so the nickname is type 1 and the email is type 5.
        int[] rows = {R.id.personal_nickname, R.id.personal_realname, R.id.personal_company, R.id.personal_position, R.id.personal_email};
        String[] titles = {"昵称", "真实姓名", "公司", "职务", "邮箱"};
        for (int i = 0; i < rows.length; i++) {
            click(screen, rows[i]);
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // intent its own click started.
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(titles[i], intent.getStringExtra("personal_title"));
            assertEquals(i + 1, intent.getIntExtra("personal_type", 0));
        }

        // Clicks the nickname row again, this time to build the editor as a real activity.
        click(screen, R.id.personal_nickname);
        SettingPersonalMsgActivity edit = next(profile.get(), SettingPersonalMsgActivity.class);
        assertEquals("昵称", text(edit, R.id.set_personal_title));
        ((TextView) edit.findViewById(R.id.user_msg_ed)).setText("");
        click(edit, R.id.save_msg);
        assertEquals("请输入要修改的内容", ShadowToast.getTextOfLatestToast());
        assertEquals("小镇", server.user(PHONE).get("nickname").getAsString());

        ((TextView) edit.findViewById(R.id.user_msg_ed)).setText("新昵称");
        click(edit, R.id.save_msg);
        // The editor finishes only after the save has gone through, so waiting on isFinishing
        // orders the server check after the write.
        TestServer.await(edit::isFinishing);
        assertEquals("新昵称", server.user(PHONE).get("nickname").getAsString());

        backToProfile();
        TestServer.await(() -> text(screen, R.id.personal_nickname).equals("新昵称"));
        // The new nickname is also kept locally under MEMBER_NICK_NAME.
        assertEquals("新昵称", PreferenceUtil.getString(context, "MEMBER_NICK_NAME"));
    }

    @Test
    public void phoneChangesWithTheCodeSent() {
        PersonalCoreActivity screen = openProfile();
        click(screen, R.id.personal_phone);
        AlterPersonalPhoneActivity alter = next(profile.get(), AlterPersonalPhoneActivity.class);
        String newPhone = "13900000000";
        ((TextView) alter.findViewById(R.id.alter_personal_phone)).setText(newPhone);
        click(alter, R.id.alter_personal_send_code);
        // The server records the last code it sent to each phone; the test waits until one exists
        // for the new number.
        TestServer.await(() -> server.lastCode(newPhone) != null);
        String code = server.lastCode(newPhone);

        ((TextView) alter.findViewById(R.id.alter_personal_code)).setText(code.startsWith("1") ? "000000" : "111111");
        click(alter, R.id.submit_alterphone);
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the account under the old phone.
        assertEquals(3, server.user(PHONE).get("userid").getAsInt());

        ((TextView) alter.findViewById(R.id.alter_personal_code)).setText(code);
        click(alter, R.id.submit_alterphone);
        TestServer.await(alter::isFinishing);
        // After the right code, the same userid 3 is found under the new phone.
        assertEquals(3, server.user(newPhone).get("userid").getAsInt());

        backToProfile();
        TestServer.await(() -> text(screen, R.id.personal_phone).equals(newPhone));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                  // an empty file decodes to null, as on a device
    public void unreadablePhotoKeepsTheAvatar() throws Exception {
        PersonalCoreActivity screen = openProfile();
        click(screen, R.id.personal_avatar);
        // Item 0 of the avatar dialog starts the camera; the app records the photo's target path
        // under PHOTOURL, which the test reads below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Creates the target path as an empty file, so the later decode under native graphics
        // yields null.
        new File(PreferenceUtil.getString(context, "PHOTOURL")).createNewFile();   // the camera wrote nothing
        // A RESULT_OK with an empty intent, which is what a capture that writes to a given path
        // returns.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar is still the seeded empty string, so no upload took place.
        assertEquals("", server.user(PHONE).get("avatar").getAsString());
    }

    /** The media store's answer to a picked image: its file path in the DATA column. */
    public static class PickedImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; it is set before
         * setupContentProvider and read by every query.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Returns one row whatever the uri, projection or selection are, so any lookup resolves to
         * path; a null path gives a null DATA cell.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedImageBecomesTheAvatar() throws Exception {
        File photo = folder.newFile("photo.jpg");
        // A 1600 by 1200 source, so that the width asserted on the stored image shows whether it
        // was scaled.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PickedImages.path = photo.getPath();
        Robolectric.setupContentProvider(PickedImages.class, MediaStore.AUTHORITY);

        PersonalCoreActivity screen = openProfile();
        click(screen, R.id.personal_avatar);
        // Item 1 of the avatar dialog starts the gallery pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // The upload runs asynchronously, so the test waits until the stored avatar is no longer
        // empty.
        TestServer.await(() -> !server.user(PHONE).get("avatar").getAsString().isEmpty());
        Uri avatar = Uri.parse(server.user(PHONE).get("avatar").getAsString());
        // The server stores the upload as a file: uri, which gives a path that can be decoded
        // locally.
        assertEquals("file", avatar.getScheme());
        // The stored image is 800 pixels wide, half the 1600 written above.
        assertEquals(800, BitmapFactory.decodeFile(avatar.getPath()).getWidth());
        // Glide loads the image asynchronously, so the test waits until the ImageView holds a
        // GlideDrawable.
        TestServer.await(() -> shown((ImageView) screen.findViewById(R.id.personal_avatar)) instanceof GlideDrawable);
        // The same uri is kept locally under MEMBER_AVATAR.
        assertEquals(avatar.toString(), PreferenceUtil.getString(context, "MEMBER_AVATAR"));
    }
}
