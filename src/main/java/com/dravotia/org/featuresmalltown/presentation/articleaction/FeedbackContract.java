package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Submits a phone number, a subject and the feedback text.
 */
public interface FeedbackContract {

    void submitFeedback(String phone, String about, String feedback);
}
