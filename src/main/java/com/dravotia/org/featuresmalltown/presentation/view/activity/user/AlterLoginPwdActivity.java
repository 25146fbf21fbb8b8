/*
 * Lets a signed-in user set a new login password after proving the phone number with an SMS code.
 * onCreate sets the layout, binds the views and installs the header and input watchers. initViews
 * builds the presenter that both click handlers use, so it must run before the first click. The
 * send-code click checks the number, locks the label for 60 seconds and asks the presenter for a
 * code. The submit click validates every field in a fixed order before calling modifyPassword, and
 * the presenter answers through the EditFieldView callbacks.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserContract;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.util.DatabaseHelper;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

/**
 * 修改登录密码
 */
public class AlterLoginPwdActivity extends BaseActivity implements EditFieldView {

    /**
     * Filled by ButterKnife.bind in onCreate. setupListeners and the timer callbacks read these
     * fields, so neither may run before bind.
     */
    @BindView(R.id.setting_title)
    RelativeLayout setting_title;
    @BindView(R.id.alter_pwd_phone)
    EditText alter_pwd_phone;
    @BindView(R.id.alter_pwd_code)
    EditText alter_pwd_code;
    @BindView(R.id.alter_pwd_inputpwd)
    EditText alter_pwd_inputpwd;
    @BindView(R.id.alter_pwd_confirmpwd)
    EditText alter_pwd_confirmpwd;

    @BindView(R.id.alter_pwd_send_code)
    TextView alter_pwd_send_code;

    /**
     * An empty anonymous BaseActivity created with new in initViews and passed to the presenter as
     * its third argument.
     */
    private BaseActivity dummyActivity;

    @BindView(R.id.submit_alterpwd)
    Button submit_alterpwd;

    private ApiService accountService;
    /**
     * Set only in initViews. A click handled before that would call through null.
     */
    private UserContract presenter;

    //请求数据库
    private DatabaseHelper dbHelper;
    /**
     * This field and dbHelper are assigned only in showSuccess, which opens and closes the
     * database in a single call.
     */
    private SQLiteDatabase database;

