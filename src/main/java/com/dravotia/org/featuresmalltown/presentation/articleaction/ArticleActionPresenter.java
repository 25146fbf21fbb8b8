/*
 * Sends one profile value for the user whose id is stored under MEMBER_USERID and reports the
 * server's answer to a PersonalMsgView. Each public method calls its own ApiService endpoint with
 * that id and the value, passes the observable through NetworkTransformer and then a
 * LifecycleOperator built on the activity, and subscribes a ToastSubscriber. The subscriber parses
 * the body into BaseDto with the shared Gson. Code 200 goes to onSaveSuccess, code 400 or an
 * unparsable body to onSaveError, and the empty-data error to onSaveEmpty. Calls are independent
 * and need no order.
 */
package com.dravotia.org.featuresmalltown.presentation.articleaction;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;
import com.dravotia.org.featuresmalltown.presentation.model.BaseDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.activity.user.PersonalMsgView;

/**
 * Each method fires its request and returns at once, and the result arrives later through the
 * subscriber. Several saves in flight all report to the same view, and the callbacks do not say
 * which field a result belongs to.
 */
public class ArticleActionPresenter implements NoticeView {
    private PersonalMsgView view;
    private BaseActivity activity;
    /**
     * Used both to read the stored user id and to build each ToastSubscriber.
     */
    private Context context;
    private ApiService api;
    /**
     * One instance, made in the constructor, is reused by every subscriber this presenter creates.
     */
    private Gson gson;

    /**
     * No argument is checked: a null api fails at the first save call, and a null view fails only
     * when a response comes back.
     */
    public ArticleActionPresenter(ApiService api, Context context, BaseActivity activity, PersonalMsgView view) {
        this.api = api;
        this.context = context;
        this.activity = activity;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void saveNickname(String value) {
        // The user id is read from preferences on each call rather than kept in a field, so a
        // changed id applies to the next save. NetworkTransformer is composed before
        // LifecycleOperator is lifted, so the operator wraps the already transformed stream.
        api.saveNickname(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), value)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    // Example: {"code":200,"message":"ok"} calls onSaveSuccess("ok"), and code 400
                    // with message "too long" calls onSaveError("too long"). Code 500 calls
                    // neither, so the view gets no outcome for that request.
                    private void handleResponse(String response) {
                        try {
                            // Gson returns null for an empty body; getCode then throws inside the
                            // try, so that case also ends in the catch below.
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.onSaveSuccess(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.onSaveError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a plain-text body, is logged with the raw
                            // response at info level and reported as an error with an empty
                            // message instead of the server's text.
                            Log.i("文章数据", "解析出错" + response);
                            view.onSaveError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first for every failure. The
                        // view hears of an error only in the one matched case below, and other
                        // failures get no view callback here.
                        super.onError(e);
                        // getMessage can be null, so the null check comes before the comparison.
                        String errorMsg = e.getMessage();
                        // The match is on the exact message text; if the transformer changes its
                        // wording, this branch stops firing. The view then gets onSaveEmpty, not
                        // an error callback.
                        if (errorMsg != null && errorMsg.equals("返回数据为空")) {
                            view.onSaveEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Only delegates; finishing the request triggers no view callback of its
                        // own.
                        super.onCompleted();
                    }
                });
    }


    @Override
    public void saveRealName(String value) {
        // Same flow as saveNickname, posted through saveRealName.
        api.saveRealName(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), value)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        // Bodies are parsed and routed exactly as in saveNickname, so the view
                        // cannot tell a real-name save from the others by the callback alone.
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        try {
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.onSaveSuccess(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.onSaveError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            // A body that fails to parse reaches the view as onSaveError with an
                            // empty string.
                            Log.i("文章数据", "解析出错" + response);
                            view.onSaveError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String errorMsg = e.getMessage();
                        if (errorMsg != null && errorMsg.equals("返回数据为空")) {
                            view.onSaveEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void saveCompany(String value) {
        // Same flow as saveNickname, posted through saveCompany.
        api.saveCompany(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), value)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        try {
                            // An empty body parses to null here too, and the resulting exception
                            // is caught below.
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.onSaveSuccess(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.onSaveError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // The empty argument gives the view no server text to show for a parse
                            // failure.
                            view.onSaveError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String errorMsg = e.getMessage();
                        // Only this exact text leads to onSaveEmpty; any other message, or a null
                        // one, gets only the base class handling.
                        if (errorMsg != null && errorMsg.equals("返回数据为空")) {
                            view.onSaveEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void savePosition(String value) {
        // Same flow as saveNickname, posted through savePosition.
        api.savePosition(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), value)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        try {
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.onSaveSuccess(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.onSaveError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            // Logged under the same tag as every other parse failure in this
                            // presenter, so the log line does not name the field.
                            view.onSaveError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String errorMsg = e.getMessage();
                        // As in the other methods, an empty-data error becomes onSaveEmpty rather
                        // than onSaveError.
                        if (errorMsg != null && errorMsg.equals("返回数据为空")) {
                            view.onSaveEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * The address is sent with no check here; only the server's code decides which callback runs.
     */
    @Override
    public void saveEmail(String value) {
        // Same flow as saveNickname, posted through saveEmail.
        api.saveEmail(String.valueOf(PreferenceUtil.get(context, "MEMBER_USERID")), value)
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator<String>(activity))
                .subscribe(new ToastSubscriber<String>(context) {
                    @Override
                    public void onNext(String response) {
                        handleResponse(response);
                    }

                    private void handleResponse(String response) {
                        try {
                            BaseDto dto = gson.fromJson(response, BaseDto.class);
                            if (dto.getCode() == 200) {
                                view.onSaveSuccess(dto.getMessage());
                            } else if (dto.getCode() == 400) {
                                view.onSaveError(dto.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("文章数据", "解析出错" + response);
                            view.onSaveError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String errorMsg = e.getMessage();
                        // This check is the same in all five methods, so a change to the
                        // empty-data text must be made in each of them.
                        if (errorMsg != null && errorMsg.equals("返回数据为空")) {
                            view.onSaveEmpty();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

}
