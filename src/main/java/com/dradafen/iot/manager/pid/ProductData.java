/*
 * Holds the product catalogue that Gson builds from JSON as a three-level tree: groups, then
 * product lists inside each group, then single products. Each level keeps a productShowName and an
 * English counterpart. The ByEnv getters choose between them on every call by asking
 * LanguageUtils.isLunarSetting about the app, so text follows the current setting without a
 * reparse. ProductDataManager uses a default Gson, so field names double as JSON keys and a
 * renamed field is left null after parsing. ProductDataManager walks this tree to look products up
 * by pid.
 */
package com.dradafen.iot.manager.pid;

import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.iot.App;

import java.util.List;

public class ProductData {


    /**
     * Top-level groups, read from the dataList key; the field stays null when the key is absent.
     */
    private List<ProductDataBean> dataList;

    public List<ProductDataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProductDataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One catalogue group, with its names, a visibility flag and its product lists under the
     * subList key.
     */
    public static class ProductDataBean {

        private String productShowName;
        private String productShowEnglishName;

        private boolean showProduct;
        private List<ProductListBean> subList;

        /**
         * Explicit no-argument constructor that Gson can use to create each group.
         */
        public ProductDataBean() {
        }

        /**
         * Returns productShowName when isLunarSetting is true for the app, else
         * productShowEnglishName; either may be null if the JSON lacked that key.
         */
        public String getProductShowNameByEnv() {
            if(LanguageUtils.isLunarSetting(App.getApp())) {
                return productShowName;
            }else {
                return productShowEnglishName;
            }
        }

        /**
         * Makes the same choice as getProductShowNameByEnv; ProductDataManager uses this one to
         * build its list of group names.
         */
        public String getProductGroupName() {
            if(LanguageUtils.isLunarSetting(App.getApp())) {
                return productShowName;
            }else {
                return productShowEnglishName;
            }
        }

        /**
         * Writes only productShowName, so under the English setting getProductGroupName still
         * returns the English field.
         */
        public void setProductGroupName(String productShowName) {
            this.productShowName = productShowName;
        }

        /**
         * getProductList and getSubList read and write the same subList field;
         * ProductDataManager's lookups go through getProductList.
         */
        public List<ProductListBean> getProductList() {
            return subList;
        }

        public void setProductList(List<ProductListBean> subList) {
            this.subList = subList;
        }


        public String getProductShowName() {
            return productShowName;
        }

        public void setProductShowName(String productShowName) {
            this.productShowName = productShowName;
        }

        public String getProductShowEnglishName() {
            return productShowEnglishName;
        }

        public void setProductShowEnglishName(String productShowEnglishName) {
            this.productShowEnglishName = productShowEnglishName;
        }

        /**
         * showProduct stays false when the JSON omits it, since Gson leaves an absent primitive at
         * its default.
         */
        public boolean isShowProduct() {
            return showProduct;
        }

        public void setShowProduct(boolean showProduct) {
            this.showProduct = showProduct;
        }

        public List<ProductListBean> getSubList() {
            return subList;
        }

        public void setSubList(List<ProductListBean> subList) {
            this.subList = subList;
        }

        /**
         * A list of products inside a group, with its own names, visibility flag and updateNum,
         * and its products under subList.
         */
        public static class ProductListBean {

            private String productShowName;
            private String productShowEnglishName;
            private boolean showProduct;
            private int updateNum;
            private List<ProductBean> subList;

            /**
             * Same language choice as the group level, applied to this list's two names.
             */
            public String getProductShowNameByEnv() {
                if(LanguageUtils.isLunarSetting(App.getApp())) {
                    return productShowName;
                }else {
                    return productShowEnglishName;
                }
            }

            public String getProductShowEnglishName() {
                return productShowEnglishName;
            }

            public void setProductShowEnglishName(String productShowEnglishName) {
                this.productShowEnglishName = productShowEnglishName;
            }


            public String getProductShowName() {
                return productShowName;
            }

            public void setProductShowName(String productShowName) {
                this.productShowName = productShowName;
            }

            public boolean isShowProduct() {
                return showProduct;
            }

            public void setShowProduct(boolean showProduct) {
                this.showProduct = showProduct;
            }

            /**
             * Stays 0 when the updateNum key is absent.
             */
            public int getUpdateNum() {
                return updateNum;
            }

            public void setUpdateNum(int updateNum) {
                this.updateNum = updateNum;
            }

