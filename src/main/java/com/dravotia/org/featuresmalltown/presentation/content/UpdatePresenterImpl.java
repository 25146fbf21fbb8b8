/*
 * Fetches version data from ApiService.getAndroidVersion and hands the first entry to an
 * UpdateApkView. checkUpdate builds the request, composes it with NetworkTransformer, lifts it
 * through a LifecycleOperator built from the activity, and subscribes a ToastSubscriber that
 * parses the JSON with a shared Gson into UpdateApkDto. A parse failure or the exact empty-data
 * error hides the loading state, and other errors make no view call here.
 */
package com.dravotia.org.featuresmalltown.presentation.content;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.UpdateApkDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.UpdateApkView;

public class UpdatePresenterImpl implements UpdatePresenter {
    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private UpdateApkView view;
    private Gson gson;

    /**
     * Only stores collaborators; no request runs until checkUpdate is called.
     */
    public UpdatePresenterImpl(ApiService apiService, Context context, BaseActivity activity, UpdateApkView view) {
        this.apiService = apiService;
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.gson = new Gson();
    }

    @Override
    public void checkUpdate() {
        // The request takes no arguments, so it carries no page, size or user id.
        apiService.getAndroidVersion()
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to String and parsed as the JSON version response.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String jsonString) {
                        try {
                            final UpdateApkDto dto = gson.fromJson(jsonString, UpdateApkDto.class);
                            // Only element 0 of the data list is shown. An empty list throws
                            // IndexOutOfBoundsException and a null dto or list throws
                            // NullPointerException, and both are caught below.
                            view.showUpdate(dto.getData().get(0));
                        } catch (Exception e) {
                            Log.i("文章banner", "解析出错" + jsonString);
                            // Every parse failure, including an empty list, ends with the loading
                            // state hidden and no update shown.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After super.onError, only the exact empty-data message hides the loading
                        // state. Any other error leaves the view untouched here.
                        super.onError(e);
                        String error = e.getMessage();
                        if(error != null && error.equals("返回数据为空")) {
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
