/*
 * Submits a published article to ApiService.commitReport and reports the outcome to a MessageView.
 * publish prepends the stored member user id to its nine arguments, then composes the request with
 * NetworkTransformer and lifts it through a LifecycleOperator built from the activity. A
 * ToastSubscriber parses the reply into BaseDto with a shared Gson. The reply's code chooses
 * between showSuccess and showError, each with the server's message. A parse failure shows an
 * error with an empty message, and the exact empty-data error calls onFinished.
 */
package com.dravotia.org.featuresmalltown.presentation.publish;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.BaseDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.MessageView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

/**
 * 文章发布
 */
public class PublishPresenterImpl implements PublishPresenter {
    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private MessageView view;
    /**
     * A single Gson instance is reused for parsing each publish reply.
     */
    private Gson gson;

    /**
     * Only stores collaborators; nothing is sent until publish is called.
     */
    public PublishPresenterImpl(ApiService apiService, Context context, BaseActivity activity, MessageView view) {
        this.apiService = apiService;
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.gson = new Gson();
    }


    @Override
    public void publish(String title, String catalog, String publish, String author, String content,
                        String type,String  goodsName,String  weight,String  account) {
        // The member user id goes first, followed by the nine publish arguments in the same order
        // as the method's parameters.
        apiService.commitReport(String.valueOf(PreferenceUtil.get(context,"MEMBER_USERID")),
                title,catalog,publish,author,content,type,goodsName,weight,account)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to String and parsed as the JSON reply to the
                        // submission.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String jsonString){
                        try{
                            final BaseDto dto = gson.fromJson(jsonString,BaseDto.class);
                            // Only codes 200 and 400 reach the view. For example, a reply with
                            // code 500 parses cleanly but calls neither showSuccess nor showError.
                            if(dto.getCode()==200){
                                //成功
                                view.showSuccess(dto.getMessage());
                            }else if(dto.getCode()==400){
                                //失败
                                view.showError(dto.getMessage());
                            }
                        }catch (Exception e){
                            Log.i("文章数据","解析出错"+ jsonString);
                            // No server message could be read on a parse failure, so showError
                            // receives an empty string.
                            view.showError("");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first. Only the exact empty-data message then calls
                        // onFinished, and other errors make no view call here.
                        super.onError(e);
                        String error = e.getMessage();
                        if(error != null && error.equals("返回数据为空")) {
                            view.onFinished();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }


}
