package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Sends a message, either generally or to a given user id.
 */
public interface MessageContract {
    void sendMessage(String message);
    void sendMessageTo(String userId, String message);
}
