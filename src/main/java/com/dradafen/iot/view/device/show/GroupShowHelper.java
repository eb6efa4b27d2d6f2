/*
 * Keeps an in-memory cache, keyed by group id, of each group's mix and show lists, backed by a
 * persisted cache. loadGroupMixAndShow must run first. It returns cached or empty data at once and
 * starts a cloud refresh that later overwrites both caches and reports through the caller's
 * callback. getShowBean reads only the in-memory map, so it sees whatever the last load or refresh
 * stored.
 */
package com.dradafen.iot.view.device.show;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupShowHelper {
    /**
     * The map is shared, static and has no size limit. Entries are replaced on each load and each
     * successful refresh, and are never removed here.
     */
    public static HashMap<Integer, GroupMixAndShow> groupShowCache = new HashMap<>();

    /**
     * Returns the locally cached data (or an empty placeholder) right away and
     * refreshes it from the cloud, reporting the fresh result through the callback.
     */
    public static GroupMixAndShow loadGroupMixAndShow(int groupId, ResultCallBack<GroupMixAndShow> callback) {
        // The persisted key is the class's simple name followed by the id, for example
        // "GroupMixAndShow12" for group 12.
        GroupMixAndShow result = (GroupMixAndShow) CommonUtils.getCache(GroupMixAndShow.class.getSimpleName() + groupId, GroupMixAndShow.class);

        SYSdk.getGroupInstance().getGroupMixAndShow(groupId, new ResultCallBack() {
            @Override
            public void onSuccess(Object groupMixAndShow) {
                GroupMixAndShow groupMixAndShow1 = (GroupMixAndShow) groupMixAndShow;
                groupShowCache.put(groupId, groupMixAndShow1);

                CommonUtils.putCache(GroupMixAndShow.class.getSimpleName() + groupId, groupMixAndShow1);

                callback.onSuccess(groupMixAndShow1);
            }

            @Override
            public void onError(String errcode, String errmsg) {
                callback.onError(errcode, errmsg);
            }
        });

        // With no persisted copy, callers get a placeholder with the group id and empty lists, so
        // they can iterate without null checks.
        if (result == null) {
            result = new GroupMixAndShow();
            result.setGroupId(groupId);
            result.setMixList(new ArrayList<>());
            result.setShowList(new ArrayList<>());
        }
        groupShowCache.put(groupId, result);

        return result;
    }

    public static ShowBean getShowBean(int groupId, Integer showId) {
        GroupMixAndShow groupMixAndShow = groupShowCache.get(groupId);

        // A group that was never loaded gives an empty ShowBean instead of null.
        if (groupMixAndShow == null) return new ShowBean();

        List<GroupShow> showList = groupMixAndShow.getShowList();
        for (int i = 0; i < showList.size(); i++) {
            if (showId == showList.get(i).getShowId()) {
                return ShowBean.groupShowToShowBean(showList.get(i));
            }
        }

        // An id that matches no show also gives an empty ShowBean.
        return new ShowBean();
    }

}
