package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Five view callbacks, each taking a single string.
 */
public interface NoticeView {

    void showNotice(String mobile);
    void showAlert( String mobile);

    void showSuccess(String mobile);
    void showFailure(String mobile);
    void showEmpty(String mobile);



}
