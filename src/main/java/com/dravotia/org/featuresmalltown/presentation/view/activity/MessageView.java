/*
 * Receives a submission's success message, error message, or completion signal.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity;

public interface MessageView {
    void showSuccess(String resultMsg);

    void onFinished();

    void showError(String error);
}
