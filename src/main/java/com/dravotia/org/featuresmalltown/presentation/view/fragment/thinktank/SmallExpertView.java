package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.SmallExpertDto;

import java.util.List;

public interface SmallExpertView {
    void showError(String message);

    /**
     * Unlike the sibling views, the second argument here is named pageIndex, not totalPage.
     */
    void showData(List<SmallExpertDto.DataBean> dataBeen, int pageIndex);

    void showEmpty();

}
