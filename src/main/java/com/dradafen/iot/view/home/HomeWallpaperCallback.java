/*
 * Applies a wallpaper choice after the server accepts it. It marks the item in the activity's
 * adapter and writes the choice into the cached home model. When the edited home is the current
 * one, it also posts OnlineEvent 80001 carrying the wallpaper number.
 */
package com.dradafen.iot.view.home;

import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.OnlineEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class HomeWallpaperCallback implements ResultCallBack {
    final HomeWallPagerActivity activity;
    /**
     * Zero-based adapter position of the chosen wallpaper.
     */
    final int wallpaperIndex;

    HomeWallpaperCallback(HomeWallPagerActivity homeWallPagerActivity, int wallpaperIndex) {
        this.activity = homeWallPagerActivity;
        this.wallpaperIndex = wallpaperIndex;
    }

    @Override
    public void onError(String error, String message) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(error, message);
    }

    @Override
    public void onSuccess(Object obj) {

        activity.dismissProgress();

        activity.adapter.selectItem(wallpaperIndex);

        // The activity's home field is reloaded from the SDK cache; if the home is missing there,
        // the field becomes null and the write is skipped.
        activity.home = SYSdk.getCacheInstance().getHomeForId(activity.homeId);
        if (activity.home != null) {
            // The stored value is one-based text: index 0 becomes "1", and index 4 becomes "5".
            activity.home.setHomeWallpaper(String.valueOf(wallpaperIndex + 1));
        }

        // The event carries the same one-based number, and it goes out only when the edited home
        // is the current one.
        if (activity.homeId == SYSdk.getCacheInstance().getCurrentHomeId()) {
            EventMsg msg1 = new OnlineEvent(80001);
            msg1.setObject(wallpaperIndex + 1);
            EventBus.getDefault().post(msg1);
        }
    }
}
