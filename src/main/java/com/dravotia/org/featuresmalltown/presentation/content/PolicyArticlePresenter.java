/*
 * Implements CategoryArticleLoader by requesting one page of a category's articles from
 * ApiService.getNews and showing the result on the policy activity's PolicyView. This PolicyView
 * comes from the activity package, so it is a different type from the fragment one with the same
 * name. The flow matches the other article presenters: NetworkTransformer, then LifecycleOperator
 * on the activity, then a ToastSubscriber that parses JSON into InforArticleDto with a shared
 * Gson. Failures go to showError instead of a load-failed call.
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
import com.dravotia.org.featuresmalltown.presentation.view.activity.policy.PolicyView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class PolicyArticlePresenter implements CategoryArticleLoader {
    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private PolicyView policyView;
    /**
     * This single instance is reused by the parsing callback of every category request.
     */
    private Gson gson;

    /**
     * Only stores collaborators; loadCategoryArticles starts each request.
     */
    public PolicyArticlePresenter(ApiService apiService, Context context, BaseActivity activity, PolicyView policyView) {
        this.apiService = apiService;
        this.context = context;
        this.activity = activity;
        this.policyView = policyView;
        this.gson = new Gson();
    }

    @Override
    public void loadCategoryArticles(String categoryId,int pageNuMber) {
        // Sends the category id, the page as text, a fixed page size of "10" and the member user
        // id from preferences. For example, category "7" page 3 sends ("7", "3", "10", id).
        apiService.getNews(categoryId,String.valueOf(pageNuMber), "10",String.valueOf(PreferenceUtil.get(context,"MEMBER_USERID")))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to String and treated as the JSON body of one
                        // page.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String jsonString){
                        try{
                            // Malformed JSON and a null dto both throw inside this try, so both
                            // are handled by the catch.
                            final InforArticleDto dto = gson.fromJson(jsonString,InforArticleDto.class);
                            // The view gets the article list and the response's total page count
                            // together.
                            policyView.showArticles(dto.getData(),dto.getTotalPageNumber());
                        }catch (Exception e){
                            Log.i("文章数据","解析出错"+ jsonString);
                            // A parse failure is logged with the raw text and shown through the
                            // same showError used for non-empty network errors.
                            policyView.showError();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String error = e.getMessage();
                        // Only the exact empty-data message shows the empty state; other errors
                        // show the failure.
                        if(error != null && error.equals("返回数据为空")) {
                            policyView.showEmpty();
                        } else {
                            policyView.showError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Completion only delegates to ToastSubscriber and does not touch the
                        // view.
                        super.onCompleted();
                    }
                });
    }
}
