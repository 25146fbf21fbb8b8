package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import com.dravotia.org.featuresmalltown.presentation.model.user.PersonalDto;

/**
 * Personal info view with loading, message, error and warning feedback, plus a call that delivers
 * the loaded personal data.
 */
public abstract interface PersonalInfoView {
    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showMessage(String msg);

    public abstract void showError(String errorMsg);

    public abstract void showWarning(String msg);

    public abstract void showPersonalInfo(PersonalDto.DataBean data);
}
