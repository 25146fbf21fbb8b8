/*
 * Callbacks for saving a name: a loading indicator, messages, success and warning notices, and the
 * saved value.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

public interface EditNameView {
    void showLoadingName();

    void hideNameLoading();

    void showNameMessage(String msg);

    void showNameSuccess(String msg);

    void showNameWarning(String msg);

    void showSavedName(String result);
}
