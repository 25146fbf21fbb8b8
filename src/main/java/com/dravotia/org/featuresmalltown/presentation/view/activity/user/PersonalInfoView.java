/*
 * Callbacks for loading personal details: a loading state, messages, errors, warnings and the
 * loaded PersonalDto data.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity.user;

import com.dravotia.org.featuresmalltown.presentation.model.user.PersonalDto;

public interface PersonalInfoView {
    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void showError(String errorMsg);

    void showWarning(String msg);

    void showPersonalInfo(PersonalDto.DataBean data);
}
