/*
 * A lazily created singleton that holds two Retrofit instances: one for the SDK server URL and one
 * for the resource server, both using JsonConverterFactory. Each client from createClient shares
 * the logging interceptor, adds token and nonce headers, caps DNS lookup at seven seconds and
 * never retries failed connections. rebuild reruns init, which reads both base URLs again and
 * replaces every client. reset cancels calls on the main client only.
 */
package com.dradafen.smart.manager.retrofit;

import android.text.TextUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.common.LogUtil;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.logging.HttpLoggingInterceptor;

import app.sdk.SmartSdk;
import com.dradafen.smart.manager.parse.MessageFactory;
import com.dradafen.smart.manager.retrofit.api.SmartApi;
import com.dradafen.smart.manager.retrofit.converter.JsonConverterFactory;

import retrofit2.Retrofit;

public class RetrofitManager {

	private static RetrofitManager instance;

	private Retrofit retrofit = null;

	private Retrofit resourceRetrofit = null;

	private OkHttpClient client;

	private HttpLoggingInterceptor loggingInterceptor;

	/**
	 * Only init reads this value, for the main client. The resource client is fixed at 15 seconds,
	 * and a change here applies only at the next rebuild.
	 */
	int timeoutSeconds = 15;

	private RetrofitManager() {
		init();
	}

	private OkHttpClient createClient(int timeoutSecs) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.addInterceptor(loggingInterceptor);
		// The level is set on the shared interceptor, so building any client also updates logging
		// for clients that already exist.
		updateLogLevel();

		builder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				// The token is read for each request, so a client built before login sends the new one.
				final String token = SmartSdk.getInstance().getUserToken();
				RealInterceptorChain chain_ = (RealInterceptorChain) chain;
				Request.Builder newBuilder = chain_.request().newBuilder();
				// Without a user token a random UUID is sent, so the header is always present. A
				// fresh nonce is generated for each request.
				String _token = TextUtils.isEmpty(token)?UUID.randomUUID().toString():token;
				newBuilder.addHeader("token", _token);
				newBuilder.addHeader("nonce", MessageFactory.randomToken(32));
				return chain_.proceed(newBuilder.build());
			}
		});
		// The DNS cap of 7000 ms is independent of timeoutSecs.
		builder.dns(new TimeoutDns(7 * 1000));
		// With retries off, connection failures go straight to the callback's onFailure.
		// RetryCallback does its own retrying.
		builder.retryOnConnectionFailure(false);
		builder.connectTimeout(timeoutSecs, TimeUnit.SECONDS);
		builder.readTimeout(timeoutSecs, TimeUnit.SECONDS);
		builder.writeTimeout(timeoutSecs, TimeUnit.SECONDS);
		OkHttpClient client = builder.build();
		return client;
	}

	public static synchronized RetrofitManager getInstance() {
		if (instance == null) {
			instance = new RetrofitManager();
		}
		return instance;
	}

	private void init() {
		loggingInterceptor = new HttpLoggingInterceptor();
		// Only this client is stored in a field. reset cancels through it, so calls on the
		// resource client or on clients from getApiWithTimeout are not cancelled.
		client = createClient(timeoutSeconds);
		Retrofit.Builder retrofit_builder = new Retrofit.Builder();
		retrofit_builder.baseUrl(SmartSdk.getInstance().getServerUrl());
		retrofit_builder.client(client);
		retrofit_builder.addConverterFactory(JsonConverterFactory.create());
		retrofit = retrofit_builder.build();

		Retrofit.Builder resource_retrofit_builder = new Retrofit.Builder();
		resource_retrofit_builder.baseUrl(SYSdk.getResourceServer());
		resource_retrofit_builder.client(createClient(15));
		resource_retrofit_builder.addConverterFactory(JsonConverterFactory.create());
		resourceRetrofit = resource_retrofit_builder.build();
	}

	public void reset() {
		OkHttpClient client = this.client;
		// cancelAll stops both queued and running calls, and their Retrofit callbacks then receive
		// onFailure.
		client.dispatcher().cancelAll();
		LogUtil.d("RequestCallbcak",
				"onFailure() called with: RetrofitManager reset");
	}

	public SmartApi getApi() {
		SmartApi api = retrofit.create(SmartApi.class);
		return api;
	}

	public void rebuild() {
		init();
	}

	public void updateLogLevel() {
		// 正式服屏蔽日志
		if (!SYSdk.isDebug()) {
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
			return;
		}
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
	}

	public SmartApi getApiWithTimeout(int timeoutSecs) {
		// newBuilder keeps the base URL and converter and swaps only the client. Each call builds
		// a new OkHttpClient that reset cannot reach.
		Retrofit.Builder retrofit_builder = retrofit.newBuilder();
		retrofit_builder.client(createClient(timeoutSecs));
		SmartApi api = retrofit_builder.build().create(SmartApi.class);
		return api;
	}

	public SmartApi getResourceApi() {
		SmartApi api = resourceRetrofit.create(SmartApi.class);
		return api;
	}
}
