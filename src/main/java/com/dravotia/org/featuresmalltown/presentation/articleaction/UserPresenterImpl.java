/*
 * Requests a verification code for a phone and changes the stored member's password, reporting
 * each reply on EditFieldView. Each method chains an ApiService call through NetworkTransformer
 * and a LifecycleOperator bound to the activity. It then subscribes an anonymous ToastSubscriber
 * that parses the reply with the Gson instance made in the constructor. Codes 200 and 400 pick
 * different view methods for each request, and parse failures pick the warning or message path
 * with an empty message. An onError with one exact message hides loading. No call order between
 * the two methods is enforced here.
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
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.EditFieldView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class UserPresenterImpl implements UserContract {

    private ApiService api;
    private Context context;
    private BaseActivity activity;
    private EditFieldView view;
    /**
     * Shared by both parse callbacks and built once in the constructor.
     */
    private Gson gson;

    public UserPresenterImpl(ApiService api, Context context, BaseActivity activity,
                             EditFieldView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void sendVerifyCode(String phone) {
        // Only the phone goes to the API for this request.
        api.sendVerifyCode(phone)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        // The cast precedes parseResponse's try, so the stream must emit a String.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String result) {
                        try {
                            BaseDto message = gson.fromJson(result, BaseDto.class);
                            // A 200 reply's message goes to showSaved and a 400 reply's to
                            // showMessage; any other code leaves the view alone.
                            if(message.getCode() == 200){
                                view.showSaved(message.getMessage());
                            }else if(message.getCode() == 400){
                                view.showMessage(message.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + result);
                            // Parsing failures show an empty message.
                            view.showMessage("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String str = e.getMessage();
                        // After the base handling, only this exact message hides loading; any
                        // other error makes no view call here.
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

    /**
     * Five values go to modifyPassword: the member id, the phone, the verify code and both
     * password fields, passed as given with no local comparison.
     */
    @Override
    public void modifyPassword(String phone, String verifyCode, String password, String confirmPassword) {
        // The user id comes from preferences.
        api.modifyPassword(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")),
                phone,verifyCode, password, confirmPassword)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        parseResponse((String) o);
                    }

                    public void parseResponse(String result) {
                        try {
                            BaseDto message = gson.fromJson(result, BaseDto.class);
                            if(message.getCode() == 200){
                                // On success (200) the server message is shown through showSuccess.
                                // On 400 it is shown through showWarning.
                                view.showSuccess(message.getMessage());
                            }else if(message.getCode() == 400){
                                view.showWarning(message.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + result);
                            // A parse failure passes an empty warning to showWarning; codes other
                            // than 200 and 400 make no view call.
                            view.showWarning("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String str = e.getMessage();
                        // Matches sendVerifyCode: only the exact message below hides loading.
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