            public List<ProductBean> getSubList() {
                return subList;
            }

            public void setSubList(List<ProductBean> subList) {
                this.subList = subList;
            }

            /**
             * One product entry. ProductDataManager matches its pid in full or by the first 12
             * characters, and its getters read the rest.
             */
            public static class ProductBean {
                /**
                 * productShowName : 零火线无线窗帘
                 * pid : 06020910xxxxxxxx
                 * connectionMode : ble
                 * productConfigureContent : Test
                 * factoryResetContent : Test
                 * updateNum : 10
                 * showProduct : true
                 */

                private String productShowName;
                /**
                 * English counterparts; each ByEnv getter below returns one of these when
                 * isLunarSetting is false.
                 */
                private String productShowEnglishName;
                private String pid;
                private String connectionMode;
                /**
                 * apName, productIcon and productConfigureImage have no language variant and are
                 * returned as stored.
                 */
                private String apName;
                private String productIcon;
                private String productConfigureImage;

                private String productConfigureContent;
                private String productConfigureEnglishContent;
                private String factoryResetContent;
                private String factoryResetEnglishContent;

                private int updateNum;
                private boolean showProduct;


                /**
                 * Picks productShowName or productShowEnglishName by the app's current setting;
                 * ProductDataManager.getProductName returns this.
                 */
                public String getProductShowNameByEnv() {
                    if (LanguageUtils.isLunarSetting(App.getApp())) {
                        return productShowName;
                    } else {
                        return productShowEnglishName;
                    }
                }

                /**
                 * Picks productConfigureContent or productConfigureEnglishContent by the current
                 * setting.
                 */
                public String getProductConfigureContentByEnv() {
                    if (LanguageUtils.isLunarSetting(App.getApp())) {
                        return productConfigureContent;
                    } else {
                        return productConfigureEnglishContent;
                    }
                }

                /**
                 * Picks factoryResetContent or factoryResetEnglishContent by setting, unlike
                 * getFactoryResetContent, which always returns the first.
                 */
                public String getProductResetContentByEnv() {
                    if (LanguageUtils.isLunarSetting(App.getApp())) {
                        return factoryResetContent;
                    } else {
                        return factoryResetEnglishContent;
                    }
                }


                public String getProductShowEnglishName() {
                    return productShowEnglishName;
                }

                public void setProductShowEnglishName(String productShowEnglishName) {
                    this.productShowEnglishName = productShowEnglishName;
                }

                public String getProductConfigureEnglishContent() {
                    return productConfigureEnglishContent;
                }

                public void setProductConfigureEnglishContent(String productConfigureEnglishContent) {
                    this.productConfigureEnglishContent = productConfigureEnglishContent;
                }


                /**
                 * Compared with equals in ProductDataManager, so case and every character must
                 * agree for an exact hit.
                 */
                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public String getProductShowName() {
                    return productShowName;
                }

                public void setProductShowName(String productShowName) {
                    this.productShowName = productShowName;
                }

                public String getProductIcon() {
                    return productIcon;
                }

                public void setProductIcon(String productIcon) {
                    this.productIcon = productIcon;
                }

                public String getProductConfigureImage() {
                    return productConfigureImage;
                }

                public void setProductConfigureImage(String productConfigureImage) {
                    this.productConfigureImage = productConfigureImage;
                }

                public String getProductConfigureContent() {
                    return productConfigureContent;
                }

                public void setProductConfigureContent(String productConfigureContent) {
                    this.productConfigureContent = productConfigureContent;
                }

                public String getConnectionMode() {
                    return connectionMode;
                }

                public void setConnectionMode(String connectionMode) {
                    this.connectionMode = connectionMode;
                }

                public String getApName() {
                    return apName;
                }

                public void setApName(String apName) {
                    this.apName = apName;
                }

                public String getFactoryResetContent() {
                    return factoryResetContent;
                }

                public void setFactoryResetContent(String factoryResetContent) {
                    this.factoryResetContent = factoryResetContent;
                }

                public int getUpdateNum() {
                    return updateNum;
                }

                public void setUpdateNum(int updateNum) {
                    this.updateNum = updateNum;
                }

                public boolean isShowProduct() {
                    return showProduct;
                }

                public void setShowProduct(boolean showProduct) {
                    this.showProduct = showProduct;
                }
            }
        }
    }
}
