/*
 * Requests the member profile and changes the avatar to a URL.
 */
package com.dravotia.org.featuresmalltown.presentation.articleaction;

public interface PersonalView {

    void getUserProfile();
    void modifyAvatar(String url);
}
