/*
 * Keeps one process-wide object-storage client built from temporary STS credentials, and uses it
 * to show the signed-in user's avatar. On first access the constructor reads a cached token JSON.
 * If the token parses and its overtime is still ahead, the client is built from it; otherwise the
 * cache is cleared and a new token is requested over HTTP, with isRequest marking the request as
 * in flight. setOssInfo stores the credentials and builds the client on a background pool, then
 * posts an event. showAvatar loads the avatar from a local file cache, or confirms the token and
 * downloads the avatar from the bucket, updating the view through a weak reference.
 */
package com.dradafen.iot.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.FileUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.dradafen.iot.App;
import com.dradafen.iot.DB;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.model.UserModel;
import com.dradafen.iot.data.result.OssInfo;
import com.dradafen.iot.manager.retrofit.HttpManager;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.iot.task.OSSImageDownloadTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class OSSManager {

    private static final String TAG = "OSSManager";

    public static final String OSS_USER_AVATAR_OBJECT_KEY_PREFIX = "user/image/";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * threads that skip the lock.
     */
    private static volatile OSSManager instance;

    /**
     * overtime is compared with System.currentTimeMillis, so it is an epoch time in milliseconds.
     */
    private OssInfo mOssInfo;
    /**
     * Set true twice: in setOssInfo before the client exists, and again on the pool thread once it
     * is built. So true does not yet mean oss is non-null.
     */
    private boolean initSuccess = false;
    private OSS oss;
    /**
     * True while a token request started by this class is running; both request callbacks reset
     * it, and so does onDestory.
     */
    private AtomicBoolean isRequest = new AtomicBoolean(false);
    /**
     * Holds only the request started by checkTokenValid, so onDestory cannot cancel the
     * constructor's request.
     */
    private Call<String> call;

    public static OSSManager getInstance() {
        if (instance == null) {
            synchronized (OSSManager.class) {
                if (instance == null) {
                    instance = new OSSManager();
                }
            }
        }
        return instance;
    }

    public OssInfo getOssInfo() {
        return mOssInfo;

    }

    public OSS getOss() {
        return oss;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    /**
     * initSuccess becomes true here before initOss has built the client; the client itself appears
     * later on a pool thread.
     */
    public void setOssInfo(OssInfo ossInfo) {
        this.mOssInfo = ossInfo;
        this.initSuccess = true;
        initOss(mOssInfo);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    /**
     * The first getInstance call runs the cache check, so it may start a network request.
     */
    private OSSManager() {
        initOssFromCache();
    }

    private void initOssFromCache() {
        String ossToken = GoodTimeSmartSDK.getInstance().getOssToken();
        // This callback only clears isRequest; it never sets mOssInfo itself.
        ResultCallBack<Boolean> callback = new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                isRequest.set(false);
            }

            @Override
            public void onError(String code, String msg) {
                isRequest.set(false);
            }
        };
        if (!TextUtils.isEmpty(ossToken)){
            OssInfo ossInfo = new Gson().fromJson(ossToken, new TypeToken<OssInfo>(){}.getType());

            // Needs overtime strictly later than now, while checkTokenValid accepts equality. A
            // token expiring one second from now builds the client, but a null parse or a past
            // time falls to the refresh branch.
            if (ossInfo != null && ossInfo.getOvertime() > System.currentTimeMillis()) {
                LogUtil.i(TAG, "initOssFromCache mOssInfo=[" + ossInfo + "]");
                setOssInfo(ossInfo);
            } else {
                // Clearing the cached token first means a failed refresh leaves no expired token
                // to be read on the next start.
                GoodTimeSmartSDK.getInstance().setOssToken("");
                isRequest.set(true);
                HttpManager.getInstance().requestOssToken(callback);
            }
        }else {
            isRequest.set(true);
            HttpManager.getInstance().requestOssToken(callback);
        }
    }

    private void initOss(final OssInfo ossInfo) {
        LogUtil.i(TAG, "开始初始化 initOss");


        // The provider is built on the calling thread; only the client construction moves to the
        // pool, so the caller does not wait on it.
        final OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossInfo.getAccessKeyId(),
                ossInfo.getSecretKeyId(),
                ossInfo.getSecurityToken()
        );

        final ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
                oss = new OSSClient(App.getApp(), ossInfo.getEndPoint(), credentialProvider);
                initSuccess = true;
                LogUtil.i(TAG, "初始化 initOss 成功");
                // Event 21021 is posted only after oss and initSuccess are set, so its listeners
                // can use getOss.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21021));
            }
        });


    }

    /**
     * When overtime is at or after now, this calls back synchronously. Otherwise, if no request is
     * running, it clears the cached token and starts one. That request calls back only on success,
     * after resetting isRequest and posting event 22006; a failed refresh never calls back. If a
     * request is already running, it calls back at once with the credentials it holds.
     */
    public void checkTokenValid(final ValidCallback validCallback) {
        //比较时间
        if (mOssInfo != null && mOssInfo.getOvertime() >= System.currentTimeMillis()) {
            LogUtil.i(TAG, "当前oss token还在有效期，直接回调成功");
            validCallback.onSuccess();
        } else {
            LogUtil.i(TAG, "当前oss token失效，判断是否需要请求新的");
            if (!isRequest.get()) {
                GoodTimeSmartSDK.getInstance().setOssToken("");
                isRequest.set(true);
                call = HttpManager.getInstance().requestOssToken(new ResultCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        isRequest.set(false);
                        validCallback.onSuccess();
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22006));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        isRequest.set(false);
                    }
                });
                LogUtil.i(TAG, "当前未请求,开始请求oss数据");
            } else {
                LogUtil.i(TAG, "当前已在请求中...,不请求oss token");
                validCallback.onSuccess();
            }
        }
    }


    /**
     * Cancels the stored request and drops the singleton, so the next getInstance builds a new
     * manager that re-reads the cached token.
     */
    public void onDestory() {
        if (call != null) {
            call.cancel();
        }
        isRequest.set(false);
        initSuccess = false;
        instance = null;
    }


    /**
     * Has no failure method, so code waiting on checkTokenValid hears nothing when a refresh
     * fails.
     */
    public interface ValidCallback {
        void onSuccess();
    }

    public void showAvatar(
            final Context context,
            final ImageView ivUserIcon) {
        // Any exception from the user lookup, file cache or download setup is printed, and the
        // view keeps its current image.
        try {
            int userId = GoodTimeSmartSDK.getInstance().getUserId();
            final UserModel curUser = DB.getInstance().getUser(userId);
            if (curUser == null) {
                LogUtil.e(TAG, "showAvatar curUser=" + curUser);
                return;
            }
            // The view can be collected if its screen goes away during the download; every use
            // re-reads the reference and skips a cleared one.
            final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(ivUserIcon);
            // The file cache is keyed by the user's icon url, so a changed url misses the cache
            // and downloads again.
            Bitmap file = FileUtil.getImageFile(context, curUser.getIconUrl());
            if (file != null) {
                LogUtil.i(TAG, " showAvatar 从缓存中加载头像");
                if (imageViewWeakReference.get() != null) {
                    imageViewWeakReference.get().setImageBitmap(file);
                }

            } else {
                // A cache miss with a non-empty url downloads through checkTokenValid. An empty
                // url goes straight to the default picture.
                if (!TextUtils.isEmpty(curUser.getIconUrl())) {
                    LogUtil.i(TAG, "showAvatar 开始加载头像 当前用户头像 icon path = [" + curUser.getIconUrl() + "]");
                    //先判断token是否过期
                    OSSManager.getInstance().checkTokenValid(new ValidCallback() {
                        @Override
                        public void onSuccess() {
                            OSSImageDownloadTask task = new OSSImageDownloadTask(new OSSImageDownloadTask.OSSDownloadFileCallback() {
                                @Override
                                public void onSuccess(byte[] bytes) {
                                    LogUtil.i(TAG, "showAvatar  加载头像成功");
                                    // A null byte array neither saves nor shows anything, and the
                                    // view keeps whatever it had.
                                    if (bytes != null) {
                                        FileUtil.saveImageFile(context, curUser.getIconUrl(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        if (imageViewWeakReference.get() != null) {
                                            LogUtil.i(TAG, "当前线程名称=" + Thread.currentThread().getName());
                                            // The bitmap is handed to Platform.get() rather than
                                            // set on the download callback's thread, and the
                                            // reference is checked again when the task runs.
                                            Platform.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (imageViewWeakReference.get() != null) {
                                                        imageViewWeakReference.get().setImageBitmap(bitmap);
                                                    }
                                                }
                                            });

                                        } else {
                                            LogUtil.e(TAG, "showAvatar  ivUserIcon=" + null + ",无法正常加载头像");
                                        }
                                    }

                                }

                                @Override
                                public void onFailure() {
                                    // A failed download shows the default icon rather than leaving
                                    // the view blank.
                                    showDefaultPic(imageViewWeakReference);
                                }
                            });

                            // The object key is the stored icon url, read from the bucket named by
                            // the current instance's credentials. Without credentials nothing is
                            // downloaded and no fallback image is shown.
                            if (getInstance().getOssInfo() != null) {
                                LogUtil.e(TAG, "showAvatar  getOssInfo,开始加载头像");
                                task.downloadImageAsync(getInstance().getOssInfo().getBucketName(), curUser.getIconUrl());
                            } else {
                                LogUtil.e(TAG, "showAvatar  getOssInfo=" + null + ",无法正常加载头像");
                            }
                        }
                    });


                } else {
                    LogUtil.i(TAG, "showAvatar 当前头像路径为空" + curUser);
                    showDefaultPic(imageViewWeakReference);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the reference before posting and again inside the task, since the view may be
     * collected in between.
     */
    private void showDefaultPic(final WeakReference<ImageView> imageViewWeakReference) {
        if (imageViewWeakReference.get() != null) {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    if (imageViewWeakReference.get() != null) {
                        imageViewWeakReference.get().setImageResource(R.mipmap.ic_user_icon);
                    } else {
                        LogUtil.e(TAG, "showAvatar  ivUserIcon=" + null + ",无法正常加载头像");
                    }
                }
            });

        } else {
            LogUtil.e(TAG, "showAvatar  ivUserIcon=" + null + ",无法正常加载头像");
        }
    }
}
