/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a
 * verification code, and submits both. Text watchers light up each field's icon while it has text.
 * The send-code click checks the phone, starts a 60-second countdown on the send button, and asks
 * the presenter to send a code. The next click checks both fields and asks the presenter to
 * verify; on success onVerifySuccess opens the second step with the phone number.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dravotia.org.featuresmalltown.presentation.articleaction.ArticlePresenter;
import com.dravotia.org.featuresmalltown.presentation.articleaction.MessageContract;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

//忘记密码发送验证码
public class ForgetPwdActivity extends BaseActivity implements ProfileEditView {
    @BindView(R.id.forget_pwd_phone_img)
    ImageView forget_pwd_phone_img;
    @BindView(R.id.forget_pwd_phone)
    EditText forget_pwd_phone;
    @BindView(R.id.forget_pwd_code_img)
    ImageView forget_pwd_code_img;
    @BindView(R.id.forget_pwd_code)
    EditText forget_pwd_code;
    @BindView(R.id.forget_pwd_send_code)
    TextView forget_pwd_send_code;

    private ApiService dataService;
    private BaseActivity emptyActivity;
    /**
     * Handles both sending and checking the code, and reports back through showMessage, showError,
     * showSuccess and onVerifySuccess.
     */
    private MessageContract forgetPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initTextWatchers();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the send button after the screen is gone.
        sendCodeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        dataService = RetrofitClient.createService(ApiService.class);
        emptyActivity = new BaseActivity() {
            @Override
            public void initViews() {
            }


        };
        forgetPresenter = new ArticlePresenter(dataService, this, emptyActivity, this);
    }

    /**
     * Each watcher reads its field's length after every edit: empty shows the normal icon and any
     * text shows the lit one.
     */
    private void initTextWatchers() {
        forget_pwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (forget_pwd_phone.getText().length() == 0) {
                    forget_pwd_phone_img.setImageResource(R.drawable.user_forget_phone_normal);
                } else {
                    forget_pwd_phone_img.setImageResource(R.drawable.user_forget_phone_light);
                }
            }
        });

        forget_pwd_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (forget_pwd_code.getText().length() == 0) {
                    forget_pwd_code_img.setImageResource(R.drawable.user_login_code_normal);
                } else {
                    forget_pwd_code_img.setImageResource(R.drawable.user_login_code_light);
                }
            }
        });
    }

    @OnClick(R.id.goback)
    public void gobackClick() {
        finish();
    }

    @Override
    public void showError(String info) {
        ToastUtils.showTextDuration(this, info, Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.forget_next)
    public void forgetNextClick() {
        String mobile = forget_pwd_phone.getText().toString().trim();
        String verifyCode = forget_pwd_code.getText().toString().trim();
        // Validation checks only length, so "12345" is rejected as incorrect while any string of
        // 11 or more characters passes.
        if (mobile.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (mobile.length() < 11) {
            ToastUtils.showText(getApplicationContext(), "手机号不正确");
        } else if (verifyCode.length() == 0) {
            ToastUtils.showText(getApplicationContext(), "请输入验证码");
        } else {
            // The next screen opens through onVerifySuccess once the presenter accepts the code.
            forgetPresenter.checkVerifyCode(mobile, verifyCode);
        }
    }

    @OnClick(R.id.forget_pwd_send_code)
    public void forgetPwdSendCodeClick() {
        String phone = forget_pwd_phone.getText().toString().trim();
        if (phone.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (phone.length() < 11) {
            ToastUtils.showText(getApplicationContext(), "手机号不正确");
        } else {
            // The countdown starts before the request is made, so the button is locked even if
            // sending then fails.
            sendCodeTimer.start();
            forgetPresenter.sendVerifyCode(phone);
        }
    }

    @Override
    public void showMessage(String info) {
        ToastUtils.showTextDuration(this, info, Toast.LENGTH_SHORT);
    }

    @Override
    public void onVerifySuccess() {
        Intent intent = new Intent(ForgetPwdActivity.this, ForgetPwdNextActivity.class);
        // The phone is read from the field again at success time, so an edit made after pressing
        // next is what gets passed on.
        intent.putExtra("phone", forget_pwd_phone.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void showSuccess(String info) {
        ToastUtils.showTextDuration(this, info, Toast.LENGTH_SHORT);
    }

    /**
     * Counts down 60 seconds in 1-second ticks; this field initializer runs when the activity is
     * constructed, so the timer exists before any click.
     */
    private CountDownTimer sendCodeTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            forget_pwd_send_code.setTextColor(getResources().getColor(R.color.color_1f2227));
            // Each tick keeps the button unclickable and writes the whole seconds left into the
            // string resource, e.g. 59400 ms left shows 59.
            forget_pwd_send_code.setClickable(false);
            // 设置倒计时中的样式和文字   用于显示的textview
            String send = String.format(getResources().getString(R.string.user_validate_late), millisUntilFinished / 1000);
            forget_pwd_send_code.setText(send);
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button gets its highlight colour and resend text, and
            // becomes clickable again.
            forget_pwd_send_code.setTextColor(getResources().getColor(R.color.color_16c4b0));
            forget_pwd_send_code.setText("重新发送");
            forget_pwd_send_code.setEnabled(true);
            forget_pwd_send_code.setClickable(true);
        }
    };

}
