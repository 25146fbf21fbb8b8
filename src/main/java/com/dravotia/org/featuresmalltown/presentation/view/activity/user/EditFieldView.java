package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * View contract for editing a field: loading state, messages, errors, warnings and the saved
 * result.
 */
public interface EditFieldView {
    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void showError(String errorMsg);

    void showWarning(String msg);

    void showSaved(String result);
}
