/*
 * Turns each Retrofit string response into one call of dispatchResult. Transport failures are
 * passed to CallbackFailureTask on a new thread, and that task picks the error code by checking
 * server availability. Statuses 404, 405 and 502 report ERROR_105. Any other readable body is
 * parsed as JSON with "hRA" as the status code. When "hRA" is "1", the "hRC" value is passed on.
 * Any exception raised before a result has been dispatched is reported as ERROR_100.
 */
package com.dradafen.smart.manager.retrofit;

import android.text.TextUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.helper.AppHelper;
import app.sdk.SmartSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseResponseCallback implements Callback<String> {

	@Override
	public void onFailure(final Call<String> call, final Throwable t) {
		LogUtil.d("RequestCallbcak",
				AppHelper.newBuilder("onFailure() called with: t = [").append(t.toString()).append("] ").toString());
		// The error is not reported on the calling thread: CallbackFailureTask first checks server
		// availability, then queues the error report on an executor.
		new Thread(new CallbackFailureTask( BaseResponseCallback.this,t)).start();
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		LogUtil.d("RequestCallbcak",
				AppHelper.newBuilder("onResponse() called with : response = [").append(response.body())
						.append("] code = ").append(response.code()).toString());
		// This flag records that dispatchResult already ran, so a later throw (for example from a
		// listener call) does not reach the caller a second time as ERROR_100.
		final AtomicBoolean hasDispatch = new AtomicBoolean(false);
		try {
			String res_str = null;
			// Only status 200 reads the body. Any other successful status, such as 204, has no
			// error body, so res_str stays null and the request is reported as ERROR_105.
			if(response.code() == 200) {
				res_str = response.body();
			} else if(response.errorBody() != null){
				res_str = response.errorBody().string();
			}
			// These statuses are checked after the body has been read, so they report ERROR_105
			// whatever their error body contains.
			if(response.code() == 404 || response.code() == 405 || response.code() == 502){
				hasDispatch.set(true);
				this.dispatchResult(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
			}else if(!TextUtils.isEmpty(res_str)) {
				JSONObject object = new JSONObject(res_str);
				// Both keys are required even on success. If one is missing, getString throws and
				// the catch block reports ERROR_100.
				final String errorCode = object.getString("hRA");
				final String errorMsg = object.getString("hRD");
				// 判断请求返回值状态码  如果是1再把hRC的值直接回调出去
				if (errorCode.equals("1")) {
					String getString = object.getString("hRC");
					hasDispatch.set(true);
					// On success the payload travels in the errorCode argument, with a null
					// throwable and message. Implementers tell success apart by the null
					// throwable.
					BaseResponseCallback.this.dispatchResult(null, getString,null);
				} else {
					if(errorCode.equals("10100")){
						// The session is cleared before the caller hears the error, and the
						// listener is told last.
						SmartSdk.getInstance().logout();
						hasDispatch.set(true);
						BaseResponseCallback.this.dispatchResult(new Throwable(), errorCode, errorMsg);
						ListenerManager.getInstance().onUserDiffLogin();
					}else if(errorCode.equals("10184")){
						SmartSdk.getInstance().logout();
						hasDispatch.set(true);
						BaseResponseCallback.this.dispatchResult(new Throwable(), errorCode, errorMsg);
						ListenerManager.getInstance().onUserOverdue();
					}else{
						hasDispatch.set(true);
					BaseResponseCallback.this.dispatchResult(new Throwable(), errorCode, errorMsg);}
				}
			}else{
				hasDispatch.set(true);
				BaseResponseCallback.this.dispatchResult(new Throwable(), Error.ERROR_105.getCodeStr(), Error.ERROR_105.getHint());
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			if (!hasDispatch.get()) {
				dispatchResult(new Throwable(), Error.ERROR_100.getCodeStr(), Error.ERROR_100.getHint());
			}
		}
	}

	public abstract void dispatchResult(Throwable t, String errorCode, String errorMsg);
}
