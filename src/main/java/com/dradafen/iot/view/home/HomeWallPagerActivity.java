/*
 * Shows a three-column grid of wallpapers for a home and applies the one tapped. The intent picks
 * one of two modes. When adding a home, the chosen index is returned to the caller as the "index"
 * result and nothing is sent to the server. Otherwise the home is looked up in the SDK cache, and
 * setHomeWallPaper is called, with the reply handled by HomeWallpaperCallback. In both modes the
 * current index is passed to WallPagerItem.createLittleList to build the grid items.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.GridOffsetDecoration;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.HomeWallPagerAdapter;
import com.dradafen.iot.view.home.adapter.WallPagerItem;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

public class HomeWallPagerActivity extends BaseActionActivity {

    RecyclerView mRv;
    int homeId;
    HomeModel home;
    HomeWallPagerAdapter adapter;
    private GridLayoutManager layoutManager;
    private boolean isAddHome;
    private GridOffsetDecoration itemDecoration;
    private int wallPagerIndex;

    /**
     * Replaced in initViews by the list built for the current index.
     */
    private List<WallPagerItem> wallpapers = new ArrayList<>();


    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener((adapter,  view,  position) -> {

            if (isAddHome) {
                Intent intent = getIntent();
                // Positions are 0-based and wallpaper indices are 1-based, so tapping the third
                // cell (position 2) returns 3. The caller's own intent is reused as the result
                // data, so its other extras go back too.
                intent.putExtra("index", position + 1);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            showProgress(R.string.global_tip_modify_ing);
            // The index is sent as a string: position 2 becomes "3". The callback gets this
            // activity and the 0-based position.
            SYSdk.getHomeInstance().setHomeWallPaper(homeId, String.valueOf(position + 1), new
                    HomeWallpaperCallback(this, position));
        });
    }

    @Override
    protected void initViews() {
        homeId = getIntent().getIntExtra("homeId", 0);
        isAddHome = getIntent().getBooleanExtra("isAddHome", false);
        // Read only in add-home mode, and defaults to 1.
        wallPagerIndex = getIntent().getIntExtra("wallPagerIndex", 1);
        int wallpaperIndex;
        if (!isAddHome) {
            home = SYSdk.getCacheInstance().getHomeForId(homeId);
            if (homeId == 0 || home == null) {//未拉到数据的情况 finish
                finish();
                return;
            }
            // Integer.parseInt throws NumberFormatException for null or non-numeric text, so
            // either case falls back to wallpaper 1.
            try {
                wallpaperIndex = Integer.parseInt(home.getHomeWallpaper());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                wallpaperIndex = 1;
            }
        } else {
            wallpaperIndex = wallPagerIndex;
        }
        wallpapers = WallPagerItem.createLittleList(wallpaperIndex);
        layoutManager = new CustomGridLayoutManager(mContext, 3);
        itemDecoration = new GridOffsetDecoration(3, 20, false);
        adapter = new HomeWallPagerAdapter(wallpapers);
        adapter.setHasStableIds(true);
        adapter.openLoadAnimation();
        mRv.setAdapter(adapter);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(layoutManager);
        // The cast requires the RecyclerView's animator to be a SimpleItemAnimator. Turning off
        // change animations stops the cross-fade when a cell is rebound.
        SimpleItemAnimator s = (SimpleItemAnimator) mRv.getItemAnimator();
        s.setSupportsChangeAnimations(false);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_wall_pager);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0234));
        enableTitleBar();
        registerEventBus();
    }

}
