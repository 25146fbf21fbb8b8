/*
 * Submits a feedback contact and message through ApiService and reports the outcome to a
 * ResultView. The request goes through NetworkTransformer and then a LifecycleOperator bound to
 * the activity before a ToastSubscriber built on the context receives it. The reply string is
 * parsed with Gson into a BaseDto, and its code chooses the view call.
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
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.ResultView;

public class PasswordPresenter implements PasswordView {

    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private ResultView view;
    /**
     * One Gson per presenter, reused by every parse.
     */
    private Gson gson;

    public PasswordPresenter(ApiService apiService, Context context, BaseActivity activity, ResultView view) {

        this.apiService = apiService;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void submitFeedback(String contact, String message) {

        // Contact and message are passed to the API unchanged; nothing is checked here first.
        apiService.submitFeedback(contact, message)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))

                .subscribe(new ToastSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {

                        // The String cast happens before the try, so a non-String item throws
                        // ClassCastException outside the catch.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {

                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                // Code 200 goes to showSuccess and 400 to showError; other codes
                                // produce no view call.
                                view.showSuccess(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.showError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // A parse failure, including a null body, reaches showError with an
                            // empty message.
                            view.showError("");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base ToastSubscriber handling runs first. The extra view call
                        // follows only for the exact message tested, and a null message is skipped
                        // by the check before equals.
                        super.onError(e);
                        if (e.getMessage() != null && e.getMessage().equals("返回数据为空")) {
                            view.showLoading();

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
