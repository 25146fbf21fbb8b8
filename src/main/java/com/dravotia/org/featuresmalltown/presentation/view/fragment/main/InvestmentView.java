package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.InvestmentDto;

import java.util.List;

/**
 * Contract for a view listing investment entries, with an empty row and a failed row for the
 * requests that bring none.
 */
public interface InvestmentView {
    /**
     * 显示加载失败行
     */
    void showLoadFailed();

    /**
     * 显示暂无数据行
     */
    void showEmpty();

    /**
     * 显示内容
     *
     * @param dataEntityList
     */
    void showInvestments(List<InvestmentDto.DataBean> dataEntityList, int totalPage);
}
