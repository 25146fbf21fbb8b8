package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import com.dravotia.org.featuresmalltown.presentation.model.BannerDto;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;

import java.util.List;

/**
 * Contract for the home view: an empty or unreadable banner reply, the empty and failed town rows,
 * a banner list, and a small-town collection.
 */
public interface HomeView {
    /**
     * 轮播图返回数据为空
     */
    void onBannersEmpty();

    /**
     * 轮播图数据解析出错
     */
    void onBannersFailed();

    /**
     * 显示暂无数据行
     */
    void showEmpty();

    /**
     * 显示加载失败行
     */
    void showLoadFailed();

    /**
     * 显示滚动消息
     *
     * @param bannerList
     */
    void showBanners(List<BannerDto.DataBean> bannerList);

    /**
     * 显示小镇集锦
     *
     * @param smallTownList
     */
    void showSmallTowns(List<SmallTownDto.DataBean> smallTownList);

}
