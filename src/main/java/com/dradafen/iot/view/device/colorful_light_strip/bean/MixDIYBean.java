/*
 * Models a mixed DIY mode for one group that plays a sequence of DIY scene modes, each with a play
 * count. It converts to and from GroupMixDIY, and getMixDIYBeans turns a list of mixes into
 * ItemBean rows for display, adding a "+" entry when more mixes are allowed. The nested
 * ModeParmsBean holds the mode list, play counts, icon and name. Its getters repair null or
 * mismatched arrays and store the result, keeping play_counts the same length as DIY_modes.
 */
package com.dradafen.iot.view.device.colorful_light_strip.bean;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.bean.result.GroupMixDIY;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MixDIYBean implements Serializable {
    private List<DIYSceneBean> diySceneBeans;
    private int gid;
    private int gmid;
    private int lightness;
    private ModeParmsBean mode_parms;
    private int speed;
    private int mode;

    public static class ModeParmsBean implements Serializable {
        private int[] DIY_modes;
        private int icon;
        private String name;
        private int[] play_counts;

        /**
         * Appends the given modes after the current ones, so {1, 2} plus {5} gives {1, 2, 5};
         * play_counts is not touched here and is resized by getPlay_counts on its next read.
         */
        public void addDiyIds(int[] copyTagBuffer) {
            List<Integer> intList =  AppHelper.toIntegerList(DIY_modes);
            List<Integer> addList = AppHelper.toIntegerList(copyTagBuffer);
            intList.addAll(addList);
            DIY_modes = AppHelper.toIntArray(intList);
        }

        /**
         * A null array is replaced by a stored empty one.
         */
        public int[] getDIY_modes() {
            if (DIY_modes == null) {
                DIY_modes = new int[0];
            }
            return DIY_modes;
        }

        public int getIcon() {
            return icon;
        }

        /**
         * Uses getIconInt, so icon 0 counts as 1 and gives the first picture; values outside 1..16
         * also give the first picture.
         */
        public int getIconDrawable() {
            if (getIconInt() < 1 || getIconInt() > 16) {
                return DeviceIconRes.dazzlingPictures[0];
            }
            return DeviceIconRes.dazzlingPictures[getIconInt() - 1];
        }

        /**
         * Zero is read as icon 1; other values, negatives included, are returned unchanged.
         */
        public int getIconInt() {
            int i = this.icon;
            return i == 0 ? 1 : i;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Resizes play_counts to the length of DIY_modes, keeping leading counts and filling new
         * slots with 1. Counts {3} with three modes become {3,1,1}, and {2,4,5} with two modes
         * become {2,4}. A null DIY_modes is treated as empty.
         */
        public int[] getPlay_counts() {
            // Called for its side effect: DIY_modes is made non-null so its length can be read
            // below.
            getDIY_modes();
            if (this.play_counts == null) {
                this.play_counts = new int[0];
            }
            int[] counts = this.play_counts;
            if (counts.length > this.DIY_modes.length) {
                int[] trimmed = new int[this.DIY_modes.length];
                Arrays.fill(trimmed, 1);
                if (this.DIY_modes.length != 0) {
                    System.arraycopy(counts, 0, trimmed, 0, this.DIY_modes.length);
                }
                counts = trimmed;
            } else if (counts.length < this.DIY_modes.length) {
                int[] padded = new int[this.DIY_modes.length];
                Arrays.fill(padded, 1);
                if (counts.length != 0) {
                    System.arraycopy(counts, 0, padded, 0, counts.length);
                }
                counts = padded;
            }
            this.play_counts = counts;
            return this.play_counts;
        }

        /**
         * Same lookup as getIconDrawable; its result becomes the row icon in getMixDIYBeans.
         */
        public int getShowIcon() {
            if (getIconInt() < 1 || getIconInt() > 16) {
                return DeviceIconRes.dazzlingPictures[0];
            }
            return DeviceIconRes.dazzlingPictures[getIconInt() - 1];
        }

        public String getStringByType(int stringType) {
            return getName();
        }

        public void setDIY_modes(int[] modes) {
            this.DIY_modes = modes;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlay_counts(int[] playCounts) {
            this.play_counts = playCounts;
        }
    }

    /**
     * Copies the given mixes, adds a "+" placeholder when fewer than five are present and
     * permitAdd is true, then wraps each one in an ItemBean. With three mixes and permitAdd true
     * the result has four rows, the last titled "+"; with five mixes, or with permitAdd false, no
     * placeholder is added. A null list counts as empty.
     */
    public static List<ItemBean> getMixDIYBeans(int gid , List<MixDIYBean> mixDIYBeans , boolean permitAdd) {
        ArrayList beans = new ArrayList();
        if (mixDIYBeans != null) {
            beans.addAll(mixDIYBeans);
        }
        if (beans.size() < 5 && permitAdd){
            // The placeholder keeps mode 0 and gmid 0 and gets the group id, icon 1 and an empty
            // mode list.
            MixDIYBean mixDIYBean = new MixDIYBean();
            mixDIYBean.getModeParms().setName("+");
            mixDIYBean.getModeParms().setIcon(1);
            mixDIYBean.setGid(gid);
            mixDIYBean.getModeParms().setDIY_modes(new int[0]);
            beans.add(mixDIYBean);
        }
        ArrayList items = new ArrayList();
        for (int i = 0; i < beans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = ((MixDIYBean) beans.get(i)).getModeParms().getName();
            // Both modelId and id are set to the mix's mode number.
            itemBean.modelId = ((MixDIYBean) beans.get(i)).getMode();
            itemBean.model = beans.get(i);
            itemBean.id = ((MixDIYBean) beans.get(i)).getMode();
            itemBean.itemIconCheck = ((MixDIYBean) beans.get(i)).getModeParms().getShowIcon();
            items.add(itemBean);
        }
        return items;
    }

    /**
     * Creates mode_parms so getModeParms returns non-null for new beans.
     */
    public MixDIYBean() {
        this.mode_parms = new ModeParmsBean();
    }

    public List<DIYSceneBean> getDiySceneBeans() {
        return diySceneBeans;
    }

    public int getGid() {
        return this.gid;
    }

    public int getGmid() {
        return this.gmid;
    }

    public int getLightness() {
        return this.lightness;
    }

    public int getMode() {
        return this.mode;
    }

    public ModeParmsBean getModeParms() {
        return mode_parms;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setDiySceneBeans(List<DIYSceneBean> diySceneBeans) {
        this.diySceneBeans = diySceneBeans;
    }

    public void setGid(int i) {
        this.gid = i;
    }

    public void setGmid(int i) {
        this.gmid = i;
    }

    public void setLightness(int i) {
        this.lightness = i;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModeParms(ModeParmsBean modeParms) {
        this.mode_parms = modeParms;
    }

    public void setSpeed(int i) {
        this.speed = i;
    }

    /**
     * DIY_modes goes through its getter, so a null list is sent as an empty array; lightness,
     * speed and diySceneBeans are not part of the result.
     */
    public GroupMixDIY toGroupMixDIY() {
        GroupMixDIY groupMixDIY = new GroupMixDIY();
        groupMixDIY.setMode(this.mode);
        groupMixDIY.setDiyModes(this.mode_parms.getDIY_modes());
        groupMixDIY.setDiyMixModeIcon(this.mode_parms.getIcon());
        groupMixDIY.setDiyMixModeName(this.mode_parms.getName());
        groupMixDIY.setGroupId(this.gid);
        groupMixDIY.setPlayCounts(this.mode_parms.play_counts);
        groupMixDIY.setGmId(this.gmid);
        return groupMixDIY;
    }

    /**
     * Fields are assigned directly, skipping the getters' repairs, so DIY_modes and play_counts
     * keep whatever GroupMixDIY returns, null included; lightness and speed stay 0.
     */
    public MixDIYBean(GroupMixDIY groupMixDIY) {
        this.gid = groupMixDIY.getGroupId();
        this.gmid = groupMixDIY.getGmId();
        this.mode_parms = new ModeParmsBean();
        this.mode = groupMixDIY.getMode();
        this.mode_parms.DIY_modes = groupMixDIY.getDiyModes();
        this.mode_parms.name = groupMixDIY.getDiyMixModeName();
        this.mode_parms.play_counts = groupMixDIY.getPlayCounts();
        this.mode_parms.icon = groupMixDIY.getDiyMixModeIcon();
    }
}
