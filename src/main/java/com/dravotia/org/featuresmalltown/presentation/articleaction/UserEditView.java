package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Requests for sending a code and signing in with mobile, password and code.
 */
public interface UserEditView {

    void sendVerifyCode(String mobile);

    void signIn(String mobile, String password, String verifyCode);
}
