/*
 * Holds three int values (a device position, a model id and a model type), set either one by one
 * after the no-arg constructor or all at once through the three-argument constructor.
 */
package com.dradafen.iot.view.auto.opertions.bean;

import java.io.Serializable;

public class SelectOperateParams implements Serializable {
    private int devicePosition;
    private int modelId;
    private int modelType;

    public SelectOperateParams() {
    }

    public int getDevicePosition() {
        return devicePosition;
    }

    public int getModelId() {
        return modelId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setDevicePosition(int devicePosition) {
        this.devicePosition = devicePosition;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    /**
     * Argument order is position, id, type; any field left unset through the no-arg path stays 0.
     */
    public SelectOperateParams(int devicePosition, int modelId,int modelType) {
        this.devicePosition = devicePosition;
        this.modelId = modelId;
        this.modelType = modelType;
    }
}
