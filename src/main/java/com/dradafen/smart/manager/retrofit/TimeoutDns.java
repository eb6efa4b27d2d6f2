/*
 * An OkHttp Dns that limits how long the system lookup may take. Each lookup runs
 * InetAddress.getAllByName on a new thread and waits at most timeoutMillis for the result. A
 * timeout, an interruption or a resolution error all become an UnknownHostException with the
 * original exception as its cause. The lookup thread is not stopped on timeout, so it runs until
 * the system resolver returns.
 */
package com.dradafen.smart.manager.retrofit;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.helper.AppHelper;

import okhttp3.Dns;

public class TimeoutDns implements Dns {

	private long timeoutMillis;

	public TimeoutDns(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	@Override
	public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
		// A null hostname is rejected before any thread is started.
		if (hostname == null)
			throw new UnknownHostException("hostname == null");
		try {
			FutureTask<List<InetAddress>> task = new FutureTask<>(new Callable<List<InetAddress>>() {
				@Override
				public List<InetAddress> call() throws Exception {
					return Arrays.asList(InetAddress.getAllByName(hostname));
				}
			});
			new Thread(task).start();
			// get throws TimeoutException when the wait runs out, and wraps a resolver
			// UnknownHostException in an ExecutionException. Both are caught below.
			return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			UnknownHostException unknownHostException = new UnknownHostException(
					AppHelper.concat("Broken system behaviour for dns lookup of ", hostname));
			unknownHostException.initCause(e);
			throw unknownHostException;
		}
	}

}
