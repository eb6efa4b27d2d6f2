/*
 * Adapts user messages to a date-sectioned list, with the same group, flag and flatten steps as
 * the log adapter. convert also shows accept and refuse controls or a status label for message
 * types 1 and 3, and picks the image field by type. setData replaces the stored message list, and
 * appendData adds to it and rebuilds every row.
 */
package com.dradafen.iot.view.message;

import android.widget.ImageView;

import app.helper.AppHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.MessageSection;
import com.dradafen.smart.bean.result.MessageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseSectionQuickAdapter<MessageSection, BaseViewHolder> {
    List<MessageInfo> messages;

    public MessageListAdapter(List<MessageSection> data) {
        super(R.layout.item_message_content, R.layout.item_message_list_title, data);
    }

    private Map<String, List<MessageSection>> groupByDate(List<MessageInfo> messages) {
        // Insertion order of dates is kept, and all messages with the same date share one group
        // wherever they appear.
        final Map<String, List<MessageSection>> ret = new LinkedHashMap<>();
        for (MessageInfo messageInfo : messages) {
            final MessageSection section = new MessageSection(messageInfo);
            if (ret.containsKey(section.date)) {
                ret.get(section.date).add(section);
            } else {
                final List<MessageSection> sections = new ArrayList<>();
                sections.add(section);
                ret.put(section.date, sections);
            }
        }
        return ret;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSection section) {
        helper
                .setText(R.id.item_title, section.title)
                .setText(R.id.item_time, section.time)
                .setText(R.id.item_content, section.content);
        // Only types 1 and 3 get the action and state views; any other type hides both.
        if (section.t.getMsgType() == 1
                || section.t.getMsgType() == 3) {
            // setGone shows the view when its flag is true, so the action buttons appear only
            // while dealStatus is 0.
            helper.setGone(R.id.item_action, section.t.getDealStatus() == 0);
            // The state label is hidden for dealStatus 0 and 3; for example, 2 hides the buttons
            // and shows the refused text.
            helper.setGone(R.id.item_state, section.t.getDealStatus() != 0 && section.t.getDealStatus() != 3);
            // 同意或拒绝事件
            helper.addOnClickListener(R.id.btn_agree).addOnClickListener(R.id.btn_refuse);
            if (section.t.getDealStatus() == 1) {
                helper.setText(R.id.item_state, R.string.user_message_page_agreed);
            } else if (section.t.getDealStatus() == 2) {
                helper.setText(R.id.item_state, R.string.user_message_page_refused);
            } else if (section.t.getDealStatus() == 4) {
                helper.setText(R.id.item_state, R.string.user_message_page_expired);
            }
        } else {
            helper.setGone(R.id.item_action, false);
            helper.setGone(R.id.item_state, false);
        }
        ImageView imageView = helper.getView(R.id.item_icon);
        // Type 1 messages load icon; every other type loads img.
        if (section.t == null || section.t.getMsgType() != 1) {
            Glide.with(imageView).load(section.img).into(imageView);
        } else {
            Glide.with(imageView).load(section.icon).into(imageView);
        }
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, MessageSection messageSection) {
        baseViewHolder.setText(R.id.item_name, messageSection.header);
    }

    public void setData(List<MessageInfo> messages) {
        this.messages = messages;
        // The list passed in is kept by reference, and appendData later adds into the same list.
        final Map<String, List<MessageSection>> groups = groupByDate(this.messages);
        markBottom(groups);
        setNewData(flattenSections(groups));
    }

    // 分组列表拆开
    private List<MessageSection> flattenSections(Map<String, List<MessageSection>> groups) {
        List<MessageSection> sections = new ArrayList<MessageSection>();
        for (String key : groups.keySet()) {
            List<MessageSection> items = groups.get(key);
            if (items != null) {
                // 添加分组标题
                sections.add(new MessageSection(key));
                // 拆开添加分组标题中的项
                sections.addAll(items);
            }
        }
        return sections;
    }

    public void appendData(List<MessageInfo> messageInfos) {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        // Regrouping the full list lets appended messages join existing date groups, and the
        // adapter gets a newly built list.
        this.messages.addAll(messageInfos);

        final Map<String, List<MessageSection>> groups = groupByDate(this.messages);
        markBottom(groups);
        // 分组列表拆开
        setNewData(flattenSections(groups));
    }

    /**
     * Flags as isBottom the section AppHelper.getFromEnd returns at offset 1 in each non-empty
     * group.
     */
    private Map<String, List<MessageSection>> markBottom(Map<String, List<MessageSection>> groups) {
        for (String key : groups.keySet()) {
            List<MessageSection> sections = groups.get(key);
            if (sections != null && sections.size() > 0) {
                final MessageSection fromEnd = AppHelper.getFromEnd(sections, 1);
                fromEnd.isBottom = true;
            }
        }
        return groups;
    }

}
