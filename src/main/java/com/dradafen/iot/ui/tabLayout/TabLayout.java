/*
 * Keeps a list of Tab objects, their TabView children in a SlidingTabStrip, and a selectedTab
 * pointer in step, with each tab's position equal to its index in both the list and the strip.
 * Every selection, whether from a tab click, Tab.select or the pager, passes through selectTab.
 * selectTab updates the views' selected state, moves the indicator and notifies the listeners.
 * When a ViewPager is linked, TabLayoutOnPageChangeListener feeds drag offsets into
 * setScrollPosition and page changes into Tab.select, ViewPagerOnTabSelectedListener feeds tab
 * selections back to the pager, and PagerAdapterObserver rebuilds the tabs when the adapter
 * changes. Equality checks on both sides stop these two directions from calling each other in a
 * loop.
 */
package com.dradafen.iot.ui.tabLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of text tabs with a sliding indicator under the selected one. Tabs that fit
 * share the width equally; more tabs scroll sideways. Optionally follows a ViewPager: the pages'
 * titles become the tabs, paging moves the indicator and a tab click pages the pager.
 */
public class TabLayout extends HorizontalScrollView {
    /**
     * Converted to pixels on every draw, so at density 3 the indicator is 6 px tall.
     */
    private static final int INDICATOR_HEIGHT_DP = 2;
    /**
     * Used by onMeasure: at density 2 this gives 96 px, plus the vertical padding.
     */
    private static final int TAB_MIN_HEIGHT_DP = 48;
    private static final int TAB_PADDING_DP = 12;
    /**
     * Milliseconds for the indicator slide, used both for new slides and for slides restarted
     * after a layout change.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Index in this list, Tab.position and the child index in tabStrip must agree; addTab and
     * removeAllTabs are the only places that change them.
     */
    private final ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * addOnTabSelectedListener rejects duplicates, and the selectTab loops call these from last to
     * first.
     */
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final SlidingTabStrip tabStrip;
    private Tab selectedTab;
    /**
     * Shared by every TabView, so the selected state alone decides each tab's text colour.
     */
    private ColorStateList tabTextColors;

