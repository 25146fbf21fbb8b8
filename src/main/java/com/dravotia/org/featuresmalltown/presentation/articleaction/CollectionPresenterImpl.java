/*
 * Pages through the stored member's favorite list and removes one favorite, reporting each reply
 * on CollectionView. Both requests follow one chain: an ApiService call, composed with
 * NetworkTransformer and lifted with a LifecycleOperator bound to the activity, then subscribed
 * with an anonymous ToastSubscriber. onNext casts the emitted value to String and hands it to a
 * parse method. That method maps the reply's code onto view calls, using the one Gson instance
 * built in the constructor. Parse exceptions, and an onError with one exact message, choose the
 * fallback states, and the two requests share no other state.
 */
package com.dravotia.org.featuresmalltown.presentation.articleaction;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.BaseDto;
import com.dravotia.org.featuresmalltown.presentation.model.user.CollectionDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.CollectionView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class CollectionPresenterImpl implements CollectionContract {

    private ApiService api;
    private Context context;
    private BaseActivity activity;
    /**
     * Every outcome of both requests is reported through this view; the class keeps no result
     * state of its own.
     */
    private CollectionView view;
    private Gson gson;

    public CollectionPresenterImpl(ApiService api, Context context, BaseActivity activity,
                                   CollectionView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void loadCollections(int pageIndex) {
        // The user id comes from preferences, and the page index is sent as text with a fixed size
        // of "10", so loadCollections(2) asks for page "2" of size "10".
        api.getUserFavoriteList(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")),
                pageIndex + "", "10")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        // The cast sits outside parseCollections' try, so the stream must emit a
                        // String.
                        parseCollections((String) o);
                    }

                    public void parseCollections(String collections) {
                        try {
                            // A null reply string yields a null result, so getCode below throws
                            // and the catch handles it like malformed JSON.
                            CollectionDto result = gson.fromJson(collections, CollectionDto.class);
                            // 201 carries the page data and 202 shows the empty list. Other codes
                            // update nothing.
                            if (result.getCode() == 201) {
                                view.showCollections(result.getData(), result.getTotalPageNumber());
                            } else if (result.getCode() == 202) {
                                view.showEmpty();
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + collections);
                            // A parse failure shows the load-failed state and no message.
                            view.showLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling, the exact message below maps to the empty
                        // state, and every other error, a null message included, maps to
                        // load-failed.
                        super.onError(e);
                        String str = e.getMessage();
                        if (str != null && str.equals("返回数据为空")) {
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

    @Override
    public void cancelCollection(String id) {
        Log.i("关注删除",id);
        // Cancels through newsFavorite with the member id, the given id and a fixed "2" as the
        // third argument.
        api.newsFavorite(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID"))
                ,id, "2")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        parseResponse((String) o);
                    }

                    public void parseResponse(String collections) {
                        try {
                            BaseDto message = gson.fromJson(collections, BaseDto.class);
                            // Codes other than 200 and 400 leave the view unchanged.
                            if (message.getCode() == 200) {
                                // Success (200) shows the server message through onCancelSuccess.
                                view.onCancelSuccess(message.getMessage());
                            } else if (message.getCode() == 400) {
                                view.showMessage(message.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + collections);
                            // An empty message is passed when the reply cannot be parsed.
                            view.showMessage("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exact message below reaches the view; other errors get nothing
                        // here beyond the base handling.
                        super.onError(e);
                        String str = e.getMessage();
                        if (str != null && str.equals("返回数据为空")) {
                            view.onCancelEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
