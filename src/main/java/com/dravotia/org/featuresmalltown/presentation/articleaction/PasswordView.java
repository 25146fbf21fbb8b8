package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * A single request taking two strings.
 */
public interface PasswordView {

    void showPasswordChanged(String sdevice, String snumber);
}
