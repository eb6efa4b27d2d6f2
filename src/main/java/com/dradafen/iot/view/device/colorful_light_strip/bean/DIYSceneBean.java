/*
 * Models one DIY lighting scene for a group: a mode number, ids, and a nested ModeParmsBean with
 * colours, directions, animation, style, lightness and speed. A scene can be built empty, with
 * defaults, or from a GroupDIYScene. Several getters repair their own field before returning it,
 * clamping or filling in a default and storing the result, so reading a bean can change it. The
 * label methods turn the stored numbers into localized strings from App resources, indexing arrays
 * with the clamped values.
 */
package com.dradafen.iot.view.device.colorful_light_strip.bean;

import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.smart.bean.result.GroupDIYScene;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DIYSceneBean implements Serializable {
    private static final String TAG = "DIYSceneBean";
    private int gyId;
    private int groupId;
    private int mode;
    private ModeParmsBean mode_parms;

    /**
     * Parameters of a DIY scene; the no-argument constructor fills defaults, while the
     * GroupDIYScene constructor copies the values the scene provides.
     */
    public static class ModeParmsBean implements Serializable {
        private List<String> bg_rgbs;
        private int display_way;
        private int dot;
        private int[] directions;
        private int icon;
        private int part;
        private List<String> rgbs;
        private String name;
        private int single_mode;
        private int animation;
        private int lightness;
        private int speed;

        public ModeParmsBean(GroupDIYScene groupDIYScene) {
            this.icon = groupDIYScene.getDiyIcon();
            this.single_mode = groupDIYScene.getSingleMode();
            this.animation = groupDIYScene.getAnimation();
            this.lightness = groupDIYScene.getLightness();
            this.speed = groupDIYScene.getSpeed();
            this.part = groupDIYScene.getPart();
            this.dot = groupDIYScene.getDot();
            this.directions = groupDIYScene.getDirections();
            this.name = groupDIYScene.getDiyName();
            // Arrays.asList returns fixed-size lists, so items cannot be added to or removed from
            // the rgbs and bg_rgbs built here.
            this.rgbs = Arrays.asList(groupDIYScene.getRgbs());
            this.bg_rgbs = Arrays.asList(groupDIYScene.getBgRgbs());
        }
        /**
         * Splits a comma-separated string into a new mutable list; a null or empty string gives an
         * empty list, and "a,b" gives [a, b].
         */
        private List<String> getArrayList(String lightRGBS) {
            if (TextUtils.isEmpty(lightRGBS)) {
                return new ArrayList();
            }
            return new ArrayList(Arrays.asList(lightRGBS.split(",")));
        }

        /**
         * Each comma-separated piece goes through CommonUtils.parseInt. A null or empty string gives {1}.
         */
        private int[] spiltString(String str) {
            if (TextUtils.isEmpty(str)) {
                return new int[]{1};
            }
            String[] split = str.split(",");
            int[] iArr = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                iArr[i] = CommonUtils.parseInt(split[i]);
            }
            return iArr;
        }

        /**
         * Defaults are lightness and speed 50, dot 5, part 1, directions {1} and an empty name;
         * rgbs and bg_rgbs stay null until their getters create them.
         */
        public ModeParmsBean() {
            this.icon = 1;
            this.display_way = 1;
            this.single_mode = 1;
            this.animation = 1;
            this.lightness = 50;
            this.speed = 50;
            this.part = 1;
            this.dot = 5;
            this.directions = new int[]{1};
            this.name = "";
        }

        /**
         * Clamps animation to 1..3 and stores it, so 0 becomes 1 and 7 becomes 3;
         * getAnimationString relies on this range for its index.
         */
        public int getAnimation() {
            if (this.animation < 1) {
                this.animation = 1;
            }
            if (this.animation > 3) {
                this.animation = 3;
            }
            return this.animation;
        }

        /**
         * A null list is replaced by a new, stored, empty ArrayList.
         */
        public List<String> getBg_rgbs() {
            if (this.bg_rgbs == null) {
                this.bg_rgbs = new ArrayList();
            }
            return this.bg_rgbs;
        }

        /**
         * A null or empty array is rebuilt with one entry per part, all 1, and stored: part 3
         * gives {1, 1, 1}, while part 0 gives an empty array that is rebuilt again on the next
         * call.
         */
        public int[] getDirections() {
            int[] iArr = this.directions;
            if (iArr == null || iArr.length == 0) {
                this.directions = new int[getPart()];
                Arrays.fill(this.directions, 1);
            }
            return this.directions;
        }

        public int getDisplay_way() {
            return this.display_way;
        }

        public int getDot() {
            return this.dot;
        }

        public int getIcon() {
            return this.icon;
        }

        /**
         * Zero is treated as unset and replaced by 50, which is stored; any other value, negatives
         * included, is returned as is.
         */
        public int getLightness() {
            if (this.lightness == 0) {
                this.lightness = 50;
            }
            return this.lightness;
        }

        public String getName() {
            return this.name;
        }

        public int getPart() {
            return this.part;
        }

        /**
         * A null list is replaced by a stored list holding the single colour FF0000.
         */
        public List<String> getRgbs() {
            if (this.rgbs == null) {
                this.rgbs = new ArrayList();
                this.rgbs.add("FF0000");
            }
            return this.rgbs;
        }

        /**
         * Clamps single_mode to 1..10 and stores it; getStyleString maps this range onto its nine
         * labels.
         */
        public int getSingle_mode() {
            if (this.single_mode < 1) {
                this.single_mode = 1;
            }
            if (this.single_mode > 10) {
                this.single_mode = 10;
            }
            return this.single_mode;
        }

        public int getSpeed() {
            return this.speed;
        }

        public void setAnimation(int i) {
            this.animation = i;
        }

        public void setBg_rgbs(List<String> list) {
            this.bg_rgbs = list;
        }

        public void setDirections(int[] iArr) {
            this.directions = iArr;
        }

        public void setDisplay_way(int i) {
            this.display_way = i;
        }

        public void setDot(int i) {
            this.dot = i;
        }

        public void setIcon(int i) {
            this.icon = i;
        }

        public void setLightness(int i) {
            this.lightness = i;
        }

        public void setName(String str) {
            this.name = str;
        }

        public void setPart(int i) {
            this.part = i;
        }

        public void setRgbs(List<String> list) {
            this.rgbs = list;
        }

        public void setSingle_mode(int i) {
            this.single_mode = i;
        }

        public void setSpeed(int i) {
            this.speed = i;
        }
    }

    /**
     * Three labels, matching animation values 1 to 3 in order.
     */
    public static String[] getAnimationStrings() {
        return new String[]{App.getInstance().getString(R.string.x0565), App.getInstance().getString(R.string.x0568), App.getInstance().getString(R.string.x0569)};
    }

    /**
     * Nine labels for single_mode values 1 to 9; getStyleString also maps 10 to the last one.
     */
    public static String[] getStyleStrings() {
        return new String[]{App.getInstance().getString(R.string.colorful_light_strip_0005), App.getInstance().getString(R.string.colorful_light_strip_0006), App.getInstance().getString(R.string.colorful_light_strip_0007), App.getInstance().getString(R.string.colorful_light_strip_0009), App.getInstance().getString(R.string.colorful_light_strip_0010), App.getInstance().getString(R.string.colorful_light_strip_0011), App.getInstance().getString(R.string.colorful_light_strip_0012), App.getInstance().getString(R.string.x0596), App.getInstance().getString(R.string.x0597)};
    }

    /**
     * Animation 2 reads index 1; the clamping in getAnimation keeps the index within the three
     * labels.
     */
    public String getAnimationString() {
        return getAnimationStrings()[getMode_parms().getAnimation() - 1];
    }

    /**
     * Display way 1 gives the first label; every other value, 0 included, gives the second.
     */
    public String getDisplayWayString() {
        return getMode_parms().getDisplay_way() == 1 ? App.getInstance().getString(R.string.x0604) : App.getInstance().getString(R.string.x0605);
    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getGyId() {
        return this.gyId;
    }

    /**
     * Icons outside 1..16 fall back to the first picture; icon 5 gives index 4.
     */
    public int getIconDrawable() {
        if (getMode_parms().getIcon() < 1 || getMode_parms().getIcon() > 16) {
            return DeviceIconRes.dazzlingPictures[0];
        }
        return DeviceIconRes.dazzlingPictures[getMode_parms().getIcon() - 1];
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Creates and stores a default ModeParmsBean when none is set, so callers never get null.
     */
    public ModeParmsBean getMode_parms() {
        if (this.mode_parms == null) {
            this.mode_parms = new ModeParmsBean();
        }
        return this.mode_parms;
    }

    public String getPartString() {
        return String.valueOf(getMode_parms().getPart());
    }

    /**
     * Returns the scene name whatever stringType is.
     */
    public String getStringByType(int stringType) {
        return getMode_parms().getName();
    }

    /**
     * Math.min caps the index at the last label: single_mode 4 gives index 3, and 10 gives index
     * 8.
     */
    public String getStyleString() {
        String[] styleStrings = getStyleStrings();
        return styleStrings[Math.min(getMode_parms().getSingle_mode(), styleStrings.length) - 1];
    }

    public void setGroupId(int i) {
        this.groupId = i;
    }

    public void setGyId(int i) {
        this.gyId = i;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMode_parms(ModeParmsBean modeParms) {
        this.mode_parms = modeParms;
    }

    /**
     * Sets the scene name whatever i is.
     */
    public void setStringByType(int i, String str) {
        getMode_parms().setName(str);
    }

    public DIYSceneBean() {
    }

    /**
     * A null scene leaves every field at its default, with mode_parms null until getMode_parms
     * fills it.
     */
    public DIYSceneBean(GroupDIYScene groupDIYScene) {
        if (groupDIYScene == null) {
            return;
        }
        this.mode = groupDIYScene.getMode();
        this.gyId = groupDIYScene.getGyId();
        this.groupId = groupDIYScene.getGroupId();
        this.mode_parms = new ModeParmsBean(groupDIYScene);
    }
}
