/*
 * Binds home members in one layout: name, account, a role or pending label, an optional next arrow
 * and a circle-cropped avatar loaded through Glide. removeMemberById lets callers drop a member by
 * user id and relies on the base adapter's remove to update both the data and the view.
 */
package com.dradafen.iot.view.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.image.UrlWithoutQueryKey;
import com.dradafen.smart.bean.result.MemberInfo;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    public MemberAdapter( int layoutResId, List<MemberInfo> data ) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        helper.setText(R.id.item_content, item.getMemberName());
        helper.setText(R.id.item_hint, item.getMemberAccount());
        int type = item.getUserType();
        // The role label comes from userType: 0 gives the super-admin string, 1 the admin string,
        // and any other value the plain member string.
        String hType = type == 0
                    ?mContext.getString(R.string.detail_family_page_admin_super)
                    :type==1
                    ?mContext.getString(R.string.detail_family_page_admin)
                    :mContext.getString(R.string.detail_family_page_member_1);
        // A relation status of 0 replaces the role with the awaiting-agreement text; for example,
        // userType 1 with status 0 shows the pending text, not admin.
        helper.setText(R.id.item_type,item.gethRelationStatus() == 0 ? mContext.getString(R.string.member_family_to_be_agree) : hType);
        // setGone shows item_next only when the member is editable and removes it from the layout
        // otherwise.
        helper.setGone(R.id.item_next,item.isEditable());
        ImageView imageView = (ImageView) helper.getView(R.id.item_icon);
        try {
            Glide.with(imageView)
                    .asDrawable()
                    .load(new UrlWithoutQueryKey(item.getUserIcon()))
                    .placeholder(R.mipmap.ic_user_icon)
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the first member with this id. No match leaves the list
     * unchanged.
     */
    public void removeMemberById(int userId){
        int position = -1;
        List<MemberInfo> list = getData();
        for(int i=0;i<list.size();i++){
            if(userId == list.get(i).getUserId()){
                position = i;
                break;
            }
        }
        if(position != -1) {
            remove(position);
        }
    }


}
