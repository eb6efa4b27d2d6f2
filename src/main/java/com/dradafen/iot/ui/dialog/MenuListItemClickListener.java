/*
 * Handles taps in the menu list dialog. It records the tapped scene value as both the adapter's
 * selection and the dialog's current scene id. It notifies the custom scene listener with the
 * scene found for that id. Finally it shows or hides the edit and color controls for the row.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

/**
 * 菜单项号监听
 */
class MenuListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MenuListDialog dialog;

    /**
     * @param menuListDialog 将此类与MenuListDialog相关联
     */
    MenuListItemClickListener(MenuListDialog menuListDialog) {
        this.dialog = menuListDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows without an item or model are ignored. The model is cast to SceneBean, so any other
        // model type would throw ClassCastException.
        ItemBean item = (ItemBean) adapter.getItem(position);
        if (item == null || item.model == null) return;

        dialog.mAdapter.setSelectedValue(((SceneBean) item.model).getValue());
        dialog. mSceneId = ((SceneBean) item.model).getValue();
        // 自定义场景透传数据
        if (dialog.mListener != null)
        {
            final int sceneId = ((SceneBean) item.model).getValue();
            final CustomScene customScene = dialog.getSceneOrDefault(sceneId);
            dialog.mListener.onCustomSceneChanged(dialog, sceneId, customScene);
        }
        // Edit and color controls appear only when both the row and the dialog allow editing.
        if (item.editable && dialog.mEditable) {
            dialog.mItemEdit.setVisibility(View.VISIBLE);
            dialog.mItemColor.setVisibility(View.VISIBLE);
        } else {
            dialog.mItemEdit.setVisibility(View.GONE);
            dialog.mItemColor.setVisibility(View.GONE);
        }
        // This runs after the editable check, so a type 1 row on a device controller shows the
        // color view with the parameter edit icon even when editing is off.
        if (item.itemType == 1 && dialog.mDeviceController.isDevice()) {
            dialog.mItemColor.setVisibility(View.VISIBLE);
            dialog.mItemColor.setImageResource(R.mipmap.ic_edit_param);
        }
        // A non-editable row clears the dialog's current custom scene, even though the listener
        // above has already been called.
        if (!item.editable) {
            dialog.mCurCustomScene = null;
        }
    }
}
