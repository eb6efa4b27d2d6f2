/*
 * Implements the home-member interface as stateless pass-throughs to HttpManager's singleton,
 * sometimes in a different argument order than the interface, and keeps member status listeners in
 * ListenerManager under OnMemberStatusListener.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.member.IMember;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

public class MemberBridge implements IMember {

    /**
     * inviteId, the long status and hid are forwarded in that order to setDeviceTimeout.
     */
    @Override
    public void acceptInvitations(int inviteId, long status, int hid, ResultCallBack resultCallBack) {
        HttpManager.getInstance().setDeviceTimeout(inviteId, status, hid, resultCallBack);
    }

    /**
     * The arguments are reordered here: code goes to updateDeviceAttr right after oid, ahead of
     * account and homeId.
     */
    @Override
    public void addHomeShareMember(int oid, String account, String homeId, int code, ResultCallBack<SharedDeviceResult> resultCallBack) {
        HttpManager.getInstance().updateDeviceAttr(oid, code, account, homeId, resultCallBack);
    }

    /**
     * MID is passed before GID to removeTiming.
     */
    @Override
    public void deleteHomeMember(int MID, int GID, ResultCallBack callback) {
        HttpManager.getInstance().removeTiming(MID, GID, callback);
    }

    /**
     * This method takes GID before MID, the reverse of deleteHomeMember, and forwards them to
     * resetDevice in that same order.
     */
    @Override
    public void getHomeMemberDetails(int GID, int MID, ResultCallBack resultCallBack) {
        HttpManager.getInstance().resetDevice(GID, MID, resultCallBack);
    }

    @Override
    public void registerMemberStatusListener(OnMemberStatusListener listener) {
        ListenerManager.getInstance().addListener(OnMemberStatusListener.class, listener);
    }

    @Override
    public void unRegisterMemberStatusListener(OnMemberStatusListener listener) {

        ListenerManager.getInstance().removeListener(OnMemberStatusListener.class, listener);
    }

    /**
     * id, state, nickName and GID are forwarded unchanged to updateTimingMember.
     */
    @Override
    public void updateHomeMember(int id, int state, String nickName, int GID, ResultCallBack callback) {
        HttpManager.getInstance().updateTimingMember(id, state, nickName, GID, callback);
    }


}
