package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Three requests keyed by mobile: sending a code, logging in with a password and logging in with a
 * code.
 */
public interface UserContract {

    void showMessage( String mobile);

    void showUserData( String mobile,String password);

    void showUserUpdate( String mobile,String password);
}
