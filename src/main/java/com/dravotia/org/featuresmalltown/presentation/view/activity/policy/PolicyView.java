/*
 * Receives a loaded article page with the total page count, an empty result, or a failure.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.policy;

import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;

import java.util.List;

public interface PolicyView {
    void showArticles(List<InforArticleDto.DataBean> articles, int totalPages);

    void showEmpty();

    void showError();
}
