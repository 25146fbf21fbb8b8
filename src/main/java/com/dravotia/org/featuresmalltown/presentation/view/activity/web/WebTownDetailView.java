package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.IfAttentionDto;

import java.util.List;

/**
 * Callbacks through which the attention presenter reports the follow status for one town, or a
 * successful toggle.
 */
public interface WebTownDetailView {
    void showLoading();
    void hideLoading();
    void showError(String msg);

    void showToast(String msg);

    void onAttentionSuccess(String msg);

    void showAttentionStatus(List<IfAttentionDto.DataBean> attentionStatus);
}
