/*
 * Collects contact and project details in a form and hands them to PublishPresenter for
 * submission. onCreate binds the views and shows the declaration-process link only for one
 * commitFrom value. initViews builds the API service and the presenter that submitMessageClick
 * relies on. A submit tap validates the inputs and calls publish with commitFrom and the eight
 * values only if every check passes. The MessageView methods here show the outcome: a success
 * shows a toast and empties the form, and an error only shows a toast.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.publish.PublishPresenter;
import com.dravotia.org.featuresmalltown.presentation.publish.PublishPresenterImpl;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.ProjectActivity;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

public class SubmitMessageActivity extends BaseActivity implements MessageView {
    @BindView(R.id.submit_name_ed)
    EditText submit_name_ed;
    @BindView(R.id.submit_phone_ed)
    EditText submit_phone_ed;
    @BindView(R.id.submit_company_ed)
    EditText submit_company_ed;
    @BindView(R.id.submit_duties_ed)
    EditText submit_duties_ed;
    @BindView(R.id.submit_projecttype_ed)
    EditText submit_projecttype_ed;
    @BindView(R.id.submit_area_ed)
    EditText submit_area_ed;
    @BindView(R.id.submit_emil_ed)
    EditText submit_emil_ed;
    @BindView(R.id.submit_projectdetail_ed)
    EditText submit_projectdetail_ed;
    @BindView(R.id.declaration_process_tv)
    TextView declaration_process_tv;
    /**
     * Read from the launching intent's "commitFrom" extra and later passed as the first argument
     * to publish.
     */
    private  String commitFrom;
    private ApiService service;
    private PublishPresenter presenter;
    private BaseActivity placeholderActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_message);
        ButterKnife.bind(this);
        // Runs after bind because it needs declaration_process_tv; the declaration link is visible
        // only when commitFrom is exactly "2".
        updateDeclarationVisibility();
    }

    private void updateDeclarationVisibility() {

        commitFrom = getIntent().getStringExtra("commitFrom");
        if (commitFrom.equals("2")){
            declaration_process_tv.setVisibility(View.VISIBLE);
        }else {
            declaration_process_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        service = RetrofitClient.createService(ApiService.class);
        placeholderActivity =new BaseActivity() {
            @Override
            public void initViews() {

            }
        };

        // submitMessageClick calls publish on this presenter, so it must exist before the submit
        // button is tapped.
        presenter = new PublishPresenterImpl(service, this, placeholderActivity, this);
    }

    @OnClick(R.id.submit_message)
    public void submitMessageClick(){
        // Name, phone and company are trimmed before checking, so whitespace-only input counts as
        // empty; the other five fields are sent as typed.
        String name = submit_name_ed.getText().toString().trim();
        String phone = submit_phone_ed.getText().toString().trim();
        String company = submit_company_ed.getText().toString().trim();
        String duties = submit_duties_ed.getText().toString();
        String projectType = submit_projecttype_ed.getText().toString();
        String area = submit_area_ed.getText().toString();
        String email = submit_emil_ed.getText().toString();
        String projectDetail = submit_projectdetail_ed.getText().toString();
         // Checks run in order and only the first failure is shown as a toast; publish is reached
         // only when every check passes.
         if (TextUtils.isEmpty(name)){
            ToastUtils.showTextDuration(this,"请输入姓名",Toast.LENGTH_SHORT);
        }else if (TextUtils.isEmpty(phone)){
            ToastUtils.showTextDuration(this,"请输入手机号",Toast.LENGTH_SHORT);
        }else if ( phone.length() < 5) {
            ToastUtils.showTextDuration(this,"手机号不正确",Toast.LENGTH_SHORT);
        }else if (TextUtils.isEmpty(company)){
            ToastUtils.showTextDuration(this,"请输入单位/公司名称",Toast.LENGTH_SHORT);
        }else if (projectDetail.length()>0 &&projectDetail.length()<5){
             ToastUtils.showTextDuration(this,"项目介绍最少五个字,最多一万字",Toast.LENGTH_SHORT);
       }else  if (projectDetail.length()>10000){
             ToastUtils.showTextDuration(this,"项目介绍最少五个字,最多一万字",Toast.LENGTH_SHORT);
     }else {
             presenter.publish(commitFrom,name, phone,company, duties,projectType,area,email,projectDetail);
        }

    }
    @OnClick(R.id.declaration_process_tv)
    public void declarationProcessClick(){
        Intent intent = new Intent(this, ProjectActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.submil_goback)
    public void submilGobackClick(){
        finish();
    }

    @Override
    public void showSuccess(String resultMsg) {
        ToastUtils.showTextDuration(this,resultMsg,Toast.LENGTH_SHORT);
        // All eight inputs are cleared, so another tap fails the name check until the form is
        // filled in again.
        submit_name_ed.setText("");
        submit_phone_ed.setText("");
        submit_company_ed.setText("");
        submit_duties_ed.setText("");
        submit_projecttype_ed.setText("");
        submit_area_ed.setText("");
        submit_emil_ed.setText("");
        submit_projectdetail_ed.setText("");

    }

    /**
     * Left empty: completion needs no action on this screen.
     */
    @Override
    public void onFinished() {

    }

    @Override
    public void showError(String error) {
        ToastUtils.showTextDuration(this,error,Toast.LENGTH_SHORT);
    }
}
