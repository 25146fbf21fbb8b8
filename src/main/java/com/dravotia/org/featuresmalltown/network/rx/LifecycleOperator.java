/*
 * Pass-through RxJava operator for lift(). Each subscriber that goes through it is handed to the
 * activity's addSubscription together with a lifecycle event, then returned unchanged, so items
 * flow through untouched. The one-argument constructor uses OnDestroy as the event.
 */
package com.dravotia.org.featuresmalltown.network.rx;

import rx.Observable;
import rx.Subscriber;

import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

public class LifecycleOperator<T> implements Observable.Operator<T,T> {

    private BaseActivity activity;
    private LifecycleEvent event;

    public LifecycleOperator(BaseActivity activity) {
        this(activity, LifecycleEvent.OnDestroy);
    }

    /**
     * @param event    希望这个Observable在什么生命周期事件时被取消订阅
     */
    public LifecycleOperator(BaseActivity activity, LifecycleEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
        return bindSubscriber(subscriber);
    }

    public Subscriber<? super T> bindSubscriber(Subscriber<? super T> subscriber) {
        //将Activity的声明周期与Subscriber绑定
        activity.addSubscription(subscriber, event);
        return subscriber;
    }

}
