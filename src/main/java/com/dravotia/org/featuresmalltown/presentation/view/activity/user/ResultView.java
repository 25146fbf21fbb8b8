package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * Result view with no hideLoading call, so an implementation must clear loading in showError or
 * showSuccess.
 */
public abstract interface ResultView {
    public abstract void showLoading();
    public abstract void showError(String errorMsg);

    public abstract void showSuccess(String msg);
}
