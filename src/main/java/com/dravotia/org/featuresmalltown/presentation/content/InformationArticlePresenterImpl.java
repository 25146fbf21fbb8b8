/*
 * Loads pages of articles from ApiService.getNewsAllPolicy and shows them on the information
 * fragment's PolicyView. loadArticlePage sends only the page number, a fixed page size and the
 * member user id, so no catalog narrows the request. The request is composed with
 * NetworkTransformer, lifted through a LifecycleOperator built from the activity, and consumed by
 * a ToastSubscriber that parses the JSON into InforArticleDto with the shared Gson. A parsed page
 * goes to showArticles with its total page count. The exact empty-data error shows the empty
 * state, while a parse failure or any other error shows the load-failed state.
 */
package com.dravotia.org.featuresmalltown.presentation.content;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.information.PolicyView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class InformationArticlePresenterImpl implements InformationArticlePresenter {
    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private PolicyView view;
    /**
     * A single Gson instance is shared by every page request from this presenter.
     */
    private Gson gson;


    /**
     * Only stores collaborators; nothing is requested until loadArticlePage is called.
     */
    public InformationArticlePresenterImpl(ApiService apiService, Context context, BaseActivity activity, PolicyView view) {
        this.apiService = apiService;
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.gson = new Gson();
    }

    @Override
    public void loadArticlePage(int pageNumer) {
        // The page number and page size "10" are sent as text, followed by the stored member user
        // id. For example, page 1 sends ("1", "10", id).
        apiService.getNewsAllPolicy(String.valueOf(pageNumer),"10",
                String.valueOf(PreferenceUtil.get(context,"MEMBER_USERID")))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to String and parsed as the JSON body of one page.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String jsonString){
                        try{
                            // A null dto or malformed JSON throws inside this try, so the catch
                            // covers both cases.
                            final InforArticleDto dto = gson.fromJson(jsonString,InforArticleDto.class);
                            view.showArticles(dto.getData(),dto.getTotalPageNumber());
                        }catch (Exception e){
                            Log.i("文章数据","解析出错"+ jsonString);
                            // The raw response is logged, then the load-failed state is shown, the
                            // same state used for non-empty network errors.
                            view.showLoadFailed();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the message check, so its handling happens
                        // before the view changes state.
                        super.onError(e);
                        String error = e.getMessage();
                        // Only the exact empty-data message shows the empty state; other errors
                        // show the failure.
                        if(error != null && error.equals("返回数据为空")) {
                            view.showEmpty();
                        } else {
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
