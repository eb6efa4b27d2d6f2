/*
 * Lays out a content view, plus a ClassicsHeader child if there is one, in a vertical LinearLayout
 * and turns vertical drags into refresh and load-more calls. In the library, the layout extends
 * ViewGroup, moves the content with the finger and has the header and a footer follow it. Here
 * nothing moves during a pull, there is no footer, and the only visible change is showing or
 * hiding the header.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.CoordinatorLayoutHelper;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a vertical layout around a content
 * view (and an optional ClassicsHeader child, shown only while refreshing). Pulling down at the top
 * of the content starts a refresh and pulling up at its end starts a load-more, each reported to
 * its listener until the caller finishes it. A CoordinatorLayout content is set up through the
 * project's CoordinatorLayoutHelper, whose app bar then decides when a pull may start. Only the
 * members this project calls.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    /** How far, in dp, a pull must go before it starts a refresh or a load-more. */
    private static final int TRIGGER_DP = 60;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    /** Set once setEnableLoadMore was called; until then a load-more listener enables load-more. */
    private boolean mManualLoadMore = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final RefreshKernelImpl mKernel = new RefreshKernelImpl();
    private RefreshContentWrapper mContentWrapper;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = getHeader();
        if (header != null) {
            header.setVisibility(mRefreshing ? VISIBLE : GONE);
        }
        View content = getContent();
        if (content != null) {
            mContentWrapper = new RefreshContentWrapper(content);
            CoordinatorLayoutHelper.setupAppBar(content, mKernel, mContentWrapper);
        }
    }

    /** What CoordinatorLayoutHelper reaches this layout through. */
    public class RefreshKernelImpl implements RefreshKernel {
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    }

    private View getHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsHeader)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = getContent();
        return mEnableRefresh && !mRefreshing && !mLoading && (content == null || !content.canScrollVertically(-1))
                && (mContentWrapper == null || mContentWrapper.canRefresh());
    }

    private boolean canPullUp() {
        View content = getContent();
        return mEnableLoadMore && !mNoMoreData && !mRefreshing && !mLoading && (content == null || !content.canScrollVertically(1))
                && (mContentWrapper == null || mContentWrapper.canLoadMore());
    }

    /** Picks a pull direction once the finger has moved past the touch slop. */
    private void startDragIfPulled(float y) {
        float dy = y - mDownY;
        if (dy > mTouchSlop && canPullDown()) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && canPullUp()) {
            mDragDirection = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfPulled(ev.getY());
                }
                break;
            default:
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfPulled(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                // Here the raw finger travel is checked against a fixed 60 dp. The library instead
                // compares the damped content offset with the header height.
                if (mDragDirection == 1 && dy >= mTriggerDistance) {
                    startRefresh();
                } else if (mDragDirection == -1 && -dy >= mTriggerDistance) {
                    startLoadMore();
                }
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        mNoMoreData = false;
        View header = getHeader();
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            // Here a null listener also turns load-more off. The library's setter only ever turns
            // load-more on.
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        View header = getHeader();
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    /**
     * This stub ignores success. The library's footer shows a failed state when success is false.
     */
    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                mNoMoreData = noMoreData;
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    /** Sets the height of the header row, in dp. */
    @Override
    public RefreshLayout setHeight(float height) {
        View header = getHeader();
        if (header != null) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            lp.height = (int) (height * getResources().getDisplayMetrics().density + 0.5f);
            header.setLayoutParams(lp);
        }
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** Ends any refresh or load-more and forgets that there was no more data. */
    @Override
    public RefreshLayout reset() {
        finishRefresh();
        mLoading = false;
        mNoMoreData = false;
        return this;
    }
}
