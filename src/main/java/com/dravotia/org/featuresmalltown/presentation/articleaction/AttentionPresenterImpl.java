/*
 * Fetches the stored member's follow list one page at a time and cancels a single follow, turning
 * each server reply into calls on AttentionView. Each method builds an ApiService observable,
 * composes NetworkTransformer, lifts a LifecycleOperator bound to the activity and subscribes an
 * anonymous ToastSubscriber. Its onNext casts the emitted value to a String and parses it with the
 * shared Gson instance, and the reply's code picks the view call. A parse exception, or an onError
 * whose message equals one exact string, picks the fallback state. The member id is read from
 * preferences anew on every call.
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
import com.dravotia.org.featuresmalltown.presentation.model.user.AttentionDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.AttentionView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class AttentionPresenterImpl implements AttentionContract {

    private ApiService api;
    private Context context;
    private BaseActivity activity;
    private AttentionView view;
    /**
     * Created once in the constructor and reused by every parse callback.
     */
    private Gson gson;

    public AttentionPresenterImpl(ApiService api, Context context, BaseActivity activity,
                                  AttentionView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void loadAttentions(int pageIndex) {
        // The page index and the fixed page size "10" are sent as text, so page 3 is sent as "3".
        api.getUserFollowList(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")),
                pageIndex + "", "10")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        // The cast runs here, before the try in parseAttentions, so the stream
                        // must emit a String and that method's catch does not cover this step.
                        parseAttentions((String) o);
                    }

                    public void parseAttentions(String attentions) {
                        try {
                            // Malformed JSON throws here, and a null result makes the getCode call
                            // below throw; both reach the catch.
                            AttentionDto result = gson.fromJson(attentions, AttentionDto.class);
                            // 201 carries the page data and 202 shows the empty list. Other codes
                            // update nothing.
                            if (result.getCode() == 201) {
                                view.showAttentions(result.getData(), result.getTotalPageNumber());
                            } else if (result.getCode() == 202) {
                                view.showEmpty();
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + attentions);
                            // Any exception while parsing or while calling the view logs the raw
                            // reply and shows the load-failed state.
                            view.showLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an exact match of the message below shows empty; any other error,
                        // including one with a null message, shows load-failed.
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
    public void cancelAttention(String id) {
        Log.i("关注删除",id);
        // Sends the member id, the id to cancel and a fixed "2" as the third argument to
        // townFollow.
        api.townFollow(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")),
                id, "2")
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {

                    @Override
                    public void onNext(Object o) {
                        parseResponse((String) o);
                    }

                    public void parseResponse(String info) {
                        try {
                            BaseDto message = gson.fromJson(info, BaseDto.class);
                            // Only codes 200 and 400 reach the view; any other code leaves it
                            // unchanged.
                            if (message.getCode() == 200) {
                                // Success (200) shows the server message through onCancelSuccess.
                                view.onCancelSuccess(message.getMessage());
                            } else if (message.getCode() == 400) {
                                view.showMessage(message.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + info);
                            view.showMessage("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first; only the exact message below reaches the view,
                        // and every other error makes no view call here.
                        super.onError(e);
                        String str = e.getMessage();
                        if (str != null && str.equals("返回数据为空")) {
                            // An empty response only reaches onCancelEmpty.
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
