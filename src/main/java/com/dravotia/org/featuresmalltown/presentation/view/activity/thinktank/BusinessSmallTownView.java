package com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.BusinessSmallTownDto;

import java.util.List;

/**
 * 商学小镇特色课程页
 */

public interface BusinessSmallTownView {
    /**
     * 显示暂无数据行
     */
    void showEmpty();

    /**
     * 显示加载失败行
     */
    void showLoadFailed();
    /**
     * 展示商学小镇特色课程界面的数据
     *
     * @param businessSmallTownDtoData 商学小镇特色课程界面的数据
     */
    void showBusinessSmallTowns(List<BusinessSmallTownDto.DataBean> businessSmallTownDtoData,
                                int businessSmallTownDtoTotalCount);

}
