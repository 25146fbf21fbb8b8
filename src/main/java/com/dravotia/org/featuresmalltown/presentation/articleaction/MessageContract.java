package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Sends a verification code to a phone and checks the code entered for it.
 */
public interface MessageContract {
    void sendVerifyCode(String phone);
    void checkVerifyCode(String phone, String verifyCode);
}
