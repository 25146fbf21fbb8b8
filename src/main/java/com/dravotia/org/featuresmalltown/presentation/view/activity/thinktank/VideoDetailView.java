package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.VideoDetailDto;

import java.util.List;

/**
 * 视频内容接口
 */

public interface VideoDetailView {
    /**
     * 显示dialog
     */
    void showLoading();

    /**
     * 显示失败信息
     */
    void showError(String error);

    /**
     * 显示视频详情信息
     */
    void showVideoDetails(List<VideoDetailDto.DataBean> data);
}
