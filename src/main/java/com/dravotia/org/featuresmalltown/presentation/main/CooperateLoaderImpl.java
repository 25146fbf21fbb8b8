/*
 * Requests one page of list data through ApiService.getCooperationsList and parses the String
 * reply into a CooperateDto with the loader's Gson instance. The result goes to CooperateView as
 * data, empty or error. loadPage chains NetworkTransformer and a LifecycleOperator bound to the
 * activity, then subscribes an anonymous ToastSubscriber built from the context. onNext hands each
 * reply to parseResponse. Stream failures arrive at onError. Every error path here calls showError
 * with an empty message and never passes a server message.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.CooperateDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank.CooperateView;

public class CooperateLoaderImpl implements CooperateLoader {

    private Context context;
    private BaseActivity activity;
    private CooperateView view;
    private ApiService api;
    private Gson gson;

    public CooperateLoaderImpl(ApiService apiService, Context context, BaseActivity baseActivity, CooperateView view) {
        this.api=apiService;
        this.context=context;
        this.activity=baseActivity;
        this.view=view;
        this.gson=new Gson();
    }

    @Override
    public void loadPage(int page) {
        // The int page becomes text beside the fixed page size, so page 1 is sent as ("1", "10").
        api.getCooperationsList(String.valueOf(page),"10")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object response) {
                        // The cast sits outside parseResponse's try, so the chain is expected to
                        // emit Strings.
                        parseResponse((String) response);
                    }

                    public void parseResponse(String response) {
                        try {
                            CooperateDto dto = gson.fromJson(response, CooperateDto.class);
                            // Code 201 passes the list and the total page count to showData. Code
                            // 202 calls showEmpty. Any other code, for example 500, calls
                            // showError("") in the same way a parse failure does.
                            if (dto.getCode() == 201) {
                                view.showData(dto.getData(), dto.getTotalPageNumber());
                            } else if (dto.getCode() == 202) {
                                view.showEmpty();
                            } else {
                                view.showError("");
                            }
                        } catch (Exception ex) {
                            // The unparsed reply is logged so a body that does not fit
                            // CooperateDto can be inspected.
                            Log.i("文章数据","解析出错"+response);
                            view.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base-class handling runs before the view is updated.
                        super.onError(e);
                        // The null check keeps equals from being called on a missing message. Only
                        // an exact match counts as empty.
                        String msg=e.getMessage();
                        // The exact empty-data message calls showEmpty, the same as code 202; other
                        // errors call showError.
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
