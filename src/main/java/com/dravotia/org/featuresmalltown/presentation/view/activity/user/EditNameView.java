package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * Same contract as EditFieldView with name-specific method names.
 */
public abstract interface EditNameView {
    public abstract void showLoadingName();

    public abstract void hideNameLoading();

    public abstract void showNameMessage(String msg);

    public abstract void showNameError(String errorMsg);

    public abstract void showNameWarning(String msg);

    public abstract void showSavedName(String result);
}
