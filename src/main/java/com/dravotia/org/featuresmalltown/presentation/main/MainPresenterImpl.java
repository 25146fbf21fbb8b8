/*
 * Loads banners of a given type and the first page of cooperating small towns and hands both to
 * HomeView. Each method chains an ApiService call through NetworkTransformer and a
 * LifecycleOperator bound to the activity. It then subscribes an anonymous ToastSubscriber that
 * parses the reply string with the Gson instance built in the constructor. The two requests share
 * only the Gson instance and the view, and they call disjoint sets of view methods.
 */
package com.dravotia.org.featuresmalltown.presentation.main;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.BannerDto;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.HomeView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class MainPresenterImpl implements MainPresenter {

    private ApiService api;
    private Context context;
    private BaseActivity activity;
    private HomeView view;
    /**
     * Built once in the constructor and used by both parse callbacks.
     */
    private Gson gson;

    public MainPresenterImpl(ApiService api, Context context, BaseActivity activity, HomeView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.gson = new Gson();
    }

    @Override
    public void loadBanners(int type) {
        // Passes the type straight to getBanner; the interface names this parameter propaganda.
        api.getBanner(type)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        parseBanners((String) o);
                    }

                    public void parseBanners(String banners) {
                        try {
                            BannerDto result = gson.fromJson(banners, BannerDto.class);
                            // Unlike the town list, no reply code is checked here; whatever
                            // getData returns goes to showBanners.
                            view.showBanners(result.getData());
                        } catch (Exception e) {
                            Log.i("文章banner", "解析出错" + banners);
                            // A parse failure only calls onBannersFailed, and no error is shown.
                            view.onBannersFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first; errors other than the exact message below make
                        // no view call.
                        super.onError(e);
                        String str = e.getMessage();
                        // An empty banner result calls onBannersEmpty.
                        if (str != null && str.equals("返回数据为空")) {
                            view.onBannersEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });

    }

    @Override
    public void loadSmallTowns() {
        // Always asks for page "1" with size "10", with the member id from preferences as the
        // third argument.
        api.getCooperateTowns("1", "10",
                String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        // The cast runs before parseSmallTowns' try, so the stream must emit a
                        // String.
                        parseSmallTowns((String) o);
                    }

                    public void parseSmallTowns(String towns) {
                        try {
                            // A null reply string gives a null result, so getCode throws and the
                            // catch below handles it.
                            SmallTownDto result = gson.fromJson(towns, SmallTownDto.class);
                            // 201 shows the towns and 202 shows the empty row. Any other code
                            // shows the failed row.
                            if (result.getCode() == 201) {
                                view.showSmallTowns(result.getData());
                            }else if(result.getCode() == 202){
                                view.showEmpty();
                            }else{
                                view.showLoadFailed();
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + towns);
                            // A parse failure falls back to the failed row, the same as an
                            // unknown code.
                            view.showLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exact message below shows the empty row; other errors make no
                        // view call here, so the failed row comes only from the parse path.
                        super.onError(e);
                        String str = e.getMessage();
                        if (str != null && str.equals("返回数据为空")) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
