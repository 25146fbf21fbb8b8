/*
 * Declares the callbacks a paged list source uses to report an error message, a page of
 * CooperateDto entries with the total page count, or an empty result.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.CooperateDto;

import java.util.List;

public interface CooperateView {
    void showError(String message);

    void showData(List<CooperateDto.DataBean> dataBeen, int totalPage);

    void showEmpty();

}
