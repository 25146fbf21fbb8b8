/*
 * Registration screen that validates the phone, verification code and password locally, then hands
 * them to a presenter that requests codes and signs the user in. The presenter is built in
 * initViews and reports back through showMessage, showWarning, showSuccess and showUserInfo. Text
 * watchers switch each field's icon between a normal and a highlighted drawable as the field
 * empties or fills. A 60-second CountDownTimer locks the send-code button while a code is pending
 * and is cancelled in onDestroy. When user data arrives, selected fields go to preferences, and a
 * background task inserts the user into SQLite, sets the login flag and opens MainActivity.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserEditPresenter;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserEditView;
import com.dravotia.org.featuresmalltown.presentation.model.user.UserDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MainActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.RegisterRuleActivity;
import com.dravotia.org.featuresmalltown.util.DatabaseHelper;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

/**
 * Description：注册页面
 * <p>
 */
public class RegisterActivity extends BaseActivity implements UserInfoView{
    @BindView(R.id.register_phone_img)
    ImageView register_phone_img;
    @BindView(R.id.register_phone)
    EditText register_phone;
    @BindView(R.id.register_code_img)
    ImageView register_code_img;
    @BindView(R.id.register_code)
    EditText register_code;
    @BindView(R.id.register_send_code)
    TextView register_send_code;
    @BindView(R.id.register_pwd_img)
    ImageView register_pwd_img;
    @BindView(R.id.register_pwd)
    EditText register_pwd;

    /**
     * Used for both code requests and sign-in, and only assigned in initViews, so the click
     * handlers rely on initViews having run first.
     */
    private UserEditView presenter;
    private ApiService dataRepository;
    private BaseActivity baseActivity;

