/*
 * Shows a fixed title bar and a web page loaded from ApiUrls.EXPERTS_TO_HOME_URL, with a button
 * that opens SubmitMessageActivity. All setup happens in onCreate, and initViews is left empty.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiUrls;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.SubmitMessageActivity;

public class ExpertActivity extends BaseActivity {
    @BindView(R.id.expert_web)
    WebView expert_web;
    @BindView(R.id.expert_title)
    RelativeLayout expert_title;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);
        ButterKnife.bind(this);

        TextView title = (TextView) expert_title.findViewById(R.id.base_title);
        title.setText("专家到家");
        ImageView goBack = (ImageView) expert_title.findViewById(R.id.base_goback);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // JavaScript is enabled before the first load so the page's scripts run.
        expert_web.getSettings().setJavaScriptEnabled(true);
        expert_web.setWebViewClient(new WebViewClient(){

            // Loads every followed link in the same WebView and returns true, so navigation stays
            // inside this screen instead of passing to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        expert_web.loadUrl(ApiUrls.EXPERTS_TO_HOME_URL);
    }

    @Override
    public void initViews() {

    }

    /**
     * Opens the message form with commitFrom set to "3"; the view binder also attaches this
     * handler to the bespoke_expert click.
     */
    @OnClick(R.id.bespoke_expert)
    public void bespokeExpertClick(){
        Intent intent = new Intent(ExpertActivity.this, SubmitMessageActivity.class);
        intent.putExtra("commitFrom","3");
        startActivity(intent);
    }

}
