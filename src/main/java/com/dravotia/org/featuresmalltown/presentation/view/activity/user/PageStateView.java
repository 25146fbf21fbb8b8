package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * Minimal view contract: the reset outcome, a loading state and plain messages.
 */
public interface PageStateView {
    void onResetSuccess();

    void hideLoading();

    void showMessage(String msg);
}
