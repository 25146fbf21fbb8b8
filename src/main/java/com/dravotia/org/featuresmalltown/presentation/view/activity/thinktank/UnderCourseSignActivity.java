/*
 * Shows a course sign-up page: onCreate binds the views through ButterKnife, then reads three
 * intent extras that set the sign-up button's state, the web page shown and the phone number
 * offered. Tapping sign-up opens SubmitMessageActivity. Tapping phone opens a popup, built once
 * and reused, whose call button places a call directly or, on Android 6.0 and later without
 * CALL_PHONE granted, first asks for that permission and places the call from the permission
 * callback. The popup dims the window while shown and its dismiss listener restores full opacity.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.util.ToastUtils;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.SubmitMessageActivity;

public class UnderCourseSignActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.course_sign_title)
    RelativeLayout course_sign_title;
    @BindView(R.id.course_sign_now)
    TextView course_sign_now;
    @BindView(R.id.course_sign_web)
    WebView course_sign_web;

    /**
     * These popup views are created lazily on the first showPhoneDialog call and reused
     * afterwards, so the number text is copied from phoneNumber only that first time.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView phoneNumberView;
    private TextView callPhoneButton;
    private TextView cancelButton;
    /**
     * Replaced in initView by the talNum extra, which is null when the caller omits it; both the
     * popup text and callPhone read it later.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_course_sign);
        // Binding must follow setContentView so the annotated fields are filled before initView
        // reads them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        TextView textTitle = (TextView) course_sign_title.findViewById(R.id.base_title);
        ImageView goBack = (ImageView)course_sign_title.findViewById(R.id.base_goback);
        textTitle.setText("报名");
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0 when the extra is missing, so the button is greyed and unclickable unless
        // the caller passes exactly 30001.
        int ifCanSign = getIntent().getIntExtra("ifCanSign", 0);
        String courseUrl = getIntent().getStringExtra("courseUrl");
        phoneNumber = getIntent().getStringExtra("talNum");
        if(ifCanSign == 30001){
            course_sign_now.setBackgroundColor(getResources().getColor(R.color.color_16c4b2));
            course_sign_now.setClickable(true);
        }else{
            course_sign_now.setBackgroundColor(getResources().getColor(R.color.color_b2b7bd));
            course_sign_now.setClickable(false);
        }
        // Without a courseUrl the web view is left unconfigured and shows nothing.
        if (courseUrl != null){
            course_sign_web.getSettings().setJavaScriptEnabled(true);
            // Loading the URL in the same view and returning true keeps link navigation inside
            // this WebView instead of handing it to another app.
            course_sign_web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            course_sign_web.loadUrl(courseUrl);
        }
    }

    @Override
    public void initViews() {

    }

    @OnClick(R.id.course_sign_phone)
    public void courseSignPhoneClick(){
        showPhoneDialog();
    }

    @OnClick(R.id.course_sign_now)
    public void courseSignNowClick(){
        Intent intent = new Intent(this, SubmitMessageActivity.class);
        intent.putExtra("commitFrom", "1");
        startActivity(intent);
    }

    /**
     * 打开拨打电话的dialog
     */
    private void showPhoneDialog() {
        // The popup, its inflated content and its button listeners are set up only on the first
        // call; later calls just dim the window and show it again.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // A non-null background drawable is what lets PopupWindow close on outside touches on
            // older platform versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            if (popupView == null) {
                popupView = (RelativeLayout) getLayoutInflater().inflate(R.layout.course_callphone_dialog, null);
            }
            popupWindow.setContentView(popupView);
            // Resets window alpha to 1 whenever the popup closes, undoing the 0.5 applied before
            // each show.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
            phoneNumberView = (TextView) popupView.findViewById(R.id.phone_num);
            cancelButton = (TextView) popupView.findViewById(R.id.cancel);
            callPhoneButton = (TextView) popupView.findViewById(R.id.call_phone);

            phoneNumberView.setText(phoneNumber);
            // The activity itself handles both buttons, dispatching by view id in onClick.
            cancelButton.setOnClickListener(this);
            callPhoneButton.setOnClickListener(this);
        }
        // Dimming is reapplied on every show because the dismiss listener clears it each time.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
//设置位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 关闭拨打电话的dialog
     */
    private void dismissPhoneDialog() {
        // Guard makes this a no-op when the popup was never created or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * dialog点击事件
     *
     * @param v：view点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the popup's cancel and call buttons reach this listener; the back button and
        // sign-up view have their own listeners.
        switch (v.getId()) {
            case R.id.cancel:
                dismissPhoneDialog();
                break;
            case R.id.call_phone:
                // Runtime permission checks exist only from Android 6.0 (M); earlier versions
                // grant CALL_PHONE at install, so the call goes out directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(UnderCourseSignActivity.this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 100011 must match the case in onRequestPermissionsResult,
                        // which places the call once the user grants permission.
                        ActivityCompat.requestPermissions(UnderCourseSignActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                100011);
                    } else {
                        callPhone();
                    }
                }else {
                    callPhone();
                }
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_CALL dials immediately rather than opening the dialer, which is why CALL_PHONE
        // must be granted; the number is appended to the tel: scheme as is.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * 获取权限之后回调方法
     *
     * @param requestCode  权限code
     * @param permissions  权限
     * @param grantResults 权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100011: {
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial and only shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    // Permission Denied
                    ToastUtils.showTextDuration(this, "拨打电话需要您的授权！",
                            Toast.LENGTH_SHORT);
                }
            }
            break;
            default:
                // Any other request code is passed to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
