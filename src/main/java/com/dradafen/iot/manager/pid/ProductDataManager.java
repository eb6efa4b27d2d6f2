/*
 * Keeps the product catalogue in memory and answers per-pid questions from it. The singleton's
 * constructor parses the cached JSON from preferences, or a bundled asset when nothing is cached.
 * loadProductList fetches a fresh copy from the server, stores it, reparses it and posts an event.
 * curProductStr and curProductData are shared state replaced whole on each parse. Every pid getter
 * goes through getProductModel, which tries an exact pid match before a 12-character prefix match.
 */
package com.dradafen.iot.manager.pid;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorretra.applib.utils.AssetsFilesUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDataManager {

    private final static String TAG = "ProductDataManager";

    private static volatile ProductDataManager instance;

    private String defaultData = "";

    /**
     * Loads data at construction, so the first getInstance call reads preferences, and possibly an
     * asset, on the calling thread.
     */
    private ProductDataManager() {
        initLocalData();
    }

    public static ProductDataManager getInstance() {
        if (instance == null) {
            synchronized (ProductDataManager.class) {
                if (instance == null) {
                    instance = new ProductDataManager();
                }
            }
        }
        return instance;
    }
    /**
     * Raw JSON last parsed or saved; saveServerData overwrites it before the reparse.
     */
    private String curProductStr;
    private ProductData curProductData;

    public void initLocalData() {
        // The cast expects the key to hold a String, which is what saveServerData writes.
        curProductStr = (String) SPUtil.get(App.getApp(), "data_product_list", defaultData);
        if(TextUtils.isEmpty(curProductStr)) {
            // Compares against BrandType.SYKJ's own name "SYKJ", so the test holds and
            // syjk_product.json is read; nvc_product.json is used only if that name changes.
            if("SYKJ".equalsIgnoreCase(BrandType.SYKJ.getName())) {
                curProductStr = AssetsFilesUtils.getFromAssets(App.getApp(), "syjk_product.json");
            }else {
                curProductStr = AssetsFilesUtils.getFromAssets(App.getApp(), "nvc_product.json");
            }
        }
        LogUtil.d(TAG, "initLocalData() called curProductStr=" + curProductStr);
        Gson gson = new Gson();
        // Gson returns null for null or empty input, leaving curProductData null, which the
        // readers below check; malformed JSON throws here.
        curProductData = gson.fromJson(curProductStr, ProductData.class);

    }


    public void loadProductList() {
        String userToken = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        // Sends the stored user token, or an empty one if none is stored.
        RetrofitHelper.getInstance().getService().getProductList(RequestBodyManager.getProductList(userToken))
                .enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String data, String result) {
                // A null result is treated as success; any other result leaves the current data
                // untouched.
                if(result == null) {
                    // Saving first matters: initLocalData rereads the preference, so it then
                    // parses the new server string.
                    saveServerData(data);
                    initLocalData();
                    // Posted only after the reparse, so listeners read the new data.
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22016));
                }

            }
        });
    }

    private void saveServerData(String dataStr) {
        curProductStr = dataStr;
        SPUtil.put(App.getApp(), "data_product_list",curProductStr);
    }



    /**
     * One name per group in list order, chosen by the language setting; the list is empty when no
     * data is loaded.
     */
    public List<String> getProductGroupList(){
        List<String> list = new ArrayList<>();
        try {
            if(curProductData != null && curProductData.getDataList() != null) {
                for (ProductData.ProductDataBean data : curProductData.getDataList()) {
                    list.add(data.getProductGroupName());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * A position outside the list throws inside the try, so the result is null, as it is when no
     * data is loaded.
     */
    public ProductData.ProductDataBean getProductData(int position) {
        try {
            if (curProductData != null && curProductData.getDataList() != null  && !curProductData.getDataList().isEmpty()) {
                return curProductData.getDataList().get(position);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public ProductData.ProductDataBean.ProductListBean.ProductBean getProductModel(String pid) {
        if (curProductData != null && curProductData.getDataList() != null && !curProductData.getDataList().isEmpty()) {
            for (ProductData.ProductDataBean dataList1 : curProductData.getDataList()) {
                for (ProductData.ProductDataBean.ProductListBean productListBean : dataList1.getProductList()) {
                    for (ProductData.ProductDataBean.ProductListBean.ProductBean productBean : productListBean.getSubList()) {
                        if(productBean.getPid().equals(pid)) {
                            return productBean;
                        }
                    }
                }
            }

            // no exact match: fall back to matching the first 12 characters
            for (ProductData.ProductDataBean dataList1 : curProductData.getDataList()) {
                for (ProductData.ProductDataBean.ProductListBean productListBean : dataList1.getProductList()) {
                    for (ProductData.ProductDataBean.ProductListBean.ProductBean productBean : productListBean.getSubList()) {
                        if(checkPidChild(productBean.getPid(), pid)) {
                            return productBean;
                        }
                    }
                }
            }

        }
        return null;
    }


    /**
     * Both pids must be longer than 12 characters. With 14-character pids, the 12 compared cover
     * brand, wireless, product and sub type and ignore the last two.
     */
    private boolean checkPidChild(String serverPid,String localPid) {
        if(serverPid == null || serverPid.length() <= 12  || localPid == null || localPid.length() <= 12) {
            return false;
        }
        try {
            String serPidSub = serverPid.substring(0,12);
            String localPidSub = localPid.substring(0,12);
            return serPidSub.equals(localPidSub);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public String getProductConfigImg(String pid) {
        ProductData.ProductDataBean.ProductListBean.ProductBean model = getProductModel(pid);
        // This getter and the ones below return null when no product matches the pid.
        if(model != null && curProductData.getDataList() != null) {
            return model.getProductConfigureImage();
        }
        return null;
    }

    public String getProductConfigContent(String pid) {
        ProductData.ProductDataBean.ProductListBean.ProductBean model = getProductModel(pid);
        if(model != null && curProductData.getDataList() != null) {
            return model.getProductConfigureContentByEnv();
        }
        return null;
    }

    public String getFactoryResetContent(String pid) {
        ProductData.ProductDataBean.ProductListBean.ProductBean model = getProductModel(pid);
        if(model != null && curProductData.getDataList() != null) {
            // Returns factoryResetContent regardless of language; getProductResetContent gives the
            // text chosen by language.
            return model.getFactoryResetContent();
        }
        return null;
    }

    public String getProductName(String pid) {
        try {
            ProductData.ProductDataBean.ProductListBean.ProductBean model = getProductModel(pid);
            if(model != null && curProductData.getDataList() != null) {
                return model.getProductShowNameByEnv();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback label from resources when no product matches or the lookup throws.
        return App.getApp().getString(R.string.comm_setting_device);
    }

    public String getProductApName(String pid) {
        ProductData.ProductDataBean.ProductListBean.ProductBean model = getProductModel(pid);
        if(model != null && curProductData.getDataList() != null) {
            return model.getApName();
        }
        return null;
    }

    public String getProductResetContent(String pid) {
        ProductData.ProductDataBean.ProductListBean.ProductBean model = getProductModel(pid);
        if(model != null && curProductData.getDataList() != null) {
            return model.getProductResetContentByEnv();
        }
        return null;
    }

    public String getProductConnectionMode(String pid) {
        ProductData.ProductDataBean.ProductListBean.ProductBean model = getProductModel(pid);
        if(model != null && curProductData.getDataList() != null) {
            return model.getConnectionMode();
        }
        return null;
    }
}
