/*
 * Submits a phone number, a new password and its confirmation to the reset endpoint and reports
 * the reply on PageStateView. The single method builds the ApiService observable, composes
 * NetworkTransformer, lifts a LifecycleOperator bound to the activity and subscribes an anonymous
 * ToastSubscriber. That subscriber parses the reply string with the Gson instance made in the
 * constructor. Unlike the member-based requests, no id is read from preferences, and the caller
 * supplies all three values.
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
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.PageStateView;

public class FeedbackPresenterImpl implements FeedbackContract {

    private ApiService api;
    private Context context;
    private BaseActivity activity;
    private PageStateView view;
    private Gson gson;

    public FeedbackPresenterImpl(ApiService api, Context context,
                                 BaseActivity activity,PageStateView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void resetPassword(String phone, String password, String confirmPassword) {
        // The three arguments go to the API as given; nothing here compares password with
        // confirmPassword.
        api.resetPassword(phone, password, confirmPassword)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        // The cast happens before parseResponse's try, so the stream must emit a
                        // String.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String feed) {
                        try {
                            BaseDto message = gson.fromJson(feed, BaseDto.class);
                            // Success (200) calls onResetSuccess with no message, while 400 shows
                            // the server message.
                            if(message.getCode() == 200){
                                view.onResetSuccess();
                            }else if(message.getCode() == 400){
                                view.showMessage(message.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + feed);
                            // A parse failure shows an empty message; codes other than 200 and 400
                            // make no view call.
                            view.showMessage("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String str = e.getMessage();
                        // Only the exact message below hides the loading state; other errors make
                        // no view call here after the base handling.
                        if (str != null && str.equals("返回数据为空")) {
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
