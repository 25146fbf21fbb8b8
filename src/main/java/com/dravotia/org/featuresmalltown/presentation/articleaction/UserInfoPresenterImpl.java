/*
 * Sends a verification code to a phone and changes the stored member's phone number, reporting
 * results on EditNameView. Both methods share one chain: an ApiService call, NetworkTransformer, a
 * LifecycleOperator bound to the activity, and an anonymous ToastSubscriber whose onNext parses
 * the reply with the constructor's Gson instance. Code sending and the phone change report through
 * separate view methods, while both hide the name loading state on the exact empty message. Only
 * modifyPhone reads the member id from preferences, and the code enforces no order between the two
 * calls.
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
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.EditNameView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class UserInfoPresenterImpl implements UserInfoContract {

    private ApiService api;
    private Context context;
    private BaseActivity activity;
    private EditNameView view;
    private Gson gson;

    /**
     * Stores the collaborators; the Gson instance made here is reused by every parse callback.
     */
    public UserInfoPresenterImpl(ApiService api, Context context, BaseActivity activity, EditNameView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }


    @Override
    public void sendVerifyCode(String phone) {
        // Only the phone is sent with this request.
        api.sendVerifyCode(phone)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {
                            BaseDto message = gson.fromJson(response, BaseDto.class);
                            if(message.getCode() == 200){
                                // A 200 reply's message goes to showSavedName and a 400 reply's to
                                // showNameMessage; other codes make no view call.
                                view.showSavedName(message.getMessage());
                            }else if(message.getCode() == 400){
                                view.showNameMessage(message.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // A parse failure shows an empty message through showNameMessage.
                            view.showNameMessage("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String str = e.getMessage();
                        // After the base handling, only this exact message hides the loading
                        // state; other errors leave the view as is here.
                        if (str != null && str.equals("返回数据为空")) {
                            view.hideNameLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void modifyPhone(String phone, String verifyCode) {
        // Sends the member id from preferences together with the phone and verify code as given.
        api.modifyPhone(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")),
                phone, verifyCode)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        // The cast runs before parseResponse's try, so a non-String emission is
                        // not handled there.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String response) {
                        try {
                            BaseDto message = gson.fromJson(response, BaseDto.class);
                            if(message.getCode() == 200){
                                // A 200 reply's message goes to showNameSuccess, and a 400 reply's
                                // to showNameWarning.
                                view.showNameSuccess(message.getMessage());
                            }else if(message.getCode() == 400){
                                view.showNameWarning(message.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // Parse failures pass an empty warning; codes other than 200 and 400
                            // make no view call.
                            view.showNameWarning("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same rule as sendVerifyCode: only the exact message below hides the
                        // loading state.
                        String str = e.getMessage();
                        if (str != null && str.equals("返回数据为空")) {
                            view.hideNameLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
