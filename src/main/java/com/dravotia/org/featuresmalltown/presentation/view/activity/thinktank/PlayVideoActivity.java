/*
 * Plays a single course video and shows the expert introduction and the course description.
 * setupPlayer builds a VideoDetailLoader presenter and requests the video whose id came with the
 * intent. The presenter answers through showVideoDetails, which fills the texts, loads the cover
 * image and prepares the player. Tapping the introduction row switches between a three-line
 * collapsed view and the full text, and playback is released when the activity pauses.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravotia.org.featuresmalltown.R;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.api.RetrofitClient;
import com.dravotia.org.featuresmalltown.presentation.main.VideoDetailLoader;
import com.dravotia.org.featuresmalltown.presentation.main.VideoDetailLoaderImpl;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.VideoDetailDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 在线播放课程页面
 * PlayVideoActivity
 *
 */

public class PlayVideoActivity extends AppCompatActivity implements VideoDetailView {

    @BindView(R.id.jc_player)
    JCVideoPlayerStandard jc_player;
    @BindView(R.id.expert_introduce)
    TextView expert_introduce;
    @BindView(R.id.expert_introduce_more)
    TextView expert_introduce_more;
    @BindView(R.id.expert_introduce_more_img)
    ImageView expert_introduce_more_img;
    @BindView(R.id.course_detail)
    TextView course_detail;
    @BindView(R.id.expert_introduce_rl)
    RelativeLayout expert_introduce_rl;
    /**
     * When true, the next click expands the introduction; when false, the next click collapses it
     * to three lines again.
     */
    private Boolean introExpanded = true;

    //匿名的对象，用于实现Base的Presenter和View
    private BaseActivity noOpActivity;
    private VideoDetailLoader presenter;
    private ApiService apiService;
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        setupPlayer();
    }

    private void setupPlayer() {
        apiService = RetrofitClient.createService(ApiService.class);
        noOpActivity = new BaseActivity() {
            @Override
            public void initViews() {

            }
        };
        presenter = new VideoDetailLoaderImpl(apiService, this, noOpActivity, this);
        // The id arrives as an int extra and is sent to the presenter as a string; a missing extra
        // becomes "0".
        videoId = String.valueOf(getIntent().getIntExtra("videoId", 0));
        presenter.loadVideo(videoId);
        // This static setting affects every JCVideoPlayerStandard: full screen follows the sensor
        // between the two landscape orientations.
        JCVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    @OnClick(R.id.expert_introduce_rl)
    public void expertIntroduceMoreClick() {
        if (introExpanded) {
            introExpanded = false;
            // Removing the ellipsis lets the full text show. introExpanded is already false at
            // this point, so setSingleLine(false) is what gets applied.
            expert_introduce.setEllipsize(null);
            expert_introduce.setSingleLine(introExpanded);
            expert_introduce_more.setText(getResources().getString(R.string.expert_detail_notmore));
            expert_introduce_more_img.setImageResource(R.drawable.expert_detail_notmore);
        } else {
            introExpanded = true;
            // Collapsing goes back to three lines that end in an ellipsis.
            expert_introduce.setLines(3);
            expert_introduce.setEllipsize(TextUtils.TruncateAt.END);
            expert_introduce_more.setText(getResources().getString(R.string.expert_detail_more));
            expert_introduce_more_img.setImageResource(R.drawable.expert_detail_more);
        }
    }

    @Override
    public void showVideoDetails(List<VideoDetailDto.DataBean> videoDetailDto) {
        // Every field shown here comes from the first element of the list only.
        expert_introduce.setText(videoDetailDto.get(0).getExpertIntro());
        int ellipsisCount = expert_introduce.getLayout().getEllipsisCount(expert_introduce.getLineCount() - 1); //expert_introduce为TextView控件
        //更多按钮的显示与隐藏
        expert_introduce.getLayout().getEllipsisCount(expert_introduce.getLineCount() - 1);
        // The more row is shown only when the last laid-out line of the introduction was cut off
        // by an ellipsis, that is, when the text does not fit.
        if (ellipsisCount > 0) {
            expert_introduce_rl.setVisibility(View.VISIBLE);
        } else {
            expert_introduce_rl.setVisibility(View.GONE);
        }

        course_detail.setText(videoDetailDto.get(0).getVideoIntro());
        Glide.with(PlayVideoActivity.this)
                .load(videoDetailDto.get(0).getCover())
                .into(jc_player.thumbImageView);
        jc_player.setUp(videoDetailDto.get(0).getVideoUrl(), 0, videoDetailDto.get(0).getTitle());
        jc_player.backButton.setVisibility(View.VISIBLE);

        //视频播放页面的标题同样设置成一行
        jc_player.titleTextView.setSingleLine(true);
        jc_player.titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        //全屏播放的退出按钮的控制事件
        jc_player.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Loading and error states cause no visible change on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player whenever the activity leaves the foreground, so playback does not go
        // on behind other screens.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press itself, for example to leave full
        // screen, and the activity then stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
