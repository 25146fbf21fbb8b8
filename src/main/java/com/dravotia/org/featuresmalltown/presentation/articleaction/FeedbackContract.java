package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Resets the password of a phone number: the new password and its confirmation.
 */
public interface FeedbackContract {

    void resetPassword(String phone, String password, String confirmPassword);
}
