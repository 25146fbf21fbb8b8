/*
 * Customer service screen combining a feedback form, whose message and contact entry are validated
 * and sent to a presenter, with a popup offering a call to a fixed number. The popup is built
 * lazily on first use and then reused; showing it dims the window, and dismissing it restores full
 * opacity. On Android 6.0 and later the call button checks the CALL_PHONE runtime permission, and
 * the call starts either directly or once the permission result arrives. Presenter results come
 * back through showSuccess and showError.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.articleaction.PasswordPresenter;
import com.dravotia.org.featuresmalltown.presentation.articleaction.PasswordView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description：在线客服页面
 * <p>
 */
public class ServiceActivity extends BaseActivity implements View.OnClickListener, ResultView {

    @BindView(R.id.servier_msg)
    EditText servier_msg;
    @BindView(R.id.servier_phone_emil)
    EditText servier_phone_emil;

    /**
     * Views inside the popup layout, looked up once when the popup is first created.
     */
    private TextView phoneNumView, cancelView, callPhoneView;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Only assigned in initViews, so serviceSubmitClick relies on initViews having run.
     */
    private PasswordView presenter;
    private ApiService dataRepository;
    private BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        dataRepository = RetrofitClient.createService(ApiService.class);
        baseActivity = new BaseActivity() {
            @Override
            public void initViews() {
            }
        };
        presenter = new PasswordPresenter(dataRepository, this,baseActivity,this);
    }

    /**
     * @description 电话客服
     */
    @OnClick(R.id.phone_to_servier)
    public void phoneToServierClick() {
        showPhonePopup();
    }

    private void showPhonePopup() {
        // Creation runs once; later calls skip straight to dimming and showing the existing
        // window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            if (popupView == null) {
                popupView = (RelativeLayout) getLayoutInflater().inflate(R.layout.course_callphone_dialog, null);
            }
            popupWindow.setContentView(popupView);
            // 关闭弹框时恢复窗口透明度
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });

            phoneNumView = (TextView) popupView.findViewById(R.id.phone_num);
            cancelView = (TextView) popupView.findViewById(R.id.cancel);
            callPhoneView = (TextView) popupView.findViewById(R.id.call_phone);
            phoneNumView.setText("010-55501234");
            // The activity itself handles both popup buttons through onClick.
            cancelView.setOnClickListener(this);
            callPhoneView.setOnClickListener(this);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.5 dims the activity window behind the popup; the dismiss listener sets it back
        // to 1.0.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Method 隐藏popupWindow
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                //取消
                dismissPopup();
                break;
            case R.id.call_phone:
                //拨打电话
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // This request code must match the case in onRequestPermissionsResult,
                        // which places the call once permission is granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100011);
                    } else {
                        callPhone();
                    }
                } else {
                    callPhone();
                }
                break;
        }
    }

    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE is checked first.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "010-55501234");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100011:
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    ToastUtils.showTextDuration(this,"拨打电话需要您的授权！", Toast.LENGTH_SHORT);
                }
                break;
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * @description 返回上一级页面
     */
    @OnClick(R.id.goback)
    public void gobackClick() {
        finish();
    }

    /**
     * @description 在线客服提交
     */
    @OnClick(R.id.service_submit)
    public void serviceSubmitClick() {
        // Both inputs are trimmed, so entries of only whitespace count as empty.
        String msg = servier_msg.getText().toString().trim();
        String phoneEmil = servier_phone_emil.getText().toString().trim();

        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showTextDuration(this,"请输入您的留言", Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(phoneEmil)) {
            ToastUtils.showTextDuration(this,"请输入您的联系方式", Toast.LENGTH_SHORT);
        } else {
            /**对输入类型进行判断是电话号还电子邮箱*/
            if (isValidPhone(phoneEmil)) {
                if (phoneEmil.length() != 11) {
                    ToastUtils.showTextDuration(this,"请输入正确的手机号",  Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                if (isValidEmail(phoneEmil)) {
                } else {
                    ToastUtils.showTextDuration(this,"请输入正确的邮箱", Toast.LENGTH_SHORT);
                    return;
                }
            }
           // Reached only when the contact passed one of the two checks; the contact is passed
           // before the message.
           presenter.submitFeedback(phoneEmil,msg);
        }
    }

    /**
     * 校验电子邮箱
     */
    public boolean isValidEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 校验手机号
     */
    public boolean isValidPhone(String phoneNum) {
        // With matches(), [0-9]* requires the whole string to be digits, so "12345678901" matches
        // and "123-4567" does not.
        String str = "[0-9]*";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    @Override
    public void showSuccess(String message) {
        // Both fields are cleared on success, so the next message starts from an empty form.
        servier_msg.setText("");
        servier_phone_emil.setText("");
        ToastUtils.showTextDuration(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String message) {
        // Errors are only shown; the form keeps its contents for another attempt.
        ToastUtils.showTextDuration(this, message, Toast.LENGTH_SHORT);
    }
}
