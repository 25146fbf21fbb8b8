/*
 * Callbacks for login and user data: showUser and showUserUpdate both take UserDto data, plus an
 * empty fast-login reply, an empty result, messages, errors, warnings and success.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import com.dravotia.org.featuresmalltown.presentation.model.user.UserDto;

public interface UserView {

    void onFastLoginEmpty();

    void hideLoading();

    void showMessage(String msg);

    void showError(String errorMsg);

    void showUser(UserDto.DataBean userData);
    void showUserUpdate(UserDto.DataBean userData);
    void showSuccess(String msg);
    void showWarning(String msg);
    void showEmpty();
}
