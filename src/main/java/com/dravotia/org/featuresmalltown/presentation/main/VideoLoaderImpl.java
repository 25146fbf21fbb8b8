/*
 * Requests one page of list data through ApiService.getVideoList, parses the String reply into a
 * VideoDto with Gson and reports to VideoView. loadPage passes the call through
 * NetworkTransformer, lifts it with a LifecycleOperator on the activity and subscribes an
 * anonymous ToastSubscriber on the context. onNext hands replies to parseResponse, which chooses
 * showData, showEmpty or showError. onError maps stream failures onto the same empty and error
 * states.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.VideoDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank.VideoView;

public class VideoLoaderImpl implements VideoLoader {

    private Context context;
    private BaseActivity activity;
    private VideoView view;
    private ApiService api;
    private Gson gson;

    public VideoLoaderImpl(ApiService apiService, Context context, BaseActivity baseActivity, VideoView view) {
        this.api=apiService;
        this.context=context;
        this.activity=baseActivity;
        this.view=view;
        this.gson=new Gson();
    }

    @Override
    public void loadPage(int page) {
        // The page becomes text beside a page size of "10", so loadPage(2) requests ("2", "10").
        api.getVideoList(String.valueOf(page),"10")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object response) {
                        // The cast is not covered by parseResponse's try, so items must be
                        // Strings.
                        parseResponse((String) response);
                    }

                    public void parseResponse(String response) {
                        try {
                            VideoDto dto = gson.fromJson(response, VideoDto.class);
                            // Code 201 shows the list with the total page count, and 202 calls
                            // showEmpty. Another code, for example 500, passes the server's
                            // dto.getMessage() to showError.
                            if (dto.getCode() == 201) {
                                view.showData(dto.getData(), dto.getTotalPageNumber());
                            } else if (dto.getCode() == 202) {
                                view.showEmpty();
                            } else {
                                view.showError(dto.getMessage());
                            }
                        } catch (Exception ex) {
                            // The raw reply is logged, and showError gets an empty message because
                            // the DTO could not be read.
                            Log.i("文章数据","解析出错"+response);
                            view.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base-class handling runs first.
                        super.onError(e);
                        // getMessage may be null, so it is checked before equals. Only the exact
                        // literal leads to showEmpty.
                        String msg=e.getMessage();
                        if (msg!=null&&msg.equals("返回数据为空")){
                            view.showEmpty();
                        }else{
                            view.showError("");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
