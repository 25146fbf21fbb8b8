/*
 * Base activity that adds itself to ActivityStack on create and leaves it on destroy, and calls
 * the subclass's initViews once after super.onCreate. Rx subscribers are registered with
 * addSubscription, each tagged with a LifecycleEvent. In onDestroy, the entries tagged OnDestroy
 * are unsubscribed and dropped before the activity leaves the stack.
 */
package com.dravotia.org.featuresmalltown.presentation.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dravotia.org.featuresmalltown.network.rx.LifecycleEvent;
import com.dravotia.org.featuresmalltown.util.ActivityStack;

import rx.Subscriber;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends Activity{

    /**
     * Pairs an Rx subscriber with the lifecycle event tag that onDestroy compares against.
     */
    private class ActivitySubscription {
        Subscriber subscription;
        LifecycleEvent event;

        public ActivitySubscription(Subscriber subscription, LifecycleEvent event) {
            this.subscription = subscription;
            this.event = event;
        }
    }

    /**
     * Entries are removed through the iterator in onDestroy, because calling subscriptions.remove
     * inside the loop would raise ConcurrentModificationException.
     */
    private List<ActivitySubscription> subscriptions = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
        initViews();
    }

    /**
     * Called once from onCreate, after the activity is pushed onto ActivityStack; the base class
     * sets no content view of its own.
     */
    public abstract void initViews();


    @Override
    protected void onDestroy() {
        Iterator<ActivitySubscription> it = subscriptions.iterator();
        ActivitySubscription cur;
        while (it.hasNext()) {
            cur = it.next();
            // Only OnDestroy entries are unsubscribed; entries with any other event stay in the
            // list untouched.
            if (cur.event == LifecycleEvent.OnDestroy) {
                Log.e("rxjava", "onDestroy==============>");
                cur.subscription.unsubscribe();
                it.remove();
            }
        }
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    public void addSubscription(Subscriber subscription, LifecycleEvent event) {
        subscriptions.add(new ActivitySubscription(subscription, event));
    }
}
