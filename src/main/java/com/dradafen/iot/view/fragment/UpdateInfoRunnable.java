/*
 * Applies an app version check result to MyFragment on the UI thread. It logs the holder and shows
 * the about item's tip only when both the holder and its info are non-null.
 */
package com.dradafen.iot.view.fragment;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.update.AppUpdateManager;

class UpdateInfoRunnable implements Runnable {
  final MyFragment owner;
  final AppUpdateManager.UpgradeHolder updateInfo;

  UpdateInfoRunnable(MyFragment owner, AppUpdateManager.UpgradeHolder updateInfo) {
    this.owner = owner;
    this.updateInfo = updateInfo;
  }

  @Override
  public void run() {
    LogUtils.debug(owner.tag, new StringBuilder("run() called appUpdateInfo=").append(updateInfo).toString());
    if (updateInfo != null) {
      LogUtils.debug(owner.tag, new StringBuilder("run() called appUpdateInfo.getUpdateInfo()=").append(updateInfo.getInfo()).toString());
    }
    // A null holder or null info hides the tip, so a later check that returns no info clears a tip
    // shown earlier.
    if (updateInfo != null && updateInfo.getInfo() != null) {
      owner.siAbout.setSmallTipVisible(true);
    } else {
      owner.siAbout.setSmallTipVisible(false);
    }
  }
}