    /**
     * Last user record passed to showUserInfo; SaveLoginTask reads it on its worker thread.
     */
    private UserDto.DataBean userData;
    /**
     * dbHelper and database are created inside SaveLoginTask, and the database is closed there
     * after the insert.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * 控制倒计时按钮文本内容的显示和时间的操作
     **/
    private CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            /**设置为倒计时，时间为millisUntilFinished/1000秒**/
            register_send_code.setTextColor(getResources().getColor(R.color.color_1f2227));
            // Clickability is reapplied on every tick, keeping the button inert for the whole
            // countdown.
            register_send_code.setClickable(false);
            /**显示倒计时 需要操作的布局*/
            String format = String.format(getResources().getString(R.string.user_validate_late), (millisUntilFinished / 1000));
            register_send_code.setText(format);
        }

        @Override
        public void onFinish() {
            /**设置重新发送验证码可用**/
            register_send_code.setTextColor(getResources().getColor(R.color.color_16c4b0));
            register_send_code.setText("重新发送");
            // Both enabled and clickable are restored, so the button responds again after the
            // countdown whichever flag had been cleared.
            register_send_code.setEnabled(true);
            register_send_code.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before bindInputWatchers, which dereferences the bound EditText and
        // ImageView fields.
        ButterKnife.bind(this);

        /**输入框内容监听**/
        bindInputWatchers();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating register_send_code after the activity is
        // destroyed.
        codeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        dataRepository = RetrofitClient.createService(ApiService.class);
        // An anonymous BaseActivity with an empty initViews is passed to the presenter, and this
        // activity is passed in two of its argument positions.
        baseActivity = new BaseActivity() {
            @Override
            public void initViews() {
            }
        };
        presenter = new UserEditPresenter(dataRepository, this, baseActivity, this);
    }

    /**
     * 输入框内容检测方法
     **/
    private void bindInputWatchers() {
        /**-------------------手机号输入--------------------*/
        register_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon depends only on empty versus non-empty, so a field holding just spaces
                // still shows the highlighted drawable; the code and password watchers below
                // follow the same rule.
                if (register_phone.getText().length() == 0) {
                    register_phone_img.setImageResource(R.drawable.user_login_phone_normal);
                } else {
                    register_phone_img.setImageResource(R.drawable.user_login_phone_light);
                }
            }
        });
        /**-------------------验证码输入--------------------*/
        register_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (register_code.getText().length() == 0) {
                    register_code_img.setImageResource(R.drawable.user_login_code_normal);
                } else {
                    register_code_img.setImageResource(R.drawable.user_login_code_light);
                }
            }
        });
        /**-------------------密码输入--------------------*/
        register_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (register_pwd.getText().length() == 0) {
                    register_pwd_img.setImageResource(R.drawable.user_login_pwd_normal);
                } else {
                    register_pwd_img.setImageResource(R.drawable.user_login_pwd_light);
                }
            }
        });
    }
    /**
     * @description 点击注册操作
     */
    @OnClick(R.id.user_register)
    public void user_registerClick() {
        // Values are read untrimmed, so spaces count toward the length checks below.
        String register_phones = register_phone.getText().toString();
        String register_codes = register_code.getText().toString();
        String register_pwds = register_pwd.getText().toString();

        // Checks run in a fixed order and stop at the first failure with a toast: phone present,
        // phone at least 11 characters, code present, password present, password length 6 to 16,
        // then isValidPassword. Only a shorter phone is rejected; a longer one passes.
        if (TextUtils.isEmpty(register_phones)) {
            ToastUtils.showText(getApplicationContext(), "请输入手机号");
            return;
        } else if (register_phones.length()<11) {
            ToastUtils.showText(getApplicationContext(), "手机号不正确");
            return;
        } else if (TextUtils.isEmpty(register_codes)) {
            ToastUtils.showText(getApplicationContext(), "请输入验证码");
            return;
        } else if (TextUtils.isEmpty(register_pwds)) {
            ToastUtils.showText(getApplicationContext(), "请输入密码");
            return;
        } else if (register_pwds.length()<6) {
            ToastUtils.showText(getApplicationContext(), "建议密码在6位以上");
            return;
        }else if (register_pwds.length()>16){
            ToastUtils.showText(getApplicationContext(), "密码长度过长");
            return;
        }else if (!isValidPassword(register_pwds)){
            ToastUtils.showText(getApplicationContext(), "密码必须包含字母和数字");
            return;
        } else {
             // Arguments go in the order phone, password, code.
             presenter.signIn(register_phones,register_pwds,register_codes);
        }
    }

    /**
     * 注册规则页面
     */
    @OnClick(R.id.register_rule)
    public void register_ruleClick() {
        // Opens the registration rules screen on top of this one, which stays in the back stack.
        Intent intent = new Intent(RegisterActivity.this, RegisterRuleActivity.class);
        startActivity(intent);
    }

    /**
     * @description 倒计时发送验证码
     */
    @OnClick(R.id.register_send_code)
    public void registerSendCodeClick() {
        // Trimmed here, unlike in user_registerClick, so leading or trailing spaces do not count
        // toward the 11-character minimum.
        String phone = register_phone.getText().toString().trim();
        if (phone.length() == 0) {
            ToastUtils.showTextDuration(RegisterActivity.this,"请输入手机号", Toast.LENGTH_SHORT);
            return;
        }else if (phone.length()<11){
            ToastUtils.showText(getApplicationContext(), "手机号不正确");
            return;
        } else {
            //发送验证码,调后台接口
            codeTimer.start();
            presenter.sendVerifyCode(phone);
        }
    }

    /**
     * Returns true only when the string consists solely of ASCII letters and digits and contains
     * at least one of each: "abc123" passes, "123456" fails for lacking a letter, and "abc12!"
     * fails the pattern. An empty string fails because neither flag is set.
     */
    public static boolean isValidPassword(String pstr) {
        boolean mbLetter = false;
        boolean mbNumber = false;
        // The loop records whether any digit and any letter occur; Character.isDigit and isLetter
        // also accept non-ASCII characters, which the pattern check below then rejects.
        for (int i = 0; i < pstr.length(); i++) {
            //charAt(i) 是用来取出字符串中第i+1个字符的函数
            if (Character.isDigit(pstr.charAt(i))) {
                mbNumber = true;
            } else if (Character.isLetter(pstr.charAt(i))) {
                mbLetter = true;
            }
        }

        boolean mreg = false;
        //只允许字母和数字
        String pattern = "^[a-zA-Z0-9]+$";
        //判断字符串中的内容是否符合指定模式
        if (pstr.matches(pattern)) {
            mreg = false;
        } else {
            mreg = true;
        }
        if (mbNumber && mbLetter && mreg == false) {
            return true;
        }
        return false;
    }

    /**
     * @description 隐藏软键盘
     */
    @OnClick(R.id.layout_register)
    public void hindSoftInputClick() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if(getCurrentFocus()!=null)
        {
            InputMethodManager manager = ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showTextDuration(this,message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showWarning(String message) {
        ToastUtils.showTextDuration(this,message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showUserInfo(UserDto.DataBean userBean) {
        // Fields are stored in preferences only when present; a null userBean stores nothing and
        // does not start the SQLite task below.
        if (userBean != null) {
            PreferenceUtil.put(this, "MEMBER_USERID", userBean.getUserid());
            if (userBean.getNickname() != null) {
                PreferenceUtil.put(this, "MEMBER_NICK_NAME", userBean.getNickname());
            }
            if (userBean.getPhone() != null) {
                PreferenceUtil.put(this, "MEMBER_PHONE", userBean.getPhone());
            }
            if (userBean.getAvatar() != null){
                PreferenceUtil.put(this,"MEMBER_AVATAR", userBean.getAvatar());
            }
        }

        /**保存登录信息到sqlite*/
        userData = userBean;
        if (userBean != null) {
            new SaveLoginTask().execute();
        }
    }

    /**
     * @description 保存登录信息SQLite数据库
     */
    class SaveLoginTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The helper is opened with schema version 1, and the insert below needs a person
            // table with personid and phone columns in that database.
            dbHelper = new DatabaseHelper(RegisterActivity.this, 1);
            database = dbHelper.getWritableDatabase();
            /**写入人员表*/
            database.execSQL("insert into person(personid,phone) values(?,?)", new Object[]{userData.getUserid(), userData.getPhone()});
            database.close();
            // The login flag is set and MainActivity started only after the insert and close
            // complete; an exception from execSQL ends the task before this line.
            PreferenceUtil.put(RegisterActivity.this,"IF_LOGIN",true);
            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
            startActivity(intent);
            return null;
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String message) {
        ToastUtils.showTextDuration(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * @description 关闭页面
     */
    @OnClick(R.id.close_register)
    public void closeRegisterClick() {
        // Ends this screen without opening another.
        finish();
    }
}
