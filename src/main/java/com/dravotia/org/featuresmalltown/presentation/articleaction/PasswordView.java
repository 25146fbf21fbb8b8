package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Submits feedback: a contact and the message.
 */
public interface PasswordView {

    void submitFeedback(String contact, String message);
}
