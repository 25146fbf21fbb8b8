/*
 * Callbacks for a paged collection list: rows with a page number, an empty result, a load failure,
 * messages and cancel outcomes.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import com.dravotia.org.featuresmalltown.presentation.model.user.CollectionDto;

import java.util.List;

public interface CollectionView {
    void showEmpty();

    void showLoadFailed();

    void showMessage(String msg);

    void onCancelSuccess(String msg);

    void showCollections(List<CollectionDto.DataBean> dataBeans, int page);

    void onCancelEmpty();
}
