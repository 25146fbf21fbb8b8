package com.dravotia.org.featuresmalltown.presentation.articleaction;

/**
 * Loads and updates one user info field.
 */
public interface UserInfoContract {

    void loadInfo(String id);

    void updateInfo(String info, String value);
}
