package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * Save-callback contract. onSaveStart precedes either onSaveSuccess or onSaveError.
 */
public interface PersonalMsgView {
    void onSaveStart();
    void onSaveSuccess(String result);
    void onSaveError(String errorMsg);
}
