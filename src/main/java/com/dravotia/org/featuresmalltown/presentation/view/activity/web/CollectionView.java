/*
 * Callbacks a view implements to hear about collection requests: loading state, errors, toasts, a
 * successful collection change, and the list of collection status entries.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.web;

import com.dravotia.org.featuresmalltown.presentation.model.infor.IfCollectionDto;

import java.util.List;

public interface CollectionView {

    void showLoading();
    void hideLoading();
    void showError(String msg);

    void showToast(String msg);

    void onCollectionSuccess(String msg);

    void showCollectionStatus(List<IfCollectionDto.DataBean>collectionStatus);

}
