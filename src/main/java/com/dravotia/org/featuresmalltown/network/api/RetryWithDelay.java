package com.dravotia.org.featuresmalltown.network.api;

import b.d.o;
import b.d.p;
import b.d_2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * http请求断开重连机制
 */


public class RetryWithDelay implements o<d_2<? extends Throwable>, d_2<?>> {

	/**
	 * Defaults allow five retries, the first after 5000 ms, each later one 5000 ms longer.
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

	/**
	 * Pairs each error with its attempt number, counting from 1, and either delays a retry or
	 * rethrows the error.
	 */
	public d_2<?> applyRetry(d_2<? extends Throwable> attempts) {
		return attempts
				.b(d_2.a(1, maxRetries + 1),
						new p<Throwable, Integer, RetryState>() {
							@Override
							public RetryState a(Throwable throwable, Integer i) {
								return new RetryState(throwable, i);
							}
						})
				.n(new o<RetryState, d_2<?>>() {
					public d_2<?> call(RetryState attempt) {
						// Only connection and timeout failures are retried; any other error, or
						// one past maxRetries, ends the stream with that error.
						if ((attempt.cause instanceof ConnectException
                                || attempt.cause instanceof SocketTimeoutException
                                || attempt.cause instanceof TimeoutException)
								&& (attempt.retryCount < maxRetries + 1)) {
							// The delay grows linearly: with defaults, attempt 3 waits 5000 + 2 *
							// 5000 = 15000 ms.
							return d_2.b(retryDelay + (attempt.retryCount - 1)
									* delayIncrement, TimeUnit.MILLISECONDS);
						} else {
							return d_2.a(attempt.cause);
						}
					}
				});
	}

	@Override
	public d_2<?> call(d_2<? extends Throwable> attempts) {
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
