/*
 * Wraps the backend's HTTP endpoints for accounts, homes, rooms, devices, groups, scenes, timers,
 * infrared remotes and feedback behind one lazily created singleton. Most public methods follow
 * the same path: read the stored user token, build a RequestBody with RequestBodyManager, take a
 * Retrofit Call<String> from RetrofitManager's API and enqueue it with a callback whose
 * dispatchResult gets a null Throwable and the body on success, or a Throwable plus an error code
 * and message on failure. On success the body is parsed with Gson or org.json, the shared caches
 * (RoomCache, DeviceDataManager, GroupDataManager, HomeDataManager, VirtualDeviceCache,
 * DatabaseManager) are updated where the method needs it, and only then is
 * ResultCallBack.onSuccess called. A few calls go through RequestQueueManager, RetryCallback,
 * SimpleResponseCallback or dedicated callback classes instead, and isServerAvailable is the one
 * call that blocks.
 */
package com.dradafen.smart.manager.retrofit.api;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.BindResult;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.ConfigInfo;
import com.dradafen.smart.bean.result.CustomSceneResult;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.DeviceStatusCount;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.bean.result.FeedResult;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.bean.result.GroupShow;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.bean.result.IdInfo;
import com.dradafen.smart.bean.result.IptvResult;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.OssInfo;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.iot.data.result.RoomInfo;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.bean.result.UpgradeInfo;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.HeartManager;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.RequestQueueManager;
import com.dradafen.smart.manager.cache.GroupDataManager;
import com.dradafen.smart.manager.cache.HomeDataManager;
import com.dradafen.smart.manager.cache.RoomCache;
import com.dradafen.smart.manager.cache.VirtualDeviceCache;
import com.dradafen.smart.manager.cache.oss.OssManager;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.mqtt.MqttStarter;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.retrofit.ApiCallback;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.retrofit.RetryCallback;
import com.dradafen.smart.manager.retrofit.SimpleResponseCallback;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.tcp.TcpManager;

import app.sdk.SmartSdk;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no request state of its own; every method reads the token afresh through getUserToken and
 * passes all results to the caller's callback or to the shared caches.
 */
