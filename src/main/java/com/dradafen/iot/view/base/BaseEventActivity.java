/*
 * Base for fragments that subscribe to the default EventBus and check connectivity. Subclasses
 * register through registerEventBus2, which sets eventRegistered so that repeated calls register
 * at most once. onDestroy reads the same flag to unregister once and clear it. Subscribers receive
 * PushEvent on the main thread.
 */
package com.dradafen.iot.view.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.base.BaseFragment;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.event.PushEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseEventActivity extends BaseFragment {
    /**
     * This is set before register runs, so it stays true even if register throws, and onDestroy
     * will still attempt to unregister.
     */
    protected boolean eventRegistered;

    /**
     * 检查当前网络是否可用
     */
    public boolean isNetworkAvailable(Context context) {
        // A null context and a missing active network both fall through to the network-error toast
        // and return false.
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-Fi,net等连接的管理）
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        CommonUtils.showToast(R.string.global_tip_network_error);
        return false;
    }

    /**
     * Guarded by eventRegistered, so a second call before onDestroy does nothing.
     */
    protected void registerEventBus2() {
        if (!eventRegistered) {
            eventRegistered = true;
            LogUtils.debug(tag, "registerEventBus() called");
            try {
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventRegistered) {
            LogUtils.debug(tag, "onDestroy() called EventBus.getDefault().unregister");
            try {
                eventRegistered = false;
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushEvent event) {
        throw null;
    }

}
