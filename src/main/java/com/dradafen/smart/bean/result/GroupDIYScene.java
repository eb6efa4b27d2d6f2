/*
 * Serializable holder for one custom scene of a group. It carries a name, an icon id, mode values,
 * display and animation ints, the String arrays rgbs and bgRgbs, several int settings and an int
 * array of directions. Each accessor only reads or writes its field, with no checks on array
 * lengths or value ranges.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

public class GroupDIYScene implements Serializable {

    private String diyName;
    /**
     * groupId and gyId are separate ints, and nothing here links one to the other.
     */
    private int groupId;
    private int diyIcon;
    /**
     * mode and singleMode are independent ints; setting one does not change the other.
     */
    private int mode;
    private int singleMode;
    private int displayWay;
    private int animation;
    private int gyId;
    /**
     * The array getters return the stored arrays themselves, and the setters keep the caller's
     * array. Editing an element through either side therefore changes this scene. All three arrays
     * are null until set.
     */
    private String[] rgbs;
    private String[] bgRgbs;
    private int dot;
    private int part;
    private int lightness;
    private int speed;
    /**
     * Nothing here ties the length of directions to the length of rgbs or bgRgbs.
     */
    private int[] directions;

    public int getAnimation() {
        return animation;
    }

    public String[] getBgRgbs() {
        return bgRgbs;
    }

    public int[] getDirections() {
        return directions;
    }

    public int getDisplayWay() {
        return displayWay;
    }

    public int getDiyIcon() {
        return diyIcon;
    }

    public String getDiyName() {
        return diyName;
    }

    public int getDot() {
        return dot;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGyId() {
        return gyId;
    }

    public int getLightness() {
        return lightness;
    }

    public int getMode() {
        return mode;
    }

    public int getPart() {
        return part;
    }

    public String[] getRgbs() {
        return rgbs;
    }

    public int getSingleMode() {
        return singleMode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public void setBgRgbs(String[] bgRgbs) {
        this.bgRgbs = bgRgbs;
    }

    public void setDirections(int[] directions) {
        this.directions = directions;
    }

    public void setDisplayWay(int displayWay) {
        this.displayWay = displayWay;
    }

    public void setDiyIcon(int diyIcon) {
        this.diyIcon = diyIcon;
    }

    public void setDiyName(String diyName) {
        this.diyName = diyName;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGyId(int gyId) {
        this.gyId = gyId;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public void setRgbs(String[] rgbs) {
        this.rgbs = rgbs;
    }

    public void setSingleMode(int singleMode) {
        this.singleMode = singleMode;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
