/*
 * Adapts log records to a sectioned list. groupByDate wraps each record in a LoggerSection and
 * buckets it by date, markBottom flags one section per group, and flattenSections emits a header
 * row for each date followed by that date's items. setData and appendData both rebuild the whole
 * list from the stored record list.
 */
package com.dradafen.iot.view.message;

import android.widget.ImageView;

import app.helper.AppHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.LoggerSection;
import com.dradafen.smart.bean.result.LoggerResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoggerListAdapter extends BaseSectionQuickAdapter<LoggerSection, BaseViewHolder> {
    /**
     * This holds the list passed to setData itself, not a copy, so a later appendData adds into
     * that caller's list.
     */
    List<LoggerResult.LoggerBean> beans;

    public LoggerListAdapter(List<LoggerSection> data) {
        super(R.layout.item_logger_content, R.layout.item_logger_list_title, data);
    }

    private Map<String, List<LoggerSection>> groupByDate(List<LoggerResult.LoggerBean> beans) {
        // LinkedHashMap keeps dates in the order they first appear; same-date records that are not
        // next to each other still merge into one group, so dates A, B, A give groups A with two
        // items and B with one.
        final Map<String, List<LoggerSection>> ret = new LinkedHashMap<>();
        for (LoggerResult.LoggerBean bean : beans) {
            final LoggerSection section = new LoggerSection(bean);
            if (ret.containsKey(section.date)) {
                ret.get(section.date).add(section);
            } else {
                final List<LoggerSection> sections = new ArrayList<>();
                sections.add(section);
                ret.put(section.date, sections);
            }
        }
        return ret;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoggerSection section) {
        helper
                .setText(R.id.item_title, section.title)
                .setText(R.id.item_time, section.time)
                .setText(R.id.item_content, section.content);
        ImageView imageView = helper.getView(R.id.item_icon);
        Glide.with(imageView).load(section.icon).into(imageView);
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, LoggerSection loggerSection) {
        baseViewHolder.setText(R.id.item_name, loggerSection.header);
    }

    /**
     * Each call builds fresh sections from the records, so bottom flags from an earlier build do
     * not carry over.
     */
    public void setData(List<LoggerResult.LoggerBean> beans) {
        this.beans = beans;
        final Map<String, List<LoggerSection>> groups = groupByDate(this.beans);
        markBottom(groups);
        setNewData(flattenSections(groups));
    }

    public void appendData(List<LoggerResult.LoggerBean> messageInfos) {
        // This allows appending before any setData call, starting from an empty list.
        if (this.beans == null) {
            this.beans = new ArrayList<>();
        }
        this.beans.addAll(messageInfos);

        // The whole accumulated list is regrouped, so an appended record dated like an earlier
        // group joins that group and not a new one.
        final Map<String, List<LoggerSection>> groups = groupByDate(this.beans);
        markBottom(groups);

        // 分组列表拆开
        setNewData(flattenSections(groups));
    }

    /**
     * The section AppHelper.getFromEnd returns at offset 1 in each group is flagged isBottom;
     * groups from groupByDate are never empty, so every group gets a flag.
     */
    private Map<String, List<LoggerSection>> markBottom(Map<String, List<LoggerSection>> groups) {
        for (String key : groups.keySet()) {
            List<LoggerSection> sections = groups.get(key);
            if (sections != null && sections.size() > 0) {
                final LoggerSection fromEnd = AppHelper.getFromEnd(sections, 1);
                fromEnd.isBottom = true;
            }
        }
        return groups;
    }

    // 分组列表拆开
    private List<LoggerSection> flattenSections(Map<String, List<LoggerSection>> groups) {
        List<LoggerSection> sections = new ArrayList<LoggerSection>();
        for (String key : groups.keySet()) {
            List<LoggerSection> items = groups.get(key);
            if (items != null) {
                // 添加分组标题
                sections.add(new LoggerSection(key));
                // 拆开添加分组标题中的项
                sections.addAll(items);
            }
        }
        return sections;
    }

}
