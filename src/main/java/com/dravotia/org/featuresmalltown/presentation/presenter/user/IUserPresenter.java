/*
 * Three user actions keyed by mobile, named like ApiService's sendVerifyCode, accountLogin and
 * fastLogin.
 */
package com.dravotia.org.featuresmalltown.presentation.presenter.user;

public interface IUserPresenter {

    void sendVerifyCode( String mobile);

    void accountLogin( String mobile,String password);

    void fastLogin( String mobile,String verifycode);
}
