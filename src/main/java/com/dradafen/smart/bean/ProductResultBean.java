package com.dradafen.smart.bean;

import java.util.List;

/**
 * The product catalogue: three levels of ProductItemBean, the third level being products.
 */
public class ProductResultBean {
    private List<ProductItemBean> dataList;

    public List<ProductItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProductItemBean> dataList) {
        this.dataList = dataList;
    }
}
