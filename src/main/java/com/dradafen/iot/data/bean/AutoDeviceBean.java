package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 自动化item bean
 */
public class AutoDeviceBean implements MultiItemEntity {

    /**
     * Same values as AutoBean's constants of these names; this class has no quick, name,
     * condition-continue or delete kinds.
     */
    public static final int AUTO_TITLE = 0;         //标题，类似于自动化类别
    public static final int AUTO_CONDITION = 1;     //条件
    public static final int AUTO_EXECUTE = 2;       //执行
    public static final int AUTO_CONTINUE = 3;      //并且
    public static final int AUTO_EXECUTE_NEXT = 4;  //然后

    public boolean itemCheck;  //是否勾选
    public String itemCmd;    // 命令
    public int did;           // 设备id
    public int modelId;
    public int modelType;
    public int itemType;       // itemType
    public String itemName;    // 标题
    public int itemIcon;       // 设备icon
    public String itemHint;    // 提示
    public String itemHint2;   // 提示2

    /**
     * Defaults to an AUTO_CONTINUE row.
     */
    public AutoDeviceBean() {
        itemType = AUTO_CONTINUE;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    /**
     * 标题布局 自动化类别等
     *
     * @param itemName title
     */
    public AutoDeviceBean(String itemName, int itemIcon) {
        // The two-argument form always makes a title row.
        super();
        this.itemName = itemName;
        this.itemIcon = itemIcon;
        itemType = AUTO_TITLE;
    }

    /**
     * 添加条件布局
     *
     * @param itemName  title
     * @param itemHint  hint
     * @param itemIcon  设备icon
     */
    public AutoDeviceBean(String itemName, String itemHint, int itemIcon) {
        super();
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemIcon = itemIcon;
        itemType = AUTO_CONDITION;
    }

    /**
     * @param itemName  title标题
     * @param itemHint  hint 说明等
     * @param itemHint2 提示2
     * @param itemIcon     设备icon
     */
    public AutoDeviceBean(String itemName, String itemHint, String itemHint2, int itemIcon) {
        // The four-argument form gives AUTO_EXECUTE_NEXT, while AutoBean's four-argument execute
        // form gives AUTO_EXECUTE.
        super();
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemHint2 = itemHint2;
        this.itemIcon = itemIcon;
        itemType = AUTO_EXECUTE_NEXT;
    }

}
