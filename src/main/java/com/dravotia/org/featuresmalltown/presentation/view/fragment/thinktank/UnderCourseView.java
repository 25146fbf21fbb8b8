/*
 * Declares the callbacks a paged list source uses to report an error message, a page of
 * UnderCourseDto entries with the total page count, or an empty result.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.UnderCourseDto;

import java.util.List;

public interface UnderCourseView {
    void showError(String message);

    void showData(List<UnderCourseDto.DataBean> dataBeen, int totalPage);

    void showEmpty();

}
