/*
 * Loads two kinds of data for SmallTownView through ApiService. loadMenu fetches the town menu,
 * and loadPage fetches a page of towns filtered by two ids and the stored member user id. Both
 * methods build the same chain: NetworkTransformer, then a LifecycleOperator bound to the
 * activity, then an anonymous ToastSubscriber on the context. Both parse the String reply with the
 * shared Gson instance. loadMenu drives the menu and the loading indicator, while loadPage drives
 * the list, empty and failed states. Neither method reads anything the other sets.
 */
package com.dravotia.org.featuresmalltown.presentation.smalltown.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dravotia.org.featuresmalltown.api.ApiService;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.NetworkTransformer;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownDto;
import com.dravotia.org.featuresmalltown.presentation.model.smalltownlist.SmallTownMenuDto;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;
import com.dravotia.org.featuresmalltown.presentation.view.fragment.main.SmallTownView;
import com.dravotia.org.featuresmalltown.util.PreferenceUtil;

public class SmallTownPresenterImpl implements SmallTownPresenter {

    private Context context;
    private BaseActivity activity;
    private SmallTownView view;
    private ApiService api;
    /**
     * Created once in the constructor and shared by both methods' replies.
     */
    private Gson gson;

    public SmallTownPresenterImpl(ApiService api, Context context, BaseActivity activity, SmallTownView view){
        this.api=api;
        this.context=context;
        this.activity=activity;
        this.view=view;
        this.gson=new Gson();
    }

    /**
     * Takes no arguments and subscribes a fresh request on every call.
     */
    @Override
    public void loadMenu() {
        api.getTownMenu()
                .compose(new NetworkTransformer())
                .lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object response) {
                        // The cast runs before parseResponse's try, so the chain must emit
                        // Strings.
                        parseResponse((String) response);
                    }

                    public void parseResponse(String response) {
                        try {
                            SmallTownMenuDto dto = gson.fromJson(response, SmallTownMenuDto.class);
                            // Code 201 passes the menu list to showMenus, and 202 calls
                            // hideLoading. Any other code calls showLoading, which is also what
                            // the catch below does on a parse failure.
                            if (dto.getCode() == 201) {
                                view.showMenus(dto.getData());
                            } else if (dto.getCode() == 202) {
                                view.hideLoading();
                            } else {
                                view.showLoading();
                            }
                        } catch (Exception ex) {
                            // The raw reply is logged before showLoading is called.
                            Log.i("文章数据","解析出错"+response);
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base-class handling runs first.
                        super.onError(e);
                        // Only a non-null message equal to the literal reaches the view, through
                        // showLoading. Every other error stops after the base-class handling, with
                        // no view call here.
                        String msg=e.getMessage();
                        if (msg!=null&&msg.equals("返回数据为空")){
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * After the page number and the fixed page size "10", areageId and businessId are passed
     * through unchanged, followed by the user id. For example, loadPage(2, "5", "7") requests
     * ("2", "10", "5", "7", userId).
     */
    @Override
    public void loadPage(int page, String areageId, String businessId) {
        // With the arguments above, the log line reads 5///7.
        Log.i("小镇选择",areageId+"///"+businessId);
        // The user id is read from preferences under MEMBER_USERID on every call. If it comes back
        // as a null reference, String.valueOf sends the text "null".
        String userId= String.valueOf(PreferenceUtil.getValue(context, "MEMBER_USERID"));
        api.getTownList(String.valueOf(page), "10", areageId,businessId,userId)
                .compose(new NetworkTransformer()).lift(new LifecycleOperator(activity))
                .subscribe(new ToastSubscriber(context) {
                    @Override
                    public void onNext(Object response) {
                        // The cast is outside the try below, so a non-String item is not handled
                        // by its catch.
                        parseResponse((String) response);
                    }

                    public void parseResponse(String response) {
                        try {
                            // A null dto, which Gson returns for null input, throws at getCode
                            // inside the try and ends in showLoadFailed.
                            SmallTownDto dto = gson.fromJson(response, SmallTownDto.class);
                            // Code 201 shows the towns with the total page count, 202 calls
                            // showEmpty, and other codes call showLoadFailed.
                            if (dto.getCode() == 201) {
                                view.showSmallTowns(dto.getData(),dto.getTotalPageNumber());
                            } else if (dto.getCode() == 202) {
                                view.showEmpty();
                            } else {
                                view.showLoadFailed();
                            }
                        } catch (Exception ex) {
                            // The raw reply is logged so a body that does not fit SmallTownDto can
                            // be inspected.
                            Log.i("文章数据","解析出错"+response);
                            view.showLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base-class handling runs before the view is updated.
                        super.onError(e);
                        // getMessage can be null, so it is checked before equals. A message that
                        // differs in any way goes to showLoadFailed.
                        String msg=e.getMessage();
                        // The exact empty-data message calls showEmpty, the same as code 202.
                        if (msg!=null&&msg.equals("返回数据为空")){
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
}
