/*
 * Retry policy for RxJava's retryWhen. Each upstream error is paired with an attempt number. A
 * network error (connect, socket timeout or timeout) that is still within the limit is answered
 * with a growing timer, which makes retryWhen resubscribe. Any other error, or the one past the
 * limit, is rethrown and ends the stream.
 */
package com.dravotia.org.featuresmalltown.network.api;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * http请求断开重连机制
 */


public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

	/**
	 * With the defaults there are up to five retries, 5, 10, 15, 20 and 25 seconds apart. The
	 * two-argument constructor keeps the 5000 ms increment.
	 */
	private int maxRetries = 5;
	private long retryDelay = 5000; // milliseconds
	private long delayIncrement = 5000; // milliseconds


	public RetryWithDelay() {
	}

	public RetryWithDelay(final int maxRetries, final long retryDelay) {
		this.maxRetries = maxRetries;
		this.retryDelay = retryDelay;
	}

	public RetryWithDelay(final int maxRetries, final long retryDelay,
			final long delayIncrement) {
		this.maxRetries = maxRetries;
		this.retryDelay = retryDelay;
		this.delayIncrement = delayIncrement;
	}

	public Observable<?> applyRetry(Observable<? extends Throwable> attempts) {
		// The range has maxRetries + 1 values, so the failure after the last retry still gets a
		// number and reaches the flatMap, where it is rethrown.
		return attempts
				.zipWith(Observable.range(1, maxRetries + 1),
						new Func2<Throwable, Integer, RetryState>() {
							@Override
							public RetryState call(Throwable throwable, Integer i) {
								return new RetryState(throwable, i);
							}
						})
				.flatMap(new Func1<RetryState, Observable<?>>() {
					public Observable<?> call(RetryState attempt) {
						if ((attempt.cause instanceof ConnectException
                                || attempt.cause instanceof SocketTimeoutException
                                || attempt.cause instanceof TimeoutException)
								&& (attempt.retryCount < maxRetries + 1)) {
							// Attempt n waits retryDelay + (n - 1) * delayIncrement; with the
							// defaults, attempt 3 waits 5000 + 2 * 5000 = 15000 ms.
							return Observable.timer(retryDelay + (attempt.retryCount - 1)
									* delayIncrement, TimeUnit.MILLISECONDS);
						} else {
							return Observable.error(attempt.cause);
						}
					}
				});
	}

	@Override
	public Observable<?> call(Observable<? extends Throwable> attempts) {
		return applyRetry(attempts);
	}

	private class RetryState {

		private int retryCount;
		private Throwable cause;

		public RetryState(final Throwable cause, final int retryCount) {
			this.retryCount = retryCount;
			this.cause = cause;
		}
	}
}
