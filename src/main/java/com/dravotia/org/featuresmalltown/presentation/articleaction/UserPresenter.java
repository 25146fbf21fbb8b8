/*
 * Runs three account requests and reports each to a UserView: sending a verification code, logging
 * in with username and password, and logging in with mobile and code. Every request passes through
 * NetworkTransformer and a LifecycleOperator bound to the activity before a ToastSubscriber built
 * on the context handles it. The reply item is cast to a String and parsed with the presenter's
 * single Gson. The code request is parsed into a BaseDto, and both logins into a UserDto, where
 * 201 with a first data element counts as success. Each request calls its own view callback when
 * the error message equals the one string tested.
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
import com.dravotia.org.featuresmalltown.presentation.presenter.user.IUserPresenter;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

/**
 * Holds only constructor-injected collaborators, so one instance can serve repeated requests, each
 * with its own subscription.
 */
public class UserPresenter implements IUserPresenter {


    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private com.dravotia.org.featuresmalltown.presentation.view.activity.user.UserView view;
    private Gson gson;

    public UserPresenter(ApiService apiService, Context context, BaseActivity activity, com.dravotia.org.featuresmalltown.presentation.view.activity.user.UserView view) {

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

                        // The cast is outside the try, so a non-String item is not caught by
                        // parseResponse.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            // A null body makes Gson return null, so getCode throws and the catch
                            // below handles it.
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.showError(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.showMessage(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // A failed parse still calls the view, with an empty message.
                            view.showMessage("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base ToastSubscriber handling always runs before the optional view
                        // call.
                        super.onError(e);
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            // Only the exact message tested, checked for null first, reaches
                            // hideLoading.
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
    public void accountLogin(String username, String password) {

        // The credentials go to the API unchanged; nothing is validated here.
        apiService.accountLogin(username, password)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))

                .subscribe(new ToastSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {

                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            // UserDto carries the data list that the 201 branch reads.
                            UserDto dto = gson.fromJson(response, UserDto.class);
                            if (dto.getCode() == 201) {
                                // Only the first element is passed on; an empty or missing list
                                // throws, and the catch turns that into showWarning("").
                                view.showUser(dto.getData().get(0));
                            } else if (dto.getCode() == 400) {
                                view.showWarning(dto.getMessage());
                            }

                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // Any parse or data failure reaches the view with an empty warning.
                            view.showWarning("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            // For this message, the login request has its own callback, showEmpty,
                            // separate from the other two requests.
                            view.showEmpty();

                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }

    @Override
    public void fastLogin( String mobile,String verifycode) {

        // Mobile and code are sent unchanged; nothing here checks that sendVerifyCode ran first.
        apiService.fastLogin(mobile, verifycode)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))

                .subscribe(new ToastSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {

                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {
                           UserDto dto = gson.fromJson(response, UserDto.class);
                            if (dto.getCode() == 201) {
                                // For example, {"code":201,"data":[]} throws at get(0) and ends in
                                // the catch below, which calls showSuccess("").
                                view.showUserUpdate(dto.getData().get(0));
                            } else if (dto.getCode() == 400) {
                                // Code 400 passes the server message to the view; any other code
                                // leaves it untouched.
                                view.showSuccess(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            view.showSuccess("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            // A callback specific to this request, so the view can tell that fast
                            // login ended with this message.
                            view.onFastLoginEmpty();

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
