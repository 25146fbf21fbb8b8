/*
 * Callbacks for one request: a loading state, success and error messages.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

public interface ResultView {
    void showLoading();
    void showSuccess(String msg);

    void showError(String errorMsg);
}
