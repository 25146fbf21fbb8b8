package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Sends a verification code to a new phone and moves the account to that phone.
 */
public interface UserInfoContract {

    void sendVerifyCode(String phone);

    void modifyPhone(String phone, String verifyCode);
}
