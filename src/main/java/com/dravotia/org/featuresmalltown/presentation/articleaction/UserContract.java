/*
 * Declares sending a verify code and modifying the password by phone.
 */
package com.dravotia.org.featuresmalltown.presentation.articleaction;

public interface UserContract {
    void sendVerifyCode(String phone);
    void modifyPassword(String phone, String verifyCode, String password, String confirm);
}
