package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.InvestmentDto;

import java.util.List;

/**
 * Contract for a view listing investment entries, with a loading indicator around the request.
 */
public interface InvestmentView {
    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示内容
     *
     * @param dataEntityList
     */
    void showInvestments(List<InvestmentDto.DataBean> dataEntityList, int totalPage);
}
