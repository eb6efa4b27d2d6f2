/*
 * Adapts device status records to a date-sectioned list, reusing the log list header layout.
 * groupByDate buckets a StateInfoSection per record by date, markBottom flags one section per
 * group, and flattenSections inserts a header row before each group's items. setData and
 * appendData rebuild every row from the stored record list.
 */
package com.dradafen.iot.view.message;

import android.widget.ImageView;

import app.helper.AppHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.StateInfoSection;
import com.dradafen.smart.bean.result.StatusInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StateInfoListAdapter extends BaseSectionQuickAdapter<StateInfoSection, BaseViewHolder> {
    /**
     * Holds the list given to setData by reference; appendData adds to it, creating an empty list
     * first when none was set.
     */
    List<StatusInfo.DeviceStatusRecordListBean> records;

    public StateInfoListAdapter(List<StateInfoSection> data) {
        super(R.layout.item_device_state_content, R.layout.item_logger_list_title, data);
    }

    private Map<String, List<StateInfoSection>> groupByDate(List<StatusInfo.DeviceStatusRecordListBean> beans) {
        // Dates keep first-seen order, and non-adjacent records with the same date end up in one
        // group.
        final Map<String, List<StateInfoSection>> ret = new LinkedHashMap<>();
        for (StatusInfo.DeviceStatusRecordListBean bean : beans) {
            final StateInfoSection section = new StateInfoSection(bean);
            if (ret.containsKey(section.date)) {
                ret.get(section.date).add(section);
            } else {
                final List<StateInfoSection> sections = new ArrayList<>();
                sections.add(section);
                ret.put(section.date, sections);
            }
        }
        return ret;
    }

    @Override
    protected void convert(BaseViewHolder helper, StateInfoSection section) {
        // The record's content goes into the title view, coloured with the section's own
        // textColor.
        helper
                .setText(R.id.item_title, section.content)
                .setText(R.id.item_time, section.time)
                .setTextColor(R.id.item_title,section.textColor);
        ImageView imageView = helper.getView(R.id.item_icon);
        Glide.with(imageView).load(section.icon).into(imageView);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, StateInfoSection loggerSection) {
        baseViewHolder.setText(R.id.item_name, loggerSection.header);
    }

    public void setData(List<StatusInfo.DeviceStatusRecordListBean> records) {
        this.records = records;
        // Sections are rebuilt from the records on each call, so old bottom flags are not reused.
        final Map<String, List<StateInfoSection>> groups = groupByDate(this.records);
        markBottom(groups);
        setNewData(flattenSections(groups));
    }

    public void appendData(List<StatusInfo.DeviceStatusRecordListBean> messageInfos) {
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        this.records.addAll(messageInfos);

        // Regrouping the whole accumulated list lets new records merge into existing date groups.
        final Map<String, List<StateInfoSection>> groups = groupByDate(this.records);
        markBottom(groups);

        // 分组列表拆开
        setNewData(flattenSections(groups));
    }

    /**
     * Each non-empty group gets isBottom set on the section AppHelper.getFromEnd returns at offset
     * 1.
     */
    private Map<String, List<StateInfoSection>> markBottom(Map<String, List<StateInfoSection>> groups) {
        for (String key : groups.keySet()) {
            List<StateInfoSection> sections = groups.get(key);
            if (sections != null && sections.size() > 0) {
                final StateInfoSection fromEnd = AppHelper.getFromEnd(sections, 1);
                fromEnd.isBottom = true;
            }
        }
        return groups;
    }

    // 分组列表拆开
    private List<StateInfoSection> flattenSections(Map<String, List<StateInfoSection>> groups) {
        List<StateInfoSection> sections = new ArrayList<StateInfoSection>();
        for (String key : groups.keySet()) {
            List<StateInfoSection> items = groups.get(key);
            if (items != null) {
                // 添加分组标题
                sections.add(new StateInfoSection(key));
                // 拆开添加分组标题中的项
                sections.addAll(items);
            }
        }
        return sections;
    }

}
