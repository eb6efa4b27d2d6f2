/*
 * Shows the infrared brands a device supports as header rows and brand rows, and opens the add
 * page for a tapped brand. On every build, a cached JSON support list keyed by the device id is
 * parsed into rows. Builds happen once at setup, after each search-text change, and after the
 * network fetch rewrites the cache. A letter side bar jumps to the matching header row, and every
 * list swap goes through the UI thread. The adapter is created in initViews, so initListeners must
 * run after it.
 */
package com.dradafen.iot.view.device.ir;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.ui.SideBar;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.ir.aircoditioner.IRAirConditionerAddActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.bean.result.IRSupportResult.InfraredBrandBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>文件描述：  红外品牌选择 </p>
 */
public class IRBrandActivity extends BaseActionActivity {

    TextView mTbMenu;
    TextView mTbTitle;
    TextView mEdSearch;
    RecyclerView mRv;
    SideBar mSBaz;

    /**
     * Holds the current header and brand rows; showBrands replaces them wholesale.
     */
    IRBrandAdapter brandAdapter;
    /**
     * Control kind read from the intent and handed on unchanged to the add page.
     */
    int controlType;
    /**
     * Device id from the intent; it forms the cache key and the network query.
     */
    int deviceId;

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void initListeners() {
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Header rows carry no brand, so only content rows react; their data is always an
                // InfraredBrandBean, because filterBrands builds them that way.
                if (brandAdapter.getData().get(position).itemType == IRBrandAdapter.BrandItem.ITME_TYPE_CONTENT) {
                    openPageWithCodes(IRAirConditionerAddActivity.class, controlType, deviceId, ((InfraredBrandBean) brandAdapter.getData().get(position).data).getBrandId());
                }
            }
        });
        mSBaz.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Linear search for the first header row whose title equals the touched letter; -1
                // means no match, and then nothing scrolls.
                int index = -1;
                for (int i = 0; i < brandAdapter.getData().size(); i++) {
                    if (brandAdapter.getData().get(i).itemType == IRBrandAdapter.BrandItem.ITME_TYPE_TITLE) {
                        if (brandAdapter.getData().get(i).title.equals(s)) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index != -1) {
                    // The cast relies on the CustomLinearLayoutManager set in initViews being a
                    // LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRv.getLayoutManager();
                    RecyclerView mRecyclerView = mRv;
                    //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    //大于最后一项，直接滚动,否则移动到该项显示在最顶端
                    if (index <= firstItem) {
                        mRecyclerView.scrollToPosition(index);
                    } else if (index <= lastItem) {
                        // Child views are indexed from the first visible row. With row 5 first
                        // visible, adapter position 8 is child 3, and scrolling by its top moves
                        // it to the top edge.
                        int top = mRecyclerView.getChildAt(index - firstItem).getTop();
                        mRecyclerView.scrollBy(0, top);
                    } else {
                        // Past the last visible row, scrollToPosition only scrolls far enough to
                        // bring the row into view.
                        mRecyclerView.scrollToPosition(index);
                    }
                }
            }
        });

        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Rebuilds rows from the cache on every change; clearing the text restores the
                // full list, since filterBrands treats empty input as no filter.
                showBrands(filterBrands(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    protected void initViews() {
        deviceId = getIntentCode();
        controlType = getControlType();
        // Builds from whatever the cache already holds, so the list can be empty until the fetch
        // in initExtras succeeds.
        List<IRBrandAdapter.BrandItem> data = filterBrands(null);
        brandAdapter = new IRBrandAdapter(data);
        mRv.setLayoutManager(new CustomLinearLayoutManager(context));

        mRv.setAdapter(brandAdapter);
    }

    /**
     * Builds rows from the cached support list: null or empty pre gives every brand, otherwise a
     * search header plus the matching brand rows.
     */
    private List<IRBrandAdapter.BrandItem> filterBrands(String pre) {

        // With the empty-string default, a missing cache leaves irSupportResult null and the
        // method returns an empty list, without even the search header.
        String irTypeList = (String) MMKVUtils.get("device_mmkv_key", CommonUtil.getIrTypeListKey(deviceId), "");
        IRSupportResult irSupportResult = null;
        if (!TextUtils.isEmpty(irTypeList)) {
            irSupportResult = JsonUtils.parseJsonAs(irTypeList, IRSupportResult.class);
        }
        List<IRBrandAdapter.BrandItem> brandList = new ArrayList<>();
        if (irSupportResult != null) {
            // Full list: brands with status 0 become header rows (title only, matched by the side
            // bar), and all others become brand rows with the English name as hint.
            if (TextUtils.isEmpty(pre)) {
                for (InfraredBrandBean infraredBrandBean : irSupportResult.getBrandList()) {
                    if (infraredBrandBean.getStatus() == 0) {
                        brandList.add(new IRBrandAdapter.BrandItem(infraredBrandBean.getBrandName(), infraredBrandBean));
                    } else {
                        brandList.add(new IRBrandAdapter.BrandItem(infraredBrandBean.getBrandName(), infraredBrandBean.getEnBrandName(), infraredBrandBean));

                    }
                }
            } else {
                // Search mode starts with one fixed header row that holds no data.
                brandList.add(new IRBrandAdapter.BrandItem("搜索结果", null));
                // Brand names already added, so a name appearing twice in the support list yields
                // a single row.
                Map<String, String> map = new HashMap<>();
                for (InfraredBrandBean infraredBrandBean : irSupportResult.getBrandList()) {
                    // Matching ignores case on both sides: text "ab" becomes "AB" and matches a
                    // brand whose English name upper-cases to "XABY".
                    pre = pre.toUpperCase();
                    // Status-0 entries act as header rows in the full list and are never search
                    // results.
                    if (infraredBrandBean.getStatus() == 0) {
                        continue;
                    }
                    if (!map.containsKey(infraredBrandBean.getBrandName())) {
                        if (infraredBrandBean.getBrandName().toUpperCase().contains(pre) || infraredBrandBean.getEnBrandName().toUpperCase().contains(pre)) {
                            map.put(infraredBrandBean.getBrandName(), "");
                            brandList.add(new IRBrandAdapter.BrandItem(infraredBrandBean.getBrandName(), infraredBrandBean.getEnBrandName(), infraredBrandBean));
                        }
                    }
                }
            }
        }
        return brandList;
    }


    @Override
    protected void initExtras() {
        // The callback may arrive off the UI thread, which is why the result goes through
        // showBrands.
        SYSdk.getIRDevicePlugin().getIRSupportList(deviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                IRSupportResult result = (IRSupportResult) o;
                // Stores the result as JSON under the same key filterBrands reads, then rebuilds
                // from that cache. The full, unfiltered list replaces what is shown, whatever the
                // search text is.
                MMKVUtils.put("device_mmkv_key", CommonUtil.getIrTypeListKey(deviceId), JsonUtils.getGson().toJson(result));
                List<IRBrandAdapter.BrandItem> data = filterBrands(null);
                showBrands(data);
            }

            // Errors are ignored, and the cached list, if any, stays on screen.
            @Override
            public void onError(String i, String errorMsg) {

            }
        });
    }

    @Override
    protected void initData2(Bundle bundle) {
        // The views bound here are used by initViews and initListeners, which therefore need this
        // to have run first.
        setContentView(R.layout.activity_ir_brand_select);
        ButterKnife.bind(this);
        setTitle2("品牌选择");
        enableTitleBar();
    }


    private void showBrands(List<IRBrandAdapter.BrandItem> data) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so both
        // the text watcher and the network callback can call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setNewData swaps the whole row list rather than appending to it.
                brandAdapter.setNewData(data);
            }
        });
    }
}
