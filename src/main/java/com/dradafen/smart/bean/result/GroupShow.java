/*
 * Plain data holder for one show in a group: an id and name, timing values, lightness and temp
 * with their gradient values, type, icon and style numbers, and a colour split into r, g and b.
 * Every field is an int except showName, and each is stored and returned exactly as given, so any
 * range rules must be enforced by the code that fills it.
 */
package com.dradafen.smart.bean.result;

public class GroupShow {

    /**
     * showId and groupId are plain numbers; nothing here links a show to a group beyond storing
     * the value.
     */
    private int showId;
    private String showName;
    private int direction;
    private int consumeTime;
    private int lightness;
    private int temp;
    private int type;
    private int showIcon;
    private int showStyle;
    /**
     * The gradient values are separate ints beside lightness and temp; no method here derives one
     * from another.
     */
    private int lightnessGradient;
    private int tempGradient;
    private int delayTime;
    private int groupId;
    /**
     * The three colour parts are kept as separate ints with no range check, so any int value
     * passes through unchanged.
     */
    private int r;
    private int g;
    private int b;

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(int consumeTime) {
        this.consumeTime = consumeTime;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(int showIcon) {
        this.showIcon = showIcon;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getLightnessGradient() {
        return lightnessGradient;
    }

    public void setLightnessGradient(int lightnessGradient) {
        this.lightnessGradient = lightnessGradient;
    }

    public int getTempGradient() {
        return tempGradient;
    }

    public void setTempGradient(int tempGradient) {
        this.tempGradient = tempGradient;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Bean-style accessor names built from one-letter fields come out as getR, getG and getB, and
     * java.beans introspection decapitalizes them back to r, g and b.
     */
    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }
}
