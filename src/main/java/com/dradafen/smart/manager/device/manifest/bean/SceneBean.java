/*
 * Serializable scene entry that pairs an index, a name and an int value with a SceneState holding
 * lightness and temperature.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public class SceneBean implements Serializable {

    /**
     * 场景索引
     */
    private int index;
    private String name;
    private int value;
    /**
     * The constructor and setSceneState both store the passed object itself, so later changes to
     * that SceneState show through this bean.
     */
    private SceneState mSceneState;

    public SceneBean(int index, String name, int value, SceneState sceneState) {
        this.index = index;
        this.name = name;
        this.value = value;
        mSceneState = sceneState;
    }
    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public SceneState getSceneState() {
        return this.mSceneState;
    }

    public int getValue() {
        return this.value;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setSceneState(SceneState sceneState) {
        this.mSceneState = sceneState;
    }

    public void setValue(int i) {
        this.value = i;
    }


    /**
     * Labels itself SceneModel and nests the state's own text. For example, index 2, name Reading,
     * value 5 and state 80/40 print as SceneModel{index=2, name='Reading', value=5,
     * mSceneState=SceneState{lightness=80, temp=40}}. A null state prints as mSceneState=null.
     */
    @Override
    public String toString() {
        return
                "SceneModel{" +
                        "index=" + index +
                        ", name='" + name + '\'' +
                        ", value=" + value +
                        ", mSceneState=" + mSceneState +
                        '}';
    }

    public SceneBean() {
    }
}
