/*
 * Shows the user page: on each resume it fills the nickname and round avatar from saved
 * preferences, or falls back to a login prompt and default image, and its click handlers open
 * profile, login, settings, attention, collection, service or web pages, several gated on the
 * saved login flag. Clicks reach those handlers through the ButterKnife binding made in
 * onCreateView and undone in onDestroyView. The share entry opens a bottom popup built on first
 * use; its buttons call back into onClick, which hands a fixed web link to the Umeng share API for
 * the chosen platform and closes the popup.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiUrls;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.AttentionActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.CollectionActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.LoginActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.PersonalCoreActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.ServiceActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.SettingActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebNormalActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.PresenterFragment;
import com.dravotia.org.featuresmalltown.util.GlideCircleTransform;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class UserFragment extends PresenterFragment implements View.OnClickListener{
    /**
     * Filled by the ButterKnife bind in onCreateView and set back to null on unbind, so these are
     * only usable between onCreateView and onDestroyView.
     */
    @BindView(R.id.user_header)
    ImageView user_header;
    @BindView(R.id.user_name)
    TextView user_name;
    /**
     * Kept from the bind call so that onDestroyView can undo it.
     */
    private Unbinder unbinder;

    //分享
    private PopupWindow sharePopup;
    /**
     * The popup content and the six buttons below are looked up once, on the first showSharePopup
     * call, and then reused; every button reports to this fragment's onClick.
     */
    private View shareView;
    private TextView wxButton;
    private TextView wxCircleButton;
    private TextView weiboButton;
    private TextView qqButton;
    private TextView qzoneButton;
    private TextView cancelButton;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_fragment, container, false);
        // Binding must follow inflation and precede any use of user_name or user_header; onResume
        // relies on these fields being set.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
    }

    /**
     * 进入界面时根据登录状态显示用户昵称和头像。
     */
    @Override
    public void onResume() {
        super.onResume();
        // getBoolean defaults to false, so an absent flag shows the logged-out state. Refreshing
        // here rather than in onCreateView lets the header pick up a login or profile change when
        // the user comes back from another screen.
        if (PreferenceUtil.getBoolean(getActivity(), "IF_LOGIN", false)) {
            user_name.setText(PreferenceUtil.getString(getActivity(), "MEMBER_NICK_NAME"));
            // Center crop runs before the circle transform, so the avatar is first cut to fill the
            // view's bounds and then rounded; the default header image shows while loading and
            // also when the saved address fails to load.
            Glide.with(this).load(PreferenceUtil.getString(getActivity(), "MEMBER_AVATAR"))
                    .transform(new BitmapTransformation[]{new CenterCrop(getActivity()), new GlideCircleTransform(getActivity()) })
                    .error(R.drawable.base_user_header)
                    .placeholder(R.drawable.base_user_header)
                    .into(user_header);
        } else {
            // When logged out, the name line shows the login-or-register prompt and the avatar is
            // reset to the default image, replacing any earlier logged-in display.
            user_name.setText(getResources().getString(R.string.loginorregister));
            user_header.setImageResource(R.drawable.base_user_header);
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Logged-in users go to the personal page and others to login; userMsgDetailClick below takes
     * the same two routes.
     */
    @OnClick(R.id.user_name)
    public void userNameClick() {
        if (PreferenceUtil.getBoolean(getActivity(), "IF_LOGIN", false)) {
            startActivity(new Intent(getActivity(), PersonalCoreActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    @OnClick(R.id.user_msg_detail)
    public void userMsgDetailClick() {
        if (PreferenceUtil.getBoolean(getActivity(), "IF_LOGIN", false)) {
            startActivity(new Intent(getActivity(), PersonalCoreActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    /**
     * Unlike the name, tapping the avatar while logged out does nothing.
     */
    @OnClick(R.id.user_header)
    public void userHeaderClick() {
        if (PreferenceUtil.getBoolean(getActivity(), "IF_LOGIN", false)) {
            startActivity(new Intent(getActivity(), PersonalCoreActivity.class));
        }
    }

    @OnClick(R.id.user_setting)
    public void userSettingClick() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.user_attention)
    public void userAttentionClick() {
        // This entry and the collection entry below check the flag through readBoolean rather than
        // getBoolean and send logged-out users to login.
        if (PreferenceUtil.readBoolean(getActivity(), "IF_LOGIN")) {
            startActivity(new Intent(getActivity(), AttentionActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @OnClick(R.id.user_collection)
    public void userCollectionClick() {
        if (PreferenceUtil.readBoolean(getActivity(), "IF_LOGIN")) {
            startActivity(new Intent(getActivity(), CollectionActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @OnClick(R.id.user_appshare)
    public void userAppshareClick() {
        showSharePopup();
    }

    @OnClick(R.id.user_service)
    public void userServiceClick() {
        startActivity(new Intent(getActivity(), ServiceActivity.class));
    }
    @OnClick(R.id.user_aboutus)
    public void userAboutusClick() {
        // The web screen receives its title and page address as the webTitle and webUrl extras;
        // the cooperation entry below follows the same pattern with its own title and address.
        Intent intent=new Intent(getActivity(),WebNormalActivity.class);
        intent.putExtra("webTitle","关于我们");
        intent.putExtra("webUrl", ApiUrls.ABOUT_US_URL);
        startActivity(intent);
    }
    @OnClick(R.id.user_cooperate)
    public void userCooperateClick() {
        Intent intent=new Intent(getActivity(),WebNormalActivity.class);
        intent.putExtra("webTitle","平台合作");
        intent.putExtra("webUrl", ApiUrls.COOPERATE_WITH_US_URL);
        startActivity(intent);
    }
    /**
     * Builds the popup only when sharePopup is null, so the window setup, dismiss listener and
     * button wiring happen once per fragment instance; later calls only dim the window and show it
     * again.
     */
    private void showSharePopup(){
        if (sharePopup==null){
            sharePopup = new PopupWindow(getActivity());
            sharePopup.setHeight(LayoutParams.WRAP_CONTENT);
            sharePopup.setWidth(LayoutParams.MATCH_PARENT);
            // Outside-touchable plus focusable, with a background drawable set, lets a tap outside
            // or the back key dismiss the popup; the transparent drawable keeps the layout's own
            // look.
            sharePopup.setOutsideTouchable(true);
            sharePopup.setFocusable(true);
            sharePopup.setAnimationStyle(R.style.dialogWindowAnim);
            sharePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            if (shareView==null){
                // The cast requires the root of share_dialog to be a LinearLayout.
                shareView= (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.share_dialog, null);
            }
            sharePopup.setContentView(shareView);

            // Any dismissal, whether by button or by an outside tap, restores full window opacity,
            // undoing the 0.8 alpha applied before showing.
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
            wxButton=(TextView) shareView.findViewById(R.id.tv_wx);
            wxCircleButton=(TextView) shareView.findViewById(R.id.tv_wxp);
            weiboButton=(TextView) shareView.findViewById(R.id.tv_wb);
            qqButton=(TextView) shareView.findViewById(R.id.tv_qq);
            qzoneButton=(TextView) shareView.findViewById(R.id.tv_qqz);
            cancelButton=(TextView) shareView.findViewById(R.id.tv_cancal);
            wxButton.setOnClickListener(this);
            wxCircleButton.setOnClickListener(this);
            weiboButton.setOnClickListener(this);
            qqButton.setOnClickListener(this);
            qzoneButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }
        // Dims the host window on every show, then anchors the popup to the bottom centre of the
        // decor view at zero offset.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        sharePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Every platform receives the same card: the about-us page as the link, the app logo as the
     * thumbnail, and a fixed title and description; only the target platform changes.
     */
    private void share(SHARE_MEDIA share_media) {
        UMImage image=new UMImage(getActivity(), R.drawable.logo);
        UMWeb web = new UMWeb(ApiUrls.ABOUT_US_URL);
        web.setTitle("好应用要大家一起用!");
        web.setThumb(image);
        web.setDescription("打造国内特色小镇线上服务平台");
        new ShareAction(getActivity()).setPlatform(share_media)
                .setCallback(shareListener)
                .withMedia(web)
                .share();
    }
    /**
     * Reports the outcome of each share with a short toast; nothing happens when sharing starts.
     */
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(),"成功了",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getActivity(),"失败了",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(),"取消了",Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public void onClick(View v) {
        // Each platform button starts the share and then closes the popup; cancel only closes it,
        // and any other id is ignored.
        switch (v.getId()){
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
        }
    }

    /**
     * Checks for null and visibility, so it can be called before the popup was ever built, as
     * onDestroyView may do.
     */
    private void dismissSharePopup() {
        if (sharePopup!=null&&sharePopup.isShowing()){
            sharePopup.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the popup before unbinding keeps it from staying shown once the fragment view is
        // gone; unbind must run only once per bind, since a second call throws.
        dismissSharePopup();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API state held for the activity once the fragment is destroyed.
        UMShareAPI.get(getActivity()).release();
    }
}
