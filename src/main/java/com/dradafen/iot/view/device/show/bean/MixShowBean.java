/*
 * Holds one mixed light effect of a group: the ordered show ids it plays, its repeat count, the
 * delay between items, a name and an icon. It converts to and from the SDK's GroupMixShow.
 * MixShows turns a group's mix list into ItemBean rows and can add a "+" placeholder.
 * getConsumeTime estimates the run time in seconds from the group's device count and each show's
 * style and delay, and caches the result. The string getters format values with app string
 * resources.
 */
package com.dradafen.iot.view.device.show.bean;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.view.device.show.GroupShowHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupMixShow;
import com.dradafen.smart.manager.model.GroupModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MixShowBean implements Serializable {
    private int gid;
    private int mixShowId;
    private int cycles;//灯效重复次数
    private int itemDelay;//单个灯效执行事件间隔,单位:50ms
    private int[] showIds;//灯效id集合
    private String name;//灯效名称
    private int icon;//灯效icon序号
    /**
     * Estimated run time in seconds; 0 means not yet estimated, see getConsumeTime.
     */
    private int consumeTime;

    public MixShowBean() {
    }

    public static List<ItemBean> MixShows(GroupMixAndShow mixAndShow, boolean isEdit) {
        List<GroupMixShow> source = mixAndShow.getMixList();
        List<MixShowBean> ds = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            ds.add(groupShowToShowBean(source.get(i)));
        }
        // In edit mode a placeholder "+" entry is appended while the group has fewer than five
        // mixes, e.g. 3 mixes give 4 rows, but 5 mixes give just 5.
        if (source.size() < 5 && isEdit) {
            MixShowBean showBean = new MixShowBean();
            showBean.setName("+");
            showBean.setMixShowId(0);
            showBean.setCycles(1);
            // A delay of 10 is 500 ms, since itemDelay counts 50 ms steps.
            showBean.setDelayTime(10);
            showBean.setIcon(1);
            showBean.setShowIds(new int[]{});
            ds.add(showBean);
        }
        // Each row uses mixShowId as both id and modelId, so the placeholder gets id 0, and it
        // keeps the bean itself as its model.
        List<ItemBean> temp = new ArrayList<>();
        for (int i = 0; i < ds.size(); i++) {
            ItemBean bean = new ItemBean();
            bean.itemTitle = ds.get(i).getName();
            bean.modelId = ds.get(i).getMixShowId();
            bean.model = ds.get(i);
            bean.id = ds.get(i).getMixShowId();
            bean.itemIconCheck = ds.get(i).getShowIcon();
            temp.add(bean);
        }
        return temp;
    }

    public static MixShowBean groupShowToShowBean(GroupMixShow show) {
        MixShowBean showBean = new MixShowBean(show);
        return showBean;
    }

    /**
     * 添加灯效组id
     */
    public void addShowIds(int[] ids) {
        // New ids are appended after the existing ones, keeping play order.
        List<Integer> intList = AppHelper.toIntegerList(showIds);
        intList.addAll(AppHelper.toIntegerList(ids));
        showIds = AppHelper.toIntArray(intList);
    }

    public int getConsumeTime() {
        // Zero means not yet estimated; getMixShowTime never returns less than 1, so after one
        // call the value is cached.
        if (consumeTime == 0) {
            consumeTime = getMixShowTime(gid);
        }
        return consumeTime;
    }

    public String getConsumeTimeString() {
        return getConsumeTime() + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0014);
    }

    public int getCycles() {
        return cycles;
    }

    public String getCyclesString() {
        // A count of 0xff maps to its own string instead of a number.
        if (cycles == 0xff) {
            return App.getApp().getString(R.string.x0394);
        }
        return cycles + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0393);
    }

    public static String getCyclesString(int cycles) {
        return cycles + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0393);
    }

    public int getDelayTime() {
        return itemDelay;
    }


    public String getDelayTimeString() {
        // itemDelay counts 50 ms steps, so 10 is shown as 500 followed by the unit string.
        return itemDelay * 50 + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0386);
    }

    public int getGid() {
        return gid;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconInt() {
        // Icon 0 is treated as 1, so the 1-based icon index used by getShowIcon is at least 1.
        return icon == 0 ? 1 : icon;
    }

    public int getItemDelay() {
        return itemDelay;
    }

    public int getMixShowId() {
        return mixShowId;
    }


    /**
     * 估算灯效组执行时间,单位:秒;组不存在时返回2,异常时返回15
     */
    public int getMixShowTime(int gid) {
        try {
            // If the group is not in the SDK cache, the estimate falls back to 2 seconds.
            GroupModel group = SYSdk.getCacheInstance().getGroupForId(gid);
            if (group != null && group.getGroupDeviceList() != null) {
                int deviceCount = group.getGroupDeviceList().size();//组内设备数量
                int totalTime = 0;
                int[] showIds = getShowIdsArray();
                for (int i = 0; i < showIds.length; i++) {
                    // Any exception in this loop reaches the catch below and yields 15 seconds.
                    ShowBean showBean = GroupShowHelper.getShowBean(gid, showIds[i]);
                    int time = 0;
                    // Each show style has its own formula in milliseconds, with the show's delay
                    // counted in 50 ms steps. Styles 1 to 5 and 8 to 10 scale with the device
                    // count. The others depend only on the delay, and for 11 and 12 on whether the
                    // color type is 1 (seven steps instead of two).
                    switch (showBean.getShowStyle()) {
                        case 1:
                        case 2:
                        case 8:
                            // Integer math: 4 devices and a delay of 4 give (5*4*50)/2 = 500 ms.
                            time = (deviceCount + 1) * showBean.getDelayTime() * 50 / 2;
                            break;
                        case 3:
                        case 9:
                            time = deviceCount * showBean.getDelayTime() * 50 + 500;
                            break;
                        case 4:
                        case 5:
                        case 10:
                            time = deviceCount * showBean.getDelayTime() * 50;
                            break;
                        case 6:
                            time = showBean.getDelayTime() * 50 * 2;
                            break;
                        case 7:
                            time = showBean.getDelayTime() * 50 * 2 + 200;
                            break;
                        case 11:
                            if (showBean.getColorTypeInt() == 1) {
                                time = showBean.getDelayTime() * 50 * 7;
                            } else {
                                time = showBean.getDelayTime() * 50 * 2;
                            }
                            break;
                        case 12:
                            if (showBean.getColorTypeInt() == 1) {
                                time = showBean.getDelayTime() * 50 * 7 + 200;
                            } else {
                                time = showBean.getDelayTime() * 50 * 2 + 200;
                            }
                            break;
                        case 13:
                        // Style 13 and any unknown style use the seven-step formula.
                        default:
                            time = showBean.getDelayTime() * 50 * 7 + 200;
                    }
                    totalTime += time;
                }
                // Adds the gaps between shows plus a fixed 500 ms, then rounds up to whole
                // seconds; e.g. one show of 500 ms with itemDelay 10 gives (500+500+500)/1000 =
                // 1.5, so 2 seconds.
                int s = (int) Math.ceil((totalTime + showIds.length * itemDelay * 50 + 500) * 1.0 / 1000);
                if (s < 1) {
                    s = 1;
                }
                return s;
            }
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 15;
    }

    public String getName() {
        return name;
    }

    public int getShowIcon() {
        try {
            int iconInt = getIconInt();
            // iconInt is 1-based; an index outside the table throws, and the default pattern icon
            // below is returned.
            return DeviceIconRes.cwPatternIcons[iconInt - 1];
        } catch (Exception e) {
        }
        return R.mipmap.ic_cwdownlight_pattern_1;
    }

    public int[] getShowIds() {
        // Returns the held array itself, not a copy, or an empty array when unset.
        return showIds == null ? new int[0] : showIds;
    }

    public int[] getShowIdsArray() {
        if (showIds != null) {
            // Unlike getShowIds, this returns a new copy, so callers can change it without
            // touching this bean.
            int[] a = new int[showIds.length];
            for (int i = 0; i < showIds.length; i++) {
                a[i] = showIds[i];
            }
            return a;
        }
        return new int[0];
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setCycles(int cycles) {
        this.cycles = cycles;
    }

    public void setDelayTime(int itemDelay) {
        this.itemDelay = itemDelay;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setItemDelay(int itemDelay) {
        this.itemDelay = itemDelay;
    }

    public void setMixShowId(int mixShowId) {
        this.mixShowId = mixShowId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowIds(int[] showIds) {
        this.showIds = showIds;
    }

    public MixShowBean(GroupMixShow mixAndShow) {
        // Copies every field from the SDK object, including a stored consumeTime; 0 there leaves
        // it to be estimated later.
        this.gid = mixAndShow.getGroupId();
        this.mixShowId = mixAndShow.getMixShowId();
        this.cycles = mixAndShow.getCycleIndex();
        this.itemDelay = mixAndShow.getItemDelay();
        this.showIds = mixAndShow.getShowIds();
        this.name = mixAndShow.getMixName();
        this.icon = mixAndShow.getMixIcon();
        this.consumeTime = mixAndShow.getConsumeTime();
    }

    public GroupMixShow toGroupMixShow() {
        // The reverse of the GroupMixShow constructor, field for field; consumeTime is passed as
        // stored, which is 0 if it was never set or estimated.
        GroupMixShow show = new GroupMixShow();
        show.setGroupId(gid);
        show.setMixShowId(mixShowId);
        show.setCycleIndex(cycles);
        show.setItemDelay(itemDelay);
        show.setShowIds(showIds);
        show.setMixName(name);
        show.setMixIcon(icon);
        show.setConsumeTime(consumeTime);
        return show;
    }

    @Override
    public String toString() {
        return "MixShowBean{" +
                "gid=" + gid +
                ", mixShowId=" + mixShowId +
                ", cycles=" + cycles +
                ", itemDelay=" + itemDelay +
                ", showIds=" + Arrays.toString(showIds) +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", consumeTime=" + consumeTime +
                '}';
    }
}
