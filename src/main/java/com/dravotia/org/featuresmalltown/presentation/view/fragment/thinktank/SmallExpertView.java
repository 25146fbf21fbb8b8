/*
 * Declares the callbacks a paged list source uses to report an error message, a page of
 * SmallExpertDto entries with the total page count, or an empty result.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.SmallExpertDto;

import java.util.List;

public interface SmallExpertView {
    void showError(String message);

    void showData(List<SmallExpertDto.DataBean> dataBeen, int totalPage);

    void showEmpty();

}
