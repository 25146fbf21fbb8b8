/*
 * Requests one page of list data through ApiService.getResearchReportList, parses the String reply
 * into a MemoirDto with Gson and reports the result to MemoirView. loadPage passes the call
 * through NetworkTransformer, lifts it with a LifecycleOperator on the activity, and subscribes an
 * anonymous ToastSubscriber built from the context. Replies go onNext, then parseResponse, then
 * showMemoirs, showEmpty or showLoadFailed. Stream errors go to onError, which uses the same empty
 * and failed states. The Gson instance made in the constructor is shared by every call.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.MemoirDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.MemoirView;

public class MemoirLoaderImpl implements MemoirLoader {

    private Context context;
    private BaseActivity activity;
    private MemoirView view;
    private ApiService api;
    /**
     * A single parser, created once, serves every reply.
     */
    private Gson gson;

    public MemoirLoaderImpl(ApiService api, Context context, BaseActivity activity, MemoirView view) {
        this.api=api;
        this.context=context;
        this.activity=activity;
        this.view=view;
        this.gson=new Gson();
    }

    @Override
    public void loadPage(int page) {
        // The page number is turned into text and paired with a page size of "10", so page 5 is
        // requested as ("5", "10").
        api.getResearchReportList(String.valueOf(page),"10")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object response) {
                        // The String cast happens before the try in parseResponse, so a non-String
                        // item is not handled by that catch.
                        parseResponse((String) response);
                    }

                    public void parseResponse(String response) {
                        try {
                            // Gson returns null for null input. getCode then throws inside the
                            // try, so the catch below shows the failure.
                            MemoirDto dto = gson.fromJson(response, MemoirDto.class);
                            // Code 201 shows the data, 202 calls showEmpty, and other codes or
                            // parse failures call showLoadFailed.
                            if (dto.getCode() == 201) {
                                view.showMemoirs(dto.getData(), dto.getTotalPageNumber());
                            } else if (dto.getCode() == 202) {
                                view.showEmpty();
                            } else {
                                view.showLoadFailed();
                            }
                        } catch (Exception ex) {
                            // The unparsed reply is logged for inspection before the failed state
                            // is shown.
                            Log.i("文章数据","解析出错"+response);
                            view.showLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base-class handling runs before any view call.
                        super.onError(e);
                        // getMessage can be null, hence the null check before equals.
                        String msg=e.getMessage();
                        // The exact empty-data message calls showEmpty, the same as code 202;
                        // other errors call showLoadFailed.
                        if (msg!=null&&msg.equals("返回数据为空")){
                            view.showEmpty();
                        }else{
                            view.showLoadFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
