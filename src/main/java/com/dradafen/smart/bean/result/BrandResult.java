package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The brands (vendors) whose devices the app may activate; activators compare a device's pid
 * with each brandCode.
 */
public class BrandResult {
    private List<BrandBean> brandList;

    public List<BrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandBean> brandList) {
        this.brandList = brandList;
    }

    public static class BrandBean {
        private String brandCode;
        private String brandName;

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
