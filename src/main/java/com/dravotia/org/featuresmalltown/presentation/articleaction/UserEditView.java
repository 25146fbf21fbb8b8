package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Requests for sending a code and signing in with mobile, code and device.
 */
public interface UserEditView {

    void showMessage( String mobile);

    void showUserEdit( String mobile, String verifycode,String device);
}
