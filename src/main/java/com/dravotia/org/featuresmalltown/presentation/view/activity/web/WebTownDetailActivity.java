/*
 * Shows one town's detail page in a WebView and lets a logged-in user follow or unfollow that
 * town. onCreate binds the views and reads the title, page address, town id and follow flag from
 * the launching Intent. On each resume, and after each successful toggle, the presenter is asked
 * for the follow status. showAttentionStatus then sets the icon and the isFavorited flag that the
 * next toggle sends. Without a login the icon stays plain, and a tap opens LoginActivity.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.publish.web.AttentionListener;
import com.dravotia.org.featuresmalltown.presentation.publish.web.AttentionPresenter;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.IfAttentionDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.LoginActivity;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

import java.util.List;

public class WebTownDetailActivity extends BaseActivity implements WebTownDetailView {
    @BindView(R.id.town_detail_title)
    TextView town_detail_title;
    @BindView(R.id.town_attention)
    ImageView town_attention;
    @BindView(R.id.town_web)
    WebView town_web;

    private int townId;
    private String townTitle;
    private String townDetail;
    /**
     * Follow flag as showAttentionStatus stores it: 2 when the reply says followed, otherwise 1.
     * It defaults to 1 when the Intent has no value.
     */
    private int isFavorited;

    private AttentionListener attentionPresenter;
    private ApiService apiService;
    private BaseActivity hostActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_town_detail);

        ButterKnife.bind(this);

        loadTownDetail();
    }

    @Override
    public void initViews() {
        apiService = RetrofitClient.createService(ApiService.class);
        hostActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };

        // onResume and townAttentionClick both call this presenter, so initViews must have run
        // before the activity resumes or the icon is tapped.
        attentionPresenter = new AttentionPresenter(apiService, this, hostActivity, this);
    }

    private void loadTownDetail() {
        //接收从前一个页面传来的数据并加载
        townTitle = getIntent().getStringExtra("townTitle");
        townDetail = getIntent().getStringExtra("townDetail");
        // A missing townId falls back to 1, so the follow calls then target town 1.
        townId = getIntent().getIntExtra("townId", 1);
        isFavorited = getIntent().getIntExtra("isFavorited",1);

        if (townTitle != null) {
            town_detail_title.setText(townTitle);
        } else {
            town_detail_title.setText("");
        }

        if (townDetail != null) {
            //加载内容
            town_web.getSettings().setJavaScriptEnabled(true);
            // Links tapped inside the page load in this same WebView rather than being handed to
            // another app.
            town_web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            town_web.loadUrl(townDetail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so returning from LoginActivity after signing in fetches the
        // real status.
        if (PreferenceUtil.getBoolean(this, "IF_LOGIN")) {
            attentionPresenter.attend(townId);
        } else {
            town_attention.setImageResource(R.drawable.attention_normal);
        }
    }

    @OnClick(R.id.goback)
    public void gobackClick() {
        finish();
    }

    @OnClick(R.id.town_attention)
    public void townAttentionClick() {
        if (PreferenceUtil.getBoolean(this, "IF_LOGIN")) {
            // Sends the current flag; the new state reaches the icon only through
            // onAttentionSuccess and the status reply that follows it.
            attentionPresenter.attendAt(townId, isFavorited);
        } else {
            startActivity(new Intent(WebTownDetailActivity.this, LoginActivity.class));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAttentionSuccess(String msg) {
        // After a successful toggle the status is fetched again so the icon matches the server.
        attentionPresenter.attend(townId);
    }

    @Override
    public void showAttentionStatus(List<IfAttentionDto.DataBean> attentionStatus) {
        // Only the first entry is read, so the list must hold at least one item. For example, a
        // reply with isFollowed 2 lights the icon and sets isFavorited to 2.
        if (attentionStatus.get(0).getIsFollowed() == 2) {
            town_attention.setImageResource(R.drawable.attention_light);
            isFavorited = 2;
        } else {
            town_attention.setImageResource(R.drawable.attention_normal);
            isFavorited = 1;
        }
    }
}
