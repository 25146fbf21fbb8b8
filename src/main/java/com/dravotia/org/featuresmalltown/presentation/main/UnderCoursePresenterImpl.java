/*
 * Loads one page of the cultivation list through ThinkTankListLoader.loadPage and reports it on
 * UnderCourseView. The request goes through NetworkTransformer and a LifecycleOperator bound to
 * the activity. An anonymous ToastSubscriber then parses the reply with the constructor's Gson
 * instance. Every reply that parses goes to showData with its total page count, and no reply code
 * is checked.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.thinktank.UnderCourseDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.thinktank.UnderCourseView;

public class UnderCoursePresenterImpl implements ThinkTankListLoader {

    private ApiService api;
    private Context context;
    private BaseActivity activity;
    private UnderCourseView view;
    /**
     * Created once in the constructor and reused for every page.
     */
    private Gson gson;

    public UnderCoursePresenterImpl(ApiService api, Context context, BaseActivity activity,
                                    UnderCourseView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void loadPage(int pageIndex) {
        // The page index and the fixed size "10" are sent as text, so loadPage(4) requests "4"
        // with "10".
        api.getCultivationList(pageIndex + "", "10")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        // The cast precedes parseCourses' try, so the stream must emit a String.
                        parseCourses((String) o);
                    }

                    public void parseCourses(String courses) {
                        try {
                            UnderCourseDto result = gson.fromJson(courses, UnderCourseDto.class);
                            // Any exception from parsing or from the getters, such as a null
                            // result, shows an error with an empty message.
                            view.showData(result.getData(), result.getTotalPageNumber());
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + courses);
                            view.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs before either view call.
                        super.onError(e);
                        String str = e.getMessage();
                        // Only this exact message is treated as an empty result. Other errors call
                        // showError.
                        if (str != null && str.equals("返回数据为空")) {
                            view.showEmpty();
                        } else {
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
