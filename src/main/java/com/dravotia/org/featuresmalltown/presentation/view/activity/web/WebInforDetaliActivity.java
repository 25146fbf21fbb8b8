/*
 * Displays an article in a WebView with a favorite toggle and a share popup. The title, URL,
 * image, id and starting favorite state arrive as Intent extras, read in loadArticle. initViews
 * creates the API service and a CollectionPresenter, which reports back through the CollectionView
 * methods of this activity. onResume and the favorite click ask the presenter for the status or a
 * toggle, and showCollectionStatus keeps favoriteState and the icon in step. The share button
 * opens a lazily built bottom popup whose buttons pass one platform to share.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.model.infor.IfCollectionDto;
import com.dravotia.org.featuresmalltown.presentation.publish.web.CollectionListener;
import com.dravotia.org.featuresmalltown.presentation.publish.web.CollectionPresenter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.LoginActivity;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.util.ToastUtils;

import java.util.List;

public class WebInforDetaliActivity extends BaseActivity implements View.OnClickListener, CollectionView {
    @BindView(R.id.infor_detail_title)
    TextView infor_detail_title;
    @BindView(R.id.infor_web)
    WebView infor_web;
    @BindView(R.id.infor_collection)
    ImageView infor_collection;
    /**
     * Built on first use in showSharePopup and reused after that. It is null until the share
     * button is first pressed.
     */
    private PopupWindow sharePopup;
    private View shareLayout;
    private TextView wxButton, wxCircleButton, weiboButton, qqButton, qqZoneButton, cancelButton;

    private String inforImg;
    private String inforTitle;
    private String inforUrl;
    /**
     * Assigned only in initViews. onResume, inforCollectionClick and onCollectionSuccess therefore
     * depend on initViews having run before them.
     */
    private CollectionListener presenter;
    private ApiService infoService;
    /**
     * An anonymous BaseActivity with an empty initViews, created only to be handed to the
     * CollectionPresenter constructor.
     */
    private BaseActivity presenterHost;
    private int inforId;
    /**
     * 2 means favorited and 1 means not, matching showCollectionStatus. It starts from the
     * "isFavorited" extra, which defaults to 1.
     */
    private int favoriteState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_infor_detali);
        ButterKnife.bind(this);
        loadArticle();
    }

    @Override
    public void initViews() {
        infoService = RetrofitClient.createService(ApiService.class);
        presenterHost =new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new CollectionPresenter(infoService,this,presenterHost,this);
    }
    public void loadArticle(){

        inforTitle=getIntent().getStringExtra("InforTitle");
        inforUrl=getIntent().getStringExtra("InforUrl");
        inforImg=getIntent().getStringExtra("InforImg");
        // A missing extra leaves inforId at 0, and that 0 is what gets sent to the presenter.
        inforId = getIntent().getIntExtra("inforId", 0);
        favoriteState = getIntent().getIntExtra("isFavorited", 1);
        // A null title is shown as empty text.
        if(inforTitle!=null){
            infor_detail_title.setText(inforTitle);
        }else{
            infor_detail_title.setText("");
        }
        // Without a URL the WebView stays blank and JavaScript stays off.
        if(inforUrl!=null){
            infor_web.getSettings().setJavaScriptEnabled(true);
            infor_web.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            infor_web.loadUrl(inforUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-in user gets a fresh status query each time the screen resumes, including on
        // return from LoginActivity. A guest only sees the icon reset to the plain image, and
        // favoriteState is left as it was.
        if(PreferenceUtil.getBoolean(this, "IF_LOGIN")) {
            presenter.collect(inforId);
        }else{
            infor_collection.setImageResource(R.drawable.infor_collection_normal);
        }
    }

    @OnClick(R.id.goback)
    public void gobackClick(){
        finish();
    }
    @OnClick(R.id.infor_collection)
    public void inforCollectionClick(){
        if(PreferenceUtil.getBoolean(this,"IF_LOGIN")){
            // The current favoriteState goes along with the id. The icon is not changed here; it
            // changes only when the follow-up query from onCollectionSuccess returns.
            presenter.collect(inforId, favoriteState);
        }else{
            // Guests are sent to log in. The status is then queried by onResume when they come
            // back.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
    @OnClick(R.id.infor_share)
    public void inforShareClick(){
        showSharePopup();
    }

    private void showSharePopup() {
        // This block runs once per activity. Later calls only dim the window again and show the
        // existing popup.
        if (sharePopup == null) {
            sharePopup = new PopupWindow(this);
            sharePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            sharePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // Outside-touchable, focusable and a non-null background together let a tap outside
            // the popup or the back key dismiss it.
            sharePopup.setOutsideTouchable(true);
            sharePopup.setFocusable(true);
            sharePopup.setAnimationStyle(R.style.dialogWindowAnim);
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (shareLayout == null) {
                shareLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.share_dialog, null);
            }
            sharePopup.setContentView(shareLayout);
            // Restores full opacity however the popup closes, undoing the 0.8 alpha set below.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });
            wxButton = (TextView)shareLayout. findViewById(R.id.tv_wx);
            wxCircleButton = (TextView) shareLayout.findViewById(R.id.tv_wxp);
            weiboButton = (TextView)shareLayout. findViewById(R.id.tv_wb);
            qqButton = (TextView) shareLayout.findViewById(R.id.tv_qq);
            qqZoneButton = (TextView) shareLayout.findViewById(R.id.tv_qqz);
            cancelButton = (TextView) shareLayout.findViewById(R.id.tv_cancal);
            // All six buttons share this activity as their listener, and onClick tells them apart
            // by view id.
            wxButton.setOnClickListener(this);
            wxCircleButton.setOnClickListener(this);
            weiboButton.setOnClickListener(this);
            qqButton.setOnClickListener(this);
            qqZoneButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
        // Dims the activity to 80% opacity behind the popup each time it is shown.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.8f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
        // Anchored to the decor view at the bottom, centred horizontally, with no offset.
        sharePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void share(SHARE_MEDIA share_media) {
        // Builds a web-link share from the article URL, title, a thumbnail from the inforImg extra
        // and a fixed description. It sends the share to the chosen platform, and the outcome
        // comes back through shareListener.
        UMImage image = new UMImage(this, inforImg);
        UMWeb web = new UMWeb(inforUrl);//分享链接
        web.setTitle(inforTitle);
        web.setThumb(image);//分享图片
        web.setDescription("每天学点董秘，快来阅读这篇文章！！！");

        new ShareAction(this).setPlatform(share_media).setCallback(shareListener).withMedia(web).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish callbacks from platform apps
        // that return here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK state held for this activity, and the share popup if it is open.
        UMShareAPI.get(this).release();
        dismissSharePopup();
    }

    /**
     * Reports each share outcome with a short toast. onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WebInforDetaliActivity.this, "成功了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebInforDetaliActivity.this, "失败了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebInforDetaliActivity.this, "取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        // Each platform button shares first and then closes the popup. Cancel only closes it, and
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_wx:
                share(SHARE_MEDIA.WEIXIN);
                dismissSharePopup();
                break;
            case R.id.tv_wxp:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismissSharePopup();
                break;
            case R.id.tv_wb:
                share(SHARE_MEDIA.SINA);
                dismissSharePopup();
                break;
            case R.id.tv_qq:
                share(SHARE_MEDIA.QQ);
                dismissSharePopup();
                break;
            case R.id.tv_qqz:
                share(SHARE_MEDIA.QZONE);
                dismissSharePopup();
                break;
            case R.id.tv_cancal:
                dismissSharePopup();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the popup was never built or is not showing, so onDestroy and the click
     * handlers can call it unconditionally.
     */
    private void dismissSharePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {
        // Presenter messages appear as a short toast. showLoading, hideLoading and showError do
        // nothing.
        ToastUtils.showTextDuration(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showCollectionStatus(List<IfCollectionDto.DataBean> data) {
        // Only the first entry is read, so the list must hold at least one element. Only
        // isFavorited 2 lights the icon; for example, 0 and 1 both yield state 1.
        if (data.get(0).getIsFavorited() == 2) {
            infor_collection.setImageResource(R.drawable.infor_collection_light);
            favoriteState = 2;
        } else {
            infor_collection.setImageResource(R.drawable.infor_collection_normal);
            favoriteState = 1;
        }
    }

    /**
     * After a successful toggle the status is queried again so the icon matches the server.
     */
    @Override
    public void onCollectionSuccess(String msg) {
        presenter.collect(inforId);
    }
}
