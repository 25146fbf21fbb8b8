/*
 * Callbacks a presenter uses to drive an article screen: a loading indicator, ending a refresh, a
 * page of articles with the total page count, empty or failed results, and banners.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.information;

import com.dravotia.org.featuresmalltown.presentation.model.BannerDto;
import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;

import java.util.List;

public interface InforView {

    void showLoading();

    void hideLoading();

    void stopRefresh();

    void showArticles(List<InforArticleDto.DataBean> datas, int totalpage);

    void showEmpty();

    void showLoadFailed();

    void showBanners(List<BannerDto.DataBean> banners);
}