    /**
     * The fields from here to viewPagerTabListener describe the current pager link;
     * setupWithViewPager undoes them before linking anew.
     */
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private DataSetObserver pagerAdapterObserver;
    private TabLayoutOnPageChangeListener pageChangeListener;
    private OnTabSelectedListener viewPagerTabListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the viewport width, so the weights set in onMeasure can
        // spread tabs across the full row.
        setFillViewport(true);
        int accent = themeColor(context, android.R.attr.colorAccent, Color.BLACK);
        int normal = themeColor(context, android.R.attr.textColorSecondary, Color.GRAY);
        // A ColorStateList uses the first state set that matches, so the selected entry must come
        // before the empty catch-all set.
        tabTextColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{accent, normal});
        tabStrip = new SlidingTabStrip(context);
        tabStrip.setIndicatorColor(accent);
        // WRAP_CONTENT width lets the strip grow wider than the viewport, which is what makes the
        // row scroll.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        // A theme reference to a colour resource is loaded and its default colour used, and a
        // lookup that throws gives the fallback; an inline colour value is returned directly; any
        // other type, or an unresolved attribute, also gives the fallback.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) {
                try {
                    return ContextCompat.getColorStateList(context, value.resourceId).getDefaultColor();
                } catch (Exception e) {
                    return fallback;
                }
            }
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
        }
        return fallback;
    }

    private int dpToPx(int dp) {
        // Rounded rather than truncated: 12 dp at density 2.75 is 33 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * A new tab of this layout. It is shown only after addTab.
     */
    public Tab newTab() {
        Tab tab = new Tab();
        // The parent is set before the view is built because Tab.setText(int) and Tab.select need
        // it.
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    /**
     * Appends the tab. With setSelected the tab is selected at once and the listeners are told.
     */
    public void addTab(Tab tab, boolean setSelected) {
        // A tab's view and position only make sense inside the layout that created it.
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        // Taken before the add, so the position equals the new index.
        tab.position = tabs.size();
        tabs.add(tab);
        // These params are only a starting point; onMeasure rewrites width and weight on each
        // pass.
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Without setSelected the tab stays unselected even if it is the first one, because
        // nothing selects a tab automatically.
        if (setSelected) {
            tab.select();
        }
    }

    /**
     * The tab at the position, or null when there is none.
     */
    public Tab getTab(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Position of the selected tab, or -1 when none is selected.
     */
    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    public void removeAllTabs() {
        // Passing -1 makes getChildAt return null, which sets the bounds to -1, so draw hides the
        // indicator.
        tabStrip.removeAllViews();
        tabStrip.setIndicatorPosition(-1, 0f);
        for (Tab tab : tabs) {
            // Detached tabs report -1, and selectTab uses -1 to treat the old selection as gone.
            tab.position = -1;
        }
        tabs.clear();
        // Cleared silently: no onTabUnselected is sent for the tab that was selected.
        selectedTab = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    /**
     * Listeners get onTabUnselected for the old tab before onTabSelected for the new one, and
     * onTabReselected only when the same tab is chosen again. A null tab unselects everything and
     * sends only onTabUnselected.
     */
    void selectTab(Tab tab) {
        Tab current = selectedTab;
        if (current == tab) {
            if (current != null) {
                // Counting down means a listener that removes itself during its callback does not
                // cause the next listener to be skipped.
                for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                    selectedListeners.get(i).onTabReselected(current);
                }
                // Reselecting also slides the indicator back and scrolls the row, for example
                // after a drag left them between tabs.
                animateToTab(tab.position);
            }
            return;
        }
        int newPosition = tab != null ? tab.position : -1;
        if (newPosition != -1) {
            if ((current == null || current.position == -1) && !isLaidOut()) {
                // First selection before layout: no animation, the strip draws there directly.
                tabStrip.setIndicatorPosition(newPosition, 0f);
            } else {
                animateToTab(newPosition);
            }
        }
        // Updates every tab's selected state so that only the new tab shows the accent colour; for
        // a null tab newPosition is -1 and all tabs are cleared.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == newPosition);
        }
        // Assigned before the listeners run, so getSelectedTabPosition already returns the new
        // position inside the callbacks; this is what stops onPageSelected from selecting the tab
        // a second time.
        selectedTab = tab;
        if (current != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabSelected(tab);
            }
        }
    }

    private void animateToTab(int newPosition) {
        if (newPosition < 0 || newPosition >= tabStrip.getChildCount()) {
            return;
        }
        // Before layout the tabs have no widths, so the indicator is set without animation and
        // onLayout later places it.
        if (!isLaidOut()) {
            tabStrip.setIndicatorPosition(newPosition, 0f);
            return;
        }
        // The row scroll and the indicator slide start together and move towards the same tab.
        smoothScrollTo(calculateScrollXForTab(newPosition, 0f), 0);
        tabStrip.animateIndicatorToPosition(newPosition, ANIMATION_DURATION);
    }

    /**
     * Scroll offset that centres the tab (moved on by the fraction towards the next one).
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
        // Example: tab left 300, width 100, viewport 360 gives 300+50-180=170; with offset 0.5 and
        // a next tab 120 wide, it adds (100+120)*0.5*0.5=55, giving 225. HorizontalScrollView
        // clamps out-of-range results.
        View selectedChild = tabStrip.getChildAt(position);
        if (selectedChild == null) {
            return 0;
        }
        View nextChild = position + 1 < tabStrip.getChildCount() ? tabStrip.getChildAt(position + 1) : null;
        int selectedWidth = selectedChild.getWidth();
        int nextWidth = nextChild != null ? nextChild.getWidth() : 0;
        int scrollBase = selectedChild.getLeft() + (selectedWidth / 2) - (getWidth() / 2);
        int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);
        return scrollBase + scrollOffset;
    }

    /**
     * Places the indicator and scroll at once with no animation, and leaves selectedTab unchanged.
     */
    void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        tabStrip.setIndicatorPosition(position, positionOffset);
        scrollTo(calculateScrollXForTab(position, positionOffset), 0);
        if (updateSelectedText) {
            // Highlights the nearer tab: position 2 with offset 0.6 rounds to 3.
            int selected = Math.round(position + positionOffset);
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).view.setSelected(i == selected);
            }
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager, true);
    }

    /**
     * Links the tabs to the pager: one tab per page titled by the adapter's getPageTitle. With
     * autoRefresh the tabs are rebuilt whenever the adapter reports a change. A null pager only
     * unlinks.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        // The old pager and adapter are unhooked first, so they no longer drive this layout.
        if (this.viewPager != null) {
            if (pageChangeListener != null) {
                this.viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            if (pagerAdapter != null && pagerAdapterObserver != null) {
                pagerAdapter.unregisterDataSetObserver(pagerAdapterObserver);
                pagerAdapterObserver = null;
            }
        }
        if (viewPagerTabListener != null) {
            removeOnTabSelectedListener(viewPagerTabListener);
            viewPagerTabListener = null;
        }
        this.viewPager = viewPager;
        // Reset so that a pager with no adapter leaves no stale adapter behind.
        pagerAdapter = null;
        if (viewPager == null) {
            return;
        }
        // One page listener is reused across pagers; reset clears the scroll states left by the
        // previous pager.
        if (pageChangeListener == null) {
            pageChangeListener = new TabLayoutOnPageChangeListener(this);
        }
        pageChangeListener.reset();
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPagerTabListener = new ViewPagerOnTabSelectedListener(viewPager);
        addOnTabSelectedListener(viewPagerTabListener);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            pagerAdapter = adapter;
            // Without autoRefresh, later adapter changes leave the tabs as they were built here.
            if (autoRefresh) {
                if (pagerAdapterObserver == null) {
                    pagerAdapterObserver = new PagerAdapterObserver();
                }
                adapter.registerDataSetObserver(pagerAdapterObserver);
            }
        }
        populateFromPagerAdapter();
        // Puts the indicator and highlight on the current page immediately, even before the first
        // drag.
        setScrollPosition(viewPager.getCurrentItem(), 0f, true);
    }

    void populateFromPagerAdapter() {
        // Rebuilds every tab from scratch, so tags set on the old tabs are lost.
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)), false);
        }
        if (viewPager != null && count > 0) {
            int current = viewPager.getCurrentItem();
            // After removeAllTabs nothing is selected, so a non-empty adapter always gets the
            // current page's tab selected when that page index is within the tabs.
            // ViewPagerOnTabSelectedListener then finds the pager already on that page and does
            // nothing.
            if (current != getSelectedTabPosition() && current < getTabCount()) {
                getTab(current).select();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = dpToPx(TAB_MIN_HEIGHT_DP) + getPaddingTop() + getPaddingBottom();
        // UNSPECIFIED height becomes exactly the minimum, AT_MOST becomes the minimum capped by
        // the limit, and EXACTLY is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(minHeight,
                    MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
        }
        // Tabs whose widest fits an equal share share the width equally; tabs that fit only by their
        // total each keep their own width plus an equal share of what is left; otherwise each keeps
        // its own width and the row scrolls.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = tabStrip.getChildCount();
        // With an unspecified width there is no share to compare against, so the params from the
        // previous pass stay.
        if (count > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int widest = 0;
            int total = 0;
            for (int i = 0; i < count; i++) {
                View child = tabStrip.getChildAt(i);
                // An unspecified width gives each tab's natural text-plus-padding width.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                widest = Math.max(widest, child.getMeasuredWidth());
                total += child.getMeasuredWidth();
            }
            // Example with 360 px available: widths 80, 100, 90 give 3*100=300 ≤ 360, so each tab
            // gets 120. Widths 80, 150, 100 give 450 > 360 but a total of 330 ≤ 360, so each tab
            // gets 10 extra. A total of 400 makes the row scroll.
            boolean equal = widest * count <= available;
            boolean fit = equal || total <= available;
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabStrip.getChildAt(i).getLayoutParams();
                lp.width = equal ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.weight = fit ? 1f : 0f;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Snaps the indicator to the selected tab after every layout, which places it once widths
        // exist and follows width changes; a running slide is left to SlidingTabStrip.onLayout.
        if (selectedTab != null && !tabStrip.isAnimating()) {
            tabStrip.setIndicatorPosition(selectedTab.position, 0f);
        }
    }

    /**
     * One tab: its text, a caller's tag and its position in the layout.
     */
    public static class Tab {
        private Object tag;
        /**
         * Stays -1 until addTab and returns to -1 after removeAllTabs.
         */
        private int position = -1;
        TabLayout parent;
        TabView view;

        Tab() {
        }

        public Tab setText(CharSequence text) {
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        public Tab setText(@StringRes int resId) {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            // Needs the parent's resources, so it works only on tabs made by newTab.
            return setText(parent.getResources().getText(resId));
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        /**
         * Position in the layout, or -1 before the tab is added.
         */
        public int getPosition() {
            return position;
        }

        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            // Goes through the parent so that reselecting and listener calls behave the same as a
            // click.
            parent.selectTab(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * The text view of one tab. A click selects its tab.
     */
    class TabView extends TextView {
        private final Tab tab;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            int padding = dpToPx(TAB_PADDING_DP);
            setPadding(padding, 0, padding, 0);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setTextColor(tabTextColors);
            setClickable(true);
            setFocusable(true);
        }

        @Override
        public boolean performClick() {
            // Runs the normal click handling first, such as any click listener, and then selects
            // the tab; super's result is returned unchanged.
            boolean handled = super.performClick();
            tab.select();
            return handled;
        }
    }

    /**
     * The row holding the tab views. Draws the indicator line under the selected tab and slides
     * it between tabs.
     */
    private class SlidingTabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        /**
         * Bounds are in strip coordinates; -1 means hidden.
         */
        private int indicatorLeft = -1;
        private int indicatorRight = -1;
        private ValueAnimator indicatorAnimator;

        SlidingTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Without this, a LinearLayout may skip draw, and the indicator would never be
            // painted.
            setWillNotDraw(false);
        }

        void setIndicatorColor(int color) {
            indicatorPaint.setColor(color);
            invalidate();
        }

        boolean isAnimating() {
            return indicatorAnimator != null && indicatorAnimator.isRunning();
        }

        /**
         * Puts the indicator under the tab, moved on towards the next tab by the fraction.
         */
        void setIndicatorPosition(int position, float positionOffset) {
            // A running slide is cancelled so that a position set directly, as during a drag,
            // takes over.
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }
            View selected = getChildAt(position);
            int left = -1;
            int right = -1;
            // Tabs with zero width, for example before layout, leave the indicator hidden.
            if (selected != null && selected.getWidth() > 0) {
                left = selected.getLeft();
                right = selected.getRight();
                View next = getChildAt(position + 1);
                if (positionOffset > 0f && next != null) {
                    // Example: left 0, next left 100, offset 0.25 gives 25.
                    left = (int) (positionOffset * next.getLeft() + (1f - positionOffset) * left);
                    right = (int) (positionOffset * next.getRight() + (1f - positionOffset) * right);
                }
            }
            setIndicatorBounds(left, right);
        }

        private void setIndicatorBounds(int left, int right) {
            // Redraws only when the bounds really change.
            if (left != indicatorLeft || right != indicatorRight) {
                indicatorLeft = left;
                indicatorRight = right;
                postInvalidateOnAnimation();
            }
        }

        void animateIndicatorToPosition(int position, int duration) {
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }
            View target = getChildAt(position);
            if (target == null) {
                return;
            }
            final int targetLeft = target.getLeft();
            final int targetRight = target.getRight();
            // A hidden indicator starts at the target, so it never slides in from the left edge.
            final int startLeft = indicatorLeft < 0 ? targetLeft : indicatorLeft;
            final int startRight = indicatorRight < 0 ? targetRight : indicatorRight;
            // Already in place: the bounds are set and no animator is created.
            if (startLeft == targetLeft && startRight == targetRight) {
                setIndicatorBounds(targetLeft, targetRight);
                return;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setInterpolator(TabAnimationUtils.INTERPOLATOR);
            animator.setDuration(duration);
            animator.addUpdateListener(animation -> {
                float fraction = animation.getAnimatedFraction();
                setIndicatorBounds(TabAnimationUtils.lerp(startLeft, targetLeft, fraction),
                        TabAnimationUtils.lerp(startRight, targetRight, fraction));
            });
            // Kept so that later calls can cancel it and isAnimating can report it.
            indicatorAnimator = animator;
            animator.start();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (isAnimating()) {
                // The tabs moved under a running slide: restart it towards the new place.
                indicatorAnimator.cancel();
                // A slide with no selected tab is only cancelled, not restarted.
                if (selectedTab != null) {
                    animateIndicatorToPosition(selectedTab.position, ANIMATION_DURATION);
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
                int height = dpToPx(INDICATOR_HEIGHT_DP);
                // Drawn along the bottom edge: at density 3 in a 144 px strip, from y 138 to 144.
                canvas.drawRect(indicatorLeft, getHeight() - height, indicatorRight, getHeight(), indicatorPaint);
            }
        }
    }

    /**
     * Keeps the tabs in step with the pager's paging.
     */
    private static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;
        /**
         * The previous state is needed to tell settling after a drag from settling after
         * setCurrentItem.
         */
        private int previousScrollState;
        private int scrollState;

        TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        void reset() {
            previousScrollState = scrollState = ViewPager.SCROLL_STATE_IDLE;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only a drag (or the settling after one) moves the indicator with the finger; a
            // setCurrentItem jump animates through selectTab instead.
            boolean dragging = scrollState == ViewPager.SCROLL_STATE_DRAGGING
                    || (scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_DRAGGING);
            if (dragging) {
                // true so that the text highlight follows the finger as well as the indicator.
                tabLayout.setScrollPosition(position, positionOffset, true);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Skips the tab that is already selected, which avoids an extra onTabReselected; the
            // count check covers pages added while autoRefresh is off.
            if (tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                tabLayout.getTab(position).select();
            }
        }
    }

    /**
     * Pages the pager to the selected tab.
     */
    private static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            // Skipping the call when the pager is already on the tab's page ends the loop with
            // onPageSelected.
            if (viewPager.getCurrentItem() != tab.getPosition()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    private class PagerAdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // A change and an invalidation are handled the same way: a full rebuild that selects
            // the pager's current page.
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    }
}
