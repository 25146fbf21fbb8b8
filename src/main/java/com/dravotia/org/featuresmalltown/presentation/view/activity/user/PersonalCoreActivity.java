/*
 * Shows the logged-in member's profile and lets each field be changed. Each onResume asks the
 * presenter for the profile, and showPersonalInfo fills the rows and copies the nickname and
 * avatar into preferences. The text rows and the phone row only start other screens. The avatar
 * row opens a camera-or-gallery dialog and keeps the chosen PhotoCapture or ImagePicker in a
 * field; onActivityResult uses that same object, picked by request code, to get the saved file and
 * pass its file URL to modifyAvatar, and the reply through showMessage reloads the profile.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.articleaction.PersonalPresenter;
import com.dravotia.org.featuresmalltown.presentation.articleaction.PersonalView;
import com.dravotia.org.featuresmalltown.presentation.model.user.PersonalDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.util.GlideCircleTransform;
import com.dravotia.org.featuresmalltown.util.ImagePicker;
import com.dravotia.org.featuresmalltown.util.PhotoCapture;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

import java.io.File;

/**
 * The member's profile: avatar, the five text fields and the phone. Each row opens its edit screen;
 * the profile is loaded again on every resume, so the edited values show on return.
 */
public class PersonalCoreActivity extends BaseActivity implements PersonalInfoView {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera from the gallery
     * by them, so the two must differ.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int PICK_IMAGE = 2;

    @BindView(R.id.personal_title)
    RelativeLayout personal_title;
    @BindView(R.id.personal_avatar)
    ImageView personal_avatar;
    @BindView(R.id.personal_userid)
    TextView personal_userid;
    @BindView(R.id.personal_nickname)
    TextView personal_nickname;
    @BindView(R.id.personal_realname)
    TextView personal_realname;
    @BindView(R.id.personal_company)
    TextView personal_company;
    @BindView(R.id.personal_position)
    TextView personal_position;
    @BindView(R.id.personal_email)
    TextView personal_email;
    @BindView(R.id.personal_phone)
    TextView personal_phone;

    private ApiService userService;
    private PersonalView presenter;
    private BaseActivity placeholderView;

    /**
     * Set when a dialog choice is made and read back in onActivityResult; null until then, and
     * null in any new instance of the activity, whose results are then dropped.
     */
    private PhotoCapture photoCapture;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_core);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, which fills personal_title; called earlier it would hit a
        // null field.
        initTitle();
    }

    @Override
    public void initViews() {
        userService = RetrofitClient.createService(ApiService.class);
        this.placeholderView = new BaseActivity() {
            @Override
            public void initViews() {
            }
        };
        // presenter is created here and first used in onResume, so initViews must have run before
        // the first resume.
        presenter = new PersonalPresenter(userService, this, placeholderView, this);
    }

    private void initTitle() {
        TextView base_title = personal_title.findViewById(R.id.base_title);
        base_title.setText("个人资料");
        ImageView base_goback = personal_title.findViewById(R.id.base_goback);
        base_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getUserProfile();
    }

    /**
     * Opens the edit screen of one text field; the type picks the save call (1 is the nickname).
     */
    private void openSetting(String title, int type) {
        Intent intent = new Intent(this, SettingPersonalMsgActivity.class);
        intent.putExtra("personal_title", title);
        intent.putExtra("personal_type", type);
        startActivity(intent);
    }

    @OnClick(R.id.personal_nickname)
    public void personalNicknameClick() {
        openSetting("昵称", 1);
    }

    @OnClick(R.id.personal_realname)
    public void personalRealnameClick() {
        // Types 2 to 5 go to real name, company, position and email, as these handlers show.
        openSetting("真实姓名", 2);
    }

    @OnClick(R.id.personal_company)
    public void personalCompanyClick() {
        openSetting("公司", 3);
    }

    @OnClick(R.id.personal_position)
    public void personalPositionClick() {
        openSetting("职务", 4);
    }

    @OnClick(R.id.personal_email)
    public void personalEmailClick() {
        openSetting("邮箱", 5);
    }

    @OnClick(R.id.personal_phone)
    public void personalPhoneClick() {
        // The phone has its own screen and takes no extras.
        startActivity(new Intent(this, AlterPersonalPhoneActivity.class));
    }

    /**
     * Offers the camera or the gallery; either one saves the new image under files/avatar/.
     */
    @OnClick(R.id.personal_avatar)
    public void personalAvatarClick() {
        new AlertDialog.Builder(this)
                .setTitle("更换头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String folder = getFilesDir().getPath() + "/avatar/";
                        // The folder sits under getFilesDir, so the image lands in the app's
                        // private storage. which == 0 is the first item, 拍照 (take photo); any
                        // other index opens the gallery.
                        if (which == 0) {
                            photoCapture = new PhotoCapture(TAKE_PHOTO, PersonalCoreActivity.this);
                            startActivityForResult(photoCapture.createCaptureIntent(folder), TAKE_PHOTO);
                        } else {
                            imagePicker = new ImagePicker(800);
                            startActivityForResult(imagePicker.createPickIntent(folder), PICK_IMAGE);
                        }
                    }
                })
                .show();
    }

    /**
     * There is no upload call: the saved image's file URL is what modifyAvatar stores. (A bare path
     * starting with "/" would read as a path on the server.)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the avatar as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // buildAttachment runs inside the condition, before the path is read; a null from it skips
        // modifyAvatar.
        if (requestCode == TAKE_PHOTO && photoCapture != null && photoCapture.buildAttachment() != null) {
            presenter.modifyAvatar(Uri.fromFile(new File(photoCapture.getPhotoPath())).toString());
        } else if (requestCode == PICK_IMAGE && imagePicker != null && data != null
                && imagePicker.buildAttachment(this, data) != null) {
            // Reached only with a non-null data, because the gallery's pick is read from the
            // returned intent; the camera branch reads photoCapture's own path instead.
            presenter.modifyAvatar(Uri.fromFile(new File(imagePicker.getImagePath())).toString());
        }
    }

    @Override
    public void showPersonalInfo(PersonalDto.DataBean data) {
        // String.valueOf gives text for the id whatever its type; an int passed to setText would
        // select the resource-id overload.
        personal_userid.setText(String.valueOf(data.getUserid()));
        personal_nickname.setText(data.getNickname());
        personal_realname.setText(data.getRealname());
        personal_company.setText(data.getCompany());
        personal_position.setText(data.getPosition());
        personal_email.setText(data.getEmail());
        personal_phone.setText(data.getPhone());
        // CenterCrop fills the view first, then GlideCircleTransform cuts the circle; the same
        // default header image shows while loading and when the load fails.
        Glide.with(this).load(data.getAvatar())
                .transform(new BitmapTransformation[]{new CenterCrop(this), new GlideCircleTransform(this)})
                .error(R.drawable.base_user_header)
                .placeholder(R.drawable.base_user_header)
                .into(personal_avatar);
        // The user tab shows these two from preferences when it resumes.
        PreferenceUtil.put(this, "MEMBER_NICK_NAME", data.getNickname());
        PreferenceUtil.put(this, "MEMBER_AVATAR", data.getAvatar());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The avatar was stored: the profile is loaded again to show it.
     */
    @Override
    public void showMessage(String msg) {
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
        presenter.getUserProfile();
    }

    @Override
    public void showError(String errorMsg) {
        // Errors and warnings only toast; unlike showMessage they leave the shown profile as it is
        // and load nothing.
        ToastUtils.showTextDuration(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showWarning(String msg) {
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }
}
