package com.dradafen.smart.manager.retrofit;

/**
 * Callers get either onSuccess with the result or onError with a code and message.
 */
public interface ApiCallback<T> {
	/**
	 * 成功
	 * @param t
	 */
	void onSuccess(T t);

	/**
	 * 失败
	 * @param errCode
	 * @param msg
	 */
	void onError(String errCode,String msg);
}
