package com.dravotia.org.featuresmalltown.presentation.view.activity;

/**
 * Callback interface for the result of a load: whether it finished or failed.
 */
public interface LoadingView {
    void onLoadFinished();

    void onLoadFailed();
}
