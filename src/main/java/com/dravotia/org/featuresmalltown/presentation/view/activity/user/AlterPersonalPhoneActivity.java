/*
 * Lets a user change the account phone number by entering the new number and an SMS code. onCreate
 * sets the layout, binds the views and installs the header and the two input watchers. initViews
 * builds the presenter that both click handlers call, so it must run first. Send-code checks the
 * number, locks the label for 60 seconds and asks for a code, while submit checks the number and
 * code and then calls modifyPhone. Results come back through the EditNameView callbacks, and
 * success clears the form and closes the screen.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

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
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserInfoContract;
import com.dravotia.org.featuresmalltown.presentation.articleaction.UserInfoPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.util.DatabaseHelper;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

/**
 * Implements EditNameView, so the presenter reports phone-change results through callbacks with
 * Name in their names.
 */
public class AlterPersonalPhoneActivity extends BaseActivity implements EditNameView {

    @BindView(R.id.alter_phone_title)
    RelativeLayout alter_phone_title;

    //来到数据库
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    @BindView(R.id.alter_personal_phone)
    EditText alter_personal_phone;

    @BindView(R.id.alter_personal_send_code)
    TextView alter_personal_send_code;

    @BindView(R.id.alter_personal_code)
    EditText alter_personal_code;

    /**
     * An empty anonymous BaseActivity made in initViews and passed to the presenter as its third
     * argument.
     */
    private BaseActivity dummyActivity;

    @BindView(R.id.submit_alterphone)
    Button submit_alterphone;

    /**
     * Same 60-second, 1-second-tick countdown as the send-code label on the password screen. It is
     * cancelled when the activity is destroyed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override

        public void onTick(long millisUntilFinished) {

            // Reapplied on each tick to keep the grey look and the click lock for the whole
            // minute.
            alter_personal_send_code.setTextColor(getResources().getColor(R.color.color_1f2227));

            alter_personal_send_code.setClickable(false);//倒计时过程中设置为不可点击

            // Whole seconds come from integer division, so 12700 ms shows 12.
            String format = String.format(getResources().getString(R.string.user_validate_late), millisUntilFinished / 1000);

            alter_personal_send_code.setText(format);

        }

        @Override

        public void onFinish() {

            // Restores the colour and makes the label tappable again, so a new code can be
            // requested.
            alter_personal_send_code.setTextColor(getResources().getColor(R.color.color_16c4b0));

            alter_personal_send_code.setText("重新发送");

            alter_personal_send_code.setEnabled(true);

            alter_personal_send_code.setClickable(true);//重新获得点击

        }

    };

    private ApiService accountService;
    private UserInfoContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_personal_phone);
        // bind must come after setContentView and before setupListeners, which reads the bound
        // fields.
        ButterKnife.bind(this);
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so that no callback writes to views after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        accountService = RetrofitClient.createService(ApiService.class);
        dummyActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        // The activity fills both view slots of the presenter, the second and the fourth.
        presenter = new UserInfoPresenterImpl(accountService, this, dummyActivity, this);
    }

    private void setupListeners() {
        //头部信息
        TextView base_title = alter_phone_title.findViewById(R.id.base_title);
        base_title.setText("修改手机号");
        ImageView base_goback = alter_phone_title.findViewById(R.id.base_goback);
        //返回
        base_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both watchers apply one rule: the active background shows only when phone and code are
        // both non-empty. They use the raw length, so spaces count as filled here but are trimmed
        // away on submit. The button stays clickable either way.
        alter_personal_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (alter_personal_phone.getText().length() > 0 && alter_personal_code.getText().length() > 0) {

                    submit_alterphone.setBackgroundResource(R.drawable.login_register_btn_bg);

                } else {

                    submit_alterphone.setBackgroundResource(R.drawable.alter_pwd_bg);
                }

            }
        });

        alter_personal_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (alter_personal_phone.getText().length() > 0 && alter_personal_code.getText().length() > 0) {

                    submit_alterphone.setBackgroundResource(R.drawable.login_register_btn_bg);

                } else {

                    submit_alterphone.setBackgroundResource(R.drawable.alter_pwd_bg);
                }

            }
        });


    }

    //发送验证码
    @OnClick(R.id.alter_personal_send_code)
    public void alterPersonalSendCodeClick() {
        // Only the trimmed length is checked: empty, under 11 characters, or 11 and more, which
        // passes whatever the characters are.
        String phontnum = alter_personal_phone.getText().toString().trim();
        if (phontnum.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (phontnum.length() < 11) {
            ToastUtils.showText(getApplicationContext(), "手机号不正确");
        } else {
            // The countdown starts before sendVerifyCode is called, so the label stays locked even if
            // the code request fails.
            countDownTimer.start();
            //发送验证码
            presenter.sendVerifyCode(phontnum);
        }

    }

    //提交
    @OnClick(R.id.submit_alterphone)
    public void submitAlterphoneClick() {
        String alterphone = alter_personal_phone.getText().toString().trim();
        String alterphonecode = alter_personal_code.getText().toString().trim();
        // The first failing check wins, so the code is checked only once the number has at least
        // 11 characters.
        if (alterphone.length() == 0) {
            ToastUtils.showTextDuration(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else if (alterphone.length() < 11) {
            ToastUtils.showText(getApplicationContext(), "手机号不正确");
        } else if (alterphonecode.length() == 0) {
            // Reaching the else means the number has 11 or more characters and the code is
            // non-empty. Nothing checks the code's format here.
            ToastUtils.showTextDuration(this, "请输入验证码", Toast.LENGTH_SHORT);
        } else {

            //更新手机号
            presenter.modifyPhone(alterphone, alterphonecode);

        }

    }


    @Override
    public void showSavedName(String msg) {
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoadingName() {

    }

    @Override
    public void showNameMessage(String msg) {
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * On success the inputs are cleared and the screen closes. Unlike the password screen, no
     * login data is touched.
     */
    @Override
    public void showNameSuccess(String msg) {
        // Setting empty text fires both TextWatchers, which switch the submit button back to the
        // inactive background before finish.
        alter_personal_phone.setText("");
        alter_personal_code.setText("");
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);

        finish();
    }

    @Override
    public void hideNameLoading() {

    }

    @Override
    public void showNameWarning(String msg) {
        // Warnings, like the other message callbacks, are only shown as a toast.
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }

}
