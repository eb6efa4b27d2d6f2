/*
 * Builds the list of commands offered for a product and renders each one as a grouped row. The
 * command source is chosen by cmdType: types 11 and 13 use ManifestHelper's on/off execute
 * commands, 12 the open/close execute commands, 10 the open/close conditions, and any other type
 * AutoCmdManager's models for the product. The four-argument constructor can narrow type 0 down to
 * the free keys of an 8-key wall panel, using the stored device and its key types. convert labels
 * rows by the same cmdType rules and picks backgrounds from each command id's place in mData.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.command.AutoCmdManager;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class AlertCmdAdapter2 extends BaseQuickAdapter<BaseCmdModel, BaseViewHolder> {
    private int cmdType;
    private String productId;

    /**
     * The chosen list is copied into a fresh mData, so adding or removing rows never touches the
     * source list.
     */
    public AlertCmdAdapter2(String cmdKey, String productId, int cmdType) {
        super(R.layout.item_cmd2);
        this.productId = productId;
        this.cmdType = cmdType;
        List<? extends BaseCmdModel> cmdModels = null;
        // The flag passed to getOnOffExecuteCmds is false for type 11 and true for type 13.
        // Nothing else tells the two types apart here.
        if (cmdType == 11) {
            cmdModels = ManifestHelper.getOnOffExecuteCmds(false);
        } else if (cmdType == 13) {
            cmdModels = ManifestHelper.getOnOffExecuteCmds(true);
        } else if (cmdType == 12) {
            cmdModels = ManifestHelper.getOpenCloseExecuteCmds();
        } else if (cmdType == 10) {
            cmdModels = ManifestHelper.getOpenCloseConditions();
        } else {
            cmdModels = AutoCmdManager.getInstance().getCmdModels(productId, this.cmdType);
        }
        mData = new ArrayList<>();
        mData.addAll(cmdModels);
    }

    @Override protected void convert(BaseViewHolder helper, BaseCmdModel item) {

        // For types 11, 12 and 13, cmdHint is a string resource id. A zero id leaves the row's
        // text as the holder already had it.
        if (cmdType == 11 || cmdType == 13) {
            if (item.cmdHint != 0) {
                helper.setText(R.id.item_name, item.cmdHint);
            }
        } else if (cmdType == 12) {
            if (item.cmdHint != 0) {
                helper.setText(R.id.item_name, item.cmdHint);
            }
        } else if (cmdType == 10) {
            // Type 10 reads the resource string and passes it through formatWhenText.
            helper.setText(R.id.item_name, AppHelper.formatWhenText(App.getInstance().getString(item.cmdHint)));
        } else {
            String cmdHint = AutoCmdManager.getInstance().getCmdHint(productId, cmdType, item.getCmdId());
            // For type 0, a model with hasNextPage shows its own resource hint, and every other
            // model shows the manager's hint run through formatWhenText. All other types show the
            // manager's hint unchanged.
            if (cmdType == 0) {
                if (item.hasNextPage) {
                    helper.setText(R.id.item_name, item.cmdHint);
                } else {
                    helper.setText(R.id.item_name, AppHelper.formatWhenText(cmdHint));
                }
            } else {
                helper.setText(R.id.item_name, cmdHint);
            }
        }
        // The divider is turned on only for lists of two or more rows, and the bottom row then
        // hides it again below.
        if (getData().size() > 1) {
            helper.setVisible(R.id.item_line, true);
        }
        if (getData().size() < 2) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // indexOf matches by command id, so rows sharing an id all take the background of the
            // first one.
            if (indexOf(item.getCmdId()) == 0) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (indexOf(item.getCmdId()) == getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line, false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }



    public AlertCmdAdapter2(String cmdKey, String productId, int cmdType, int deviceId) {
        super(R.layout.item_cmd2);
        this.productId = productId;
        this.cmdType = cmdType;
        List<? extends BaseCmdModel> cmdModels = null;

        if (cmdType == 11) {
            cmdModels = ManifestHelper.getOnOffExecuteCmds(false);
        } else if (cmdType == 13) {
            cmdModels = ManifestHelper.getOnOffExecuteCmds(true);
        } else if (cmdType == 12) {
            cmdModels = ManifestHelper.getOpenCloseExecuteCmds();
        } else if (cmdType == 10) {
            cmdModels = ManifestHelper.getOpenCloseConditions();
        } else {

            // The device lookup runs only when a device id is given and the type is 0. Every other
            // case uses the product's full list.
            if (deviceId == 0 || this.cmdType != 0) {
                cmdModels = AutoCmdManager.getInstance().getCmdModels(productId, this.cmdType);
            } else {
                DeviceModel dbDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                AbstractDeviceManifest deviceManifest = null;
                if (dbDevice != null) {
                    deviceManifest = AppHelper.getDeviceManifest2(dbDevice.getProductId());
                }
                // The 8-key wall panel only offers the keys that are not configured as type 1
                if (dbDevice != null && deviceManifest instanceof WallPanel8KeyManifest) {
                    try {
                        DeviceState deviceState = DeviceState.getDeviceState(dbDevice);
                        // One key type is returned per requested key, and each is read by its key
                        // index below.
                        int[] keyTypes = deviceState.getKeyTypes(0, 1, 2, 3);
                        List<? extends BaseCmdModel> baseCmdModels = AutoCmdManager.getInstance().getCmdModels(productId, this.cmdType);
                        cmdModels = new ArrayList<>(baseCmdModels);
                        // Models 4 to 7 are always dropped, highest index first, so the lower
                        // indexes still point at the same models. Keys 3 down to 0 are then
                        // dropped when their type is 1, again from the top. With keyTypes {0, 1,
                        // 0, 1} on an eight-model list, models 4 to 7 go, then 3 and 1, which
                        // leaves models 0 and 2.
                        cmdModels.remove(7);
                        cmdModels.remove(6);
                        cmdModels.remove(5);
                        cmdModels.remove(4);

                        if (keyTypes[3] == 1) {
                            cmdModels.remove(3);
                        }
                        if (keyTypes[2] == 1) {
                            cmdModels.remove(2);
                        }
                        if (keyTypes[1] == 1) {
                            cmdModels.remove(1);
                        }
                        if (keyTypes[0] == 1) {
                            cmdModels.remove(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure falls back to the full unfiltered list. This covers a list
                        // shorter than eight models, fewer than four key types, and a device state
                        // that cannot be read.
                        cmdModels = AutoCmdManager.getInstance().getCmdModels(productId, this.cmdType);
                    }
                } else {
                    cmdModels = AutoCmdManager.getInstance().getCmdModels(productId, this.cmdType);
                }
            }
        }
        mData = new ArrayList<>();
        mData.addAll(cmdModels);
    }

    /**
     * This only redraws the whole list. position must be a valid index, because
     * getData().get(position) throws otherwise.
     */
    public void markItemChanged(int position) {
        BaseCmdModel data = getData().get(position);
        String cmdId = data.getCmdId();
        notifyDataSetChanged();
    }


    public int indexOf(String cmdId) {
        for (int i = 0; i < mData.size(); i++) {
            if (cmdId.equals(mData.get(i).getCmdId())) {
                return i;
            }
        }
        // Returns 0 when no model has the id, which is the same index as the top row.
        return 0;
    }
}
