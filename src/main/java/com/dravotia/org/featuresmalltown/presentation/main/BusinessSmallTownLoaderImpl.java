/*
 * Requests one page of list data through ApiService.getBusinessTownList, parses the String reply
 * into a BusinessSmallTownDto with Gson and reports the outcome to BusinessSmallTownView. loadPage
 * passes the call through NetworkTransformer, lifts it with a LifecycleOperator built from the
 * activity, and subscribes an anonymous ToastSubscriber built from the context. A reply goes from
 * onNext to parseResponse and then to exactly one view method. A stream error goes to onError
 * instead and chooses between the empty and failed views.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.BusinessSmallTownDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.thinktank.BusinessSmallTownView;

public class BusinessSmallTownLoaderImpl implements BusinessSmallTownLoader {

    private Context context;
    private BaseActivity activity;
    private BusinessSmallTownView view;
    private ApiService api;
    /**
     * Created once in the constructor and reused to parse every reply this loader receives.
     */
    private Gson gson;

    public BusinessSmallTownLoaderImpl(ApiService apiService, Context context, BaseActivity baseActivity, BusinessSmallTownView view) {
        this.api=apiService;
        this.context=context;
        this.activity=baseActivity;
        this.view=view;
        this.gson=new Gson();
    }

    /**
     * The page number is sent as text with a fixed page size, so loadPage(3) requests ("3", "10").
     * Each call builds and subscribes a fresh chain.
     */
    @Override
    public void loadPage(int page) {
        api.getBusinessTownList(String.valueOf(page), "10")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object response) {
                        // The cast runs before parseResponse's try block, so every item the chain
                        // emits must be a String.
                        parseResponse((String) response);
                    }

                    public void parseResponse(String response) {
                        try {
                            // If Gson returns null, as it does for null input, getCode throws
                            // inside the try and control reaches the catch below.
                            BusinessSmallTownDto dto = gson.fromJson(response, BusinessSmallTownDto.class);
                            // Code 201 shows the data with the total page count, 202 calls
                            // showEmpty, and other codes or parse failures call showLoadFailed.
                            if (dto.getCode() == 201) {
                                view.showBusinessSmallTowns(dto.getData(),dto.getTotalPageNumber());
                            } else if (dto.getCode() == 202) {
                                view.showEmpty();
                            } else {
                                view.showLoadFailed();
                            }
                        } catch (Exception ex) {
                            Log.i("文章数据","解析出错"+response);
                            view.showLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // getMessage can be null, so it is checked for null before equals. A
                        // message that only contains the text with anything added goes to
                        // showLoadFailed.
                        String msg=e.getMessage();
                        // An error with the exact empty-data message calls showEmpty, as code
                        // 202 does.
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
