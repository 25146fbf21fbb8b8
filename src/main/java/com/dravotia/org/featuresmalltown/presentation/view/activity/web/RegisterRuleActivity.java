/*
 * Shows the agreement page in a WebView below a header that has a fixed title and a back button.
 * onCreate inflates the layout and binds the two view fields. It then fills the header, enables
 * JavaScript and loads ApiUrls.PROTOCOL_URL. initViews does nothing here.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiUrls;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

public class RegisterRuleActivity extends BaseActivity {
    @BindView(R.id.register_rule_web)
    WebView register_rule_web;
    @BindView(R.id.register_rule_title)
    RelativeLayout register_rule_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_rule);
        // Binding has to come before the header and WebView are touched, because both fields stay
        // null until this call.
        ButterKnife.bind(this);
        ((TextView) register_rule_title.findViewById(R.id.base_title)).setText("用户协议");
        // The back image is looked up inside the bound header, so that header layout must contain
        // a base_goback view.
        ImageView imageView=(ImageView) register_rule_title.findViewById(R.id.base_goback);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        register_rule_web.getSettings().setJavaScriptEnabled(true);
        // The link is loaded in this same view and the method returns true. Every followed link
        // therefore stays inside this page instead of going to another app.
        register_rule_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        register_rule_web.loadUrl(ApiUrls.PROTOCOL_URL);
    }

    @Override
    public void initViews() {

    }
}
