/*
 * Declares home membership operations: inviting by mobile number, answering invitations, and
 * deleting, updating or reading a member, each reporting through a ResultCallBack, plus listener
 * registration.
 */
package com.dradafen.sdk.home.member;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;

/**
 * 成员业务接口
 *
 */
public  interface IMember {

    void  addHomeShareMember(int  homeId, String  mobile, String  name,int role, ResultCallBack<SharedDeviceResult> callBack);
    /**
     * Takes homeId as a long, while the other methods use int.
     */
    void  acceptInvitations(int  accountId, long  homeId, int state, ResultCallBack callBack);

    void deleteHomeMember(int homeId,int homeMemberId,ResultCallBack callBack);

    void updateHomeMember(int homeId,int homeMemberId,String name,int role,ResultCallBack callBack);

    void getHomeMemberDetails(int homeId,int homeMemberId,ResultCallBack callBack);

    void registerMemberStatusListener(OnMemberStatusListener l);

    void unRegisterMemberStatusListener(OnMemberStatusListener l);

}
