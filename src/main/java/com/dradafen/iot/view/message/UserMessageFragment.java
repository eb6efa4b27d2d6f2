/*
 * Shows a paged list of user messages, filtered by the message types read from the arguments, with
 * pull-to-refresh and load-more. createView inflates the layout, binds the views and reads the
 * types. initData builds the adapter, sets up the empty view, requests page 0 through
 * dispatchVisibility and shows any cached result for the current user and language in the
 * meantime. dispatchVisibility fetches PAGE_CAPACITY items at pageIndex and either replaces or
 * appends the adapter data. Agree and refuse buttons on an item go through dealMessage. Bus event
 * 22301 reloads the list from page 0.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.ContentItemSpaceDecoration;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.MessageSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfo;
import com.dradafen.smart.bean.result.MessageResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMessageFragment extends BaseEventActivity {

    /**
     * Number of messages asked for in each page request.
     */
    private static final int PAGE_CAPACITY = 10;


    RecyclerView mRvMsg;
    SmartRefreshLayout refreshLayout;

    protected Unbinder unbinder;

    private View emptyView;

    /**
     * Next page to request; reset to 0 on refresh and advanced only after a successful response
     * that is not past the last page.
     */
    private int pageIndex = 0;
    /**
     * Set only from the fragment_message_type argument; initData calls size() on it, so the
     * arguments must carry that list.
     */
    private ArrayList<Integer> messageTypes;
    MessageListAdapter adapter;
    /**
     * Makes only the first successful response of this instance get written to the cache.
     */
    private boolean cacheSaved;
    /**
     * Makes the first successful response replace the list, including the cached messages shown by
     * initData, even if a load-more produced it.
     */
    private boolean firstLoadDone;


    @Override
    protected void initViews() {
        // Uses adapter, which initData creates, so initData must have run first. Returning false
        // leaves the long click unconsumed.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageSection section = UserMessageFragment.this.adapter.getItem(position);
                // Rows without a section or without message info are ignored.
                if (section == null) return;
                MessageInfo info = section.t;
                if (info == null) return;
                // Agree sends true and refuse sends false; clicks on any other child view do
                // nothing.
                if (view.getId() == R.id.btn_agree) {
                    dealMessage(info.getHId(), true, section, position);
                } else if (view.getId() == R.id.btn_refuse) {
                    dealMessage(info.getHId(), false, section, position);
                }
            }
        });


    }

    @Override
    protected void initData() {
        adapter = new MessageListAdapter(new ArrayList<MessageSection>());
        mRvMsg.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRvMsg.addItemDecoration(new ContentItemSpaceDecoration(DensityUtils.dpToPx(App.getInstance(), 16.0F)));
        mRvMsg.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps pageIndex, so it asks for the next page and the result is
                // appended.
                dispatchVisibility(false);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets pageIndex to 0 and the result replaces the list.
                dispatchVisibility(true);
            }
        });


        // Inflated against the list's parent for layout params but not attached. The adapter only
        // receives it once a response arrives.
        emptyView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRvMsg.getParent(), false);
        // A single message type gets the no_warn_message text; any other count gets the general
        // no_message text.
        if (messageTypes.size() == 1) {
            ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.user_message_page_no_warn_message);
        } else {
            ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.user_message_page_no_message);
        }
        // Starts the first page request. The request runs asynchronously, so the cache below can
        // be shown before the response.
        dispatchVisibility(true);
        // show the cached messages of this user and language until the first page arrives
        try {
            // The key is the MessageResult class name plus the user id plus the language, the same
            // key putCache uses in dispatchVisibility. Any read failure is printed and the list
            // stays empty.
            MessageResult cache = (MessageResult) CommonUtils.getCache(MessageResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId() + LanguageUtils.getLanguage(App.getInstance()), MessageResult.class);
            if (cache != null) {
                adapter.setData(cache.getMessageList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers for bus events before the view is built, so onEventMainThread can receive code
        // 22301.
        registerEventBus2();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbind sets mRvMsg and refreshLayout to null, which is why the request callbacks
        // check refreshLayout before touching the UI.
        this.unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        LogUtils.debug(tag, this + "onEventMainThread() called with: event = [" + message + "] ");
        if (message == null) return;
        // Only code 22301 is handled; it reloads from page 0. All other codes are ignored.
        switch (message.what) {
            case 22301:
                dispatchVisibility(true);
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_user_message, container, false);
        // Binding must follow the inflate so that rv_msg and refreshLayout exist in rootView.
        unbinder = ButterKnife.bind(this, rootView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            messageTypes = arguments.getIntegerArrayList("fragment_message_type");
        }
        return rootView;

    }


    /**
     * isRefresh selects the mode. true resets pageIndex to 0 and replaces the list; false requests
     * the current pageIndex and appends. Both modes also stop the refresh layout's spinners.
     */
    private void dispatchVisibility(final boolean isRefresh) {
        if (isRefresh) pageIndex = 0;
        SYSdk.getCommonInstance().getUserMessageList(messageTypes, pageIndex, PAGE_CAPACITY, new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                try {
                    // When the view has already been unbound, the error is neither reported nor
                    // shown.
                    if (refreshLayout != null) {
                        AppHelper.processNetworkError2(code, error);
                        refreshLayout.finishRefresh();
                        // Ends load-more as failed; pageIndex is unchanged, so the next load-more
                        // retries the same page.
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(Object data) {
                MessageResult result = (MessageResult) data;
                SmartRefreshLayout layout = refreshLayout;
                if (layout != null) {
                    layout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // The empty view is attached only after data arrives, so the empty text does
                    // not show while the first page is loading.
                    adapter.setEmptyView(emptyView);
                    // With totalPage 3, successful responses move pageIndex 0→1→2→3. A request at
                    // index 3 leaves it at 3 and calls setEnableLoadMore(false).
                    if (result.getTotalPage() <= pageIndex) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        pageIndex++;
                    }
                    // The first success replaces the list whatever isRefresh is. Later successes
                    // replace on refresh and append on load-more.
                    if (!firstLoadDone) {
                        firstLoadDone = true;
                        adapter.setData(result.getMessageList());
                    } else {
                        if (isRefresh) {
                            adapter.setData(result.getMessageList());
                        } else {
                            adapter.appendData(result.getMessageList());
                        }
                    }
                    // Only the first successful response is cached, which is normally page 0 from
                    // initData.
                    if (!cacheSaved) {
                        CommonUtils.putCache(MessageResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId() + LanguageUtils.getLanguage(App.getInstance()), result);
                        cacheSaved = true;
                    }
                }
            }
        });

    }


    /**
     * Sends the decision for the invitation identified by hId and the message id: 1 for agree, 2
     * for refuse.
     */
    private void dealMessage(int hId, final boolean agree, final MessageSection section, final int position) {
        MessageInfo info = section.t;
        if (info == null) return;
        SYSdk.getMemberInstance().acceptInvitations(hId, info.getMessageId(), agree ? 1 : 2, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Updates the status on the shared MessageInfo in place and redraws only the row
                // at the position captured when the button was tapped.
                section.t.setDealStatus(agree ? 1 : 2);
                adapter.notifyItemChanged(position);
                EventBus eventBus = EventBus.getDefault();
                // Other subscribers receive message code 20000 through the bus returned by
                // EventBus.getDefault().
                EventMessage message = CommonUtil.createColorHolder(20000);
                // Marks where the event came from for subscribers or logs.
                message.source = "UserMessageFragment APP # dealMessage";
                eventBus.post(message);
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError2(code, error);
                // Error code 10144 also sets deal status 4 and redraws the row. Other errors only
                // go to the error handler.
                if ("10144".equalsIgnoreCase(code)) {
                    section.t.setDealStatus(4);
                    adapter.notifyItemChanged(position);
                }

            }
        });
    }
}
