/*
 * Fetches banners and paged article lists from ApiService and passes the parsed results to an
 * InforView. Each load method builds one request, composes it with NetworkTransformer, and lifts
 * it through a LifecycleOperator built from the activity. It then subscribes an anonymous
 * ToastSubscriber, whose onNext treats the emission as JSON text and parses it with the
 * presenter's single Gson instance. A parse failure, the exact empty-data error message and any
 * other error each lead to a fixed view call, which differs between banners and articles.
 */
package com.dravotia.org.featuresmalltown.presentation.content;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.BannerDto;
import com.dravotia.org.featuresmalltown.presentation.model.infor.InforArticleDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.information.InforView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class ContentPresenterImpl implements ContentPresenter {
    private ApiService apiService;
    private Context context;
    private BaseActivity activity;
    private InforView view;
    /**
     * Created once in the constructor and reused by the parsing callback of every request this
     * presenter issues.
     */
    private Gson gson;

    /**
     * Only stores its collaborators. The activity feeds LifecycleOperator, and the context feeds
     * ToastSubscriber and the preference lookup for the user id.
     */
    public ContentPresenterImpl(ApiService apiService, Context context, BaseActivity activity, InforView view) {
        this.apiService = apiService;
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.gson = new Gson();
    }

    @Override
    public void loadBanners(int resouceClass) {
        // The resource class int is passed straight to ApiService.getBanner, and a new
        // subscription is created on every call.
        apiService.getBanner(resouceClass)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to String and handled as the raw JSON response
                        // body.
                        parseResponse((String) o);
                    }

                    public void parseResponse(String jsonString) {
                        // Any exception inside this try, whether from malformed JSON or from a
                        // null dto when Gson returns nothing, lands in the catch instead of
                        // reaching the view as banners.
                        try {
                            final BannerDto dto = gson.fromJson(jsonString, BannerDto.class);
                            view.showBanners(dto.getData());
                        } catch (Exception e) {
                            // On a parse failure, the raw response text is logged at info level
                            // and the view's loading state is hidden.
                            Log.i("文章banner", "解析出错" + jsonString);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first. Then only the exact empty-data message reaches
                        // the view, as showLoading, and any other error makes no view call here.
                        super.onError(e);
                        String error = e.getMessage();
                        if(error != null && error.equals("返回数据为空")) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Completion only delegates to ToastSubscriber and makes no view call of
                        // its own.
                        super.onCompleted();
                    }
                });
    }


    @Override
    public void loadArticles(String catalog , int pageNumber) {
        // The page size is fixed at "10", and the page number is sent as text with the member user
        // id read from preferences. For example, catalog "3" page 2 sends ("3", "2", "10", id).
        apiService.getNews(catalog ,String.valueOf(pageNumber), "10",String.valueOf(PreferenceUtil.get(context,"MEMBER_USERID")))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        parseResponse((String) o);
                    }

                    public void parseResponse(String jsonString){
                        try{
                            final InforArticleDto dto = gson.fromJson(jsonString,InforArticleDto.class);
                            // Passes the parsed article list together with the total page count
                            // reported in the same response.
                            view.showArticles(dto.getData(),dto.getTotalPageNumber());
                        }catch (Exception e){
                            Log.i("文章数据","解析出错"+ jsonString);
                            // A parse failure is shown as the same load-failed state used for
                            // non-empty network errors.
                            view.showLoadFailed();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String error = e.getMessage();
                        // This exact message marks an empty result; other errors show the
                        // failure.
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
