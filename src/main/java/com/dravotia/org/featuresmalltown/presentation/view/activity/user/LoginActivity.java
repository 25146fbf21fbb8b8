/*
 * A login screen that offers password login and SMS-code login, chosen by two tabs. The tab
 * handlers set loginType and swap which inputs are visible. userLoginClick checks the phone number
 * and the active mode's input, then calls the presenter built in initViews. The presenter answers
 * through the UserView callbacks, and on success showUser or showUserUpdate stores the profile in
 * preferences, starts SaveUserTask to write a database row and the login flag, and closes the
 * screen. The password watcher and the eye toggle share passwordHidden and passwordFilled, which
 * together pick one of four eye icons.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.util.DatabaseHelper;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.util.ToastUtils;
import com.dravotia.org.featuresmalltown.presentation.presenter.user.IUserPresenter;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserPresenter;
import com.dravotia.org.featuresmalltown.presentation.model.user.UserDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

public class LoginActivity extends BaseActivity implements UserView{

    /**
     * Filled in by ButterKnife.bind in onCreate, and every handler below relies on these fields
     * being set.
     */
    @BindView(R.id.user_login_rl)
    RelativeLayout user_login_rl;
    @BindView(R.id.user_pwd_login_point)
    View mUserPwdLoginPoint;
    @BindView(R.id.user_code_login_point)
    View mUserCodeLoginPoint;
    @BindView(R.id.login_phone_img)
    ImageView login_phone_img;
    @BindView(R.id.login_phone)
    EditText login_phone;
    @BindView(R.id.login_pwd_img)
    ImageView login_pwd_img;
    @BindView(R.id.login_pwd)
    EditText login_pwd;
    @BindView(R.id.login_pwd_look)
    ImageView login_pwd_look;
    @BindView(R.id.login_code_img)
    ImageView login_code_img;
    @BindView(R.id.login_code)
    EditText login_code;
    @BindView(R.id.login_send_code)
    TextView login_send_code;
    @BindView(R.id.user_pwd_login_other)
    RelativeLayout user_pwd_login_other;

    /**
     * Null until initViews runs, so the login and send-code paths need initViews to have been
     * called first.
     */
    private IUserPresenter presenter;
    /**
     * An anonymous BaseActivity with an empty initViews, passed to the presenter alongside this.
     */
    private BaseActivity activity;

    /**
     * 1 means password login and 2 means code login, set only by the two tab handlers;
     * userLoginClick does nothing for any other value.
     */
    private int loginType = 1;
    /*  密码是否隐藏   */
    private boolean passwordHidden = true;
    /*  密码是否填入   */
    private boolean passwordFilled = false;

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * The last profile passed to a success callback; SaveUserTask reads it from here when it runs.
     */
    private UserDto.DataBean user;
    //倒计时封装类
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override   //计时过程显示
        public void onTick(long millisUntilFinished) {
            login_send_code.setTextColor(getResources().getColor(R.color.color_1f2227));
            login_send_code.setClickable(false);
            // Integer division truncates, so millisUntilFinished 59,400 shows 59.
            String string = String.format(getResources().getString(R.string.user_validate_late), millisUntilFinished / 1000);
            login_send_code.setText(string);
        }

        @Override   //计时完毕的方法
        public void onFinish() {
            login_send_code.setTextColor(getResources().getColor(R.color.color_16c4b0));
            login_send_code.setText("重新发送");
            login_send_code.setEnabled(true);
            login_send_code.setClickable(true);
        }
    };
    private ApiService userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must precede addTextWatchers, which attaches listeners to the bound fields.
        ButterKnife.bind(this);

        addTextWatchers();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating login_send_code after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        userService = RetrofitClient.createService(ApiService.class);
        activity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        // The presenter gets the service and this activity as its view, so its results come back
        // through the callbacks below.
        presenter = new UserPresenter(userService, this, activity, this);
    }

    /**
     * Only afterTextChanged does work in each watcher, switching an icon to the light image while
     * its field has text and back to the normal image when it is empty.
     */
    public void addTextWatchers(){
        login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (login_phone.getText().length() == 0){
                    login_phone_img.setImageResource(R.drawable.user_login_phone_normal);
                }else {
                    login_phone_img.setImageResource(R.drawable.user_login_phone_light);
                }
            }
        });
        login_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Besides the icon, this records passwordFilled and chooses the eye image by
                // passwordHidden, so the eye always matches both states, for example filled and
                // hidden gives unlook_light.
                if (login_pwd.getText().length() == 0){
                    passwordFilled = false;
                    login_pwd_img.setImageResource(R.drawable.user_login_pwd_normal);
                    if (passwordHidden){
                        login_pwd_look.setImageResource(R.drawable.user_login_pwd_unlook_normal);
                    }else {
                        login_pwd_look.setImageResource(R.drawable.user_login_pwd_look_normal);
                    }
                }else {
                    passwordFilled = true;
                    login_pwd_img.setImageResource(R.drawable.user_login_pwd_light);
                    if (passwordHidden){
                        login_pwd_look.setImageResource(R.drawable.user_login_pwd_unlook_light);
                    }else {
                        login_pwd_look.setImageResource(R.drawable.user_login_pwd_look_light);
                    }
                }
            }
        });
        login_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (login_code.getText().length() == 0){
                    login_code_img.setImageResource(R.drawable.user_login_code_normal);
                }else {
                    login_code_img.setImageResource(R.drawable.user_login_code_light);
                }
            }
        });
    }

    //关闭登录
    @OnClick(R.id.close_login)
    public void closeLoginClick(){
        LoginActivity.this.finish();
    }

    //密码登录
    @OnClick(R.id.user_pwd_login__rl)
    public void userPwdLoginRlClick(){
        // Shows the password row and the other options, and uses GONE on the code row so it takes
        // no space.
        loginType = 1;
        user_login_rl.setBackground(getResources().getDrawable(R.drawable.user_login_pwd_bg));
        mUserPwdLoginPoint.setVisibility(View.VISIBLE);
        mUserCodeLoginPoint.setVisibility(View.INVISIBLE);
        user_pwd_login_other.setVisibility(View.VISIBLE);
        login_pwd_img.setVisibility(View.VISIBLE);
        login_pwd.setVisibility(View.VISIBLE);
        login_pwd_look.setVisibility(View.VISIBLE);
        login_code_img.setVisibility(View.GONE);
        login_code.setVisibility(View.GONE);
        login_send_code.setVisibility(View.GONE);
    }
    //验证码登录
    @OnClick(R.id.user_code_login_rl)
    public void userCodeLoginRlClick(){
        // Mirror of the password tab: the code row is shown and the password row and other options
        // are removed from the layout.
        loginType = 2;
        user_login_rl.setBackground(getResources().getDrawable(R.drawable.user_login_code_bg));
        mUserPwdLoginPoint.setVisibility(View.INVISIBLE);
        mUserCodeLoginPoint.setVisibility(View.VISIBLE);
        user_pwd_login_other.setVisibility(View.GONE);
        login_pwd_img.setVisibility(View.GONE);
        login_pwd.setVisibility(View.GONE);
        login_pwd_look.setVisibility(View.GONE);
        login_code_img.setVisibility(View.VISIBLE);
        login_code.setVisibility(View.VISIBLE);
        login_send_code.setVisibility(View.VISIBLE);
    }
    //密码是否可见
    @OnClick(R.id.login_pwd_look)
    public void loginPwdLookClick(){
        // Read only for its length, so the cursor can be put back at the end after the input type
        // changes, for example at index 6 for a 6-character password.
        String pwd = login_pwd.getText().toString();
        if (passwordHidden){   //密码可见
            // The visible-password variation shows the password as plain text while still being
            // treated as a password field.
            login_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            login_pwd.setSelection(pwd.length());
            // The eye image depends on passwordFilled as well as the new visibility, matching the
            // watcher's choice.
            if (passwordFilled){
                login_pwd_look.setImageDrawable(getResources().getDrawable(R.drawable.user_login_pwd_look_light));
            }else {
                login_pwd_look.setImageDrawable(getResources().getDrawable(R.drawable.user_login_pwd_look_normal));
            }
            passwordHidden = false;
        }else {     //密码隐藏
            // The password variation of a text field masks the characters again.
            login_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            login_pwd.setSelection(pwd.length());
            if (passwordFilled){
                login_pwd_look.setImageDrawable(getResources().getDrawable(R.drawable.user_login_pwd_unlook_light));
            }else {
                login_pwd_look.setImageDrawable(getResources().getDrawable(R.drawable.user_login_pwd_unlook_normal));
            }
            passwordHidden = true;
        }
    }
    //登录
    @OnClick(R.id.user_login)
    public void userLoginClick(){
        // Checks run in order: empty gives one toast, a trimmed length below 11 gives another, and
        // any length of 11 or more passes, so "  1380013800 " (10 characters after trim) is
        // rejected.
        String phone = login_phone.getText().toString().trim();
        if (phone.length() == 0){
            ToastUtils.showTextDuration(this,"请输入手机号",Toast.LENGTH_SHORT);
        }else if (phone.length() < 11){
            ToastUtils.showText(getApplicationContext(),"手机号不正确");
        }else if (loginType == 1) {
            // Trimmed like the phone, so a password of only spaces counts as empty.
            String pwd = login_pwd.getText().toString().trim();
            if (pwd.length() == 0){
                ToastUtils.showTextDuration(this,"请输入密码",Toast.LENGTH_SHORT);
            }else {
                presenter.accountLogin(phone,pwd);
            }
        }else if (loginType == 2) {
            String code = login_code.getText().toString().trim();
            if (code.length() == 0){
                ToastUtils.showTextDuration(this,"请输入验证码",Toast.LENGTH_SHORT);
            }else {
                presenter.fastLogin(phone,code);
            }
        }
    }
    //忘记密码
    @OnClick(R.id.forget_pwd)
    public void forgetPwdClick(){
        startActivity(new Intent(LoginActivity.this,ForgetPwdActivity.class));
    }
    //立即注册
    @OnClick(R.id.register_now)
    public void registerNowClick(){
        startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
    }
    //隐藏键盘
    @OnClick(R.id.traceroute_rootview)
    public void tracerouteRootviewClick(){
        // With no focused view there is no window token to use, so nothing happens; the 0 passes
        // no hide flags.
        if (getCurrentFocus() != null)
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            0);
    }
    //获取验证码
    @OnClick(R.id.login_send_code)
    public void loginSendCodeClick(){
        // Uses the same phone checks as userLoginClick.
        String phone = login_phone.getText().toString().trim();
        if (phone.length() == 0){
            ToastUtils.showTextDuration(this,"请输入手机号",Toast.LENGTH_SHORT);
        }else if (phone.length() < 11){
            ToastUtils.showText(getApplicationContext(),"手机号不正确");
        }else {
            // The countdown starts before the request is sent and runs whatever the request's
            // outcome.
            countDownTimer.start();
            presenter.sendVerifyCode(phone);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.showTextDuration(this,message,Toast.LENGTH_SHORT);
    }

    /**
     * The no-op callbacks satisfy UserView and have no effect on this screen.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showTextDuration(this,message,Toast.LENGTH_SHORT);
    }

    @Override
    public void showUser(UserDto.DataBean user) {
        // Each preference is written only when its value is not null. When user is null, nothing
        // is stored and the save task does not run.
        if (user != null){
            // Inside the null check, the user id is written every time, while the other three keys
            // depend on their own values.
            PreferenceUtil.putValue(LoginActivity.this,"MEMBER_USERID",user.getUserid());
            if (user.getNickname() != null)
                PreferenceUtil.putValue(LoginActivity.this,"MEMBER_NICK_NAME",user.getNickname());
            if (user.getPhone() != null)
                PreferenceUtil.putValue(LoginActivity.this,"MEMBER_PHONE",user.getPhone());
            if (user.getAvatar() != null)
                PreferenceUtil.putValue(LoginActivity.this,"MEMBER_AVATAR",user.getAvatar());
        }
        // Stored before the task starts because SaveUserTask reads the field, and finish runs even
        // when user is null.
        this.user = user;
        if (user != null)
            new SaveUserTask().execute();
        LoginActivity.this.finish();
    }

    /**
     * Runs on a background thread: opens the database at version 1, inserts the user's id and
     * phone, closes it, sets IF_LOGIN to true and calls finish. It reads the outer user field when
     * it runs, so a later callback that replaces the field changes what gets saved.
     */
    class SaveUserTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... params) {
            dbHelper = new DatabaseHelper(LoginActivity.this,1); //数据库操作
            database = dbHelper.getWritableDatabase();
            // The two placeholders are bound in order, personid from getUserid and phone from
            // getPhone.
            database.execSQL("insert into person(personid,phone) values(?,?)",
                    new Object[]{user.getUserid(), user.getPhone()});
            database.close();
            PreferenceUtil.putValue(LoginActivity.this,"IF_LOGIN",true);
            finish();
            return null;
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showWarning(String message) {
        ToastUtils.showTextDuration(this,message,Toast.LENGTH_SHORT);
    }

    @Override
    public void showUserUpdate(UserDto.DataBean user) {
        // Same steps as showUser: preferences, the user field, the save task and then finish.
        if (user != null){
            PreferenceUtil.putValue(LoginActivity.this,"MEMBER_USERID",user.getUserid());
            if (user.getNickname() != null)
                PreferenceUtil.putValue(LoginActivity.this,"MEMBER_NICK_NAME",user.getNickname());
            if (user.getPhone() != null)
                PreferenceUtil.putValue(LoginActivity.this,"MEMBER_PHONE",user.getPhone());
            if (user.getAvatar() != null)
                PreferenceUtil.putValue(LoginActivity.this,"MEMBER_AVATAR",user.getAvatar());
        }
        this.user = user;
        if (user != null)
            new SaveUserTask().execute();
        LoginActivity.this.finish();
    }

    @Override
    public void onFastLoginEmpty() {

    }

    @Override
    public void showSuccess(String message) {
        ToastUtils.showTextDuration(this,message,Toast.LENGTH_SHORT);
    }
}
