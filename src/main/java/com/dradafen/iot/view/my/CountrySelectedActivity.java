/*
 * Lets the user pick a service region from a searchable list and save it. allCountries holds the
 * full list and displayedCountries is the list the adapter was built with. initViews fills both
 * from the SDK's cached list and again when getCountryResourceList returns. The search box swaps
 * the adapter's data between the full list and the filterCountries result. Tapping a row marks it
 * as the only selected entry, and the title-bar menu calls onViewClicked, which saves the choice
 * through the resource manager, posts the returned name on EventBus and closes the page.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.SelectCountryAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 国家/地区选择
 */
public class CountrySelectedActivity extends BaseActionActivity {

    RecyclerView mRv;
    EditText mTvSearch;
    /**
     * setCountryList replaces this with the list it receives, so the selected flags are written
     * onto those same objects.
     */
    List<ResourceInfo> allCountries = new ArrayList<ResourceInfo>();
    /**
     * The adapter is built with this instance, so it is refilled in place rather than replaced.
     */
    List<ResourceInfo> displayedCountries = new ArrayList<ResourceInfo>();
    SelectCountryAdapter adapter;
    ResourceInfo selectedCountry;


    /**
     * Matches text as a case-insensitive substring of the region name, English name or code; empty
     * text matches every entry. For example, "ger" matches an entry whose English name is
     * "Germany". If reading an entry throws, that entry is left out.
     */
    public List<ResourceInfo> filterCountries(String text) {
        List<ResourceInfo> filteredCountries = new ArrayList<ResourceInfo>();

        for (int i = 0; i < allCountries.size(); i++) {
            try {
                if (allCountries.get(i).getServiceRegionName().toLowerCase().contains(text.toLowerCase())
                        || allCountries.get(i).getServiceRegionEnglishName().toLowerCase().contains(text.toLowerCase())
                        || allCountries.get(i).getServiceRegionCode().toLowerCase().contains(text.toLowerCase())
                        || allCountries.get(i).getServiceRegionName().toLowerCase().contains(text.toLowerCase())) {
                    filteredCountries.add(allCountries.get(i));
                }
            } catch (Exception e) {
            }
        }
        return filteredCountries;
    }

    /**
     * With nothing selected the page just closes without saving. If saving or posting throws, the
     * trace is printed and finish is skipped, so the page stays open.
     */
    public void onViewClicked() {
        try {
            if (selectedCountry != null) {
                String countryName = SYSdk.getResourceManager().setSelectCountry(selectedCountry.getSrId());

                EventBus eventBus = EventBus.getDefault();
                EventMessage eventMessage = CommonUtil.createColorHolder(22027);
                eventMessage.message = countryName;
                eventBus.post(eventMessage);
            }
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        mTvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text rebuilds displayedCountries from the full list and hands that
                // instance back to the adapter.
                if (s.length() == 0) {
                    displayedCountries.clear();
                    displayedCountries.addAll(allCountries);
                    adapter.setNewData(displayedCountries);
                } else {
                    // Non-empty text gives the adapter a new filtered list and leaves
                    // displayedCountries unchanged.
                    adapter.setNewData(filterCountries(s.toString()));
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which may be a filtered list rather
                // than displayedCountries.
                ResourceInfo selected = CountrySelectedActivity.this.adapter.getItem(position);
                if (null != selected) {
                    // The flag is cleared on every entry, not only the visible ones, so one entry
                    // stays selected across filter changes.
                    for (int i = 0; i < allCountries.size(); i++) {
                        allCountries.get(i).setSelected(false);
                    }
                    selectedCountry = selected;
                    selectedCountry.setSelected(true);
                    CountrySelectedActivity.this.adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected void initViews() {
        // The cached list is shown first so the page has rows before the request returns; a null
        // or empty cache leaves the list empty.
        List<ResourceInfo> countryResourceList = SYSdk.getResourceManager().getCacheCountryResourceList();
        setCountryList(countryResourceList);
        //创建并设置Adapter
        adapter = new SelectCountryAdapter(R.layout.item_country, displayedCountries);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);
        App.getInstance().initResourceAddress();
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> result) {
                setCountryList(result);
                // onError leaves whatever list is already shown.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error_code, String error_message) {
            }
        });

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Layout and binding must come before initViews and initListeners, which use mRv and
        // mTvSearch.
        setContentView(R.layout.activity_select_country);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.select_area_area), getString(R.string.common_btn_save));
        enableTitleBar();
    }

    /**
     * Null or empty input leaves both lists unchanged. Otherwise the selected flags are seeded
     * from isChecked, but selectedCountry is not set, so a save saves nothing until a row is
     * tapped.
     */
    private void setCountryList(List<ResourceInfo> resourceList) {
        if (resourceList == null || resourceList.size() == 0) {
            return;
        }
        allCountries = resourceList;
        for (int i = 0; i < allCountries.size(); i++) {
            if (allCountries.get(i).isChecked()) {
                allCountries.get(i).setSelected(true);
            } else {
                allCountries.get(i).setSelected(false);
            }
        }
        displayedCountries.clear();
        displayedCountries.addAll(allCountries);
    }
}
