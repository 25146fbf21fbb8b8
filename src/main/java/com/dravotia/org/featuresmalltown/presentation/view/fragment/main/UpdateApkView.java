/*
 * Declares the callbacks for an update check: showing and hiding a loading indicator, and
 * presenting the returned update information.
 */
package com.dravotia.org.featuresmalltown.presentation.view.fragment.main;

import com.dravotia.org.featuresmalltown.presentation.model.UpdateApkDto;

public interface UpdateApkView {
    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 显示更新信息
     *
     * @param dataEntity
     */
    void showUpdate(UpdateApkDto.DataBean dataEntity);
}
