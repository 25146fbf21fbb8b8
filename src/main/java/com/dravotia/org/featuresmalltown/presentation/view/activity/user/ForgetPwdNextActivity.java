/*
 * Second step of password recovery: the user types a new password twice, and if the local checks
 * pass, the presenter is asked to reset it for the phone number passed in the launching Intent.
 * onCreate binds the views and adds watchers that light each field's icon while it holds text.
 * initViews builds the API service and the presenter, which calls back into onResetSuccess and
 * showMessage. Pressing confirm goes through forgetConfirmClick, which validates in a fixed order
 * and shows one toast for the first failure.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.articleaction.FeedbackContract;
import com.dravotia.org.featuresmalltown.presentation.articleaction.FeedbackPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

public class ForgetPwdNextActivity extends BaseActivity implements PageStateView {

    @BindView(R.id.forget_pwd_img)
    ImageView forget_pwd_img;
    @BindView(R.id.forget_pwd)
    EditText forget_pwd;
    @BindView(R.id.forget_pwd_again_img)
    ImageView forget_pwd_again_img;
    @BindView(R.id.forget_pwd_again)
    EditText forget_pwd_again;

    //当前手机号
    private String phone;

    private ApiService repository;

    private FeedbackContract presenter;
    private BaseActivity placeholderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_next);
        ButterKnife.bind(this);
        // Read from the "phone" extra; it is null if the launching Intent did not set it, and it
        // is passed unchanged to resetPassword.
        phone = getIntent().getStringExtra("phone");
        initPasswordWatchers();
    }

    /**
     * 初始化 密码 输入、改变
     */
    private void initPasswordWatchers() {
        forget_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the normal icon and any character shows the lit one, so the
                // icon tracks whether the field holds input.
                if (forget_pwd.getText().length() == 0) {
                    forget_pwd_img.setImageResource(R.drawable.user_login_pwd_normal);
                } else {
                    forget_pwd_img.setImageResource(R.drawable.user_login_pwd_light);
                }
            }
        });
        forget_pwd_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the confirmation field, using its own icon.
                if (forget_pwd_again.getText().length() == 0) {
                    forget_pwd_again_img.setImageResource(R.drawable.user_login_pwd_normal);
                } else {
                    forget_pwd_again_img.setImageResource(R.drawable.user_login_pwd_light);
                }
            }
        });
    }

    @Override
    public void initViews() {
        repository = RetrofitClient.createService(ApiService.class);
        placeholderView = new BaseActivity() {
            @Override
            public void initViews() {
            }
        };
        // This activity fills two of the presenter's slots, so its onResetSuccess and showMessage
        // receive the presenter's callbacks.
        presenter = new FeedbackPresenterImpl(repository, this, placeholderView, this);

    }

    @OnClick(R.id.forget_confirm)
    public void forgetConfirmClick() {
        // Both values are trimmed, so surrounding spaces neither count toward the six-character
        // minimum nor cause a mismatch.
        String password = forget_pwd.getText().toString().trim();
        String passwordAgain = forget_pwd_again.getText().toString().trim();
        // The checks run in order and only the first failure is reported. For example, "abc12"
        // stops at the length check, while "abcdef" with a filled confirmation fails the
        // letters-and-digits check before the two entries are compared.
        if (password.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入密码", Toast.LENGTH_SHORT);
        } else if (password.length() < 6) {
            ToastUtils.showTextDuration(this, "密码必须在6位以上", Toast.LENGTH_SHORT);
        } else if (passwordAgain.length() == 0) {
            ToastUtils.showTextDuration(this, "请确认密码", Toast.LENGTH_SHORT);
        } else if (!isValidPassword(password)) {
            ToastUtils.showTextDuration(this, "密码必须是数字和字母的组合", Toast.LENGTH_SHORT);
        } else if (!password.equals(passwordAgain)) {
            ToastUtils.showTextDuration(this, "两次密码不一致", Toast.LENGTH_SHORT);
        } else {
            //点击完成，回到登录页面
            presenter.resetPassword(phone,password,passwordAgain);

        }
    }

    /**
     * 判断密码是否包含数字和字符
     */
    public static boolean isValidPassword(String password){
        // Character.isDigit and isLetter also accept non-ASCII characters, so the regex is what
        // limits the password to ASCII letters and digits. For example, "abc123" passes, "123456"
        // has no letter, and "abc12!" fails the regex. An empty string returns false because both
        // flags stay false.
        boolean isDigit = false;
        boolean isLetter = false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                isDigit = true;
            } else if (Character.isLetter(password.charAt(i))){
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLetter && password.matches(regex);
    }



    @Override
    public void onResetSuccess() {

        // Reaching onResetSuccess means the submit went through, so it goes back to the login
        // screen and closes this page.
        Intent intent = new Intent(ForgetPwdNextActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Shows whatever text the presenter reports as a short toast.
        ToastUtils.showTextDuration(this, message, Toast.LENGTH_SHORT);
    }

    @OnClick({R.id.goback})
    public void gobackClick() {
        // Closes this page without resetting anything and without opening another screen.
        finish();
    }

}
