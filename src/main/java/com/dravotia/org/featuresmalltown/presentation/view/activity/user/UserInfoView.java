package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import com.dravotia.org.featuresmalltown.presentation.model.user.UserDto;

/**
 * User info view. It has no error callback, so problems must arrive through showMessage or
 * showWarning.
 */
public abstract interface UserInfoView {
    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showMessage(String msg);

    public abstract void showWarning(String msg);

    public abstract void showUserInfo(UserDto.DataBean userInfoData);

    public abstract void showSuccess(String msg);
}
