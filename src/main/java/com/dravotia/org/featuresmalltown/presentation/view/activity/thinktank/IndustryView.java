package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.IndustryDto;

import java.util.List;

/**
 * 行业精英界面
 */

public interface IndustryView {
    /**
     * 显示加载失败行
     */
    void showLoadFailed();

    /**
     * 显示暂无数据行
     */
    void showEmpty();
    /**
     * 展示行业精英界面的数据
     *
     * @param industryDtoData 行业精英界面的数据
     */
    void showIndustries(List<IndustryDto.DataBean> industryDtoData, int industryDtoTotalCount);
}
