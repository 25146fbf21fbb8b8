/*
 * Shows the project guide web page in a WebView with JavaScript enabled and keeps link navigation
 * inside that same view. The goback button closes the screen.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiUrls;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

/**
 * 项目指南
 *
 */

public class ProjectActivity extends BaseActivity {
    @BindView(R.id.project_web)
    WebView project_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        ButterKnife.bind(this);
        loadProjectPage();
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound project_web.
     */
    private void loadProjectPage() {
        project_web.getSettings().setJavaScriptEnabled(true);   //让WebView能够执行javaScript
        //加载需要显示的网页
        project_web.setWebViewClient(new WebViewClient() {
            // Loading the URL into the same view and returning true keeps every link inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }

        });
        project_web.loadUrl(ApiUrls.REPORT_GUIDE_URL);
    }

    /**
     * Nothing is set up here; onCreate does the setup through loadProjectPage.
     */
    @Override
    public void initViews() {

    }

    @OnClick(R.id.goback)
    public void gobackClick() {
        finish();
    }

}
