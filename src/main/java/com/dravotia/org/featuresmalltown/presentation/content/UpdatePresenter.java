/*
 * Contract for a single, argument-free version check, checkUpdate.
 */
package com.dravotia.org.featuresmalltown.presentation.content;

public interface UpdatePresenter {
    /**
     * 版本检测更新
     */
    void checkUpdate();
}
