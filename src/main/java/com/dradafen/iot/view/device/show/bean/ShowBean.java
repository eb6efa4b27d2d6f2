/*
 * Holds one lighting scene for a group or device and converts it between the GroupShow result
 * type, ItemBean list entries and a packed four-byte control int. getShows turns a
 * GroupMixAndShow's list into ShowBeans through the GroupShow constructor and then into ItemBeans,
 * optionally adding a trailing "+" entry, and toGroupShow copies the same fields back. The
 * direction field packs two two-bit settings that the Bit0to1 and Bit2to3 accessors read and
 * rewrite without disturbing each other. Several getters turn numeric fields into display strings
 * from app resources and fall back to a default when an index runs off a table.
 */
package com.dradafen.iot.view.device.show.bean;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupShow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowBean implements Serializable {
    private static final String TAG = "ShowBean";
    /**
     * gid群组id, 或设备id
     */
    private int gid;
    /**
     * 示例模式对应 模式1～16
     */
    private int showId;
    /**
     * 情景模式 1 单闪 2 双闪 3 三闪  4 渐变亮  5 渐变灭  6 声控  7 跳跃((萤光))
     */
    private int showStyle;

    /**
     * 方向位 bit0-1表示方向： 0 单向 1 双向
     * bit2-3表示步进方式： 0 连续 1 跳跃
     */
    private int direction;
    /**
     * 亮度插值 0 无插值效果 1~100渐变
     */
    private int lightnessGradient;
    /**
     * 色温插值 0 无插值效果 1~100渐变
     */
    private int tempGradient;
    /**
     * 时间间隔 渐变延时 单位50ms, 255则为随即时间
     */
    private int delayTime;
    /**
     * 亮度 0-100%
     */
    private int lightness;
    /**
     * 一般色温 0%-100%
     */
    private int temp;
    /**
     * 情景名称
     */
    private String name;

    public ShowBean() {
    }

    /**
     * Packs four bytes little-endian: res[0] becomes bits 0-7, res[1] bits 8-15, res[2] bits 16-23
     * and res[3] bits 24-31. The masks and the unsigned shift stop a negative byte's sign
     * extension from spilling into higher bits. Needs at least four elements; {4, 2, 10, 1} gives
     * 0x010A0204 = 17433092.
     */
    public static int byte2int(byte[] res) {
        // 一个byte数据左移24位变成0xaa000000，再右移8位变成0x00aa0000

        int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示安位或
                | ((res[2] << 24) >>> 8) | (res[3] << 24);
        return targets;
    }
    /**
     *
     * @param showMode showMode- id
     * @param showStyle showStyle 样式
     * @param interval interval 时间间隔：255 为随即颜色
     * @param step step 步骤 0为单程 1为循环
     */
    public static int getShowControlValue(int showMode, int showStyle, int interval, int step) {
        LogUtils.debug(TAG, "controlShowMode() called with: " + "id = [" + showMode + "], type = [" + showStyle + "], timeInterval = [" + interval + "], circles = [" + step + "]");
        // The byte order puts showStyle lowest, then showMode, interval and step, and each cast
        // keeps only the low 8 bits. Example: style 4, mode 2, interval 10, step 1 gives 17433092,
        // and int2byte on that value yields [4, 2, 10, 1] again.
        int value = byte2int(new byte[]{(byte) showStyle, (byte) showMode, (byte) interval, (byte) step});
        LogUtils.debug(TAG, "controlShowMode() called with: value = [" + value + "]");
        LogUtils.debug(TAG, "controlShowMode: values= " + Arrays.toString(int2byte(value)));
        return value;
    }

    /**
     * Each GroupShow becomes a ShowBean, and then each bean is wrapped in an ItemBean whose title
     * is its name, whose id and modelId are its showId and whose check icon comes from
     * getShowIcon. With 19 shows and isAddShowButton true, a 20th "+" entry is appended; with 20
     * or more, none is added.
     */
    public static List<ItemBean> getShows(GroupMixAndShow showList, boolean isAddShowButton) {
        List<GroupShow> showList1 = showList.getShowList();
        List<ShowBean> showBeans = new ArrayList<>();
        for (int i = 0; i < showList1.size(); i++) {
            showBeans.add(groupShowToShowBean(showList1.get(i)));
        }

        if (showBeans.size() < 20 && isAddShowButton) {
            // The "+" entry keeps showId 0, icon 1 and the default red RGB; only name, lightness,
            // temp and delay are set.
            ShowBean item1 = new ShowBean();
            item1.setName("+");
            item1.setLightness(100);
            item1.setTemp(96);
            item1.setDelayTime(4);
            showBeans.add(item1);
        }
        List<ItemBean> itemBeanList = new ArrayList<>();
        for (int i = 0; i < showBeans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = showBeans.get(i).getName();
            itemBean.modelId = showBeans.get(i).getShowId();
            itemBean.model = showBeans.get(i);
            itemBean.id = showBeans.get(i).getShowId();
            itemBean.itemIconCheck = showBeans.get(i).getShowIcon();
            itemBeanList.add(itemBean);
        }
        return itemBeanList;
    }
    /**
     * Inverse of byte2int: splits res into four bytes, lowest byte first. Byte values above 127
     * come out negative as Java bytes.
     */
    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];
        targets[0] = (byte) (res & 0xff);
        targets[1] = (byte) ((res >> 8) & 0xff);
        targets[2] = (byte) ((res >> 16) & 0xff);
        targets[3] = (byte) (res >>> 24);
        return targets;
    }

    /**
     * Non-CW/RGB devices get the 7-entry table and CW/RGB devices the 12-entry one, whose first 7
     * entries are the same resources, so an index below 7 means the same style in both.
     */
    public static String[] getStyleStrings(boolean isCwRGB) {
        return !isCwRGB ? getStyleStrings() : getStyleStringsCWRGB();
    }

    public static String[] getStyleStrings() {
        return new String[]{App.getInstance().getString(R.string.x0364), App.getInstance().getString(R.string.x0365),
                App.getInstance().getString(R.string.x0366),
                App.getInstance().getString(R.string.x0368), App.getInstance().getString(R.string.x0370),
                App.getInstance().getString(R.string.x0372), App.getInstance().getString(R.string.x0373)};
    }

    public static String[] getStyleStringsCWRGB() {
        return new String[]{App.getInstance().getString(R.string.x0364), App.getInstance().getString(R.string.x0365),
                App.getInstance().getString(R.string.x0366),
                App.getInstance().getString(R.string.x0368), App.getInstance().getString(R.string.x0370),
                App.getInstance().getString(R.string.x0372), App.getInstance().getString(R.string.x0373),
                App.getInstance().getString(R.string.x0427), App.getInstance().getString(R.string.x0428),
                App.getInstance().getString(R.string.x0429), App.getInstance().getString(R.string.x0430), App.getInstance().getString(R.string.x0431)};
    }

    public static ShowBean groupShowToShowBean(GroupShow groupShow) {
        return new ShowBean(groupShow);
    }

    /**
     * 亮度 0-100%
     */
    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    /**
     * 一般色温 0%-100%
     */
    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    /**
     * 色温插值 0 无插值效果 1~100渐变
     */
    public int getTempGradient() {
        return tempGradient;
    }

    /**
     * Scales the gradient by 50, so 20 becomes 1000.
     */
    public int getTempGradientK(){
        return tempGradient *50;
    }
    public void setTempGradient(int tempGradient) {
        this.tempGradient = tempGradient;
    }

    /**
     * 时间间隔 渐变延时 单位50ms, 255则为随即时间
     */
    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * delayTime counts 50 ms steps, so 4 yields "200" followed by a space and the unit resource;
     * 255 is shown the same way, as 12750.
     */
    public String getDelayTimeString() {
        return delayTime * 50 + App.getInstance().getString(R.string.blank_space) + App.getInstance().getString(R.string.x0386);
    }

    /**
     * 亮度插值 0 无插值效果 1~100渐变
     */
    public int getLightnessGradient() {
        return lightnessGradient;
    }

    public void setLightnessGradient(int lightnessGradient) {
        this.lightnessGradient = lightnessGradient;
    }

    /**
     * 情景模式 1 单闪 2 双闪 3 三闪  4 渐变亮  5 渐变灭  6 声控  7 跳跃
     */
    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * 示例模式对应 模式1～16
     */
    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    /**
     * gid群组id, 或设备id
     */
    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }


    /**
     * Lists icon but not type or the r, g, b fields.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShowBean{");
        sb.append("gid=").append(gid);
        sb.append(", showId=").append(showId);
        sb.append(", showStyle=").append(showStyle);
        sb.append(", direction=").append(direction);
        sb.append(", lightnessGradient=").append(lightnessGradient);
        sb.append(", tempGradient=").append(tempGradient);
        sb.append(", delayTime=").append(delayTime);
        sb.append(", lightness=").append(lightness);
        sb.append(", temp=").append(temp);
        sb.append(", name='").append(name).append('\'');
        sb.append(", icon=").append(icon);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Maps showStyle 1..N to table index 0..N-1. A showStyle of 0 is written back to the field as
     * 1 before the lookup, so this getter can change state. An out-of-range style, such as 8 on
     * the 7-entry table, throws inside the try and yields an empty string.
     */
    public String getStyleString(boolean isCwRGB) {
        try {
            if (showStyle == 0) showStyle = 1;
            return !isCwRGB ? getStyleStrings()[showStyle - 1] : getStyleStringsCWRGB()[showStyle - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 情景名称
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * bit0-1表示方向： 0 单向 1 双向
     */
    public int getDirectBit0to1() {
        // Keeps only bits 0-1, so direction 6 (0b0110) gives 2.
        int b = direction & 0x3;
        LogUtils.debug(TAG, "getDirectBit0to1() called" + " b=[" + b + "]");
        return b;
    }

    /**
     * @param direct 方向
     */
    public void setDirectBit0to1(int direct) {
        // Rebuilds direction from the current bits 2-3 plus direct, so any bits above bit 3 are
        // dropped. direct is added unmasked and must stay within 0..3, or it carries into the step
        // bits. Example: direction 6 with direct 1 gives (1 << 2) + 1 = 5.
        direction = (getDirectBit2to3() << 2) + direct;
        LogUtils.debug(TAG, "setDirectBit0to1() called with: direct = [" + direct + "] direction=[" + direction + "]");
    }

    /**
     * bit2-3表示步进方式： 0 连续 1 跳跃
     */
    public int getDirectBit2to3() {
        // Masks bits 2-3 and shifts them down, so direction 6 gives 1.
        int b = (direction & 0xc) >> 2;
        LogUtils.debug(TAG, "getDirectBit2to3() called" + " b=[" + b + "]");
        return b;
    }

    public void setDirectBit2to3(int stepCircle) {
        // Mirrors setDirectBit0to1: keeps bits 0-1 and replaces bits 2-3, so direction 5 with
        // stepCircle 0 gives 1.
        direction = getDirectBit0to1() + (stepCircle << 2);
        LogUtils.debug(TAG, "setDirectBit2to3() called with: stepCircle = [" + stepCircle + "] direction=[" + direction + "]");
    }

    public String getStepCircleString() {
        String s;
        // Any nonzero step value, not just 1, selects the second string.
        if (getDirectBit2to3() == 0) {
            s = App.getInstance().getString(R.string.x0403);
        } else {
            s = App.getInstance().getString(R.string.x0402);
        }
        return s;
    }

    public String getGradientString() {
        String s;
        // Only the lowest bit of tempGradient chooses between the two nonzero texts.
        // lightnessGradient counts only in the all-zero test, so lightnessGradient 30 with
        // tempGradient 0 falls to the last branch.
        if (tempGradient == 0 && lightnessGradient == 0) {
            s = App.getInstance().getString(R.string.x0381);
        } else if ((byte) (tempGradient & 1) == 1) {
            s = App.getInstance().getString(R.string.x0380);
        } else {
            s = App.getInstance().getString(R.string.x0379);
        }
        return s;
    }

    public String getDirectString() {
        String s;
        // Any nonzero direction value in bits 0-1 selects the second string.
        if (getDirectBit0to1() == 0) {
            s = App.getInstance().getString(R.string.x0396);
        } else {
            s = App.getInstance().getString(R.string.x0397);
        }
        return s;
    }

    /**
     * 方向值
     */
    public int getDirection() {
        return direction;
    }

    /**
     * icon is 1-based: getIconInt and getShowIcon read 0 as 1, while getIcon and toGroupShow pass
     * it through unchanged.
     */
    private int icon = 1;
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
    public int getIconInt() {
        if(icon==0x0){
            return 1;
        }
        return icon;
    }
    public int getShowIcon() {
        try {
            int id=icon;
            if(icon==0x0){
                id=1;
            }
            // An icon past the end of the table, or a negative one, throws here and falls back to
            // the fixed mipmap below.
            return DeviceIconRes.cwPatternIcons[id-1];
        } catch (Exception e) {
            return R.mipmap.ic_cwdownlight_pattern_1;
        }
    }
    /**
     * The default colour is opaque red (255, 0, 0); all three channels at 0 is the case the
     * colour-type getters single out.
     */
    private int r = 0xff;
    private int g = 0;
    private int b = 0;

    public void setR(int r) {
        this.r = r;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public GradientDrawable getColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }


    public void setRGB(int r, int g, int b) {

        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Splits an ARGB int into its channels and drops the alpha; 0x80FF8000 sets r 255, g 128 and b
     * 0.
     */
    public void setRGB(int color) {
        this.r = Color.red(color);
        this.g = Color.green(color);
        this.b = Color.blue(color);
        LogUtils.debug(TAG, "setRGB() called with: color = [" + color + "]" + " r=" + r + "  g=" + g + " b=" + b);
    }

    public GradientDrawable getColorDrawable() {
        // Alpha is forced to 0xff, so the drawable is opaque whatever r, g and b hold.
        return getColorDrawable(Color.argb(0xff, r, g, b));
    }
    public int getColorInt() {
        return Color.argb(0xff, r, g, b);
    }
    public int getColorTypeInt() {
        // Returns 1 only when r, g and b are all 0, otherwise 0; getColorTypeString applies the
        // same test.
        if (r == 0&&g==0&&b==0) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getColorTypeString() {
        if (r == 0&&g==0&&b==0) {
            return App.getInstance().getString(R.string.x0425);
        } else {
            return App.getInstance().getString(R.string.x0424);
        }
    }

    /**
     * Leaves direction and both gradients at 0, icon at 1, type at 0 and the colour at red.
     */
    public ShowBean(int gid, int showId, int showStyle, int delayTime, int lightness, int temp, String name) {
        this.gid = gid;
        this.showId = showId;
        this.showStyle = showStyle;
        this.delayTime = delayTime;
        this.lightness = lightness;
        this.temp = temp;
        this.name = name;
    }

    /**
     * Copies every field from groupShow, including icon, type and RGB. toGroupShow writes the same
     * set back, so a round trip keeps all of them.
     */
    public ShowBean(GroupShow groupShow) {
        this.gid = groupShow.getGroupId();
        this.showId = groupShow.getShowId();
        this.showStyle = groupShow.getShowStyle();
        this.direction = groupShow.getDirection();
        this.lightnessGradient = groupShow.getLightnessGradient();
        this.tempGradient = groupShow.getTempGradient();
        this.delayTime = groupShow.getDelayTime();
        this.lightness = groupShow.getLightness();
        this.temp = groupShow.getTemp();
        this.name = groupShow.getShowName();
        this.icon = groupShow.getShowIcon();
        this.type = groupShow.getType();
        this.r = groupShow.getR();
        this.g = groupShow.getG();
        this.b = groupShow.getB();
    }

    public GroupShow toGroupShow() {
        GroupShow groupShow = new GroupShow();
        groupShow.setGroupId(this.gid);
        groupShow.setShowId(this.showId);
        groupShow.setShowStyle(this.showStyle);
        groupShow.setDirection(this.direction);
        groupShow.setLightnessGradient(this.lightnessGradient);
        groupShow.setTempGradient(this.tempGradient);
        groupShow.setDelayTime(this.delayTime);
        groupShow.setLightness(this.lightness);
        groupShow.setTemp(this.temp);
        groupShow.setShowName(this.name);
        groupShow.setShowIcon(this.icon);
        groupShow.setType(this.type);
        groupShow.setR(this.r);
        groupShow.setG(this.g);
        groupShow.setB(this.b);

        return groupShow;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