public class HttpManager {

    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * to an instance whose construction is not yet visible.
     */
    private static volatile HttpManager instance = null;
    /**
     * Content type of the avatar file part built in uploadAvatar, parsed once and reused for every
     * upload.
     */
    private static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private HttpManager() {

    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * inside the lock stops two threads that both saw null from each creating their own instance.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the infrared brand data for one device type and passes the whole body, parsed as
     * IRSupportResult, to the callback. The try also surrounds the callback, so an exception from
     * parsing or from the caller's onSuccess is printed here and no onError follows.
     */
    public void getIrSupportResult(int deviceType, final ResultCallBack<IRSupportResult> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceTypeRequest(userToken, deviceType);
        Call<String> call = RetrofitManager.getInstance().getApi().getInfraredBrandList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // Casting the class to Type selects Gson's fromJson(String, Type)
                        // overload, whose result is held as Object here; an empty body makes Gson
                        // return null.
                        Object result = GsonUtil.getGson().fromJson(response, (Type) IRSupportResult.class);
                        // Class.cast checks the parsed object against the class returned by
                        // wrapPrimitive and passes null through unchanged, so an empty body
                        // reaches the caller as onSuccess(null). The same parse-then-cast pattern
                        // recurs throughout this class.
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(IRSupportResult.class).cast(result));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lists wisdom entries for a local id. A localId of 0 leaves the map empty, so the request
     * carries only the token; any other value is sent under the key "localId". Example: localId 5
     * sends {"localId":5} alongside the token.
     */
    public void getAutoMeshList(int localId, final ResultCallBack<List<AutoMesh>> callback) {
        String userToken = getUserToken();
        Map<String, Object> mapBody = new HashMap<>();
        if (localId != 0) {
            mapBody.put("localId", localId);
        }
        Call<String> call = RetrofitManager.getInstance().getApi().getWisdomInfoList(RequestBodyManager.createMapObjectRequest(userToken, mapBody));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    List<AutoMesh> list = null;
                    // Parsing failures are caught inside the success branch and the list simply
                    // stays null, so the caller still receives onSuccess, with null. Example: a
                    // body {} makes getString("list") throw JSONException and the caller gets
                    // onSuccess(null) rather than onError.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString coerces a nested array to its JSON text, which Gson then
                        // parses a second time into the typed list.
                        String value = jsonObject.getString("list");
                        // The anonymous TypeToken subclass keeps the generic argument AutoMesh at
                        // runtime; with a raw List type Gson would fill the list with generic maps
                        // instead of AutoMesh objects.
                        Type type = new TypeToken<List<AutoMesh>>() {
                        }.getType();
                        list = GsonUtil.getGson().fromJson(value, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(list);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Loads one question's details by id. The parse runs outside any try here, so a malformed body
     * surfaces as a Gson exception from dispatchResult rather than as an onError call.
     */
    public void getQuestionInfo(int qid, final ResultCallBack<QuestionInfo> callback) {
        String userToken = getUserToken();
        RequestBody body = RequestBodyManager.createQuestionIdRequest(userToken, qid);
        Call<String> call = RetrofitManager.getInstance().getApi().getQuestionDetail(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    QuestionInfo questionInfo = new Gson().fromJson(response, new TypeToken<QuestionInfo>() {
                    }.getType());
                    callback.onSuccess(questionInfo);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Reads the remote-control bindings of device did from the getRcList endpoint. The body must
     * be an object with a "rcBindingInfoList" member; without it getString throws JSONException,
     * which is printed, and the callback receives nothing at all.
     */
    public void getRemoteBindList(int did, final ResultCallBack<List<RemoteBind>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDidQueryRequest(userToken, did);
        Call<String> call = RetrofitManager.getInstance().getApi().getRcList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        String jsonArray = jsonObject.getString("rcBindingInfoList");
                        List<RemoteBind> result = GsonUtil.getGson().fromJson(jsonArray, new TypeToken<List<RemoteBind>>() {
                        }.getType());
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request body and same "rcBindingInfoList" parsing as getRemoteBindList, but sent to the
     * getRcInfo endpoint; the two methods differ only in which endpoint answers.
     */
    public void getRemoteBindingList(int did, final ResultCallBack<List<RemoteBind>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDidQueryRequest(userToken, did);
        Call<String> call = RetrofitManager.getInstance().getApi().getRcInfo(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        String jsonArray = jsonObject.getString("rcBindingInfoList");
                        List<RemoteBind> result = GsonUtil.getGson().fromJson(jsonArray, new TypeToken<List<RemoteBind>>() {
                        }.getType());
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取房间列表
     */
    public void getRoomModelList(int hid, final ResultCallBack<List<RoomModel>> callback) {
        // Fetches the room list of home hid; the success body is a bare JSON array of RoomInfo
        // objects, parsed with a fresh Gson instance.
        RequestBody mapBody = RequestBodyManager.createIdTokenRequest(hid, getUserToken());
        Call<String> call = RetrofitManager.getInstance().getApi().getRoomList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The parse is unguarded and comes first, so a malformed array raises from
                    // dispatchResult before RoomCache is touched and before any callback runs.
                    List<RoomInfo> roomInfos = new Gson().fromJson(response, new TypeToken<List<RoomInfo>>() {
                    }.getType());
                    //更新缓存
                    RoomCache.getInstance().updateFromRoomInfos(roomInfos);
                    // RoomCache has already been refreshed from the raw RoomInfo list, so code run
                    // from onSuccess sees the new rooms; each RoomInfo is then converted with
                    // toRoomModel, keeping the server's order.
                    List<RoomModel> roomModels = new ArrayList<>();
                    for (RoomInfo roomInfo : roomInfos) {
                        RoomModel roomModel = new RoomModel().toRoomModel(roomInfo);
                        roomModels.add(roomModel);

                    }
                    callback.onSuccess(roomModels);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches product data for productId; the id goes through createUpdateNumRequest and the whole
     * body is parsed as ProductData with a plain Gson instance rather than GsonUtil's shared one.
     * Parsing is not inside a try.
     */
    public void getProductData(int productId, final ResultCallBack<ProductData> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createUpdateNumRequest(userToken, productId);
        Call<String> call = RetrofitManager.getInstance().getApi().getSimpleProductList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object result = new Gson().fromJson(response, (Type) ProductData.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(ProductData.class).cast(result));
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Posts the given uid under the key "uid" to the getThirdPartyList endpoint and passes the raw
     * response text to onSuccess without parsing it. The try also covers the callback, so
     * exceptions thrown by the caller are printed here.
     */
    public void unbindUser(int uid, final ResultCallBack callback) {
        String userToken = getUserToken();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        RequestBody mapBody = RequestBodyManager.createMapObjectRequest(userToken, map);
        Call<String> call = RetrofitManager.getInstance().getApi().getThirdPartyList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the share list of device did from getDevUserShareList; the body is parsed into
     * SharedResult without a try, so a malformed body raises from dispatchResult.
     */
    public void getSharedResult(int did, final ResultCallBack<SharedResult> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceIdRequest(userToken, did);
        Call<String> call = RetrofitManager.getInstance().getApi().getDevUserShareList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    SharedResult sharedResult = new Gson().fromJson(response, new TypeToken<SharedResult>() {
                    }.getType());
                    callback.onSuccess(sharedResult);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches the timing entries of wisdom wid; the body is a bare JSON array. Parse errors are
     * caught and printed, which leaves the callback uncalled.
     */
    public void getWisdomTimeInfoList(int wid, final ResultCallBack<List<WisdomTimeInfo>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createWidRequest(userToken, wid);
        Call<String> call = RetrofitManager.getInstance().getApi().getWisdomTimingList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Type type = new TypeToken<List<WisdomTimeInfo>>() {
                        }.getType();
                        List<WisdomTimeInfo> timeInfoList = new Gson().fromJson(response, type);
                        callback.onSuccess(timeInfoList);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 修复群组
     */
    public void repairGroup(int groupId, final ResultCallBack callback) {
        // Asks the server to repair group groupId. The call uses the API instance built by
        // getApiWithTimeout with the value 20, and completes through SimpleResponseCallback
        // instead of BaseResponseCallback, so its error handling follows that class.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupIdRequest(userToken, groupId);
        Call<String> call = RetrofitManager.getInstance().getApiWithTimeout(20).repairGroup(mapBody);
        call.enqueue(new SimpleResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                // Records whether a callback method has already been reached, so the catch block
                // below calls onError only when nothing was reported yet. It is used as a plain
                // mutable flag inside this one invocation.
                AtomicBoolean isDealWith = new AtomicBoolean();
                try {
                    if (t == null) {
                        // A success body may be empty; when present it lists under "repairSucDids"
                        // the device ids that were repaired, and each is marked with status 1 in
                        // the group cache before success is reported.
                        if (!TextUtils.isEmpty(response)) {
                            JSONArray jsonArray = JsonHelper.parseObject(response).getJSONArray("repairSucDids");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                int value = jsonArray.getInt(i);
                                GroupDataManager.getInstance().updateDeviceStatus(groupId, value, 1);
                            }
                        }
                        // The flag is set only after the callback returns, so if onSuccess itself
                        // throws, the catch block also calls onError for the same request.
                        callback.onSuccess(null);
                        isDealWith.set(true);
                    } else {
                        // On failure the response argument carries the error code. For code 10178
                        // the repaired ids are still applied. Example: errorMsg
                        // {"repairSucDids":[5,9]} marks devices 5 and 9 with status 1 in group
                        // groupId, then onError reports code 10178 with a fixed message in place
                        // of the server's text.
                        if (response.equals("10178")) {
                            // 已修复的设备列表在错误信息中返回
                            JSONArray jsonArray = JsonHelper.parseObject(errorMsg).getJSONArray("repairSucDids");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                int value = jsonArray.getInt(i);
                                GroupDataManager.getInstance().updateDeviceStatus(groupId, value, 1);
                            }
                            callback.onError(response, "修复群组失败");
                        } else {
                            callback.onError(response, errorMsg);
                        }
                        isDealWith.set(true);
                    }
                } catch (Exception e) {
                    // Reached by a JSON problem in either branch, for example a missing
                    // "repairSucDids" member; the caller then gets onError with the original code
                    // and message unless a callback had already been made.
                    e.printStackTrace();
                    if (!isDealWith.get()) {
                        callback.onError(response, errorMsg);
                    }
                }

            }
        });
    }

    /**
     * 切换当前家庭
     */
    public void exitHome(int hid, final ResultCallBack callback) {
        // Switches the current home to hid on the server through switchHome and, on success,
        // rebuilds local state for the new home before reporting success with null.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createHomeSummaryRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().switchHome(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        // The old id must be read before setHomeId below overwrites it, because it
                        // names the MQTT topic that is left.
                        int oldHid = SmartSdk.getInstance().getHomeId();
                        MqttManager.getInstance().unsubscribeHomeTopic(oldHid);
                        TcpManager.getInstance().cleanTcpData();
                        // The home is looked up from HomeDataManager; when it is not cached, the
                        // SDK home id still changes but the current home and the home key keep
                        // their previous values.
                        HomeModel homeModel = HomeDataManager.getInstance().getHome(hid);
                        SmartSdk.getInstance().setHomeId(hid);
                        if (homeModel != null) {
                            HomeDataManager.getInstance().setCurrentHome(homeModel);
                            SmartSdk.getInstance().setHomeKey(homeModel.getSecKey());
                        }
                        // Room, device and group caches are emptied before the new home's topic is
                        // subscribed, so nothing cached for the previous home survives the switch.
                        RoomCache.getInstance().clear();
                        DeviceDataManager.getInstance().clear();
                        GroupDataManager.getInstance().clear();
                        MqttManager.getInstance().subscribeHomeTopic2(hid);
                        // The room id is read from RoomCache right after it was cleared; whatever
                        // getMainRoomId returns in that state becomes the SDK's current room.
                        int roomId = RoomCache.getInstance().getMainRoomId();
                        SmartSdk.getInstance().setRoomId(roomId);
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Posts servId through createDidInfoRequest to the bleUpgrade endpoint; the response body is
     * ignored and success reports null.
     */
    public void acknowledgeTask(int servId, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDidInfoRequest(userToken, servId);
        Call<String> call = RetrofitManager.getInstance().getApi().bleUpgrade(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Same request shape as acknowledgeTask but sent to upgradeMcu. Although the callback is typed
     * for UpgradeInfo, the body is not parsed and onSuccess always receives null.
     */
    public void getUpgradeInfo(int servId, final ResultCallBack<UpgradeInfo> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDidInfoRequest(userToken, servId);
        Call<String> call = RetrofitManager.getInstance().getApi().upgradeMcu(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    public void sendRemoveRequest(int did, final ResultCallBack callback) {
        // Sends the removal for did through setIgnoreMessage. The callback may be null, in which
        // case both outcomes are dropped. The outer try covers only building and enqueuing the
        // call; the later dispatch runs outside it.
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createStatusRequest(userToken, did);
            Call<String> call = RetrofitManager.getInstance().getApi().setIgnoreMessage(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null)
                            callback.onError(response, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the record without a user token: all six strings go into createLoginByCodeRequest and
     * the registerUser endpoint. The body is ignored on success and null is reported.
     */
    public void submitRecord(String did, String name, String action, String voiceId, String voiceStatus, String updateFlag, final ResultCallBack callback) {
        RequestBody mapBody = RequestBodyManager.createLoginByCodeRequest(action, did, name, voiceId, voiceStatus, updateFlag);
        Call<String> call = RetrofitManager.getInstance().getApi().registerUser(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Queries app versions for appName and version. Unlike most methods here, the token comes from
     * SmartSdk.getUserToken rather than from the SpUtil value read by getUserToken. Parsing into
     * AppVersionInfo is unguarded.
     */
    public void getAppVersion(final String appName, String version, final ResultCallBack<AppVersionInfo> callback) {
        String userToken = SmartSdk.getInstance().getUserToken();
        RequestBody map = RequestBodyManager.createAppRegionRequest(appName, version, userToken);
        Call<String> call = RetrofitManager.getInstance().getApi().getAppVersionList(map);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    AppVersionInfo appVersionInfo = new Gson().fromJson(response, new TypeToken<AppVersionInfo>() {
                    }.getType());
                    callback.onSuccess(appVersionInfo);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 更新房间信息
     */
    public void updateRoomInfo(int rid, String roomName, String roomIcon, final ResultCallBack callback) {
        // Renames room rid and changes its icon on the server, then mirrors both values into the
        // cache.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createRoomRequest(userToken, rid, roomName, roomIcon);
        Call<String> call = RetrofitManager.getInstance().getApi().updateRoom(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    //更新缓存
                    RoomCache roomCache = RoomCache.getInstance();
                    // The cached RoomModel is changed in place only if RoomCache holds it; a room
                    // missing from the cache is skipped and success is still reported.
                    RoomModel roomModel = roomCache.getRoom(rid);
                    if (roomModel != null) {
                        roomModel.setRoomName(roomName);
                        roomModel.setRoomIcon(roomIcon);
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends account and cellphone through createChangePasswordRequest to the updatePassword
     * endpoint; note the builder takes cellphone before account. The body is ignored.
     */
    public void requestCode(String account, String cellphone, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createChangePasswordRequest(userToken, cellphone, account);
        Call<String> call = RetrofitManager.getInstance().getApi().updatePassword(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 修改用户名
     */
    public void updateUserName(final String userName, final ResultCallBack callback) {
        // Changes the user's name on the server, then writes the new name into the locally stored
        // user record and saves it.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createNameRequest(userToken, userName);
        Call<String> call = RetrofitManager.getInstance().getApi().updateUserInfo(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The user is looked up by the SDK's current user id, and findUser's result is
                    // used without a null check, so the user record must already be stored before
                    // this callback runs.
                    int uid = SmartSdk.getInstance().getUserId();
                    UserModel userModel = DatabaseManager.getInstance().findUser(uid);
                    userModel.setUserName(userName);
                    DatabaseManager.getInstance().saveOrUpdateUser(userModel);
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }


    /**
     * Posts id through createDidRequest to upgradeDeviceFromApp; success reports null and the body
     * is ignored.
     */
    public void cancelSubscription(int id, final ResultCallBack callback) {
        String token = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDidRequest(token, id);
        Call<String> call = RetrofitManager.getInstance().getApi().upgradeDeviceFromApp(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 设备及群组排序
     */
    public void sortItems(List<SortData> sortDataList, final ResultCallBack callback) {
        // Sends the new order of devices and groups in one request, then mirrors each entry into
        // the caches once the server accepts it, iterating the same list that was sent.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createSortListRequest(userToken, sortDataList);
        Call<String> call = RetrofitManager.getInstance().getApi().sortHomeDeviceGroup(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    for (SortData sortData : sortDataList) {
                        // Type 2 entries are devices and type 1 entries are groups; entries with
                        // any other type are sent to the server but change no cache.
                        if (sortData.getType() == 2) {
                            DeviceDataManager.getInstance().setSortNum(sortData.getId(), sortData.getRoomId(), sortData.getSortNum());
                        } else if (sortData.getType() == 1) {
                            GroupDataManager groupDataManager = GroupDataManager.getInstance();
                            int id = sortData.getId();
                            int roomId = sortData.getRoomId();
                            int sortNum = sortData.getSortNum();
                            GroupModel groupModel = groupDataManager.getGroup(id);
                            // Groups missing from the cache are skipped. Example: with the SDK's
                            // current room 10, an entry with roomId 12 sets the group's
                            // undefault-room sort number, while roomId 0 or 10 sets its main sort
                            // number; either way updateGroup then stores the model.
                            if (groupModel != null) {
                                // 非默认房间使用单独的排序号
                                if (roomId != 0 && roomId != SmartSdk.getInstance().getRoomId()) {
                                    groupModel.setUnDefaultRoomSortNum(sortNum);
                                } else {
                                    groupModel.setSortNum(sortNum);
                                }
                                groupDataManager.updateGroup(groupModel);
                            }
                        }
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Loads the Bluetooth device record for deviceId and passes the parsed BleDeviceResult; the
     * parse is unguarded.
     */
    public void getBleDevice(int deviceId, final ResultCallBack<BleDeviceResult> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceStatusRequest(userToken, deviceId);
        Call<String> call = RetrofitManager.getInstance().getApi().getBluetoothDeviceForDevice(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    BleDeviceResult result = new Gson().fromJson(response, new TypeToken<BleDeviceResult>() {
                    }.getType());
                    callback.onSuccess(result);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches service resources through the separate resource API with a default body that carries
     * no user token, so this call does not depend on a stored token.
     */
    public void getResources(final ResultCallBack<ResourceResult> callback) {
        RequestBody mapBody = RequestBodyManager.createDefaultRequest();
        Call<String> call = RetrofitManager.getInstance().getResourceApi().getServiceResourcesList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    ResourceResult result = new Gson().fromJson(response, new TypeToken<ResourceResult>() {
                    }.getType());
                    callback.onSuccess(result);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });

    }

    /**
     * 登出
     */
    public void logoutMain(final ResultCallBack callback) {
        // Logs out on the server first; SmartSdk.logout runs only after the server confirms, so a
        // failed request leaves local state untouched and goes to onError.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createPingRequest(userToken);
        Call<String> call = RetrofitManager.getInstance().getApi().logout(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    SmartSdk.getInstance().logout();
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Same flow as logoutMain but against the disableAccount endpoint; SmartSdk.logout again runs
     * only after the server accepts.
     */
    public void logoutSecondary(final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createPingRequest(userToken);
        Call<String> call = RetrofitManager.getInstance().getApi().disableAccount(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    SmartSdk.getInstance().logout();
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 获取设备升级信息
     */
    public void getUpdateInfo(int did, final ResultCallBack<UpdateInfoBean> callback) {
        // Fetches upgrade details of device did through createDeviceOnlyRequest; the whole body
        // becomes one UpdateInfoBean, parsed without a try.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceOnlyRequest(userToken, did);
        Call<String> call = RetrofitManager.getInstance().getApi().getDeviceUpgradeDetails(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object mainResult = new Gson().fromJson(response, (Type) UpdateInfoBean.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(UpdateInfoBean.class).cast(mainResult));
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches version upgrade details and passes on only the inner list of UpgradeInfo.
     */
    public void getUpgradeList(int did, final ResultCallBack<List<UpdateInfoBean>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDidOnlyRequest(userToken, did);
        Call<String> call = RetrofitManager.getInstance().getApi().getDeviceVersionUpgradeDetails(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object mainResult = new Gson().fromJson(response, (Type) UpgradeInfo.class);
                    UpgradeInfo upgradeInfo = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(UpgradeInfo.class).cast(mainResult);
                    // There is no try here, so a null parse result, as from an empty body, makes
                    // getUpgradeInfoList throw from dispatchResult instead of reaching the
                    // callback.
                    callback.onSuccess(upgradeInfo.getUpgradeInfoList());
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches the edge-device links of did, records some of them in the device cache, then returns
     * the full EdgeResult through the untyped callback.
     */
    public void getEdgeDevices(int did, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createEdgeDeviceRequest(userToken, did);
        Call<String> call = RetrofitManager.getInstance().getApi().getDevEdgeList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = new Gson().fromJson(response, (Type) EdgeResult.class);
                        EdgeResult edgeResult = (EdgeResult) androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(EdgeResult.class).cast(mainResult);
                        for (EdgeResult.EdgeDevice deviceEdge : edgeResult.getDeviceList()) {
                            // Only links with connectType 1 and switchStatus 0 set the device's
                            // edge id in DeviceDataManager; other combinations leave the cache
                            // unchanged. Example: {deviceId 3, edgeDeviceId 8, connectType 1,
                            // switchStatus 0} maps device 3 to edge 8.
                            if (deviceEdge.getConnectType() == 1) {
                                if (deviceEdge.getSwitchStatus() == 0) {
                                    DeviceDataManager.getInstance().setDeviceEdge(deviceEdge.getDeviceId(), deviceEdge.getEdgeDeviceId());
                                }
                            }
                        }
                        // Parsing, the cache loop and the callback share one try, so an exception
                        // anywhere, including a null device list, is printed and no callback
                        // follows.
                        callback.onSuccess(edgeResult);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts deviceId and status through createFeedbackSolveRequest to updateFeedbackSolveStatus;
     * the body is ignored.
     */
    public void updateDeviceStatus(int deviceId, int status, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createFeedbackSolveRequest(userToken, deviceId, status);
        Call<String> call = RetrofitManager.getInstance().getApi().updateFeedbackSolveStatus(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates only the status of a device through updateDevice: name and icon are passed as null.
     * setDeviceAlias, setHomeLocation and setDeviceStatus reuse the same endpoint and builder with
     * other arguments filled in.
     */
    public void setDeviceMode(int deviceId, int status, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createFirmwareVersionRequest(userToken, deviceId, null, null, status);
        Call<String> call = RetrofitManager.getInstance().getApi().updateDevice(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Turns hasControl into a boolean by comparing with 1, so 1 sends true and any other value,
     * such as 0 or 2, sends false. The callback may be null.
     */
    public void setDeviceEnable(int deviceId, int hasControl, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createStatusBoolRequest(userToken, deviceId, hasControl == 1);
            Call<String> call = RetrofitManager.getInstance().getApi().onOffTiming(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the DIY scenes of groupScenesId via queryDiyList and parses them with GsonUtil's
     * shared Gson; parse errors are printed and leave the callback uncalled.
     */
    public void getGroupDiyScene(int groupScenesId, final ResultCallBack<GroupMixDIYScene> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupQueryRequest(userToken, groupScenesId);
        Call<String> call = RetrofitManager.getInstance().getApi().queryDiyList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        GroupMixDIYScene groupMixDIYScene = GsonUtil.getGson().fromJson(response, new TypeToken<GroupMixDIYScene>() {
                        }.getType());
                        callback.onSuccess(groupMixDIYScene);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the combined mix and show data of groupScenesId and casts the parsed object to
     * GroupMixAndShow; the try also covers the callback.
     */
    public void getGroupMixAndShow(int groupScenesId, final ResultCallBack<GroupMixAndShow> callback) {

        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupOnlyRequest(userToken, groupScenesId);
        Call<String> call = RetrofitManager.getInstance().getApi().getShowAndMixList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) GroupMixAndShow.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(GroupMixAndShow.class).cast(mainResult));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches details of home hid and copies status, location, name, device count, room count and
     * creation date into the cached HomeModel before returning the HomeInfo.
     */
    public void getHomeInfo(final int hid, final ResultCallBack<HomeInfo> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createHomeIdRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().getHomeDetails(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    HomeInfo homeInfo = new Gson().fromJson(response, new TypeToken<HomeInfo>() {
                    }.getType());
                    // getHome must return a cached home for hid, since its result is used without
                    // a null check; the edited model is then handed back through updateHome.
                    HomeModel home = HomeDataManager.getInstance().getHome(hid);
                    home.setStatus(homeInfo.getStatus());
                    home.setHomeLocation(homeInfo.getHomeLocation());
                    home.setHomeName(homeInfo.getHomeName());
                    home.setDeviceCount(homeInfo.getDeviceCount());
                    home.setRoomCount(homeInfo.getRoomCount());
                    home.setCreateDate(homeInfo.getCreateDate());
                    HomeDataManager.getInstance().updateHome(home);
                    callback.onSuccess(homeInfo);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Requests the home list for hid; parsing and cache work happen in HomeStatusCallback, which
     * receives this instance and the caller's callback.
     */
    public void getHomeList4(int hid, final ResultCallBack<List<HomeModel>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createOptionalHomeRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().getHomeList2(mapBody);
        call.enqueue(new HomeStatusCallback(this, callback));
    }

    /**
     * Loads devices shared within home hid; a null callback drops both outcomes, and the outer try
     * covers only building and enqueuing the call.
     */
    public void getSharedDevices(final int hid, final ResultCallBack<SharedDeviceResult> callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createHomeInfoRequest(userToken, hid);
            Call<String> call = RetrofitManager.getInstance().getApi().getHomeShareDeviceList(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        SharedDeviceResult sharedDeviceResult = new Gson().fromJson(response, new TypeToken<SharedDeviceResult>() {
                        }.getType());
                        if (callback != null) {
                            callback.onSuccess(sharedDeviceResult);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取二维码
     */
    public void getQrCode(final int hid, final ResultCallBack<String> callback) {
        // Reads the share QR code of home hid. A body without a "qrCode" member is reported as
        // ERROR_109 through onError instead of being left unanswered.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createOptionalHomeRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().getHomeShareQrCode(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String qrCode = jsonObject.getString("qrCode");
                        callback.onSuccess(qrCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError(Error.ERROR_109.getCodeStr(), Error.ERROR_109.getHint());
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }

        });
    }

    /**
     * 获取虚拟设备列表
     */
    public void getVirtualDevices(int hid, final ResultCallBack<List<VirtualDevice>> callback) {
        // Loads the virtual infrared devices of home hid. VirtualDeviceCache.replaceDevices
        // receives the parsed list before the callback runs, so the cache is current when the
        // caller sees the result.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createIdRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().getInfraredVirtualList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        List<VirtualDevice> result = GsonUtil.getGson().fromJson(response, new TypeToken<List<VirtualDevice>>() {
                        }.getType());
                        VirtualDeviceCache.getInstance().replaceDevices(result);
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches IPTV providers for linkCityId via createCityRequest and passes the parsed
     * IptvResult; failures while parsing are printed only.
     */
    public void getIptvInfo(int linkCityId, final ResultCallBack<IptvResult> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createCityRequest(userToken, linkCityId);
        Call<String> call = RetrofitManager.getInstance().getApi().getInfraredServiceProviderList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) IptvResult.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(IptvResult.class).cast(mainResult));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取oss token
     */
    public Call<String> getOssToken(ApiCallback<Boolean> callback) {
        // Requests a fresh OSS token. The callback may be null, and the enqueued Call is returned
        // so the caller can cancel it or inspect it.
        String userToken = getUserToken();
        RequestBody body = RequestBodyManager.createPingRequest(userToken);
        Call<String> call = RetrofitManager.getInstance().getApi().getAliOssToken(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    OssInfo ossInfo = new Gson().fromJson(response, new TypeToken<OssInfo>() {
                    }.getType());

                    // The raw body is stored under DATA_USER_OSS_TOKEN and OssManager is
                    // initialised only when Gson produced an object; an empty body skips both, yet
                    // onSuccess(true) is still reported.
                    if (ossInfo != null) {
                        SpUtil.putValue("DATA_USER_OSS_TOKEN", response);
                        OssManager.getInstance().initOss(ossInfo);
                    }
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response, errorMsg);
                    }
                }

            }
        });
        return call;
    }

    /**
     * Renames a device through updateDevice with icon null and status 0; no cache entry is updated
     * here, so the caller must refresh its own copy.
     */
    public void setDeviceAlias(int deviceId, String deviceName, final ResultCallBack callback) {
        String token = getUserToken();
        RequestBody mapBody = RequestBodyManager.createFirmwareVersionRequest(token, deviceId, deviceName, null, 0);
        Call<String> call = RetrofitManager.getInstance().getApi().updateDevice(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Deletes room rid through deleteRoom and moves its devices to the main room in the caches.
     * The did argument is used as the home id in every cache call below.
     */
    public void removeDeviceFromRoom(int did, int rid, final ResultCallBack callback) {
        String token = getUserToken();
        RequestBody mapBody = RequestBodyManager.createIdDetailRequest(token, rid);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteRoom(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    HomeDataManager.getInstance().updateRoomCount(did, -1);
                    // The main room id is resolved before removeRoom runs, and moveDevicesToRoom
                    // receives both the deleted room id and that main room id; the home's room
                    // count is lowered by one first.
                    int mainRid = RoomCache.getInstance().getMainRoomIdOfHome(did);
                    DeviceDataManager.getInstance().moveDevicesToRoom(did, rid, mainRid);
                    RoomCache.getInstance().removeRoom(rid);
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Loads the log of device did, passing state as the third argument of createDevicePageRequest;
     * the parsed LogInfo is returned and parsing is unguarded.
     */
    public void getLogInfo(int state, int did, final ResultCallBack<LogInfo> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDevicePageRequest(userToken, did, state);
        Call<String> call = RetrofitManager.getInstance().getApi().getDeviceLogList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object mainResult = new Gson().fromJson(response, (Type) LogInfo.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(LogInfo.class).cast(mainResult));
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 获取定时列表
     */
    public void getTimingList(int gyId, int type, final ResultCallBack<ArrayList<Timing>> callback) {
        // Loads the timers of gyId for the given type. When callback is null, the result is
        // broadcast through ListenerManager.onTimingChanged instead, so the method also serves as
        // a refresh trigger; errors are then dropped.
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createDtTypeRequest(userToken, gyId, type);
            Call<String> call = RetrofitManager.getInstance().getApi().queryTimingList(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        // This local Type shadows the int parameter named type inside
                        // dispatchResult; the parameter was already used when the request was
                        // built.
                        Type type = new TypeToken<ArrayList<Timing>>() {
                        }.getType();
                        ArrayList<Timing> result = new Gson().fromJson(response, type);
                        if (callback != null) {
                            callback.onSuccess(result);
                        } else {
                            ListenerManager.getInstance().onTimingChanged(gyId, result);
                        }
                    } else {
                        if (callback != null)
                            callback.onError(response, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads mixed-group details for groupId and type, parsed with GsonUtil's shared Gson and cast
     * to GroupMixShow.
     */
    public void getGroupMixShow(int groupId, int type, final ResultCallBack<GroupMixShow> callback) {
        String token = this.getUserToken();
        RequestBody mapBody = RequestBodyManager.createMixShowRequest(token, groupId, type);
        Call<String> call = RetrofitManager.getInstance().getApi().getMixGroupDetails(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) GroupMixShow.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(GroupMixShow.class).cast(mainResult));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取问题列表
     */
    public void getQuestionResult(final ResultCallBack<QuestionResult> callback) {
        // Fetches the top question list, passing the fixed value 20 to createQuestionNumRequest,
        // and returns the parsed QuestionResult.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createQuestionNumRequest(userToken, 20);
        Call<String> call = RetrofitManager.getInstance().getApi().getTopQuestionList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    QuestionResult questionResult = new Gson().fromJson(response, new TypeToken<QuestionResult>() {
                    }.getType());
                    callback.onSuccess(questionResult);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends gyId and timingId through createHomeUserRequest to deleteHomeMember; success reports
     * null, and a null callback is allowed.
     */
    public void removeTiming(int gyId, int timingId, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createHomeUserRequest(userToken, gyId, timingId);
            Call<String> call = RetrofitManager.getInstance().getApi().deleteHomeMember(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads logger pages with linkCityId and fid passed to createPageRequest; parse errors are
     * printed and leave the callback uncalled.
     */
    public void getLoggerResult(int linkCityId, int fid, final ResultCallBack<LoggerResult> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createPageRequest(userToken, linkCityId, fid);
        Call<String> call = RetrofitManager.getInstance().getApi().queryUserLoggerList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Type type = new TypeToken<LoggerResult>() {
                        }.getType();
                        LoggerResult loggerResult = new Gson().fromJson(response, type);
                        callback.onSuccess(loggerResult);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches switch data of device did and casts the parsed object to LampUseModel; parsing is
     * not guarded.
     */
    public void getLampUseModel(int did, final ResultCallBack<LampUseModel> callback) {
        String token = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceIdOnlyRequest(token, did);
        Call<String> call = RetrofitManager.getInstance().getApi().getDeviceSwitchData(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object mainResult = new Gson().fromJson(response, (Type) LampUseModel.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(LampUseModel.class).cast(mainResult));
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    public void getMessageInfo(ResultCallBack<MessageInfoResult> callback) {
        // Loads message info; the body comes from createLogoutRequest, which takes only the token.
        // A null callback discards the result.
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createLogoutRequest(userToken);
            Call<String> call = RetrofitManager.getInstance().getApi().getMessageInfos(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        MessageInfoResult messageInfoResult = new Gson().fromJson(response, new TypeToken<MessageInfoResult>() {
                        }.getType());
                        if (callback != null) {
                            callback.onSuccess(messageInfoResult);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches smart-screen statistics for did and userExtId and passes the parsed
     * SmartScreenHistory.
     */
    public void getSmartScreenHistory(int did, int userExtId, final ResultCallBack<SmartScreenHistory> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceQueryRequest(userToken, did, userExtId);
        Call<String> call = RetrofitManager.getInstance().getApi().querySmartScreenStatistics(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<SmartScreenHistory>() {
                    }.getType();
                    SmartScreenHistory smartScreenHistory = new Gson().fromJson(response, type);
                    callback.onSuccess(smartScreenHistory);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 转让家庭
     */
    public void transferHome(int transfereeUid, int hid, final ResultCallBack callback) {
        // Transfers home hid to the user transfereeUid.
        String userToken = getUserToken();
        Map<String, String> map = new HashMap<>();
        // Both ids are sent as strings, for example 42 becomes "42", because
        // createStringMapRequest takes a map of strings.
        map.put("transfereeUid", "" + transfereeUid);
        map.put("hid", "" + hid);
        RequestBody mapBody = RequestBodyManager.createStringMapRequest(userToken, map);
        Call<String> call = RetrofitManager.getInstance().getApi().transferHome(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one feedback entry by id and casts the parsed object to FeedbackInfo; the try also
     * covers the callback.
     */
    public void getFeedbackInfo(int feedbackId, final ResultCallBack<FeedbackInfo> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createFeedbackIdRequest(userToken, feedbackId);
        Call<String> call = RetrofitManager.getInstance().getApi().getFeedbackDetails(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) FeedbackInfo.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(FeedbackInfo.class).cast(mainResult));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the custom modes of groupId and flattens them for the caller.
     */
    public void getCustomScenes(int groupId, final ResultCallBack<List<CustomScene>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupIdOnlyRequest(userToken, groupId);
        Call<String> call = RetrofitManager.getInstance().getApi().getCustomModeList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<CustomSceneResult>() {
                    }.getType();
                    CustomSceneResult mainResult = new Gson().fromJson(response, type);
                    List<CustomScene> result = new ArrayList<>();
                    // Each CustomModeDataListBean contributes its CustomScene in the server's
                    // order; a null list or null body throws here, since this method catches
                    // nothing.
                    for (CustomSceneResult.CustomModeDataListBean dataListBean : mainResult.getCustomModeDataList()) {
                        result.add(dataListBean.getCustomScene());
                    }
                    callback.onSuccess(result);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 更新家庭信息
     */
    public void updateHomeInfo(int hid, String homeName, String homeLocation, final ResultCallBack callback) {
        // Renames home hid and sets its location on the server, then mirrors both into the cached
        // home.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createHomeLocationRequest(userToken, hid, homeLocation, homeName);
        Call<String> call = RetrofitManager.getInstance().getApi().updateHome(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // getHome must find the home, because its result is not null-checked; the
                    // edited model is handed back through updateHome.
                    HomeModel home = HomeDataManager.getInstance().getHome(hid);
                    home.setHomeName(homeName);
                    home.setHomeLocation(homeLocation);
                    HomeDataManager.getInstance().updateHome(home);
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Same endpoint and body as getCustomScenes, but the raw JSON text is passed on unparsed so
     * the caller can read it directly.
     */
    public void getSceneJson(int groupId, final ResultCallBack<String> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupIdOnlyRequest(userToken, groupId);
        Call<String> call = RetrofitManager.getInstance().getApi().getCustomModeList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Resets the password without a user token, sending account, code, password and type through
     * createCheckCodeRequest to resetPassword.
     */
    public void updateAccountInfo(String account, String password, String code, String type, ResultCallBack callback) {
        RequestBody mapBody = RequestBodyManager.createCheckCodeRequest(account, code, password, type);
        Call<String> call = RetrofitManager.getInstance().getApi().resetPassword(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Checks a verification code; codeType is reduced to its getCodeType value and the token is
     * supplied by the caller instead of read from storage.
     */
    public void verifyCode(final String cellphone, CheckType codeType, String code, String userToken, String password, final ResultCallBack callback) {
        RequestBody mapBody = RequestBodyManager.createLoginRequest(cellphone, codeType.getCodeType(), code, userToken, password);
        Call<String> call = RetrofitManager.getInstance().getApi().checkCode(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends hid and did through createHomeUserQueryRequest to getHomeMemberDetails and reports
     * only success or failure; a null callback is allowed.
     */
    public void resetDevice(int hid, int did, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createHomeUserQueryRequest(userToken, hid, did);
            Call<String> call = RetrofitManager.getInstance().getApi().getHomeMemberDetails(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends gid through createIdQueryRequest to deleteTiming; success reports null and no cache is
     * changed.
     */
    public void deleteGroup(int gid, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createIdQueryRequest(userToken, gid);
            Call<String> call = RetrofitManager.getInstance().getApi().deleteTiming(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the mesh storage with a token-only body. Parse failures are printed and leave the
     * callback uncalled; transport failures go to onError.
     */
    public void getMeshStorage(final ResultCallBack<MeshStorage> callback) {

        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createBareRequest(userToken);
        Call<String> call = RetrofitManager.getInstance().getApi().getMesh(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        Object mainResult = new Gson().fromJson(response, (Type) MeshStorage.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(MeshStorage.class).cast(mainResult));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches binding data for hid through getSingleOrGroup and casts it to BindResult; the try
     * also covers the callback.
     */
    public void getBindResult(int hid, final ResultCallBack<BindResult> callback) {
        String token = getUserToken();
        RequestBody mapBody = RequestBodyManager.createIdOnlyRequest(token, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().getSingleOrGroup(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) BindResult.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(BindResult.class).cast(mainResult));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads group show details for the given group type and scene id, parsed with GsonUtil's Gson.
     */
    public void getGroupShow(int groupType, int groupScenesId, final ResultCallBack<GroupShow> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupShowRequest(userToken, groupType, groupScenesId);
        Call<String> call = RetrofitManager.getInstance().getApi().showGroupDetails(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) GroupShow.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(GroupShow.class).cast(mainResult));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads device modes of home hid.
     */
    public void getDeviceModes(int hid, final ResultCallBack<List<DeviceMode>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createHomeOnlyRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().getDeviceMode(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        List<DeviceMode> result = null;
                        // When "deviceModeList" is absent, onSuccess receives null rather than an
                        // empty list; a body that is not a JSON object is printed and no callback
                        // follows.
                        if (jsonObject.has("deviceModeList")) {
                            String array = jsonObject.getString("deviceModeList");
                            result = GsonUtil.getGson().fromJson(array, new TypeToken<List<DeviceMode>>() {
                            }.getType());
                        }
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads background-music wisdom models.
     */
    public void getWisdomModels(int localId, int did, final ResultCallBack<List<WisdomModel>> callback) {
        String userToken = getUserToken();
        Map<String, Object> mapBody = new HashMap<>();
        // When did is 0, neither did nor localId is sent, so localId has no effect in that case;
        // otherwise localId is sent under the key "id".
        if (did != 0) {
            mapBody.put("did", did);
            mapBody.put("id", localId);
        }
        Call<String> call = RetrofitManager.getInstance().getApi().getWisdomBackgroundMusicList(RequestBodyManager.createMapObjectRequest(userToken, mapBody));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<List<WisdomModel>>() {
                    }.getType();
                    List<WisdomModel> result = GsonUtil.getGson().fromJson(response, type);
                    callback.onSuccess(result);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 删除家庭
     */
    public void deleteHome(final int hid, final ResultCallBack<Integer> callback) {
        // Deletes home hid and, if the server names a replacement home, switches to it. The
        // callback receives the new home id, or 0 when no switch happened.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createHomeLinkRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteHome(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    IdInfo idInfo = new Gson().fromJson(response, new TypeToken<IdInfo>() {
                    }.getType());
                    // The deleted home leaves HomeDataManager whatever the response holds, before
                    // the replacement is considered.
                    HomeDataManager.getInstance().deleteHomeById2(hid);
                    int newId = 0;
                    // 返回了新的家庭id时切换到该家庭
                    if (idInfo != null && idInfo.getId() != 0) {
                        // Example: body {"id":7} switches to home 7 and reports 7; {"id":0} or an
                        // empty body keeps the current home and reports 0. The steps mirror
                        // exitHome, except that rooms are reloaded with loadRooms and the device
                        // cache is released rather than cleared.
                        newId = idInfo.getId();
                        // The topic left is that of the deleted hid, not whatever home the SDK
                        // held before the call.
                        MqttManager.getInstance().unsubscribeHomeTopic(hid);
                        TcpManager.getInstance().cleanTcpData();
                        SmartSdk.getInstance().setHomeId(newId);
                        HomeModel homeModel = HomeDataManager.getInstance().getHome(newId);
                        if (homeModel != null) {
                            HomeDataManager.getInstance().setCurrentHome(homeModel);
                            SmartSdk.getInstance().setHomeKey(homeModel.getSecKey());
                        }
                        // Rooms are loaded and the room id chosen before the new topic is
                        // subscribed at the end of this branch.
                        RoomCache.getInstance().loadRooms();
                        DeviceDataManager.getInstance().release();
                        GroupDataManager.getInstance().clear();
                        int roomId = RoomCache.getInstance().getMainRoomId();
                        SmartSdk.getInstance().setRoomId(roomId);
                        MqttManager.getInstance().subscribeHomeTopic2(newId);
                    }
                    callback.onSuccess(newId);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Same request and parsing as getMeshStorage, but the call goes through
     * RequestQueueManager.enqueue instead of being enqueued directly.
     */
    public void getMeshStorageAsync(final ResultCallBack<MeshStorage> callback) {

        Call<String> call = RetrofitManager.getInstance().getApi().getMesh(RequestBodyManager.createBareRequest(getUserToken()));
        BaseResponseCallback statusCallback = new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        Object mainResult = new Gson().fromJson(response, (Type) MeshStorage.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(MeshStorage.class).cast(mainResult));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        };
        // RequestQueueManager receives the call together with its callback and decides when it
        // runs.
        RequestQueueManager.getInstance().enqueue(call, statusCallback);
    }

    /**
     * Loads all devices of home hid into DeviceDataManager. The callBack argument is only logged;
     * results go out through syncDevices and ListenerManager.onDeviceListStatusChanged, and
     * transport failures are ignored.
     */
    public void loadDeviceList(int hid, final ResultCallBack<List<DeviceModel>> callBack) {
        Log.d("HttpManager", "getHomeList() called with: callBack = [" + callBack + "]");
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createIdWithUrlRequest(hid, userToken);
        Call<String> call = RetrofitManager.getInstance().getApi().getUserDeviceList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        Type type = new TypeToken<List<DeviceData>>() {
                        }.getType();
                        List<DeviceData> deviceDatas = new Gson().fromJson(response, type);
                        List<DeviceModel> deviceModels = new ArrayList<>();
                        List<Integer> dids = new ArrayList<>();
                        for (DeviceData deviceData : deviceDatas) {
                            DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceData);
                            // Live attributes come from the "attrMaps" object nested in statusInfo
                            // and are applied only when the model's device status is not 0; a null
                            // or empty statusInfo skips this step.
                            if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
                                String statusInfo = deviceData.getDeviceInfo().getStatusInfo();
                                JSONObject jsonObject = JsonHelper.getNestedObject("attrMaps", statusInfo);
                                if (jsonObject != null && deviceModel.getDeviceStatus() != 0) {
                                    deviceModel.setDeviceAttrs(JsonHelper.parseStringMap(jsonObject));
                                }
                            }
                            //设备属性
                            if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals("")) {
                                // The attrs text is parsed into an ordered string map that becomes
                                // the device property map; null or empty attrs keeps whatever
                                // toDeviceModel set.
                                JSONObject jsonObject = JsonHelper.parseObject(deviceData.getAttrs());
                                LinkedHashMap<String, String> map = JsonHelper.parseStringMap(jsonObject);
                                deviceModel.setDeviceProperty(map);
                            }
                            // Owner, home and region come from the current SDK session and the hid
                            // argument rather than from the response.
                            deviceModel.setUserId(SmartSdk.getInstance().getUserId());
                            deviceModel.setHomeId(hid);
                            deviceModel.setRegionCode(SmartSdk.getInstance().getCountryId());
                            deviceModels.add(deviceModel);
                            dids.add(deviceData.getDeviceInfo().getDeviceId());
                        }
                        // The whole converted list is synced at once and then the collected ids
                        // are announced with a null second argument; one malformed entry throws
                        // before this point, so nothing is synced in that case.
                        DeviceDataManager.getInstance().syncDevices(deviceModels);
                        ListenerManager.getInstance().onDeviceListStatusChanged(dids, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads display data of fid for type; the list sits under "dataList" and is parsed a second
     * time from its JSON text.
     */
    public void getDisplayData(int fid, int type, final ResultCallBack<List<DisplayData>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDataTypeRequest(userToken, fid, type);
        Call<String> call = RetrofitManager.getInstance().getApi().getSmartScreenUserList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        String dataList = jsonObject.getString("dataList");
                        Type type = new TypeToken<List<DisplayData>>() {
                        }.getType();
                        List<DisplayData> result = new Gson().fromJson(dataList, type);
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(File file, final ResultCallBack callback) {
        // Uploads the avatar as a multipart form part named "image" with filename Image.png and
        // PNG content type; no token is added to this request.
        RequestBody fileBody = RequestBody.create(PNG_MEDIA_TYPE, file);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("image", "Image.png", fileBody);
        MultipartBody multipartBody = multipartBuilder.build();
        Call<String> call = RetrofitManager.getInstance().getApi().uploadImage(multipartBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        // The new icon URL from "iconUrl" replaces the cached user's URL and is
                        // saved through DatabaseManager before the raw body is passed to
                        // onSuccess.
                        JSONObject jsonObject = new JSONObject(response);
                        String iconUrl = jsonObject.getString("iconUrl");
                        UserModel userModel = SYSdk.getCacheInstance().getUser();
                        userModel.setUrl(iconUrl);
                        DatabaseManager.getInstance().saveOrUpdateUser(userModel);
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void uploadFile(File file, final ResultCallBack callback) {
        // Ensures the OSS token is valid first; FeedbackFileUploadCallback, given this instance,
        // the callback and the file, carries out the rest.
        OssManager.getInstance().ensureValidToken(new FeedbackFileUploadCallback(this, callback, file));
    }

    public void uploadFiles(File[] files, final ResultCallBack callback) {
        // Same as uploadFile but for several files, handled by FeedbackFilesUploadCallback.
        OssManager.getInstance().ensureValidToken(new FeedbackFilesUploadCallback(this, callback, files));
    }

    /**
     * Posts did through createWtIdRequest to deleteWisdomTiming. Success always reports true; a
     * failure goes to onError, so the caller never receives false.
     */
    public void checkDeviceBound(int did, final ResultCallBack<Boolean> callback) {
        String token = this.getUserToken();
        RequestBody body = RequestBodyManager.createWtIdRequest(token, did);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteWisdomTiming(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(true);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts an empty string map plus the token to getMiProductList and passes the raw body on
     * unparsed.
     */
    public void loadUserSettings(final ResultCallBack callback) {
        String token = this.getUserToken();
        HashMap<String, String> post = new HashMap<>();
        RequestBody body = RequestBodyManager.createStringMapRequest(token, post);
        Call<String> call = RetrofitManager.getInstance().getApi().getMiProductList(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建家庭
     */
    public void createHome(final String homeName, String homeLocation, String homeLong, String homeLat, List<RoomModel> roomModels, final ResultCallBack<Integer> callback) {
        // Creates a home with its initial rooms and location coordinates.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createHomeRoomsRequest(userToken, homeLocation, homeName, homeLong, homeLat, roomModels);
        Call<String> call = RetrofitManager.getInstance().getApi().addHome(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    HomeInfo homeInfo = new Gson().fromJson(response, new TypeToken<HomeInfo>() {
                    }.getType());
                    HomeDataManager.getInstance().addHomeInfo(homeInfo);
                    // The new home is added to HomeDataManager and its MQTT topic subscribed
                    // before the new hid reaches the caller; a null HomeInfo would throw here,
                    // since nothing is caught.
                    MqttManager.getInstance().subscribeHomeTopic2(homeInfo.getHid());
                    callback.onSuccess(homeInfo.getHid());
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends homeLocation through updateDevice for did, in the argument position that
     * setDeviceStatus uses for deviceIcon, with name null and status 0.
     */
    public void setHomeLocation(int did, String homeLocation, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createFirmwareVersionRequest(userToken, did, null, homeLocation, 0);
        Call<String> call = RetrofitManager.getInstance().getApi().updateDevice(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 获取家庭列表
     */
    public void getHomeListAsync(final ResultCallBack<List<HomeModel>> callBack) {
        // Requests the home list and lets HomeStatusRefreshCallback parse it and refresh caches;
        // the call is enqueued directly on Retrofit.
        Log.d("HttpManager", "getHomeList() called with: callBack = [" + callBack + "]");
        Call<String> call = RetrofitManager.getInstance().getApi().getHomeList(RequestBodyManager.createEmptyRequest(getUserToken()));
        HomeStatusRefreshCallback homeStatusRefreshCallback = new HomeStatusRefreshCallback(this, callBack);
        call.enqueue(homeStatusRefreshCallback);
    }

    /**
     * 获取家庭列表
     */
    public void getHomeListWithCache(final ResultCallBack<List<HomeModel>> callBack) {
        // Same request as getHomeListAsync but routed through RequestQueueManager with
        // HomeStatusSafeCallback.
        Call<String> call = RetrofitManager.getInstance().getApi().getHomeList(RequestBodyManager.createEmptyRequest(getUserToken()));
        HomeStatusSafeCallback safeCallback = new HomeStatusSafeCallback(this, callBack);
        RequestQueueManager.getInstance().enqueue(call, safeCallback);
    }

    /**
     * 同步房间信息
     */
    public void syncRooms(final List<RoomData> roomDataList, final ResultCallBack callback) {
        // Applies room edits in one request and, after success, mirrors type 2 entries into the
        // caches: room name and icon, then the room of each listed group or device.
        Call<String> call = RetrofitManager.getInstance().getApi().operatingRoom(RequestBodyManager.createRoomListRequest(getUserToken(), roomDataList));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        for (RoomData roomData : roomDataList) {
                            // Entries with other types are sent to the server but cause no cache
                            // change here.
                            if (roomData.getType() == 2) {
                                //房间相关信息变更
                                RoomModel model = RoomCache.getInstance().getRoom(roomData.getId());
                                if (model != null) {
                                    model.setRoomName(roomData.getName());
                                    model.setRoomIcon(roomData.getRoomIcon());
                                }
                                //房间内设备相关信息变更
                                List<RoomData.RoomDevice> list = roomData.getRoomInDevices();
                                // moveType 1 means a group id and any other moveType a device id;
                                // items missing from their cache are skipped. A null device list
                                // throws, the outer catch prints it, and the callback is then not
                                // called.
                                for (RoomData.RoomDevice rid : list) {
                                    if (rid.getMoveType() == 1) {
                                        //群组相关信息变更
                                        GroupModel groupModel = GroupDataManager.getInstance().getGroup(rid.getMoveId());
                                        if (groupModel != null) {
                                            groupModel.setRoomId(roomData.getId());
                                        }
                                    } else {
                                        //设备相关信息变更
                                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(rid.getMoveId());
                                        if (deviceModel != null) {
                                            deviceModel.setRoomId(roomData.getId());
                                        }
                                    }
                                }
                            }
                        }
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the full list of device modes through createDeviceModeListRequest to setDeviceMode;
     * success reports null.
     */
    public void saveDeviceModes(List<DeviceMode> deviceModes, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceModeListRequest(userToken, deviceModes);
        Call<String> call = RetrofitManager.getInstance().getApi().setDeviceMode(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Reads the token from SpUtil under data_user_token on every call, so a token written there
     * between requests is used by the next one; when nothing is stored, the given default is
     * returned and sent.
     */
    private String getUserToken() {
        return (String) SpUtil.getValue("data_user_token", "");
    }

    /**
     * 创建房间
     */
    public void addRoom(final int hid, final String roomName, final String roomIcon, final ResultCallBack<RoomModel> callback) {
        // Creates room roomName in home hid; the success body is the new room id as plain text.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createRoomUpdateRequest(userToken, hid, roomName, roomIcon);
        Call<String> call = RetrofitManager.getInstance().getApi().addRoom(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    //更新家庭房间数量(+1)
                    HomeDataManager.getInstance().updateRoomCount(hid, 1);
                    //更新缓存
                    int roomId = Integer.parseInt(response);
                    // The room count was raised before Integer.parseInt, so a non-numeric body
                    // leaves the count incremented while NumberFormatException escapes
                    // dispatchResult.
                    int uid = SmartSdk.getInstance().getUserId();
                    RoomModel roomModel = new RoomModel();
                    roomModel.setUserId(uid);
                    roomModel.setHomeId(hid);
                    roomModel.setRoomId(roomId);
                    roomModel.setRoomName(roomName);
                    roomModel.setRoomIcon(roomIcon);
                    // System.nanoTime is a monotonic counter with an arbitrary origin, not
                    // wall-clock time; createRoomWithDevices uses the same source for its rooms.
                    roomModel.setCreateTime(System.nanoTime());
                    roomModel.setRoomType(2);
                    // New rooms get room type 2 and the sort number RoomCache hands out next, and
                    // are stored with saveRoom before the model is returned.
                    roomModel.setSortNum(RoomCache.getInstance().getNextSortNum());
                    LogUtil.i("HttpManager", "addRoom " + " sortNum=" + roomModel.getSortNum());
                    RoomCache.getInstance().saveRoom(roomModel);
                    callback.onSuccess(roomModel);

                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 更新设备名称及图标
     */
    public void updateDeviceInfo(final int did, final String deviceId, final String iconUrl, final ResultCallBack callback) {
        // Updates a device's name and icon on the server.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceIconRequest(userToken, did, iconUrl, deviceId);
        Call<String> call = RetrofitManager.getInstance().getApi().updateDevice(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
                    DeviceModel deviceModel = deviceDataManager.getDevice(did);
                    if (deviceModel != null) {
                        deviceModel.setDeviceIcon(iconUrl);
                        // The String deviceId argument is written into the cache as the device
                        // name; the cached model changes only when DeviceDataManager holds did.
                        deviceModel.setDeviceName(deviceId);
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 批量删除群组
     */
    public void deleteGroups(final List<Integer> gids, final ResultCallBack callback) {
        // Deletes the listed groups; GroupDataManager drops them only after the server confirms.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupIdListRequest(userToken, gids);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteGroupList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    //同步更新本地缓存
                    GroupDataManager.getInstance().deleteGroups(gids);
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches product information for the string productId and casts the parse result to
     * ProductItemBean.
     */
    public void getProductItem(String productId, final ResultCallBack<ProductItemBean> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createProductShowRequest(userToken, productId);
        Call<String> call = RetrofitManager.getInstance().getApi().getProductInfo(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object result = new Gson().fromJson(response, (Type) ProductItemBean.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(ProductItemBean.class).cast(result));
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches mesh configuration for the given device MAC list and returns the parsed
     * MeshConfigInfo.
     */
    public void getMeshConfig(List<String> deviceMacList, final ResultCallBack<MeshConfigInfo> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().getAligenieTriple(RequestBodyManager.createDeviceAddressesRequest(getUserToken(), deviceMacList));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object result = new Gson().fromJson(response, (Type) MeshConfigInfo.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(MeshConfigInfo.class).cast(result));
                } else {
                    callback.onError(response, errorMsg);
                }

            }
        });
    }

    /**
     * Sends the map to addDeviceToRoom; SaveMapCallback receives the same map to apply after the
     * response.
     */
    public void deleteDeviceByMap(Map map, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().addDeviceToRoom(RequestBodyManager.createRoomDevicesMapRequest(getUserToken(), map));
        call.enqueue(new SaveMapCallback(this, map, callback));
    }

    /**
     * 批量删除设备
     */
    public void deleteDeviceList(final List<Integer> dids, final ResultCallBack callback) {
        // Mesh devices among dids are collected from the cache as it stands before the request;
        // DeleteMeshDevicesCallback receives both the full id list and these local mesh ids.
        List<Integer> deleteMeshDevices = filterMeshDevices(dids);
        String userToken = getUserToken();
        RequestBody body = RequestBodyManager.createDeviceListRequest(userToken, dids);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteDeviceList(body);
        call.enqueue(new DeleteMeshDevicesCallback(this, dids, deleteMeshDevices, callback));
    }

    /**
     * Sends the map through createSortMapRequest to updateRoomSort; SaveMapCacheCallback gets the
     * same map to apply with the response.
     */
    public void editDevice(Map map, ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateRoomSort(RequestBodyManager.createSortMapRequest(getUserToken(), map));
        call.enqueue(new SaveMapCacheCallback(this, map, callback));
    }

    /**
     * 移除指定的虚拟设备
     */
    public void removeVirtualDevice(final int id, final ResultCallBack callback) {
        // Deletes virtual device id on the server and then removes it from VirtualDeviceCache
        // before reporting success.
        String userToken = getUserToken();
        RequestBody body = RequestBodyManager.createIdRequest(userToken, id);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteInfraredVirtual(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        VirtualDeviceCache.getInstance().removeDevice(id);
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts deviceMac through createQrCodeRequest to scanCodeAddDevice; success always reports
     * true.
     */
    public void checkDeviceStatus(String deviceMac, final ResultCallBack<Boolean> callback) {
        String userToken = getUserToken();
        RequestBody body = RequestBodyManager.createQrCodeRequest(userToken, deviceMac);
        Call<String> call = RetrofitManager.getInstance().getApi().scanCodeAddDevice(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(true);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Deletes several rooms of home hid; roomDevices holds room ids, not device ids.
     */
    public void removeDevices(final int hid, final int[] roomDevices, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createRoomIdsRequest(userToken, roomDevices);
        Call<String> call = RetrofitManager.getInstance().getApi().batchDeleteRoom(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // Example: roomDevices {3,4} in home 1 whose main room is 2 lowers the room
                    // count by 2, moves the devices of rooms 3 and 4 to room 2 and removes both
                    // rooms from RoomCache. The main room is resolved once, before any removal.
                    HomeDataManager.getInstance().updateRoomCount(hid, -roomDevices.length);
                    int mainRoomId = RoomCache.getInstance().getMainRoomIdOfHome(hid);
                    //更新缓存
                    List<Integer> listDevice = new ArrayList<>();
                    for (int i = 0; i < roomDevices.length; i++) {
                        int roomId = roomDevices[i];
                        listDevice.add(roomId);
                        DeviceDataManager.getInstance().moveDevicesToRoom(hid, roomId, mainRoomId);
                        RoomCache.getInstance().removeRoom(roomId);
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Returns the local mesh ids of the devices in dids that are cached and flagged as mesh
     * devices, in input order. Example: dids [10,11,12] where 11 is not cached and 12 is not mesh
     * yields only device 10's local id.
     */
    private List<Integer> filterMeshDevices(final List<Integer> dids) {
        List<Integer> deleteMeshDevices = new ArrayList<>();
        for (Integer did : dids) {
            DeviceModel device = DeviceDataManager.getInstance().getDevice(did);
            if (device != null && device.isMeshDevice()) {
                deleteMeshDevices.add(device.getLocaDid());
            }
        }
        LogUtil.d("HttpManager", "deleteDeviceList() called with: meshDevices = [" + deleteMeshDevices + "]");
        return deleteMeshDevices;
    }

    /**
     * Fetches the third-party service list through getHelpList and casts it to ThirdServiceResult.
     */
    public void getThirdServices(final ResultCallBack<ThirdServiceResult> callback) {
        String token = getUserToken();
        RequestBody body = RequestBodyManager.createSessionRequest(token);
        Call<String> call = RetrofitManager.getInstance().getApi().getHelpList(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object result = new Gson().fromJson(response, (Type) ThirdServiceResult.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(ThirdServiceResult.class).cast(result));
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Loads status counts for the given queries.
     */
    public void getDeviceStatusCounts(List<DeviceQuery> newParams, final ResultCallBack<List<DeviceStatusCount>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createQueryListRequest(userToken, newParams);
        Call<String> call = RetrofitManager.getInstance().getApi().getStatusRecordCount(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // The array under "recordCount" is turned back into JSON text and parsed
                        // with GsonUtil's Gson; a missing member is printed and no callback
                        // follows.
                        String statusCount = jsonObject.getJSONArray("recordCount").toString();
                        List<DeviceStatusCount> deviceStatusCounts = GsonUtil.getGson().fromJson(statusCount, new TypeToken<List<DeviceStatusCount>>() {
                        }.getType());
                        callback.onSuccess(deviceStatusCounts);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 同步设备
     */
    public void syncDevices(final int hid, ResultCallBack callback) {
        // Sends hid through createIdBodyRequest to deleteDevice and prunes DeviceDataManager from
        // the answer.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createIdBodyRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteDevice(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // A null body deletes the single id hid from the device cache; otherwise the
                    // body must be a JSON array of ids, all of which are deleted together.
                    if (response == null) {
                        DeviceDataManager.getInstance().deleteDevice(hid);

                    } else {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            List<Integer> ids = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ids.add(jsonArray.getInt(i));
                            }
                            DeviceDataManager.getInstance().deleteDevices(ids);
                            ids.size();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }

            }
        });
    }

    /**
     * 登录
     */
    public void login(final String userName, String code, String type, final ResultCallBack<UserModel> callback) {
        // Logs in with the device id from SmartSdk.
        String device = SmartSdk.getInstance().getDeviceId();
        // The flag key joins the user name and the server URL, so it is tracked per user and per
        // server; it starts false and is set true by the first successful response, so later
        // logins of the same user against the same server send true.
        String key = "DATA_INIT_MESH" + userName + SmartSdk.getInstance().getServerUrl();
        boolean initMesh = (Boolean) SpUtil.getValue(key, false);
        Call<String> call = RetrofitManager.getInstance().getApi().loginEncrypted(RequestBodyManager.createRegisterRequest(userName, code, type, device, initMesh));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The flag is saved as soon as the server answers successfully, before the
                    // body is checked for a login token.
                    String saveKey = "DATA_INIT_MESH" + userName + SmartSdk.getInstance().getServerUrl();
                    SpUtil.putValue(saveKey, true);
                    Object result = new Gson().fromJson(response, (Type) UserModel.class);
                    UserModel userModel = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(UserModel.class).cast(result);
                    // Session setup needs a non-null login token; a body without one is reported
                    // through onError with the success body as the first argument.
                    if (userModel != null && userModel.getLoginToken() != null) {
                        SmartSdk.getInstance().setUserToken(userModel.getLoginToken());
                        SmartSdk.getInstance().setUserEmail(userModel.getCellIphone());
                        SmartSdk.getInstance().setUserId(userModel.getUserId());
                        userModel.saveMqttData();
                        DatabaseManager.getInstance().saveOrUpdateUser(userModel);
                        // MQTT info from getMqttInfo(true) is preferred and getMqttInfo(false) is
                        // the fallback; when both are null the SDK's MQTT info is left as it was.
                        if (userModel.getMqttInfo(true) != null) {
                            SmartSdk.getInstance().setUserMqttInfo(userModel.getMqttInfo(true));
                        } else {
                            if (userModel.getMqttInfo(false) != null) {
                                SmartSdk.getInstance().setUserMqttInfo(userModel.getMqttInfo(false));
                            }
                        }
                        // The returned instances are discarded, so these calls matter only for
                        // what obtaining each singleton does; HeartManager is also started
                        // explicitly.
                        MqttStarter.getInstance();
                        HeartManager.getInstance().start();
                        OssManager.getInstance();
                        callback.onSuccess(userModel);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Posts wiFiSSID under "board" and deviceNum under "uid" to unbindThirdParty and passes the
     * raw body on.
     */
    public void queryDeviceCode(String wiFiSSID, String deviceNum, final ResultCallBack callback) {
        String userToken = getUserToken();
        Map<String, String> post = new HashMap<>();
        post.put("board", wiFiSSID);
        post.put("uid", deviceNum);
        RequestBody mapBody = RequestBodyManager.createStringMapRequest(userToken, post);
        Call<String> call = RetrofitManager.getInstance().getApi().unbindThirdParty(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends name, icon and status of did through updateDevice in one call; no cache is updated.
     */
    public void setDeviceStatus(int did, String deviceName, String deviceIcon, int status, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody map = RequestBodyManager.createFirmwareVersionRequest(userToken, did, deviceName, deviceIcon, status);
        Call<String> call = RetrofitManager.getInstance().getApi().updateDevice(map);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Like deleteDeviceList: mesh local ids are gathered from the cache first, then the ids and
     * the enable flag go to deleteDeviceDelList, and DeleteMeshDevicesJsonCallback gets both
     * lists.
     */
    public void setDeviceDaily(final List<Integer> dids, boolean enable, final ResultCallBack callback) {
        List<Integer> deleteMeshDevices = filterMeshDevices(dids);
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDeviceResetRequest(userToken, dids, enable);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteDeviceDelList(mapBody);
        call.enqueue(new DeleteMeshDevicesJsonCallback(this, dids, deleteMeshDevices, callback));
    }

    public void getCameraInfo(String deviceId, final ResultCallBack<CameraBean> callback) {
        // An empty or null deviceId is rejected synchronously with ERROR_101 before any request is
        // made.
        if (TextUtils.isEmpty(deviceId)) {
            callback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createCameraRequest(userToken, deviceId);
        Call<String> call = RetrofitManager.getInstance().getApi().getCameraInfo(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) CameraBean.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(CameraBean.class).cast(mainResult));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends sceneId and scenesId through createUserDeviceRequest to addDeviceShare; a null
     * callback is allowed.
     */
    public void deleteCustomScene(int scenesId, String sceneId, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createUserDeviceRequest(userToken, sceneId, scenesId);
            Call<String> call = RetrofitManager.getInstance().getApi().addDeviceShare(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Revokes a share using the item's user id and nud id. A null item throws inside the outer
     * try, which prints it and leaves the callback uncalled.
     */
    public void cancelShare(ShareItemBean item, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createUserNudRequest(userToken, item.getUserId(), item.getNudId());
            Call<String> call = RetrofitManager.getInstance().getApi().deleteDeviceShare(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends linkCityId and the message ids through createDeleteMessagesRequest to
     * batchDeleteMessages; a null callback is allowed.
     */
    public void deleteScenes(int linkCityId, List<Long> msgIdList, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createDeleteMessagesRequest(userToken, linkCityId, msgIdList);
            Call<String> call = RetrofitManager.getInstance().getApi().batchDeleteMessages(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts gyId and isUse through createGroupShowRequest to deleteGroupShow; the try also covers
     * the callback.
     */
    public void setTimingEnable(int gyId, int isUse, final ResultCallBack callback) {
        String userToken = getUserToken();
        Call<String> call = RetrofitManager.getInstance().getApi().deleteGroupShow(RequestBodyManager.createGroupShowRequest(userToken, gyId, isUse));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends gyId, key, value and did through createMemberInviteRequest to addHomeShareMember; a
     * null callback is allowed.
     */
    public void updateDeviceAttr(int gyId, int did, String key, String value, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody postParams = RequestBodyManager.createMemberInviteRequest(userToken, gyId, key, value, did);
            Call<String> call = RetrofitManager.getInstance().getApi().addHomeShareMember(postParams);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole wisdom model to updateWisdomInfo; the body is ignored and success reports
     * null.
     */
    public void saveWisdom(WisdomModel wisdomModel, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createWisdomModelRequest(userToken, wisdomModel);
        final Call<String> call = RetrofitManager.getInstance().getApi().updateWisdomInfo(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends gyId, isUse, key and value through createMemberRequest to updateHomeMember; a null
     * callback is allowed.
     */
    public void updateTimingMember(int gyId, int isUse, String key, int value, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody postParams = RequestBodyManager.createMemberRequest(userToken, gyId, isUse, key, value);
            Call<String> call = RetrofitManager.getInstance().getApi().updateHomeMember(postParams);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut that forwards to setDevicePropsWithKey with key2 null.
     */
    public void setDeviceProps(int key, int gyId, String value, String did, String suk, LinkedHashMap<String, String> sver, final ResultCallBack callback) {
        setDevicePropsWithKey(key, gyId, value, did, suk, sver, null, callback);
    }

    public void setDevicePropsWithKey(int key, int gyId, String value, String did, String suk, LinkedHashMap<String, String> sver, String key2, final ResultCallBack callback) {
        try {
            // did must be a binary digit string: "101" becomes 5. Text such as "12", or null,
            // throws NumberFormatException, which the catch below prints, so no request is sent
            // and the callback is not called.
            String userToken = getUserToken();
            // 二进制字符串转为整数
            int id = Integer.parseInt(did, 2);
            RequestBody post = RequestBodyManager.createTimerRequest(userToken, key, gyId, id, value, suk, sver, key2);
            Call<String> call = RetrofitManager.getInstance().getApi().updateTiming(post);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts through acceptHomeShareInvitations.
     */
    public void setDeviceTimeout(final int key, long gyId, int value, final ResultCallBack callback) {
        try {
            String userToken = getUserToken();
            RequestBody mapBody = RequestBodyManager.createMessageRelationRequest(userToken, key, gyId, value);
            Call<String> call = RetrofitManager.getInstance().getApi().acceptHomeShareInvitations(mapBody);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        // The MQTT topic of home key is subscribed after the callback returns, and
                        // also when callback is null.
                        MqttManager.getInstance().subscribeHomeTopic2(key);
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends deviceIds as one did array to addCommonlyUsedDevice, the endpoint that setDailyDevice
     * also uses with its computed list.
     */
    public void removeSceneDevices(int[] deviceIds, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createDidArrayRequest(userToken, deviceIds);
        Call<String> call = RetrofitManager.getInstance().getApi().addCommonlyUsedDevice(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);

                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Loads a page of messages for the given types, key and page; a null callback discards the
     * result.
     */
    public void getMessageResult(ArrayList<Integer> objects, int key, int page, final ResultCallBack<MessageResult> callback) {
        try {
            String userToken = getUserToken();
            RequestBody post = RequestBodyManager.createMsgTypePageRequest(userToken, objects, key, page);
            Call<String> call = RetrofitManager.getInstance().getApi().getMessageList(post);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        MessageResult messageResult = new Gson().fromJson(response, new TypeToken<MessageResult>() {
                        }.getType());
                        if (callback != null) {
                            callback.onSuccess(messageResult);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the model into one DeviceAddNew with the given name, icon and SSID and sends it to
     * changeDeviceWifi.
     */
    public void addDeviceToHome(DeviceModel deviceModel, String deviceName, String deviceIcon, String wiFiSSID, ResultCallBack callback) {
        List<DeviceAddNew> list = new ArrayList<>();
        DeviceAddNew addModel = deviceModel.toAddModel(deviceName, deviceIcon, wiFiSSID);
        list.add(addModel);
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createAddDevicesRequest(userToken, list);
        Call<String> call = RetrofitManager.getInstance().getApi().changeDeviceWifi(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
                    // The cached device takes its SSID from deviceModel, not from the wiFiSSID
                    // argument, and the passed model itself is returned to the caller.
                    DeviceModel cachedModel = deviceDataManager.getDevice(deviceModel.getDeviceId());
                    if (cachedModel != null) {
                        cachedModel.setDeviceWifiSSID(deviceModel.getDeviceWifiSSID());
                    }
                    callback.onSuccess(deviceModel);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Adds a wisdom model and returns the server's parsed copy rather than the argument.
     */
    public void saveWisdomModel(WisdomModel wisdomModel, final ResultCallBack<WisdomModel> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createWisdomRequest(userToken, wisdomModel);
        Call<String> call = RetrofitManager.getInstance().getApi().addWisdom(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object mainResult = new Gson().fromJson(response, (Type) WisdomModel.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(WisdomModel.class).cast(mainResult));
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends the long hid through createLongIdRequest to deleteWisdom; success reports null.
     */
    public void removeHome(long hid, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createLongIdRequest(userToken, hid);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteWisdom(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 更新群组子集设备关系
     */
    public void updateGroupSubDevices(int groupId, int type, List<GroupSubTask.GroupSub> groupSubList, final ResultCallBack callback) {
        // Records which mesh members joined group groupId and updates the group cache with the
        // successful ones only.
        Call<String> call = RetrofitManager.getInstance().getApi().syncGroupDevice(RequestBodyManager.createGroupSyncRequest(getUserToken(), groupSubList, groupId));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    List<Integer> dids = new ArrayList<>();
                    List<Integer> gids = new ArrayList<>();
                    boolean result = true;
                    // subType 0 collects device ids and subType 1 group ids; both map the mesh
                    // address through getMeshDeviceIdByLocalDid. Example: members (ok, 0, a),
                    // (failed, 0, b), (ok, 1, c) give dids [id of a], gids [id of c] and result
                    // false.
                    for (GroupSubTask.GroupSub groupSub : groupSubList) {
                        if (groupSub.subResult && groupSub.subType == 0) {
                            dids.add(DeviceDataManager.getInstance().getMeshDeviceIdByLocalDid(groupSub.meshAddress));
                        } else if (groupSub.subResult && groupSub.subType == 1) {
                            gids.add(DeviceDataManager.getInstance().getMeshDeviceIdByLocalDid(groupSub.meshAddress));
                        }
                        if (!groupSub.subResult) {
                            result = false;
                        }
                    }
                    // The cache update runs whatever the outcome of individual members, so partial
                    // success is still stored.
                    GroupDataManager.getInstance().updateGroupDevices(groupId, toIntArray(dids), toIntArray(gids));
                    // type 0 reports success even when members failed; type 1 reports ERROR_106
                    // unless every member succeeded; any other type calls neither callback method.
                    if (type == 0) {
                        callback.onSuccess(null);
                    } else if (type == 1) {
                        if (result) {
                            callback.onSuccess(null);
                        } else {
                            callback.onError(Error.ERROR_106.getCodeStr(), Error.ERROR_106.getHint());
                        }
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends the parameter map from queryWisdomParameter.getParams; createMapEntityRequest takes
     * the map before the token.
     */
    public void getWisdomList(QueryWisdomParameter queryWisdomParameter, final ResultCallBack<List<WisdomModel>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createMapEntityRequest(queryWisdomParameter.getParams(), userToken);
        Call<String> call = RetrofitManager.getInstance().getApi().getWisdomList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<List<WisdomModel>>() {
                    }.getType();
                    List<WisdomModel> result = new Gson().fromJson(response, type);
                    callback.onSuccess(result);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches wisdom group entries for objectId and localWisId; the body is a bare JSON array.
     */
    public void getWisdomImplements(long objectId, int localWisId, final ResultCallBack<List<WisdomImplement>> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupWidRequest(objectId, localWisId, userToken);
        Call<String> call = RetrofitManager.getInstance().getApi().getWisdomGroupList(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<List<WisdomImplement>>() {
                    }.getType();
                    List<WisdomImplement> result = new Gson().fromJson(response, type);
                    callback.onSuccess(result);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 更新群组
     */
    public void updateGroup(int gid, int[] did, int[] gyId, String name, UpdateType useType, ResultCallBack callback) {
        // Updates group gid. What the cache receives depends on the ordinal of useType, so
        // reordering the constants of UpdateType changes this behaviour.
        Call<String> call = RetrofitManager.getInstance().getApi()
                .updateGroupInfo(RequestBodyManager.createGroupUpdateRequest(getUserToken(), gid, did, gyId, name, useType.getCodeType()));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) GroupModel.class);
                        GroupModel groupModel = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(GroupModel.class).cast(mainResult);
                        // Ordinal 0 renames only, 1 replaces the device list, 2 does both. The
                        // device list comes from the response's groupDeviceList when present, set
                        // on the cached group if cached; otherwise did and gyId are applied
                        // through updateGroupDevices. Other ordinals change no cache but still
                        // report success.
                        switch (useType.ordinal()) {
                            case 0:
                                GroupDataManager.getInstance().updateGroupName(gid, name);
                                break;
                            case 1:
                                if (groupModel != null && groupModel.getGroupDeviceList() != null) {
                                    GroupDataManager groupDataManager = GroupDataManager.getInstance();
                                    List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
                                    GroupModel cachedGroup = groupDataManager.getGroup(gid);
                                    if (cachedGroup != null) {
                                        cachedGroup.setGroupDeviceList(groupDeviceList);
                                    }
                                } else {
                                    GroupDataManager.getInstance().updateGroupDevices(gid, did, gyId);
                                }
                                break;
                            case 2:
                                GroupDataManager.getInstance().updateGroupName(gid, name);
                                if (groupModel != null && groupModel.getGroupDeviceList() != null) {
                                    GroupDataManager groupDataManager = GroupDataManager.getInstance();
                                    List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
                                    GroupModel cachedGroup = groupDataManager.getGroup(gid);
                                    if (cachedGroup != null) {
                                        cachedGroup.setGroupDeviceList(groupDeviceList);
                                    }
                                } else {
                                    GroupDataManager.getInstance().updateGroupDevices(gid, did, gyId);
                                }
                                break;
                            default:
                                break;
                        }
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends id and the boolean through createIdStatusRequest to onOffWisdom; success reports null.
     */
    public void setMeshEnabled(long id, boolean isAutoMesh, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().onOffWisdom(RequestBodyManager.createIdStatusRequest(getUserToken(), id, isAutoMesh));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 删除群组
     */
    public void deleteGroupById(int gid, final ResultCallBack callback) {
        // Deletes group gid on the server and then from GroupDataManager.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupOnlyRequest(userToken, gid);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteGroupInfo(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    //同步本地缓存
                    GroupDataManager.getInstance().deleteGroupById2(gid);
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends rid and roomIcon through createWisdomNameRequest to updateWisdomName; no cache is
     * touched.
     */
    public void updateRoomIcon(long rid, String roomIcon, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createWisdomNameRequest(userToken, rid, roomIcon);
        Call<String> call = RetrofitManager.getInstance().getApi().updateWisdomName(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 修改群组属性
     */
    public void getGroupProperty(int groupId, int groupType, Map<String, String> objectMap, final ResultCallBack callback) {
        // Updates group attributes on the server.
        Call<String> call = RetrofitManager.getInstance().getApi().updateGroupAttributes(RequestBodyManager.createGroupTypeMapRequest(getUserToken(), groupId, groupType, objectMap));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // The response object becomes an ordered string map that replaces the cached
                    // group's property map when the group is cached; parsing is unguarded.
                    LinkedHashMap<String, String> result = JsonHelper.parseStringMap(JsonHelper.parseObject(response));
                    GroupModel groupModel = GroupDataManager.getInstance().getGroup(groupId);
                    if (groupModel != null) {
                        groupModel.setGroupProperty(result);
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends rid, roomIcon and sortNum through createWisdomHomePageRequest to the same
     * updateWisdomName endpoint as updateRoomIcon.
     */
    public void updateRoomSort(long rid, String roomIcon, int sortNum, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateWisdomName(RequestBodyManager.createWisdomHomePageRequest(getUserToken(), rid, roomIcon, sortNum));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches brand data for resId and casts it to BrandResult.
     */
    public void getBrandInfo(String resId, final ResultCallBack<BrandResult> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createAppIdRequest(userToken, resId);
        Call<String> call = RetrofitManager.getInstance().getApi().queryProductBrand(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Object mainResult = new Gson().fromJson(response, (Type) BrandResult.class);
                    callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(BrandResult.class).cast(mainResult));
                } else {
                    callback.onError(response, errorMsg);
                }

            }
        });
    }

    /**
     * Shortcut that forwards to createWisdomWithKey with key null.
     */
    public void createWisdom(int gyId, int repeat, String beginTime, String button, String arg1, LinkedHashMap<String, String> arg2, final ResultCallBack callback) {
        createWisdomWithKey(gyId, repeat, beginTime, button, arg1, arg2, null, callback);
    }

    public void createWisdomWithKey(int gyId, int repeat, String beginTime, String button, String arg1, LinkedHashMap<String, String> arg2, String key, final ResultCallBack callback) {
        try {
            // button must be a binary digit string: "0111" becomes 7. Parsing failures, including
            // a null button, are caught below and no request is sent.
            String userToken = getUserToken();
            // 二进制字符串转为整数
            int button2 = Integer.parseInt(button, 2);
            RequestBody postParams = RequestBodyManager.createTimerUpdateRequest(userToken, gyId, repeat, button2, beginTime, arg1, arg2, key);
            Call<String> call = RetrofitManager.getInstance().getApi().addTiming(postParams);
            call.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    if (t == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response, errorMsg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends func and param to updateCustomMode and passes the raw response text on.
     */
    public void submitWisdom(int func, Map<String, Object> param, final ResultCallBack<String> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateCustomMode(RequestBodyManager.createGroupMapRequest(getUserToken(), func, param));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 设置便捷设备
     */
    public void setDailyDevice(final int did, final boolean isOpen, final ResultCallBack callback) {

        // Rebuilds the full list of daily device ids from the cache, adds or removes did, and
        // sends the whole list in one request.
        List<DeviceModel> allDevice = DeviceDataManager.getInstance().getDeviceList();
        List<DeviceModel> daily = new ArrayList<>();
        int[] dailyId;
        //遍历，得到便捷设备列表
        for (int i = 0; i < allDevice.size(); i++) {
            // Local and illegal devices are skipped and only devices whose daily value is 1 are
            // copied; clones are kept so the cached models are not changed while the list is
            // built.
            if (allDevice.get(i).isLocalDevice()) {
                continue;
            }
            if (allDevice.get(i).isIllegalDevice()) {
                continue;
            }
            if (allDevice.get(i).getDaily() == 1) {
                daily.add(allDevice.get(i).clone());
            }
        }
        //筛选便捷设备(如果isOpen=true添加，否则删除)
        if (isOpen) {
            // Opening reserves one extra slot for did at the end. Example: daily devices [4,7],
            // opening 9 sends [4,7,9]. If did is already daily, it is sent twice.
            dailyId = new int[daily.size() + 1];
        } else {
            dailyId = new int[daily.size()];
        }
        if (isOpen) {
            for (int i = 0; i < dailyId.length; i++) {
                if (i == dailyId.length - 1) {
                    dailyId[i] = did;
                } else {
                    dailyId[i] = daily.get(i).getDeviceId();
                }

            }
        } else {
            // Closing removes the last matching entry, if any, and rebuilds the array from what
            // remains. Example: daily [4,7], closing 7 sends [4]; closing 9 sends [4,7] unchanged.
            int index = -1;
            for (int i = 0; i < daily.size(); i++) {
                if (daily.get(i).getDeviceId() == did) {
                    index = i;
                }
            }
            if (index != -1) {
                daily.remove(index);
            }
            dailyId = new int[daily.size()];
            for (int i = 0; i < dailyId.length; i++) {
                dailyId[i] = daily.get(i).getDeviceId();
            }
        }

        String userToken = getUserToken();
        RequestBody postParams = RequestBodyManager.createDidArrayRequest(userToken, dailyId);
        Call<String> call = RetrofitManager.getInstance().getApi().addCommonlyUsedDevice(postParams);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    //更新缓存
                    DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
                    // Only after success is the cached device's daily flag set to 1 or 0.
                    DeviceModel deviceModel = deviceDataManager.getDevice(did);
                    if (deviceModel != null) {
                        deviceModel.setDaily(isOpen ? 1 : 0);
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends linkCityId, deviceId and startTime through createWtTimeRequest to updateWisdomTiming;
     * success reports true.
     */
    public void setBooleanState(int linkCityId, int deviceId, String startTime, final ResultCallBack<Boolean> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createWtTimeRequest(userToken, linkCityId, deviceId, startTime);
        Call<String> call = RetrofitManager.getInstance().getApi().updateWisdomTiming(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(true);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求反馈数据
     */
    public void getFeedbackList(final ResultCallBack<List<FeedbackInfo>> callback) {
        // Loads feedback entries and passes on only the list unwrapped from FeedResult.
        String token = getUserToken();
        RequestBody body = RequestBodyManager.createNoParamRequest(token);
        Call<String> call = RetrofitManager.getInstance().getApi().getFeedbackList(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) FeedResult.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(FeedResult.class).cast(mainResult).getFeedbackDataList());
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the string map to setTouch and returns the raw body.
     */
    public void queryStatus(Map<String, String> post, final ResultCallBack<String> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createMapBodyRequest(userToken, post);
        Call<String> call = RetrofitManager.getInstance().getApi().setTouch(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the version of appName through checkVersion, with the token read from SpUtil, and
     * returns the parsed AppVersionInfo.
     */
    public void getAppVersionByBoard(String appName, String version, final ResultCallBack<AppVersionInfo> callback) {
        String userToken = getUserToken();
        RequestBody map = RequestBodyManager.createAppVersionRequest(userToken, appName, version);
        Call<String> call = RetrofitManager.getInstance().getApi().checkVersion(map);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        AppVersionInfo appVersionInfo = new Gson().fromJson(response, new TypeToken<AppVersionInfo>() {
                        }.getType());
                        callback.onSuccess(appVersionInfo);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends type and the device ids to switchEdge.
     */
    public void deleteDevicesOnClear(final int type, final int[] dids, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createEdgeDidsRequest(userToken, type, dids);
        Call<String> call = RetrofitManager.getInstance().getApi().switchEdge(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    // type -1 also clears the edge link of each listed device in the cache by
                    // setting it to 0; other types change nothing locally.
                    if (type == -1) {
                        for (int did : dids) {
                            DeviceDataManager.getInstance().setDeviceEdge(did, 0);
                        }
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Adds one device with no name, icon or SSID overrides.
     */
    public void addDevice(DeviceModel deviceModel, ResultCallBack callback) {
        addDeviceWithInfo(deviceModel, null, null, null, callback);
    }

    /**
     * Sends the whole GroupShow object to addGroupShow; success reports null.
     */
    public void createGroupShow(GroupShow groupShow, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createObjectRequest(userToken, groupShow);
        Call<String> call = RetrofitManager.getInstance().getApi().addGroupShow(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds one device and applies the server's per-id outcome.
     */
    public void addDeviceWithInfo(DeviceModel deviceModel, String deviceName, String iconUrl, String wiFiSSID, ResultCallBack callback) {
        List<DeviceAddNew> list = new ArrayList<>();
        DeviceAddNew addModel = deviceModel.toAddModel(deviceName, iconUrl, wiFiSSID);
        list.add(addModel);
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createAddDevicesRequest(userToken, list);
        Call<String> call = RetrofitManager.getInstance().getApi().addDeviceList(mapBody);
        // RetryCallback is used instead of BaseResponseCallback, so its retry behaviour applies to
        // this request.
        call.enqueue(new RetryCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                LogUtil.d("HttpManager", "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("successAddList");
                        // Each id in successAddList re-adds the same deviceModel object, given the
                        // current SDK room, and marks that id as not local; deviceModel2 is the
                        // same reference, not a copy.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            int did = jsonArray.getInt(i);
                            DeviceModel deviceModel2 = deviceModel;
                            deviceModel2.setRoomId(SmartSdk.getInstance().getRoomId());
                            DeviceDataManager.getInstance().addOnlineDevice(deviceModel2);
                            DeviceDataManager.getInstance().markDeviceNotLocal(did);
                        }
                        // Each errorAddList object's did is marked illegal, and any error entry
                        // turns the result into onError even when other ids succeeded. Example:
                        // successAddList [12], errorAddList [{"did":13}] adds 12, marks 13 illegal
                        // and calls onError. A missing array throws JSONException and no callback
                        // follows.
                        JSONArray jsonArray2 = jsonObject.getJSONArray("errorAddList");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            int did = jsonArray2.getJSONObject(i).getInt("did");
                            DeviceDataManager.getInstance().markDeviceIllegal(did);
                        }
                        if (jsonArray2.length() > 0) {
                            callback.onError(response, errorMsg);
                        } else {
                            callback.onSuccess(deviceModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends the whole GroupMixShow object to addMixGroup; success reports null.
     */
    public void createGroupMixShow(GroupMixShow groupMixShow, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createObjectRequest(userToken, groupMixShow);
        Call<String> call = RetrofitManager.getInstance().getApi().addMixGroup(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建群组
     */
    public void createGroup(int[] did, String groupName, String roomId, int useType, int gateway, int hasStatus, ResultCallBack<GroupModel> callback) {
        // Creates a group from the given devices, room and settings.
        Call<String> call = RetrofitManager.getInstance().getApi().addGroupInfo(RequestBodyManager.createGroupWithTypeRequest(getUserToken(), did, groupName, roomId, useType, gateway, hasStatus));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The new id from "groupId" is registered in GroupDataManager with the
                        // requested devices, name and room, and the cached group is what the
                        // caller receives.
                        int groupId = jsonObject.getInt("groupId");
                        //更新缓存
                        GroupDataManager.getInstance().createGroup(groupId, did, groupName, roomId, 0);
                        callback.onSuccess(GroupDataManager.getInstance().getGroup(groupId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends did and rid through createMixShowRequest to deleteMixGroup.
     */
    public void removeHomeRoom(int did, int rid, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createMixShowRequest(userToken, did, rid);
        Call<String> call = RetrofitManager.getInstance().getApi().deleteMixGroup(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request as updateGroup, but no cache is touched.
     */
    public void updateGroupDevices(int gid, int[] did, int[] gyId, String name, UpdateType useType, ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupUpdateRequest(userToken, gid, did, gyId, name, useType.getCodeType());
        Call<String> call = RetrofitManager.getInstance().getApi().updateGroupInfo(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 保存虚拟设备
     */
    public void saveVirtualDevice(VirtualDevice virtualDevice, final ResultCallBack<VirtualDevice> callback) {
        // Saves a new virtual device.
        Call<String> call = RetrofitManager.getInstance().getApi().addInfraredVirtual(RequestBodyManager.createVirtualDeviceRequest(getUserToken(), virtualDevice));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object object = GsonUtil.getGson().fromJson(response, (Type) VirtualDevice.class);
                        VirtualDevice result = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(VirtualDevice.class).cast(object);
                        // The device parsed from the response, not the argument, goes into
                        // VirtualDeviceCache and to the caller.
                        VirtualDeviceCache.getInstance().saveDevice(result);
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将List转换为int数组，list为null时返回null
     */
    public int[] toIntArray(List<Integer> list) {
        // Unboxes each element in order; a null list gives null and a null element throws
        // NullPointerException. Example: [3,5] gives {3,5}.
        int[] ret = null;
        if (list != null) {
            ret = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ret[i] = list.get(i);
            }
        }
        return ret;
    }

    /**
     * Sends the DIY scene to updateDiyGroup and returns the raw body.
     */
    public void saveDiyScene(GroupDIYScene diyScene, final ResultCallBack<String> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupDiyRequest(userToken, diyScene);
        Call<String> call = RetrofitManager.getInstance().getApi().updateDiyGroup(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建房间并移入设备
     */
    public void createRoomWithDevices(final int hid, final String roomName, final String roomIcon, final List<Integer> did, final ResultCallBack callback) {
        // Creates room roomName in home hid and moves the listed devices into it in one request.
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createRoomDeviceRequest(userToken, hid, roomName, roomIcon, did);
        Call<String> call = RetrofitManager.getInstance().getApi().addRoomAndDevice(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The id is read from "roomId" before the room count changes, so a
                        // malformed body changes no cache; the RoomModel is then built the same
                        // way as in addRoom.
                        int roomId = jsonObject.getInt("roomId");
                        int uid = SmartSdk.getInstance().getUserId();
                        //更新家庭房间数量(+1)
                        HomeDataManager.getInstance().updateRoomCount(hid, 1);
                        //更新缓存
                        RoomModel roomModel = new RoomModel();
                        roomModel.setUserId(uid);
                        roomModel.setHomeId(hid);
                        roomModel.setRoomId(roomId);
                        roomModel.setRoomName(roomName);
                        roomModel.setRoomIcon(roomIcon);
                        roomModel.setCreateTime(System.nanoTime());
                        roomModel.setRoomType(2);
                        roomModel.setSortNum(RoomCache.getInstance().getNextSortNum());
                        LogUtil.i("HttpManager", "addRoom " + " sortNum=" + roomModel.getSortNum());

                        RoomCache.getInstance().saveRoom(roomModel);
                        // Cached devices among did take the new room id; ids missing from the
                        // cache are skipped.
                        for (Integer id : did) {
                            //更新缓存
                            DeviceModel model = DeviceDataManager.getInstance().getDevice(id);
                            if (model != null) {
                                model.setRoomId(roomId);
                            }
                        }
                        callback.onSuccess(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends the mixed DIY group to updateDiyMixMode and returns the raw body.
     */
    public void saveMixDiy(GroupMixDIY groupMixDiy, final ResultCallBack<String> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGroupMixDiyRequest(userToken, groupMixDiy);
        Call<String> call = RetrofitManager.getInstance().getApi().updateDiyMixMode(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends openId, board and securityKey to thirdPartyAccountLogin and passes the raw body on.
     */
    public void bindOpenAccount(String openId, String board, String securityKey, final ResultCallBack callback) {
        String userToken = getUserToken();
        Map<String, String> post = new HashMap<>();
        post.put("openId", openId);
        post.put("board", board);
        post.put("securityKey", securityKey);
        RequestBody mapBody = RequestBodyManager.createStringMapRequest(userToken, post);
        Call<String> call = RetrofitManager.getInstance().getApi().thirdPartyAccountLogin(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通过验证码登录
     */
    public void loginByCode(final String userName, String code, String type, String device, final ResultCallBack<UserModel> callback) {
        // Code login through thirdPartyLogin, with device supplied by the caller.
        boolean initMesh = (Boolean) SpUtil.getValue("DATA_INIT_MESH" + userName, false);
        // initMesh is sent as false here; the session setup on success matches login, including
        // saving the per-user, per-server flag.
        Call<String> call = RetrofitManager.getInstance().getApi().thirdPartyLogin(RequestBodyManager.createRegisterRequest(userName, code, type, device, false));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    String saveKey = "DATA_INIT_MESH" + userName + SmartSdk.getInstance().getServerUrl();
                    SpUtil.putValue(saveKey, true);
                    Object result = new Gson().fromJson(response, (Type) UserModel.class);
                    UserModel userModel = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(UserModel.class).cast(result);
                    if (userModel != null && userModel.getLoginToken() != null) {
                        SmartSdk.getInstance().setUserToken(userModel.getLoginToken());
                        SmartSdk.getInstance().setUserEmail(userModel.getCellIphone());
                        SmartSdk.getInstance().setUserId(userModel.getUserId());
                        userModel.saveMqttData();
                        DatabaseManager.getInstance().saveOrUpdateUser(userModel);
                        if (userModel.getMqttInfo(true) != null) {
                            SmartSdk.getInstance().setUserMqttInfo(userModel.getMqttInfo(true));
                        } else {
                            if (userModel.getMqttInfo(false) != null) {
                                SmartSdk.getInstance().setUserMqttInfo(userModel.getMqttInfo(false));
                            }
                        }
                        MqttStarter.getInstance();
                        HeartManager.getInstance().start();
                        OssManager.getInstance();
                        callback.onSuccess(userModel);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Creates a group through getBleGroupLocalId.
     */
    public void createGroupWithIds(String groupName, String roomId, int gateway, int[] dids, ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().getBleGroupLocalId(RequestBodyManager.createGroupCreateRequest(getUserToken(), groupName, roomId, gateway, dids));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int groupLocalId = jsonObject.getInt("groupLocalId");
                        int groupId = jsonObject.getInt("groupId");
                        // The two ids are returned as an int array in the fixed order
                        // {groupLocalId, groupId}; callers read them by position.
                        callback.onSuccess(new int[]{groupLocalId, groupId});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }

            }
        });
    }

    /**
     * Sets remote bindings and writes the server's lists back into the passed remoteBind, which is
     * then returned.
     */
    public void submitFeedback2(RemoteBind remoteBind, final ResultCallBack<RemoteBind> callback) {
        String token = this.getUserToken();
        RequestBody mapBody = RequestBodyManager.createRemoteBindRequest(token, remoteBind);

        Call<String> call = RetrofitManager.getInstance().getApi().setRc(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        List<Integer> list = new ArrayList<>();
                        List<Integer> failList = new ArrayList<>();
                        // The inner try lets a partly parsed body still reach onSuccess: whatever
                        // was applied to remoteBind before the exception stays there.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray array;
                            if (jsonObject.has("list")) {
                                array = jsonObject.getJSONArray("list");
                                for (int i = 0; i < array.length(); i++) {
                                    // Each element is cast to Integer, so a value that org.json
                                    // holds as another type raises ClassCastException, handled by
                                    // the inner catch.
                                    list.add((Integer) array.get(i));
                                }
                                remoteBind.setList(list);
                            }
                            // failList is applied only when remoteBind is not DC.
                            if (jsonObject.has("failList") && !remoteBind.isDC()) {
                                array = jsonObject.getJSONArray("failList");
                                for (int i = 0; i < array.length(); i++) {
                                    failList.add((Integer) array.get(i));
                                }
                                remoteBind.setFailDids(failList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached even when the body had neither "list" nor "failList", in which
                        // case remoteBind is returned as it was passed in.
                        callback.onSuccess(remoteBind);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置设备属性
     */
    public void setDeviceProperty(final int did, int gyId, Map<String, String> body, final ResultCallBack callback) {
        // Sets device attributes and replaces the cached property map of did with the ordered map
        // parsed from the response.
        String token = getUserToken();
        RequestBody post = RequestBodyManager.createDidTypeMapRequest(token, did, gyId, body);
        Call<String> call = RetrofitManager.getInstance().getApi().updateDeviceAttributes(post);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {

                    LinkedHashMap<String, String> result = JsonHelper.parseStringMap(JsonHelper.parseObject(response));
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did);
                    if (deviceModel != null) {
                        deviceModel.setDeviceProperty(result);
                    }
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Updates a custom mode for groupId and returns the single CustomScene unwrapped from the
     * response bean; parsing is unguarded.
     */
    public void getCustomScene(final int groupId, Map<String, Object> body, final ResultCallBack<CustomScene> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateCustomMode(RequestBodyManager.createGroupMapRequest(getUserToken(), groupId, body));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    Type type = new TypeToken<CustomSceneResult.CustomModeDataListBean>() {
                    }.getType();
                    CustomSceneResult.CustomModeDataListBean result = new Gson().fromJson(response, type);
                    callback.onSuccess(result.getCustomScene());
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends fid, day and the display entries to operateSmartScreenDevice; success reports null.
     */
    public void saveDisplayData(int fid, int day, List<DisplayData> data, final ResultCallBack callback) {
        String token = getUserToken();
        RequestBody body = RequestBodyManager.createDisplayDataRequest(token, fid, day, data);
        Call<String> call = RetrofitManager.getInstance().getApi().operateSmartScreenDevice(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * 扫码添加设备
     */
    public void addDeviceByQr(String qrString, final ResultCallBack callback) {
        // Adds a device from a scanned QR string, reading product id, serial, password and token
        // through QRInfo.
        Uri uri = Uri.parse(qrString);
        QRInfo qrInfo = new QRInfo(uri);
        final String pid = qrInfo.getPID();
        final String mac = qrInfo.getSN();
        final String pwd = qrInfo.getP();
        final String code = qrInfo.getT();

        // If any of these fields or the string itself is empty, ERROR_101 is reported
        // synchronously and no request is made.
        if (TextUtils.isEmpty(qrString) || TextUtils.isEmpty(pid) || TextUtils.isEmpty(mac) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
            callback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        String authWay = qrInfo.getA();
        Call<String> call;
        // The authentication field "h" selects getDeviceBinding with
        // createDeviceCredentialsRequest; any other value, including null, uses addDeviceList with
        // createDevicePasswdRequest.
        if ("h".equals(authWay)) {
            call = RetrofitManager.getInstance().getApi().getDeviceBinding(RequestBodyManager.createDeviceCredentialsRequest(getUserToken(), mac, pwd, code, pid));
        } else {
            call = RetrofitManager.getInstance().getApi().addDeviceList(RequestBodyManager.createDevicePasswdRequest(getUserToken(), mac, pwd, code, pid));
        }
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int did;
                        // The id comes from "did" when present, otherwise from "successAddDid"; a
                        // body with neither throws JSONException and no callback follows.
                        if (jsonObject.has("did")) {
                            did = jsonObject.getInt("did");
                        } else {
                            did = jsonObject.getInt("successAddDid");
                        }
                        // A full respDeviceListDTO is turned into a model by HomeDataManager using
                        // the current user, home and region, and added to the device cache.
                        if (jsonObject.has("respDeviceListDTO")) {
                            String respDeviceListDTO = jsonObject.getString("respDeviceListDTO");
                            DeviceData deviceData = new Gson().fromJson(respDeviceListDTO, DeviceData.class);
                            int userId = SmartSdk.getInstance().getUserId();
                            int fid = SmartSdk.getInstance().getHomeId();
                            int regionCode = SmartSdk.getInstance().getCountryId();
                            DeviceModel deviceModel = HomeDataManager.getInstance().buildDeviceModel(userId, regionCode, fid, deviceData);
                            DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                        } else {
                            // Otherwise a minimal model is built from the QR fields, the current
                            // time and the current room, added, and marked as not local.
                            DeviceModel deviceModel = new DeviceModel();
                            deviceModel.setDeviceId(did);
                            deviceModel.setProductId(pid);
                            deviceModel.setDeviceTokenList(code);
                            deviceModel.setDevicePwd(pwd);
                            deviceModel.setDeviceMac(mac);
                            deviceModel.setCreateTime(System.currentTimeMillis());
                            deviceModel.setRoomId(SmartSdk.getInstance().getRoomId());
                            DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                            DeviceDataManager.getInstance().markDeviceNotLocal(did);
                        }
                        callback.onSuccess(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Adds a camera device by code; an empty or null code is rejected synchronously with
     * ERROR_101.
     */
    public void getDeviceByCode(final String deviceCode, String oemKey, final ResultCallBack callback) {
        if (TextUtils.isEmpty(deviceCode)) {
            callback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        String token = getUserToken();
        RequestBody body = RequestBodyManager.createSerialRequest(token, deviceCode, oemKey);
        Call<String> call = RetrofitManager.getInstance().getApi().addCameraDeviceList(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) DeviceData.class);
                        DeviceData deviceData = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(DeviceData.class).cast(mainResult);
                        int userId = SmartSdk.getInstance().getUserId();
                        int fid = SmartSdk.getInstance().getHomeId();
                        int regionCode = SmartSdk.getInstance().getCountryId();
                        DeviceModel deviceModel = HomeDataManager.getInstance().buildDeviceModel(userId, regionCode, fid, deviceData);
                        DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                        callback.onSuccess(deviceModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends gyId, did and value through createWidTimeRequest to addWisdomTiming and returns the
     * raw body.
     */
    public void updateWisdom(int gyId, int did, String value, final ResultCallBack<String> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().addWisdomTiming(RequestBodyManager.createWidTimeRequest(getUserToken(), gyId, did, value));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends wid and status to changeWisdomTimingStatus; success reports true.
     */
    public void setWisdomStatus(int wid, int status, final ResultCallBack<Boolean> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().changeWisdomTimingStatus(RequestBodyManager.createWtStatusRequest(getUserToken(), wid, status));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(true);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交反馈
     */
    public void submitFeedback(FeedbackBean feedbackBean, final ResultCallBack callback) {
        // Sends the feedback bean to updateFeedbackInfo; success reports null.
        String token = this.getUserToken();
        RequestBody body = RequestBodyManager.createFeedbackRequest(token, feedbackBean);
        Call<String> call = RetrofitManager.getInstance().getApi().updateFeedbackInfo(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends feedbackIds to updateFeedbackReadStatus; success reports null.
     */
    public void deleteDevicesBatch(int[] feedbackIds, final ResultCallBack callback) {
        String token = this.getUserToken();
        RequestBody body = RequestBodyManager.createFeedbackIdsRequest(token, feedbackIds);
        Call<String> call = RetrofitManager.getInstance().getApi().updateFeedbackReadStatus(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends target, goal, type and switch2 to updateDeviceFirmware; success reports null.
     */
    public void updateSchedule(int target, int goal, int type, String switch2, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateDeviceFirmware(RequestBodyManager.createFirmwareUpdateRequest(getUserToken(), target, goal, type, switch2));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fire-and-forget wrapper: forwards to updateSchedule with a callback that ignores both
     * outcomes, so callers learn nothing about the result.
     */
    public void sendCommand(int upgradeId, int status, int hardwareVersion, String softwareVersion) {
        updateSchedule(upgradeId, status, hardwareVersion, softwareVersion, new ResultCallBack() {
            @Override
            public void onError(String t, String msg) {
            }

            @Override
            public void onSuccess(Object param) {
            }
        });

    }

    /**
     * Loads configuration from getTouch and passes the raw body on.
     */
    public void getConfig(final ResultCallBack<String> callback) {
        String token = this.getUserToken();
        RequestBody body = RequestBodyManager.createSimpleRequest(token);
        Call<String> call = RetrofitManager.getInstance().getApi().getTouch(body);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取升级信息列表
     */
    public void getUpdateInfoMap(List<Integer> did, final ResultCallBack<Map<String, List<UpdateInfoBean>>> callback) {
        // Checks versions of the given devices.
        Call<String> call = RetrofitManager.getInstance().getApi().checkDeviceVersion(RequestBodyManager.createDidListRequest(getUserToken(), did));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // The "map" object is parsed into a map from string keys to lists of
                        // UpdateInfoBean; a missing member is printed and no callback follows.
                        String map = jsonObject.getString("map");
                        Map<String, List<UpdateInfoBean>> result = new Gson().fromJson(map,
                                new TypeToken<Map<String, List<UpdateInfoBean>>>() {
                                }.getType());
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置家庭背景图片
     */
    public void setHomeWallpaper(final int did, final String wallPaper, final ResultCallBack callback) {
        // Sets a home wallpaper; did is used as the home id when updating HomeDataManager, which
        // happens only when that home is cached.
        Call<String> call = RetrofitManager.getInstance().getApi().updateHomeWallpaper(RequestBodyManager.createHomeWallpaperRequest(getUserToken(), did, wallPaper));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        //更新缓存
                        HomeModel homeModel = HomeDataManager.getInstance().getHome(did);
                        if (homeModel != null) {
                            homeModel.setHomeWallpaper(wallPaper);
                            HomeDataManager.getInstance().updateHome(homeModel);
                        }
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests OTA tasks; joined is sent as 1 or 0.
     */
    public void getOtaTasks(boolean joined, Map<Integer, Integer> objectMap, ResultCallBack<List<OTATask>> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().upgradeDevice(RequestBodyManager.createUpgradeListRequest(getUserToken(), objectMap, joined ? 1 : 0));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        // A response without "results" calls neither callback method.
                        if (jsonObject.has("results")) {
                            JSONArray results = jsonObject.getJSONArray("results");
                            Type type = new TypeToken<List<OTATask>>() {
                            }.getType();
                            List<OTATask> result = GsonUtil.getGson().fromJson(results.toString(), type);
                            callback.onSuccess(result);
                        }
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pages status records by msgType, time range, gyId and pageNo, and returns the parsed
     * StatusInfo.
     */
    public void getStatusInfo2(int msgType, int sTime, long eTime, long gyId, int pageNo, final ResultCallBack<StatusInfo> callback) {

        Call<String> call = RetrofitManager.getInstance().getApi().getDeviceStatusRecordList(RequestBodyManager.createMessageQueryRequest(getUserToken(), msgType, sTime, eTime, gyId, pageNo));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = new Gson().fromJson(response, (Type) StatusInfo.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(StatusInfo.class).cast(mainResult));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queries product configuration with timeZone and two string flags; returns the parsed
     * ConfigInfo.
     */
    public void getConfigInfo(String timeZone, String productWordPress, String isFilterSubTask, ResultCallBack<ConfigInfo> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().queryProductConfigList(RequestBodyManager.createVersionConfigRequest(getUserToken(), timeZone, productWordPress, isFilterSubTask));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = new Gson().fromJson(response, (Type) ConfigInfo.class);
                        callback.onSuccess(androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(ConfigInfo.class).cast(mainResult));
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronously checks the server and blocks the calling thread until Retrofit returns. On
     * Android this must run off the main thread; NetworkOnMainThreadException is not an
     * IOException and is not caught here.
     */
    public boolean isServerAvailable() {
        Call<String> call = RetrofitManager.getInstance().getApi().checkServer();

        try {
            Response<String> response = call.execute();
            // Only HTTP 200 counts as available; any other code, such as 204 or 503, and any
            // IOException give false.
            if (response.code() == 200) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the whole GroupShow object to updateGroupShow; success reports null.
     */
    public void updateGroupShow(GroupShow groupShow, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateGroupShow(RequestBodyManager.createObjectRequest(getUserToken(), groupShow));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the whole GroupMixShow object to updateMixGroup; success reports null.
     */
    public void updateGroupMixShow(GroupMixShow groupMixShow, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().updateMixGroup(RequestBodyManager.createObjectRequest(getUserToken(), groupMixShow));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches infrared codes for the devices and type.
     */
    public void getIrCode(List<Integer> deviceList, int type, final ResultCallBack<IRCodeResult> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi()
                .getInfraredCodeList(RequestBodyManager.createRemoteIdsRequest(getUserToken(), deviceList, type));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object mainResult = GsonUtil.getGson().fromJson(response, (Type) IRCodeResult.class);
                        IRCodeResult result = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(IRCodeResult.class).cast(mainResult);
                        // The parsed IRCodeResult updates the remote data in VirtualDeviceCache
                        // before it reaches the caller.
                        VirtualDeviceCache.getInstance().updateRemotes(result);
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Edits a virtual device on the server.
     */
    public void updateVirtualDevice(VirtualDevice virtualDevice, final ResultCallBack<VirtualDevice> callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().editInfraredVirtual(RequestBodyManager.createVirtualDeviceRequest(getUserToken(), virtualDevice));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object result = GsonUtil.getGson().fromJson(response, (Type) VirtualDevice.class);
                        // This local virtualDevice shadows the parameter; the server's copy is
                        // what gets cached and returned.
                        VirtualDevice virtualDevice = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(VirtualDevice.class).cast(result);
                        VirtualDeviceCache.getInstance().saveDevice(virtualDevice);
                        callback.onSuccess(virtualDevice);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Collects "remoteIdList" into a list of Integer; the untyped callback receives that
     * List<Integer>.
     */
    public void getRemoteIdList(int remoteId, int brandId, int timeout, int completion, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().getInfraredVirtualRemoteIdList(RequestBodyManager.createBrandRegionRequest(getUserToken(), remoteId, brandId, timeout, completion));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("remoteIdList");
                        List<Integer> result = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            result.add(jsonArray.getInt(i));
                        }
                        callback.onSuccess(result);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends dids, rid, name and icon to bindSingleOrGroup; success reports null.
     */
    public void updateRoomDevices(int[] dids, int rid, String name, int icon, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi()
                .bindSingleOrGroup(RequestBodyManager.createBindRequest(getUserToken(), dids, rid, name, icon));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(null);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only groupDIYScene's gyId, through deleteDiyGroup; the rest of the scene is not sent.
     */
    public void updateDiyScene(GroupDIYScene groupDIYScene, final ResultCallBack<String> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGyIdRequest(userToken, groupDIYScene.getGyId());
        Call<String> call = RetrofitManager.getInstance().getApi().deleteDiyGroup(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only mixDIY's gmId, through deleteDiyMixMode, and returns the raw body.
     */
    public void updateMixDiy(GroupMixDIY mixDIY, final ResultCallBack<String> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createGmIdRequest(userToken, mixDIY.getGmId());
        Call<String> call = RetrofitManager.getInstance().getApi().deleteDiyMixMode(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends remoteBind to updateRc and returns the server's parsed RemoteBind rather than the
     * argument.
     */
    public void getRemoteBind(RemoteBind remoteBind, final ResultCallBack<RemoteBind> callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createRemoteBindRequest(userToken, remoteBind);
        Call<String> call = RetrofitManager.getInstance().getApi().updateRc(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        Object result = GsonUtil.getGson().fromJson(response, (Type) RemoteBind.class);
                        RemoteBind resultInfo = androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(RemoteBind.class).cast(result);
                        callback.onSuccess(resultInfo);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends openId, board, uid and an arbitrary attrs object through createMapObjectRequest to
     * bindThirdParty; the raw body is passed on.
     */
    public void updateUserAttrs(String openId, String board, String uid, Object post, final ResultCallBack callback) {
        String userToken = getUserToken();
        Map<String, Object> post2 = new HashMap<>();
        post2.put("openId", openId);
        post2.put("board", board);
        post2.put("uid", uid);
        post2.put("attrs", post);
        RequestBody mapBody = RequestBodyManager.createMapObjectRequest(userToken, post2);
        Call<String> call = RetrofitManager.getInstance().getApi().bindThirdParty(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                try {
                    if (t == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response, errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends wid and the ordered WisdomSet list to setWisdomBackgroundMusicSort; success reports
     * null.
     */
    public void setWisdomSets(int wid, List<WisdomSet> list, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi().setWisdomBackgroundMusicSort(RequestBodyManager.createWisdomSetRequest(getUserToken(), wid, list));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Sends the AutoMesh object to setWisdomInfo; success reports null.
     */
    public void saveAutoMesh(AutoMesh autoMesh, final ResultCallBack callback) {
        String userToken = getUserToken();
        RequestBody mapBody = RequestBodyManager.createObjectBodyRequest(userToken, autoMesh);
        Call<String> call = RetrofitManager.getInstance().getApi().setWisdomInfo(mapBody);
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }

    /**
     * Moves one device to a gateway: its did and local id are wrapped as single-element arrays
     * next to the gateway id.
     */
    public void switchTask(SwitchTask switchTask, final ResultCallBack callback) {
        Call<String> call = RetrofitManager.getInstance().getApi()
                .dcDeviceToGateway(RequestBodyManager.createEntitiesRequest(getUserToken(), switchTask.getGatewayId(), new int[]{switchTask.getDid()}, new int[]{switchTask.getLocalId()}));
        call.enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onError(response, errorMsg);
                }
            }
        });
    }
}
