/*
 * Shows a web page named in the starting Intent, under a header with its title and a back button.
 * onCreate sets the layout and binds the header and WebView. It then reads the "webTitle" and
 * "webUrl" extras, fills the title, loads the page if a URL was given, and wires the back image to
 * finish the activity.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.os.Bundle;
import android.text.Html;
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

public class WebNormalActivity extends BaseActivity {
    @BindView(R.id.web_normal_web)
    WebView web_normal_web;
    @BindView(R.id.web_normal_title)
    RelativeLayout web_normal_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_normal);
        ButterKnife.bind(this);
        // Both header views are looked up inside the bound header, so this must follow
        // ButterKnife.bind.
        TextView titleView=(TextView)web_normal_title.findViewById(R.id.base_title);
        ImageView backView=(ImageView)web_normal_title.findViewById(R.id.base_goback);
        String webTitle=getIntent().getStringExtra("webTitle");
        String webUrl=getIntent().getStringExtra("webUrl");
        if(webTitle!=null){
            // The title is parsed as HTML, so markup or entities in the extra render as text
            // rather than raw tags. For example, "A &amp; B" shows as "A & B".
            titleView.setText(Html.fromHtml(webTitle));
        }else{
            titleView.setText("");
        }
        // Without a URL nothing is loaded and JavaScript stays off. The back button below is still
        // wired.
        if(webUrl!=null){
            web_normal_web.getSettings().setJavaScriptEnabled(true);
            web_normal_web.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            web_normal_web.loadUrl(webUrl);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {

    }
}
