/*
 * Opens a web page handed over in the starting Intent, under a header with a title and a back
 * button. onCreate sets the layout, binds the fields, then hands off to loadBannerPage. That
 * method reads the "bannerTitle" and "bannerUrl" extras, fills the header, configures and loads
 * the WebView, and wires the back button.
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
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

public class WebBannerActivity extends BaseActivity {
    @BindView(R.id.banner_web)WebView banner_web;
    @BindView(R.id.web_banner_title)RelativeLayout web_banner_title;
    /**
     * titleView and backView are found inside the bound header, so they stay null until
     * loadBannerPage runs.
     */
    private TextView titleView;
    private ImageView backView;
    private String bannerTitle;
    private  String bannerUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_banner);
        // Must run before loadBannerPage, which reads both bound fields.
        ButterKnife.bind(this);
        loadBannerPage();
    }

    @Override
    public void initViews() {

    }
    public void loadBannerPage(){
        titleView=(TextView)web_banner_title.findViewById(R.id.base_title);
        backView=(ImageView)web_banner_title.findViewById(R.id.base_goback);
        bannerTitle=getIntent().getStringExtra("bannerTitle");
        bannerUrl=getIntent().getStringExtra("bannerUrl");
        // A missing title extra gives empty header text instead of whatever the layout holds by
        // default.
        if(bannerTitle!=null){
            titleView.setText(bannerTitle);
        }else{
            titleView.setText("");
        }
        // Without a URL extra the WebView is left unconfigured and blank. The back button is still
        // wired below.
        if(bannerUrl!=null){
            banner_web.getSettings().setJavaScriptEnabled(true);
            banner_web.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            banner_web.loadUrl(bannerUrl);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
