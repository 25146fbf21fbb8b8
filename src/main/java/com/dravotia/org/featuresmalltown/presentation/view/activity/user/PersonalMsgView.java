package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * Save-callback contract. onSaveEmpty comes instead of onSaveSuccess or onSaveError when the
 * reply body is empty.
 */
public interface PersonalMsgView {
    void onSaveEmpty();
    void onSaveSuccess(String result);
    void onSaveError(String errorMsg);
}
