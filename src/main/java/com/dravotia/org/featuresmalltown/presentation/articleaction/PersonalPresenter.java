/*
 * Loads the logged-in member's profile and updates their avatar URL through ApiService, reporting
 * to a PersonalInfoView. Both requests read the member id from PreferenceUtil under the
 * MEMBER_USERID key at call time. Each then passes through NetworkTransformer and a
 * LifecycleOperator bound to the activity before a ToastSubscriber handles it. Replies are parsed
 * with one shared Gson: the profile into a PersonalDto using codes 201 and 202, and the avatar
 * change into a BaseDto using codes 200 and 400. Other codes produce no view call, and parse
 * failures send an empty message.
 */
package com.dravotia.org.featuresmalltown.presentation.articleaction;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.BaseDto;
import com.dravotia.org.featuresmalltown.presentation.model.user.PersonalDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.PersonalInfoView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class PersonalPresenter implements PersonalView {

    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private PersonalInfoView view;
    /**
     * Shared by both requests' parsers for the life of the presenter.
     */
    private Gson gson;

    public PersonalPresenter(ApiService apiService, Context context, BaseActivity activity, PersonalInfoView personalView) {
        this.apiService = apiService;
        this.context = context;
        this.activity = activity;
        this.view = personalView;
        gson = new Gson();
    }


    @Override
    public void getUserProfile() {
        // The id is read again on every call instead of being kept in a field, so a value saved
        // after construction is used by the next request.
        apiService.getUserProfile(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))

                .subscribe(new ToastSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {

                        // The cast is outside the try, so a non-String item is not handled by the
                        // catch below.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            PersonalDto dto = gson.fromJson(response, PersonalDto.class);
                            if (dto.getCode() == 201) {
                                // Only the first element of the data list is shown. An empty or
                                // missing list throws here and the catch turns it into
                                // showError(""), so {"code":201,"data":[]} ends with an empty
                                // error message.
                                view.showPersonalInfo(dto.getData().get(0));
                            } else if (dto.getCode() == 202) {
                                view.showError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            view.showError("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base ToastSubscriber handling before the optional extra view
                        // call for the one message tested.
                        super.onError(e);
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            view.showLoading();

                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }

    @Override
    public void modifyAvatar(String avatarUrl) {

        // Logs the URL before sending, under the same tag used for the raw reply below.
        Log.i("图片的地址", avatarUrl);
        apiService.modifyAvatar(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), avatarUrl)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))

                .subscribe(new ToastSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {

                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            // Logged after fromJson, so a reply that fails to parse is logged only
                            // by the catch below.
                            Log.i("图片的地址", response);
                            if (dto.getCode() == 200) {
                                view.showMessage(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.showWarning(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // A null or malformed reply reaches showWarning with an empty message.
                            view.showWarning("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // String.valueOf turns a null message into the text "null", so this log
                        // call always receives a non-null string.
                        Log.i("请求出错", String.valueOf(e.getMessage()));
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            // Only the exact message tested, checked for null first, hides
                            // loading; other errors get the base handling alone.
                            view.hideLoading();

                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }
}
