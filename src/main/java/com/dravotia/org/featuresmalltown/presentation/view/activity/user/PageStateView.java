package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * Minimal view contract: a loading indicator and plain messages.
 */
public interface PageStateView {
    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
