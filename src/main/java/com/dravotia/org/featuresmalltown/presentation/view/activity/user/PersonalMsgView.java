package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

/**
 * Save-callback contract. onSaveStart precedes either onSaveSuccess or onSaveError.
 */
public interface PersonalMsgView {
    public abstract void onSaveStart();
    public abstract void onSaveSuccess(String result);
    public abstract void onSaveError(String errorMsg);
}
