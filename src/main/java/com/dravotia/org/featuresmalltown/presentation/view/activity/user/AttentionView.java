package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import com.dravotia.org.featuresmalltown.presentation.model.user.AttentionDto;

import java.util.List;

/**
 * Attention list view. showAttentions gets the total page count with the rows. showEmpty covers an
 * empty result.
 */
public interface AttentionView {
    void showEmpty();

    void showLoadFailed();

    void showMessage(String msg);

    void onCancelSuccess(String msg);

    void showAttentions(List<AttentionDto.DataBean> dataBeans, int totalPage);

    void onCancelEmpty();
}
