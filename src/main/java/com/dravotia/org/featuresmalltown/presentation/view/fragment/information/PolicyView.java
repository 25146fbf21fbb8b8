/*
 * Callbacks for the policy list: a page of articles with the total page count, or an empty or
 * failed result.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.information;

import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;

import java.util.List;

public interface PolicyView {

    void showArticles(List<InforArticleDto.DataBean> datas, int totalpage);

    void showEmpty();

    void showLoadFailed();
}
