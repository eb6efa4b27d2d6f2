/*
 * Keeps the product catalogue in memory and in shared preferences. The constructor restores the
 * last saved JSON, loadProductList refreshes it from the server and saves it again, and the
 * lookups search the parsed three-level tree by pid or by a comma-separated id list. Every lookup
 * reads productResult, so each returns null or an empty list until a saved copy or a load has been
 * parsed.
 */
package com.dradafen.smart.manager.device.pid;

import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import app.sdk.SmartSdk;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.ProductResultBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.retrofit.api.RequestBodyManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDataManager {

    private static volatile ProductDataManager instance;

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
     * Runs after the field initialisers below, so localProductJson already holds the saved copy
     * when initLocalData parses it.
     */
    private ProductDataManager() {
        initLocalData();
    }

    private String emptyString = "";
    /**
     * Read once, when the singleton is built; it defaults to the empty string when nothing was
     * saved.
     */
    private String localProductJson = (String) SpUtil.getValue(SmartSdk.getApplication(), "data_product_list", emptyString);
    private ProductResultBean productResult;

    private void initLocalData() {
        LogUtil.d("ProductDataManager", "initLocalData() called curProductStr=" + localProductJson);
        if (!TextUtils.isEmpty(localProductJson)) {
            // A malformed saved copy is logged and leaves productResult null, so the manager
            // behaves as if nothing had been saved.
            try{
                productResult = new Gson().fromJson(localProductJson, ProductResultBean.class);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }
    }

    public void loadProductList(ResultCallBack<List<ProductItemBean>> callBack) {
        String userToken = SmartSdk.getInstance().getUserToken();
        // Asynchronous: the result arrives later in dispatchResult, and a lookup made before then
        // sees the previous data.
        RetrofitManager.getInstance().getApi().querySimpleProductList(RequestBodyManager.createBrandRequest(userToken)).enqueue(new BaseResponseCallback() {
            @Override
            public void dispatchResult(Throwable t, String jsonStr, String error) {
                // A null error means success. The raw JSON is stored in memory and in preferences
                // before parsing, so a body that fails to parse is still kept and restored on the
                // next start.
                if (error == null) {
                    localProductJson = jsonStr;
                    SpUtil.putValue(SmartSdk.getApplication(), "data_product_list", jsonStr);
                    try {
                        // Any exception from parsing, or from the success callback itself, is
                        // passed to onError together with the raw JSON and the exception text.
                        productResult = (ProductResultBean) CommonUtils.wrapPrimitive(ProductResultBean.class).cast(new Gson().fromJson(jsonStr, (Type) ProductResultBean.class));
                        if (callBack != null) {
                            callBack.onSuccess(productResult.getDataList());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onError(jsonStr, e.toString());
                        }
                    }
                } else {
                    // Server or transport failure: nothing is saved, and productResult stays as it
                    // was.
                    if (callBack != null) {
                        callBack.onError(jsonStr, error);
                    }
                }
            }
        });
    }


    public ProductItemBean getProductByPid(String pid) {
        if (productResult == null || productResult.getDataList() == null || productResult.getDataList().isEmpty())
            return null;
        // First pass: an exact pid match, checked only at the third level; top-level and
        // second-level entries are never compared.
        for (ProductItemBean bean : productResult.getDataList()) {
            for (ProductItemBean second : bean.getSubList()) {
                for (ProductItemBean third : second.getSubList()) {
                    if (third.getPid().equals(pid)) {
                        return third;
                    }
                }
            }
        }
        // No exact match: compare characters 4..12 of the pid
        for (ProductItemBean bean : productResult.getDataList()) {
            for (ProductItemBean second : bean.getSubList()) {
                for (ProductItemBean third : second.getSubList()) {
                    String productPid = third.getPid();
                    boolean isEquals = false;
                    // Both ids need at least 13 characters. For example, 0001011A2B3C01 and
                    // 0002011A2B3C05 share 011A2B3C at positions 4 to 12 and match, because the
                    // brand and the last two characters are ignored.
                    if (productPid != null && productPid.length() > 12 && pid != null && pid.length() > 12) {
                        try {
                            isEquals = productPid.substring(4, 12).equals(pid.substring(4, 12));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (isEquals) {
                        return third;
                    }
                }
            }
        }
        return null;

    }

    public ProductItemBean getProductByAligenieId(int aligeniePid) {
        if (productResult == null || productResult.getDataList() == null || productResult.getDataList().isEmpty())
            return null;
        for (ProductItemBean bean : productResult.getDataList()) {
            for (ProductItemBean second : bean.getSubList()) {
                for (ProductItemBean third : second.getSubList()) {
                    String pids = third.getAligenieProductIdList();
                    if (!TextUtils.isEmpty(pids)) {
                        // Matching compares the split strings exactly, so 202 is found in
                        // "101,202" but not in "101, 202".
                        String[] aliPid = pids.split(",");
                        LogUtil.d("ProductDataManager", "getProductModel() called with: aliPid = " + Arrays.toString(aliPid) + "  aliPid=" + aligeniePid);
                        if (Arrays.asList(aliPid).contains(String.valueOf(aligeniePid))) {
                            return third;
                        }
                    }
                }
            }
        }
        return null;

    }

    /**
     * Returns a new empty list only when nothing is loaded; otherwise it returns whatever
     * getDataList gives, which may be null.
     */
    public List<ProductItemBean> getProductList() {
        List<ProductItemBean> mProductList = new ArrayList<>();
        if (productResult == null) return mProductList;
        return productResult.getDataList();
    }

}
