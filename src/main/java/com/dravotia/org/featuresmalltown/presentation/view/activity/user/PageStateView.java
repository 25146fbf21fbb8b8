package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * Minimal view contract: a loading indicator and plain messages.
 */
public abstract interface PageStateView {
    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showMessage(String msg);
}
