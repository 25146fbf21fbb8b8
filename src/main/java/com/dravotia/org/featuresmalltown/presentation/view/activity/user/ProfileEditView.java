/*
 * Callbacks for a profile edit step: loading, verification success, messages, errors, success and
 * finishing.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

public interface ProfileEditView {
    void showLoading();

    void onVerifySuccess();

    void showMessage(String msg);

    void showError(String errorMsg);

    void showSuccess(String msg);
    void onFinish();
}
