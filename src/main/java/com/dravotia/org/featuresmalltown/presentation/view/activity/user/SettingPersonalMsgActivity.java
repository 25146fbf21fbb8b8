/*
 * One edit screen for several profile fields: the caller passes a title and a type number, and the
 * save button sends the trimmed text to the presenter method for that type. The presenter reports
 * back through the PersonalMsgView callbacks, where success clears the field, shows the reply and
 * closes the screen, and an error only shows the message.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.util.ToastUtils;
import com.dravotia.org.featuresmalltown.presentation.articleaction.ArticleActionPresenter;
import com.dravotia.org.featuresmalltown.presentation.articleaction.NoticeView;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

public class SettingPersonalMsgActivity extends BaseActivity implements PersonalMsgView {
    @BindView(R.id.set_personal_title)
    TextView set_personal_title;
    @BindView(R.id.user_msg_ed)
    EditText user_msg_ed;

    private NoticeView presenter;
    private ApiService userService;
    private BaseActivity placeholderView;

    /**
     * Field selector from the personal_type extra: 1 nickname, 2 real name, 3 company, 4 position,
     * 5 email; it defaults to 1 when the extra is missing.
     */
    private int msgType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_nick_name);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle(){
        set_personal_title.setText(getIntent().getStringExtra("personal_title"));
        msgType = getIntent().getIntExtra("personal_type",1);
    }

    @Override
    public void initViews() {
        userService = RetrofitClient.createService(ApiService.class);
        this.placeholderView = new BaseActivity() {
            @Override
            public void initViews() {
            }
        };
        // presenter is assigned only here, and saveMsgClick calls it, so this must run before the
        // save button is used.
        presenter = new ArticleActionPresenter(userService, this, placeholderView, this);
    }

    @OnClick(R.id.goback)
    public void gobackClick(){
        finish();
    }

    @OnClick(R.id.save_msg)
    public void saveMsgClick(){
        // Trimming makes input of only spaces count as empty; for example "  Ann " is sent as
        // "Ann".
        String msgInfo = user_msg_ed.getText().toString().trim();
        if (msgInfo.length() == 0){
            ToastUtils.showTextDuration(SettingPersonalMsgActivity.this,"请输入要修改的内容",Toast.LENGTH_SHORT);
        }else{
            // Exactly one branch matches types 1 to 5; any other type sends nothing and shows no
            // message.
            if (msgType == 1){
                presenter.saveNickname(msgInfo);
            }
            if (msgType == 2){
                presenter.saveRealName(msgInfo);
            }
            if (msgType == 3){
                presenter.saveCompany(msgInfo);
            }
            if (msgType == 4){
                presenter.savePosition(msgInfo);
            }
            if (msgType == 5){
                presenter.saveEmail(msgInfo);
            }
        }
    }

    @Override
    public void onSaveEmpty() {

    }

    @Override
    public void onSaveSuccess(String result) {
        user_msg_ed.setText("");
        ToastUtils.showTextDuration(SettingPersonalMsgActivity.this,result,Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onSaveError(String msg) {
        // The screen stays open on error, so the text can be corrected and saved again.
        ToastUtils.showTextDuration(SettingPersonalMsgActivity.this,msg,Toast.LENGTH_SHORT);
    }
}
