/*
 * Queries and updates whether the stored user follows a town, and reports to a WebTownDetailView.
 * attend sends the user id and town id to queryAttention and reads an IfAttentionDto. attendAt
 * sends the user id, an id and a type to updateAttention and reads a BaseDto. Both pass through
 * NetworkTransformer and a LifecycleOperator on the activity before a ToastSubscriber. The two
 * paths use different codes, 201 and 202 for the query and 200 and 400 for the update, and share
 * only the constructor fields and one Gson.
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
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.IfAttentionDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.web.WebTownDetailView;

public class AttentionPresenter implements AttentionListener {

    private WebTownDetailView view;
    private BaseActivity activity;
    private Context context;
    private ApiService api;
    private Gson gson;

    public AttentionPresenter(ApiService api, Context context, BaseActivity activity, WebTownDetailView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void attend(int townId) {
        // The user id comes from preferences at call time, and the town id is sent as its decimal
        // string, so 12 becomes "12".
        api.queryAttention(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), String.valueOf(townId))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        try {
                            IfAttentionDto dto = gson.fromJson(response, IfAttentionDto.class);
                            // Example: code 201 passes dto.getData() to showAttentionStatus and
                            // code 202 shows the server message. Any other code, including 200,
                            // calls nothing.
                            if (dto.getCode() == 201) {
                                view.showAttentionStatus(dto.getData());
                            } else if (dto.getCode() == 202) {
                                view.showError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // A parse failure, or a null result from an empty body, shows an empty
                            // error text.
                            view.showError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class handles every error first; only the empty-data message
                        // also hides the loading state, and other errors give the view no call.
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
    public void attendAt(int id, int type) {
        // Both ints go out as decimal strings after the user id, and type is passed on as given,
        // with no range check here.
        api.updateAttention(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), String.valueOf(id), String.valueOf(type))
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    // Code 200 goes to onAttentionSuccess and 400 to showToast; any other code is
                    // dropped.
                    private void handleResponse(String response) {
                        try {
                            // Parsed as plain BaseDto; only code and message are read.
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.onAttentionSuccess(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.showToast(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // Parse failures reach the view as a toast with empty text, not
                            // through showError as on the query path.
                            view.showToast("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String errorMsg = e.getMessage();
                        if (errorMsg != null && errorMsg.equals("返回数据为空")) {
                            // An empty body on the update hides the loading state, the same as on
                            // the query path.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Nothing beyond the base class happens on completion.
                        super.onCompleted();
                    }
                });
    }
}
