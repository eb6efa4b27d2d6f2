/*
 * Sends countdown query, add and delete commands through the CmdSender singleton and turns each
 * asynchronous reply code into a ResultCallBack call. A query parses the reply body into a
 * CountDownModel. An addition builds the model locally from the request instead of reading the
 * reply, and a deletion reports success with no value.
 */
package app.sdk.impl;

import static com.dradafen.smart.manager.parse.JsonHelper.getBody;
import static com.dradafen.smart.manager.parse.JsonHelper.parseCountDown;
import static com.dradafen.smart.manager.parse.JsonHelper.parseObject;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.countdown.ICountDown;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.parse.ParseManager;

import java.util.LinkedHashMap;

/**
 * Countdown commands. A code of -1 from CmdSender means success, and the ERROR_102 code is
 * reported with its hint. Any other code is passed on as its number with an empty hint.
 */
public class CountDownImpl implements ICountDown {


    @Override
    public void getCountDownByDeviceId(int deviceId, ResultCallBack<CountDownModel> callback) {
        try {
            // The reply arrives later through CommandCallback; this method returns as soon as the
            // command is sent.
            CmdSender.getInstance().sendQueryObject(deviceId, new ParseManager.CommandCallback() {
                @Override
                public void callback(String obj, int code) {
                    try {
                        if (code == -1) {
                            // If the reply fails to parse, the error is logged and reported
                            // to the callback as an error.
                            CountDownModel countDownModel = parseCountDown(getBody(parseObject(obj)));
                            callback.onSuccess(countDownModel);
                        } else {
                            if (code == Error.ERROR_102.getCode()) {
                                if (callback != null) {
                                    callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(code + "", "");
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            // A parse failure on a -1 reply is reported as error code "-1" with an
                            // empty hint, because code still holds the reply code.
                            callback.onError(code + "", "");
                        }
                    }

                }


            });
        } catch (Exception e) {
            // Only exceptions thrown while sending land here; they are logged and the callback is
            // never called.
            e.printStackTrace();
        }

    }

    @Override
    public void setCountDown(int deviceId, int minutes, LinkedHashMap<String, String> control, ResultCallBack<CountDownModel> callback) {
        try {
            // Encodes minutes as hours:minutes without zero padding, e.g. 90 becomes "1:30" and 5
            // becomes "0:5".
            String time = minutes / 60 + ":" + minutes % 60;
            CmdSender.getInstance().sendAddObject(deviceId, time, control, new ParseManager.CommandCallback() {
                @Override
                public void callback(String obj, int code) {
                    if (code == -1) {
                        // Success builds the model from the request values instead of parsing the
                        // reply.
                        CountDownModel countDownModel = new CountDownModel();
                        countDownModel.setDeviceId(deviceId);
                        // The target time counts from when the reply arrives, not from when the
                        // command was sent; 90 minutes adds 5,400,000 ms. The product is an int,
                        // so it stays correct only below 35,792 minutes.
                        countDownModel.setTargetTime(System.currentTimeMillis() + minutes * 60 * 1000);
                        // Gson writes the LinkedHashMap in insertion order, so the stored target
                        // keeps the caller's key order.
                        countDownModel.setTarget(GsonUtil.getGson().toJson(control));
                        if (callback != null) {
                            callback.onSuccess(countDownModel);
                        }
                    } else {
                        if (code == Error.ERROR_102.getCode()) {
                            if (callback != null) {
                                callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(code + "", "");
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopCountDown(int deviceId, ResultCallBack callback) {

        try {
            // Deletes the device's countdown; the reply content is not used.
            CmdSender.getInstance().sendDeleteObject(deviceId, new ParseManager.CommandCallback() {
                @Override
                public void callback(String obj, int code) {
                    if (code == -1) {
                        if (callback != null) {
                            // Success carries no value.
                            callback.onSuccess(null);
                        }
                    } else {
                        if (code == Error.ERROR_102.getCode()) {
                            if (callback != null) {
                                callback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(code + "", "");
                            }
                        }
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
