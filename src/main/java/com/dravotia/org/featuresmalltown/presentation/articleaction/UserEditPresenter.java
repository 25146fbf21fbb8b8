/*
 * Sends a verification code and signs a member in with mobile, password and code, reporting to a
 * UserInfoView. Both requests pass through NetworkTransformer and a LifecycleOperator bound to the
 * activity. A ToastSubscriber then casts the item to a String and parses it with the presenter's
 * Gson. Code 400 and any parse failure go to showWarning, with an empty message on failure, and
 * codes outside each method's checked pair are ignored. In both requests, the same single error
 * message hides loading.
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
import com.dravotia.org.featuresmalltown.presentation.model.user.UserDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

/**
 * Implements the UserEditView request interface; results go to the separately typed UserInfoView
 * field.
 */
public class UserEditPresenter  implements UserEditView  {

    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    /**
     * Written fully qualified; receives every result and warning from both requests.
     */
    private com.dravotia.org.featuresmalltown.presentation.view.activity.user.UserInfoView view;
    private Gson gson;

    public UserEditPresenter(ApiService apiService, Context context, BaseActivity activity, com.dravotia.org.featuresmalltown.presentation.view.activity.user.UserInfoView view) {

        this.apiService = apiService;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void sendVerifyCode(String mobile) {
        apiService.sendVerifyCode(mobile)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))

                .subscribe(new ToastSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {

                        // The cast is outside the try, so a non-String item throws
                        // ClassCastException before parsing starts.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            // A null body makes Gson return null, getCode then throws, and the
                            // catch sends showWarning("").
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                // Code 200 passes the server message on here, while signIn treats
                                // 201 as its success code.
                                view.showMessage(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.showWarning(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            view.showWarning("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base ToastSubscriber handling runs before the extra view call.
                        super.onError(e);
                        // hideLoading runs only on this exact error message.
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            view.hideLoading();

                        }

                    }

                    @Override
                    public void onCompleted() {
                        // Only delegates to the base class.
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void signIn(String mobile, String password,String verifyCode ) {

        // The three values go to the API in the order given; this presenter does not check them
        // first.
        apiService.signIn(mobile, password,verifyCode)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))

                .subscribe(new ToastSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {

                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            // Parsed as a UserDto, which carries a data list, instead of the
                            // BaseDto used for sendVerifyCode.
                            UserDto dto = gson.fromJson(response, UserDto.class);
                            if (dto.getCode() == 201) {
                                // Only the first element is shown, so {"code":201,"data":[]}
                                // throws at get(0) and ends in showWarning(""). A 200 reply
                                // matches neither branch and leaves the view untouched.
                                view.showUserInfo(dto.getData().get(0));
                            } else if (dto.getCode() == 400) {
                                view.showWarning(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            view.showWarning("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then hideLoading for the one message
                        // tested.
                        super.onError(e);
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            view.hideLoading();

                        }

                    }

                    @Override
                    public void onCompleted() {
                        // Only delegates to the base class.
                        super.onCompleted();
                    }
                });

    }

}
