/*
 * Callbacks for user info: a loading state, messages, warnings, success notices and the loaded
 * UserDto data for display.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import com.dravotia.org.featuresmalltown.presentation.model.user.UserDto;

public interface UserInfoView {
    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void showWarning(String msg);

    void showUserInfo(UserDto.DataBean userInfoData);

    void showSuccess(String msg);
}
