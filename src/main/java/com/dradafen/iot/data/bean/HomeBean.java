/*
 * Holds one row of a home list: display content and hint, a type, a homeCurrent value and an
 * optional HomeModel. It only stores values. The four-argument constructor puts its title into
 * content, and the no-argument constructor leaves everything null or 0 for the setters to fill.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.model.HomeModel;

/**
 * 管理家店实体类
 *
 */

public class HomeBean {

    /**
     * Set from the constructor's title argument; there is no separate title field.
     */
    private String content;
    private String hint;
    private int type;
    private int homeCurrent;

    private HomeModel mHomeModel;

    public HomeBean() {
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public int getHomeCurrent() {
        return homeCurrent;
    }

    public HomeModel getHomeModel() {
        return mHomeModel;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public void setHomeModel(HomeModel homeModel) {
        this.mHomeModel = homeModel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomeBean(String title, int type, int homeCurrent, HomeModel homeModel) {
        this.content = title;
        this.type = type;
        this.homeCurrent = homeCurrent;
        this.mHomeModel = homeModel;
    }
}
