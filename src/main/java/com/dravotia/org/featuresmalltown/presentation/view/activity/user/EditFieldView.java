package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * View contract for editing a field: loading state, messages, errors, warnings and the saved
 * result.
 */
public abstract interface EditFieldView {
    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showMessage(String msg);

    public abstract void showError(String errorMsg);

    public abstract void showWarning(String msg);

    public abstract void showSaved(String result);
}
