/*
 * Wraps each device endpoint of CameraRetrofitService in a method that reads the current access
 * token from EZOpenSDK, enqueues the call asynchronously and maps CameraRequestCallback's
 * (Throwable, code, msg) result onto CameraResultCallBack's onSuccess or onError. Query methods
 * use Gson to parse the success payload, which arrives in the code argument, into a bean or list.
 * Command methods ignore the payload and report true. Error codes and messages pass through
 * unchanged, and a payload that is not valid JSON for the target type becomes code "109". The
 * class holds no state besides its singleton instance, so its methods need no particular call
 * order.
 */
package com.videogo.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.videogo.http.bean.AlgorithmConfig;
import com.videogo.http.bean.CameraCommonStatus;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.http.bean.CameraDeviceStatus;
import com.videogo.openapi.EZOpenSDK;

import java.util.List;

import retrofit2.Call;

public class CameraRequestManager {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static CameraRequestManager instance;

    private CameraRequestManager() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static CameraRequestManager getInstance() {
        if (instance == null) {
            synchronized (CameraRequestManager.class) {
                if (instance == null) {
                    instance = new CameraRequestManager();
                }
            }
        }
        return instance;
    }


    /**
     * @获取设备状态接口
     */
    public void getDeviceStatusInfo(String deviceSerial, int channelNo, CameraResultCallBack<CameraDeviceStatus> callBack) {
        // The token is read from EZOpenSDK on every request, so a refreshed token is used without
        // any reset. getService also builds a new service proxy on each call.
        Call<String> call = CameraRetrofitManager.getInstance().getService().getDeviceStatusInfo(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, channelNo);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                // On success, code holds the JSON text of the response's data field rather than a
                // status code, and msg is null.
                if (e == null) {
                    try {
                        // The anonymous TypeToken subclass gives Gson the target type. If the
                        // response had no data field, code is "" and Gson returns null, so
                        // onSuccess can receive null.
                        CameraDeviceStatus cameraDeviceStatus = new Gson().fromJson(code, new TypeToken<CameraDeviceStatus>() {
                        }.getType());
                        callBack.onSuccess(cameraDeviceStatus);

                    } catch (JsonSyntaxException jsonSyntaxException) {
                        // Only malformed JSON is mapped here. Any other exception escapes to
                        // CameraRequestCallback's catch, which only logs it.
                        jsonSyntaxException.printStackTrace();
                        callBack.onError("109", "程序异常");
                    }
                } else {
                    // code and msg are one of three things: the server's own values, the HTTP
                    // status and reason phrase for an empty body, or "100" for a transport
                    // failure.
                    callBack.onError(code, msg);
                }
            }
        });
    }

    /**
     * @获取设备基本信息接口
     */
    public void getDeviceInfo(String deviceSerial, CameraResultCallBack<CameraDeviceInfo> callBack) {
        // Same flow as getDeviceStatusInfo but with no channel number; the parsed bean is
        // CameraDeviceInfo.
        Call<String> call = CameraRetrofitManager.getInstance().getService().getDeviceInfo(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    try {
                        CameraDeviceInfo cameraDeviceInfo = new Gson().fromJson(code, new TypeToken<CameraDeviceInfo>() {
                        }.getType());
                        callBack.onSuccess(cameraDeviceInfo);

                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                        callBack.onError("109", "程序异常");
                    }
                } else {
                    callBack.onError(code, msg);
                }
            }
        });

    }

    /**
     * @删除设备接口
     */
    public void deleteDevice(String deviceSerial, CameraResultCallBack<Boolean> callBack) {
        Call<String> call = CameraRetrofitManager.getInstance().getService().deleteDevice(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {

                // Any response whose JSON code is "200" counts as success, with or without data.
                // The payload in code is discarded.
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    /**
     * @关闭设备加密接口
     */
    public void encryptOff(String deviceSerial, String validateCode, CameraResultCallBack<Boolean> callBack) {
        // validateCode is forwarded as given and not checked here, so a wrong value only shows up
        // as a server code passed to onError.
        Call<String> call = CameraRetrofitManager.getInstance().getService().encryptOff(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, validateCode);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {

                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }


    /**
     * @开启设备加密接口
     */
    public void encryptOn(String deviceSerial, CameraResultCallBack<Boolean> callBack) {


        // Unlike encryptOff, this endpoint takes no validation code.
        Call<String> call = CameraRetrofitManager.getInstance().getService().encryptOn(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {

                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });

    }

    /**
     * @获取全天录像开关状态接口
     */
    public void getFullDayRecordSwitchStatus(String deviceSerial, CameraResultCallBack<CameraCommonStatus> callBack) {
        // Parsed into CameraCommonStatus, the same bean that getMobileStatus and
        // getLightSwitchStatus fill from their own payloads.
        Call<String> call = CameraRetrofitManager.getInstance().getService().getFullDayRecordSwitchStatus(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {


                if (e == null) {
                    try {
                        CameraCommonStatus cameraCommonStatus = new Gson().fromJson(code, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        callBack.onSuccess(cameraCommonStatus);

                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                        callBack.onError("109", "程序异常");
                    }
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }


    /**
     * @移动侦测开关获取
     */
    public void getMobileStatus(String deviceSerial, CameraResultCallBack<CameraCommonStatus> callBack) {
        // Takes only the device serial; the status bean is parsed exactly as in
        // getFullDayRecordSwitchStatus.
        Call<String> call = CameraRetrofitManager.getInstance().getService().getMobileStatus(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {


                if (e == null) {
                    try {
                        CameraCommonStatus cameraCommonStatus = new Gson().fromJson(code, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        callBack.onSuccess(cameraCommonStatus);


                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                        callBack.onError("109", "程序异常");
                    }
                } else {
                    callBack.onError(code, msg);
                }
            }
        });

    }

    /**
     * @移动侦测开关设置接口
     */
    public void setMobileStatus(String deviceSerial, boolean isChecked, int channelNo, CameraResultCallBack<Boolean> callBack) {
        // isChecked is sent as the enable field, 1 for true and 0 for false; channelNo is passed
        // through unchanged.
        Call<String> call = CameraRetrofitManager.getInstance().getService().setMobileStatus(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, isChecked ? 1 : 0, channelNo);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }


    /**
     * @信号灯开关获取
     */
    public void getLightSwitchStatus(String deviceSerial, CameraResultCallBack<CameraCommonStatus> callBack) {
        Call<String> call = CameraRetrofitManager.getInstance().getService().getLightSwitchStatus(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    try {
                        CameraCommonStatus cameraCommonStatus = new Gson().fromJson(code, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        callBack.onSuccess(cameraCommonStatus);

                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                        callBack.onError("109", "程序异常");
                    }
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }


    /**
     * @信号灯开关设置
     */
    public void setLightSwitchStatus(String deviceSerial, boolean isopen, int channelNo, CameraResultCallBack<Boolean> callBack) {
        // Uses the same 1/0 mapping as setMobileStatus, here for isopen.
        Call<String> call = CameraRetrofitManager.getInstance().getService().setLightSwitchStatus(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, isopen ? 1 : 0, channelNo);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });

    }

    /**
     * @旧版设备布撤防设置
     */
    public void setDefence(String deviceSerial, int isDefence, CameraResultCallBack callBack) {
        // isDefence is sent unconverted. callBack is a raw CameraResultCallBack, so
        // onSuccess(true) compiles whatever type argument the caller declared.
        Call<String> call = CameraRetrofitManager.getInstance().getService().setDefence(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, isDefence);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }


    /**
     * @已废弃：实际开启该通道的全天录像开关
     */
    @Deprecated
    public void getDefencePlan(String deviceSerial, int channelNo, CameraResultCallBack callBack) {
        // No plan data is fetched or parsed; the caller gets onSuccess(true) once the switch
        // request succeeds.
        Call<String> call = CameraRetrofitManager.getInstance().getService().seFullDayRecodeSwitch(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, 1, channelNo);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    /**
     * @已废弃：实际开启通道1的全天录像开关，其余参数未使用
     */
    @Deprecated
    public void setDefencePlan(String deviceSerial, String channelNo, String startTime, String stopTime, String period, String isDefence, CameraResultCallBack callBack) {
        // channelNo, the times, period and isDefence are ignored. A success reports true, exactly
        // as in getDefencePlan.
        Call<String> call = CameraRetrofitManager.getInstance().getService().seFullDayRecodeSwitch(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, 1, 1);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    /**
     * @报警声音设置
     */
    public void setAlarmSound(String deviceSerial, int type, CameraResultCallBack<Boolean> callBack) {
        // type is forwarded as the type form field with no range check.
        Call<String> call = CameraRetrofitManager.getInstance().getService().setAlarmSound(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, type);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });

    }


    /**
     * @摄像头镜像设置
     */
    public void mirror(String deviceSerial, int channelNo, CameraResultCallBack<Boolean> callBack) {
        // The command field is fixed at 2, so callers choose only the device and the channel.
        Call<String> call = CameraRetrofitManager.getInstance().getService().mirror(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, channelNo, 2);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }


    /**
     * @全天录像开关设置
     */
    public void setFullDayRecodeSwitch(String deviceSerial, boolean isopen, int channelNo, CameraResultCallBack callBack) {
        // isopen becomes enable 1 or 0. getDefencePlan and setDefencePlan reach this same endpoint
        // with enable fixed at 1.
        Call<String> call = CameraRetrofitManager.getInstance().getService().seFullDayRecodeSwitch(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, isopen ? 1 : 0, channelNo);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });

    }

    /**
     * @获取算法配置列表
     */
    public void getAlgorithmConfig(String deviceSerial, CameraResultCallBack<List<AlgorithmConfig>> callBack) {

        // Parses the payload as a JSON array via a List TypeToken. A response without data yields
        // null here, as in the single-bean queries.
        Call<String> call = CameraRetrofitManager.getInstance().getService().getAlgorithmConfig(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    try {
                        List<AlgorithmConfig> cameraCommonStatus = new Gson().fromJson(code, new TypeToken<List<AlgorithmConfig>>() {
                        }.getType());
                        callBack.onSuccess(cameraCommonStatus);
                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                        callBack.onError("109", "程序异常");
                    }
                } else {
                    callBack.onError(code, msg);
                }
            }
        });

    }

    /**
     * @算法配置设置
     */
    public void setAlgorithmConfig(String deviceSerial, int channelNo, int enable, CameraResultCallBack<Boolean> callBack) {
        // The type field is fixed at 0 and enable is sent as the value field, so only the channel
        // and the value change per call.
        Call<String> call = CameraRetrofitManager.getInstance().getService().setAlgorithmConfig(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(), deviceSerial, channelNo, 0, enable);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable e, String code, String msg) {
                if (e == null) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }
}
