package com.dravotia.org.featuresmalltown.presentation.view.activity;

/**
 * Callback interface for the town list's filter popup: whether it opened or closed.
 */
public interface LoadingView {
    void onPopupShown();

    void onPopupHidden();
}
