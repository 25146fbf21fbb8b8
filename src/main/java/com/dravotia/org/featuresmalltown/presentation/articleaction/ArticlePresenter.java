/*
 * Sends and checks mobile verification codes through ApiService and reports each reply to a
 * ProfileEditView. Each request is passed through NetworkTransformer, then lifted with a
 * LifecycleOperator bound to the activity, and subscribed with a ToastSubscriber built on the
 * context. The reply item is cast to a String and parsed with the shared Gson into a BaseDto, and
 * its code picks the view call. Codes other than the two checked cause no view call. An error
 * whose message equals the one string tested in onError triggers one extra view callback after the
 * base handling.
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
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.ProfileEditView;

/**
 * Keeps no request state between calls, so each method call starts its own independent request and
 * subscription.
 */
public class ArticlePresenter implements MessageContract {


    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private ProfileEditView view;
    /**
     * Created once per presenter and reused by the parser of every subscriber it creates.
     */
    private Gson gson;

    public ArticlePresenter(ApiService apiService, Context context, BaseActivity activity, ProfileEditView view) {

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

                        // The cast is outside parseResponse's try block, so a non-String item
                        // throws ClassCastException here and never reaches the catch below.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            // Gson returns null for a null body, so getCode then throws and the
                            // catch handles it the same way as malformed JSON.
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.showError(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.showMessage(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // A reply that cannot be parsed still produces a view call, with an
                            // empty message.
                            view.showMessage("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base ToastSubscriber handling runs first, and the view call below is
                        // added only for the one exact message; a null message is stopped by the
                        // null check before equals.
                        super.onError(e);
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            view.showLoading();

                        }

                    }

                    @Override
                    public void onCompleted() {
                        // Adds nothing to the base completion handling.
                        super.onCompleted();
                    }
                });


    }

    @Override
    public void checkVerifyCode(String mobile, String verifycode) {

        // Checks a code against the mobile. On 200 only onVerifySuccess is called and the reply
        // message is dropped; on 400 the message goes to showSuccess.
        apiService.checkVerifyCode(mobile, verifycode)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))

                .subscribe(new ToastSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {

                        // Same cast as in sendVerifyCode; a non-String item fails outside the try
                        // below.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            // Any code other than 200 or 400 leaves the view untouched.
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.onVerifySuccess();
                            } else if (dto.getCode() == 400) {
                                view.showSuccess(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // A null or malformed body ends here and passes an empty message to
                            // the view.
                            view.showSuccess("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            // Only the exact message tested, checked for null first, reaches
                            // onFinish; every other error gets the base handling alone.
                            view.onFinish();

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
