/*
 * Checks three network-layer rules under Robolectric. RetryWithDelay retries a
 * SocketTimeoutException with longer waits each time and passes other errors through.
 * ToastSubscriber toasts only a timeout or a direct ApiException. LifecycleOperator ends a
 * subscription at its chosen lifecycle event. Retry timing runs on a TestScheduler installed
 * through the global RxJavaHooks, so the hooks are reset after each test.
 */
package com.dravotia.org.featuresmalltown.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravotia.org.featuresmalltown.network.api.ApiException;
import com.dravotia.org.featuresmalltown.network.api.RetryWithDelay;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleEvent;
import com.dravotia.org.featuresmalltown.network.rx.LifecycleOperator;
import com.dravotia.org.featuresmalltown.network.rx.ToastSubscriber;
import com.dravotia.org.featuresmalltown.presentation.view.activity.BaseActivity;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.Subscription;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * Smallest concrete BaseActivity, with an empty initViews, so Robolectric can build it and
     * drive its lifecycle.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        public void initViews() {
        }
    }

    @After
    public void resetHooks() {
        // The hooks are process-wide, so without this reset the TestScheduler would keep standing
        // in for the computation scheduler in later tests.
        RxJavaHooks.reset();
    }

    /** Fails {@code failures} times with {@code error}, then emits "ok"; counts subscriptions. */
    private Observable<String> failing(int failures, Exception error, AtomicInteger calls) {
        // defer reruns the lambda on every subscription, and retryWhen resubscribes on each retry.
        // With failures = 2, attempts 1 and 2 fail and attempt 3 emits "ok".
        return Observable.defer(() -> calls.incrementAndGet() <= failures
                ? Observable.<String>error(error) : Observable.just("ok"));
    }

    @Test
    public void retryWithDelayRetriesTimeoutsWithGrowingWaitsThenGivesUp() {
        TestScheduler clock = new TestScheduler();
        // The retry delays now run on this clock, which moves only when advanceTimeBy is called.
        RxJavaHooks.setOnComputationScheduler(s -> clock);

        AtomicInteger calls = new AtomicInteger();
        TestSubscriber<String> recovered = new TestSubscriber<>();
        failing(2, new SocketTimeoutException(), calls).retryWhen(new RetryWithDelay()).subscribe(recovered);
        clock.advanceTimeBy(4999, TimeUnit.MILLISECONDS);
        assertEquals(1, calls.get());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);   // first wait: 5000 ms
        assertEquals(2, calls.get());
        clock.advanceTimeBy(9999, TimeUnit.MILLISECONDS);
        assertEquals(2, calls.get());
        // At 15000 ms in all, the third attempt runs past the two failures and emits the value.
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);   // second wait: 5000 + 5000 ms
        recovered.assertValue("ok");

        AtomicInteger tries = new AtomicInteger();
        TestSubscriber<String> exhausted = new TestSubscriber<>();
        // Ten failures outlast the retries: with (2, 100, 0) the error is rethrown after two
        // retries, three attempts in all.
        failing(10, new SocketTimeoutException(), tries).retryWhen(new RetryWithDelay(2, 100, 0)).subscribe(exhausted);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        assertEquals(3, tries.get());
        exhausted.assertError(SocketTimeoutException.class);
    }

    @Test
    public void retryWithDelayPassesOtherErrorsStraightThrough() {
        AtomicInteger calls = new AtomicInteger();
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        failing(1, new IOException("bad"), calls).retryWhen(new RetryWithDelay()).subscribe(subscriber);
        // The IOException is not retried, so the single attempt shows the error passes straight
        // through; the wait only bounds the test.
        subscriber.awaitTerminalEvent(1, TimeUnit.SECONDS);
        subscriber.assertError(IOException.class);
        assertEquals(1, calls.get());
    }

    private void fail(Throwable error) {
        new ToastSubscriber<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onNext(String s) {
            }
        }.onError(error);
    }

    @Test
    public void toastSubscriberToastsTimeoutsAndApiErrorsOnly() {
        fail(new IllegalStateException("other"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Here the ApiException is only the cause and no toast appears, so the check looks at the
        // thrown type itself.
        fail(new RuntimeException(new ApiException(500, "wrapped", "")));
        assertNull(ShadowToast.getTextOfLatestToast());

        fail(new SocketTimeoutException());
        assertEquals("网络较慢，请稍候...", ShadowToast.getTextOfLatestToast());
        fail(new ApiException(200, "返回数据为空", ""));
        assertEquals("返回数据为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baseActivityReleasesOnlyOnDestroySubscriptions() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        // never() neither emits nor completes, so only the lifecycle operator can end these; the
        // one-argument constructor binds to destroy.
        Subscription onDestroy = Observable.never().lift(new LifecycleOperator<>(activity)).subscribe();
        Subscription onPause = Observable.never()
                .lift(new LifecycleOperator<>(activity, LifecycleEvent.OnPause)).subscribe();

        controller.pause().stop().destroy();

        assertTrue(onDestroy.isUnsubscribed());
        assertFalse(onPause.isUnsubscribed());
    }
}
