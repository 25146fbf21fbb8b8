/*
 * Queries and updates the stored user's collection state for an item, and reports to a
 * CollectionView. The one-argument collect sends the user id and item id to queryCollection and
 * parses an IfCollectionDto. The two-argument overload sends the user id, id and type to
 * updateCollection and parses a BaseDto. Both go through NetworkTransformer, then a
 * LifecycleOperator on the activity, then a ToastSubscriber, and they share the constructor fields
 * and one Gson. The query reads codes 201 and 202 and the update reads 200 and 400, so the two
 * code sets must not be mixed when editing either handler.
 */
package com.dravotia.org.featuresmalltown.presentation.publish.web;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.presentation.model.BaseDto;
import com.dravotia.org.featuresmalltown.presentation.model.infor.IfCollectionDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.CollectionView;

public class CollectionPresenter implements CollectionListener {

    private CollectionView view;
    private BaseActivity activity;
    private Context context;
    private ApiService api;
    private Gson gson;

    public CollectionPresenter(ApiService api, Context context, BaseActivity activity, CollectionView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    /**
     * Overload resolution picks this status query when only an id is passed, and picks the update
     * below when a type is added.
     */
    @Override
    public void collect(int id) {
        api.queryCollection(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), String.valueOf(id))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        try {
                            IfCollectionDto dto = gson.fromJson(response, IfCollectionDto.class);
                            // Example: code 201 hands the parsed data to showCollectionStatus and
                            // 202 shows the server message, while 200 or 400 does nothing on this
                            // path.
                            if (dto.getCode() == 201) {
                                view.showCollectionStatus(dto.getData());
                            } else if (dto.getCode() == 202) {
                                view.showError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // An unparsable or empty body shows an error with no text.
                            view.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, and only the empty-data text then hides
                        // loading.
                        super.onError(e);
                        String errorMsg = e.getMessage();
                        if (errorMsg != null && errorMsg.equals("返回数据为空")) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void collect(int id, int type) {
        // The type is sent unchanged as a string after the user id and item id; nothing here
        // limits its values.
        api.updateCollection(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), String.valueOf(id), String.valueOf(type))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    // Code 200 is routed to onCollectionSuccess and 400 to showToast, both carrying
                    // the server message. Codes other than these two are silently dropped.
                    private void handleResponse(String response) {
                        try {
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.onCollectionSuccess(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.showToast(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // On a parse failure the toast gets an empty string, so the user sees
                            // no server reason.
                            view.showToast("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error other than the empty-data one leaves the view with only the
                        // base class's handling.
                        super.onError(e);
                        String errorMsg = e.getMessage();
                        if (errorMsg != null && errorMsg.equals("返回数据为空")) {
                            // For the update call, as for the query, an empty body calls
                            // hideLoading.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Completion is left to the base class.
                        super.onCompleted();
                    }
                });
    }
}