    /**
     * Runs 60 seconds and ticks once a second, so the label counts down from about 60 to 1. The
     * timer is cancelled when the activity is destroyed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override

        public void onTick(long millisUntilFinished) {

            // Reapplied on every tick, so the grey look and the click lock hold for the whole
            // countdown.
            alter_pwd_send_code.setTextColor(getResources().getColor(R.color.color_1f2227));

            alter_pwd_send_code.setClickable(false);//倒计时过程中设置为不可点击

            // Integer division drops the fraction, so 59400 ms left shows 59. The resource string
            // needs one placeholder that accepts this long value.
            String format = String.format(getResources().getString(R.string.user_validate_late), millisUntilFinished / 1000);

            alter_pwd_send_code.setText(format);

        }

        @Override

        public void onFinish() {

            // Restores the active colour and makes the label tappable again, so a new code can be
            // requested.
            alter_pwd_send_code.setTextColor(getResources().getColor(R.color.color_16c4b0));

            alter_pwd_send_code.setText("重新发送");

            alter_pwd_send_code.setEnabled(true);

            alter_pwd_send_code.setClickable(true);//重新获得点击

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The layout must exist before bind can find views, and bind must fill
        // the fields before setupListeners uses them.
        setContentView(R.layout.activity_alter_login_pwd);
        ButterKnife.bind(this);
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so that no later tick or finish callback writes to the views of a
        // destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void setupListeners() {
        //头部信息
        TextView base_title = setting_title.findViewById(R.id.base_title);
        base_title.setText("修改密码");
        ImageView base_goback = setting_title.findViewById(R.id.base_goback);
        //返回
        base_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The four watchers share one rule: after any edit, the submit button gets the active
        // background only when all four fields are non-empty. This only changes the look; the
        // button stays clickable and submitAlterpwdClick validates again.
        alter_pwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Uses the raw length, not the trimmed one, so a field holding only spaces counts
                // as filled here but is rejected on submit.
                if (alter_pwd_phone.getText().length() > 0 && alter_pwd_code.getText().length() > 0 && alter_pwd_inputpwd.getText().length() > 0 && alter_pwd_confirmpwd.getText().length() > 0) {

                    submit_alterpwd.setBackgroundResource(R.drawable.login_register_btn_bg);

                } else {

                    submit_alterpwd.setBackgroundResource(R.drawable.alter_pwd_bg);
                }

            }
        });

        alter_pwd_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (alter_pwd_phone.getText().length() > 0 && alter_pwd_code.getText().length() > 0 && alter_pwd_inputpwd.getText().length() > 0 && alter_pwd_confirmpwd.getText().length() > 0) {

                    submit_alterpwd.setBackgroundResource(R.drawable.login_register_btn_bg);

                } else {

                    submit_alterpwd.setBackgroundResource(R.drawable.alter_pwd_bg);
                }

            }
        });

        alter_pwd_inputpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (alter_pwd_phone.getText().length() > 0 && alter_pwd_code.getText().length() > 0 && alter_pwd_inputpwd.getText().length() > 0 && alter_pwd_confirmpwd.getText().length() > 0) {

                    submit_alterpwd.setBackgroundResource(R.drawable.login_register_btn_bg);

                } else {

                    submit_alterpwd.setBackgroundResource(R.drawable.alter_pwd_bg);
                }

            }
        });

        alter_pwd_confirmpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (alter_pwd_phone.getText().length() > 0 && alter_pwd_code.getText().length() > 0 && alter_pwd_inputpwd.getText().length() > 0 && alter_pwd_confirmpwd.getText().length() > 0) {

                    submit_alterpwd.setBackgroundResource(R.drawable.login_register_btn_bg);

                } else {

                    submit_alterpwd.setBackgroundResource(R.drawable.alter_pwd_bg);
                }

            }
        });

    }

    @Override
    public void initViews() {
        // The activity is passed twice, in the second and fourth positions, so the presenter can
        // report back through EditFieldView.
        accountService = RetrofitClient.createService(ApiService.class);
        dummyActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new UserPresenterImpl(accountService, this, dummyActivity, this);
    }

    //发送验证码
    @OnClick(R.id.alter_pwd_send_code)
    public void alterPwdSendCodeClick() {

        // Only the trimmed length is checked. Empty input shows one message, fewer than 11
        // characters (for example "1380013", 7) shows the "incorrect" message, and 11 or more
        // characters pass even if they include letters.
        String phonenum = alter_pwd_phone.getText().toString().trim();
        if (phonenum.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (phonenum.length() < 11) {
            ToastUtils.showText(getApplicationContext(), "手机号不正确");
        } else {
            // The countdown starts before the request is made, so the label locks even if sending
            // the code fails.
            countDownTimer.start();
            //发送验证码
            presenter.sendVerifyCode(phonenum);
        }

    }

    /**
     * android 密码校验
     *
     * @param password 密码
     * @return true 合法 false 非法
     */
    public static boolean isValidPassword(String password) {
        // hasDigit and hasLetter act as flags for "has a digit" and "has a letter".
        // Character.isLetter also accepts non-ASCII letters, so the regex below is what limits
        // input to ASCII letters and digits.
        int hasDigit = 0, hasLetter = 0;
        // Example: "abc123" sets both flags and passes the regex, so the result is true. "abcdef"
        // never sets hasDigit, so it is false. "abc 123" sets both flags but the space fails the
        // regex. An empty string skips the loop and returns false.
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                hasDigit = 1;
            } else if (Character.isLetter(password.charAt(i))) {
                hasLetter = 1;
            }
        }
        if (hasDigit != 0 && hasLetter != 0 && password.matches("^[a-zA-Z0-9]+$")) {
            return true;
        }
        return false;
    }

    //提交
    @OnClick(R.id.submit_alterpwd)
    public void submitAlterpwdClick() {
        // All four values are trimmed, so spaces at either end of a password are dropped before it
        // is checked and sent.
        String phonenum = alter_pwd_phone.getText().toString().trim();
        String phonecode = alter_pwd_code.getText().toString().trim();
        String inputpwd = alter_pwd_inputpwd.getText().toString().trim();
        String confirmpwd = alter_pwd_confirmpwd.getText().toString().trim();

        // Checks run in order and the first failure shows the only toast. With a valid phone and
        // an empty code, the user sees the code prompt even if both passwords are also empty.
        if (phonenum.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (phonenum.length() < 11) {
            ToastUtils.showText(getApplicationContext(), "手机号不正确");
        } else if (phonecode.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入验证码", Toast.LENGTH_SHORT);
        } else if (inputpwd.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入密码", Toast.LENGTH_SHORT);
        } else if (confirmpwd.length() == 0) {
            ToastUtils.showTextDuration(this, "请确认密码", Toast.LENGTH_SHORT);
        } else if (!isValidPassword(inputpwd)) {
            // The format rule is tested before the two passwords are compared, so "abcdef" typed
            // twice is reported as missing digits, not as a mismatch. confirmpwd needs no format
            // check of its own because it must equal inputpwd.
            ToastUtils.showText(getApplicationContext(), "密码必须包含字母和数字");
        } else if (!inputpwd.equals(confirmpwd)) {
            ToastUtils.showText(getApplicationContext(), "两次密码输入不同");
        } else {
            //请求修改密码
            presenter.modifyPassword(phonenum, phonecode, inputpwd, confirmpwd);
        }

    }

    @Override
    public void showSaved(String msg) {
        // This callback and the other message callbacks below only toast the text the presenter
        // supplies.
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Left empty, like hideLoading, so no progress indicator shows while a request runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * A successful password change is followed by a logout. The local person table is wiped, the
     * login preferences are reset, and the user is sent to LoginActivity.
     */
    @Override
    public void showSuccess(String msg) {
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
        //1.来到数据库，删除数据
        dbHelper = new DatabaseHelper(this, 1);
        database = dbHelper.getWritableDatabase();
        database.execSQL("delete from person");
        database.close();
        // The login keys are overwritten rather than removed, so later reads get false, 0 or an
        // empty string.
        PreferenceUtil.put(this, "IF_LOGIN",false);
        PreferenceUtil.put(this, "MEMBER_USERID", 0);
        PreferenceUtil.put(this, "MEMBER_NICK_NAME","");
        PreferenceUtil.put(this, "MEMBER_PHONE","");
        PreferenceUtil.put(this, "MEMBER_AVATAR","");

        //跳入到登录界面
        startActivity(new Intent(this, LoginActivity.class));
        // finish drops this screen, so going back from the login screen does not return here.
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWarning(String msg) {
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }
}
