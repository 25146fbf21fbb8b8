package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * View contract for editing a field: loading state, messages, success, warnings and the saved
 * result.
 */
public interface EditFieldView {
    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void showSuccess(String msg);

    void showWarning(String msg);

    void showSaved(String result);
}
