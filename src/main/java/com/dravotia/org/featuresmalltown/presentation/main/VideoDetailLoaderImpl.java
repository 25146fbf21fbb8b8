/*
 * Requests the details of one video through ApiService.getVideoDetail, parses the String reply
 * into a VideoDetailDto with Gson and reports to VideoDetailView. loadVideo logs the id, passes
 * the call through NetworkTransformer, lifts it with a LifecycleOperator on the activity and
 * subscribes an anonymous ToastSubscriber built from the context. The view has no empty state
 * here. Every non-success reply becomes showError. In onError, only the exact empty-data message
 * reaches the view.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.VideoDetailDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.VideoDetailView;

public class VideoDetailLoaderImpl implements VideoDetailLoader {

    private Context context;
    private BaseActivity activity;
    private VideoDetailView view;
    private ApiService api;
    private Gson gson;

    public VideoDetailLoaderImpl(ApiService apiService, Context context, BaseActivity baseActivity, VideoDetailView view) {
        this.api=apiService;
        this.context=context;
        this.activity=baseActivity;
        this.view=view;
        this.gson=new Gson();
    }

    /**
     * The id is passed to the API unchanged and the call has no paging. Each call subscribes a new
     * chain.
     */
    @Override
    public void loadVideo(String videoId) {
        Log.i("视频id",videoId);
        api.getVideoDetail(videoId)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object response) {
                        // The String cast happens before parseResponse's try, so the chain is
                        // expected to emit Strings.
                        parseResponse((String) response);
                    }

                    public void parseResponse(String response) {
                        try {
                            // If Gson returns null, as it does for null input, getCode throws
                            // inside the try and the catch below shows an error.
                            VideoDetailDto dto = gson.fromJson(response, VideoDetailDto.class);
                            // Code 201 shows the details; 202 and other codes pass the server
                            // message to showError.
                            if (dto.getCode() == 201) {
                                view.showVideoDetails(dto.getData());
                            } else if (dto.getCode() == 202) {
                                view.showError(dto.getMessage());
                            } else {
                                view.showError(dto.getMessage());
                            }
                        } catch (Exception ex) {
                            // The raw reply is logged, and showError gets an empty message because
                            // no DTO message could be read.
                            Log.i("文章数据","解析出错"+response);
                            view.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base-class handling runs before the message check.
                        super.onError(e);
                        // Only a non-null message that equals the literal is shown through
                        // showError. Every other error ends after the base-class handling, with no
                        // view call here.
                        String msg=e.getMessage();
                        if (msg!=null&&msg.equals("返回数据为空")){
                            view.showError(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
