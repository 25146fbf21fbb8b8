/*
 * Declares the callbacks a paged list source uses to report an error message, a page of VideoDto
 * entries with the total page count, or an empty result.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank;

import com.dravotia.org.featuresmalltown.presentation.model.thinktank.VideoDto;

import java.util.List;

public interface VideoView {
    void showError(String message);

    void showData(List<VideoDto.DataBean> dataBeen, int totalPage);

    void showEmpty();


}
