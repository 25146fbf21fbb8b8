package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import com.dravotia.org.featuresmalltown.presentation.model.BannerDto;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;

import java.util.List;

/**
 * Contract for the home view: loading and error states, a banner list, and a small-town
 * collection.
 */
public interface HomeView {
    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示加载错误
     */
    void showError();

    /**
     * 隐藏加载错误
     */
    void hideError();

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
