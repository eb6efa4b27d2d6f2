package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 自动化item bean
 */
public class AutoBean extends AbstractExpandableItem<AutoDeviceBean> implements MultiItemEntity {

    /**
     * Row kinds returned by getItemType(); values 0 to 4 are the same as AutoDeviceBean's
     * constants of the same names.
     */
    public static final int AUTO_TITLE = 0;         //标题，类似于自动化类别
    public static final int AUTO_CONDITION = 1;     //条件
    public static final int AUTO_EXECUTE = 2;       //执行
    public static final int AUTO_CONTINUE = 3;      //并且
    public static final int AUTO_EXECUTE_NEXT = 4;  //然后
    public static final int AUTO_QUICK = 5;         //快捷
    public static final int AUTO_NAME = 6;          //设置名称
    public static final int AUTO_CONDITION_CONTINUE = 7;  //并且条件
    public static final int AUTO_DELETE = 8;  //删除

    public boolean checked;
    public String cmdId;       // 命令id
    public String cmdValue;
    public int itemState;      // Item状态
    public String pid;
    public int deviceId;       // 设备id
    /**
     * Defaults to -1, while AutoDeviceBean's modelId defaults to 0.
     */
    public int modelId = -1;      // 模块id
    public int modelType = 2;
    public int itemType;       // itemType
    public String itemName;    // 标题
    public int itemIcon;       // 设备icon
    public String itemHint;    // Item提示
    public String itemHint2;

    /**
     * The no-arg constructor makes an AUTO_CONTINUE row, not a title row.
     */
    public AutoBean() {
        itemType = AUTO_CONTINUE;
    }

    /**
     * Always level 0: these are the top-level rows, and their expandable children are
     * AutoDeviceBean items.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCmdValue() {
        return cmdValue;
    }

    public void setCmdValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }

    /**
     * Returns this, so a constructor call can be chained to change the row kind.
     */
    public AutoBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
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
    public AutoBean(String itemName) {
        super();
        this.itemName = itemName;
        itemType = AUTO_TITLE;
    }

    /**
     * 标题布局
     *
     * @param itemName title
     * @param icon     左边icon
     */
    public AutoBean(String itemName, int icon) {
        super();
        this.itemName = itemName;
        this.itemIcon = icon;
        itemType = AUTO_TITLE;
    }

    /**
     * 添加条件布局
     *
     * @param itemName title
     * @param icon     左边icon
     */
    public AutoBean(int icon, String itemName) {
        // Same parameter types as AutoBean(String, int) but in swapped order; that order alone
        // makes a condition row instead of a title row.
        super();
        this.itemName = itemName;
        this.itemIcon = icon;
        itemType = AUTO_CONDITION;
    }

    /**
     * 添加条件布局
     *
     * @param itemName title
     * @param itemHint hint
     * @param icon     设备icon
     */
    public AutoBean(String itemName, String itemHint, int icon) {
        super();
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemIcon = icon;
        itemType = AUTO_CONDITION;
    }

    /**
     * 添加条件布局
     *
     * @param itemName  title标题
     * @param itemHint  hint 说明等
     * @param itemHint2 提示2
     * @param icon      设备icon
     */
    public AutoBean(String itemName, int icon, String itemHint, String itemHint2) {
        super();
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemHint2 = itemHint2;
        this.itemIcon = icon;
        itemType = AUTO_CONDITION;
    }

    /**
     * @param itemName  title
     * @param itemHint  hint 说明等
     * @param modelName 设备名称或 其他名称
     * @param icon      设备icon
     */
    public AutoBean(String itemName, String itemHint, String modelName, int icon) {
        // modelName is stored in itemHint2. The (String, String, String, int) order makes an
        // execute row, while (String, int, String, String) makes a condition row.
        super();
        this.itemName = itemName;
        this.itemHint = itemHint;
        this.itemHint2 = modelName;
        this.itemIcon = icon;
        itemType = AUTO_EXECUTE;
    }

}
