/*
 * Runs the control screen for a colour light strip or a group of strips, across four modes:
 * single-colour animation (mode 1), mix (2), music (3) and DIY scenes (4), each shown as a tab
 * with its own panel. onResume and refreshGroupState read the current state held by controlModel
 * and pass it to _executeDeviceState, which shows the panel for that mode and moves the sliders to
 * match. User actions go the other way: a slider release, tab change or tap builds a parameter map
 * and calls a controlModel control method. For groups (isDevice false) the activity also writes
 * the new values into the current state itself and fills "set_" keys in the map; for single
 * devices those maps stay empty. initListeners uses the adapters and view arrays that initData2
 * creates, so initData2 must run first.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcSeekBar;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.ui.AnimationItemView;
import com.dradafen.iot.ui.ProgressColorMap;
import com.dradafen.iot.ui.dialog.AlertMsgSelectLenV3;
import com.dradafen.iot.ui.item.ImpStateSmallItem;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.adpter.SquareColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Uses controlModel, tag, controlType, modelId, context and loadingDialogShowing without declaring
 * them, so these come from the base class.
 */
public class ColorfulLightStripActivity extends BaseControlActivity {

	/**
	 * The order matters: index i is the single-mode animation sent to the device as mode i+1
	 * (meteor 0 up to breath 7). The array is null until initData2 runs, which is why each helper
	 * that uses it checks for null first.
	 */
	private AnimationItemView[] animationViews;
	/**
	 * Seven entries, matching the seven-column colour grids. Their positions 0..6 are the preset
	 * values of selectedColorIndex, and they are also the default custom colours when no colour
	 * properties are stored.
	 */
	public static final String[] PRESET_COLORS = new String[] { "#ffffff", "#ff0000", "#ff7f00", "#ffff00", "#00ff00", "#0000ff", "#ff00ff",};
	/**
	 * Cleared and refilled by buildDiyMenu. The same list instance is handed to diyMenuAdapter, so
	 * the adapter shows whatever this list holds.
	 */
	List<ItemBean> menuItems = new ArrayList<>();
	DIYMenuAdapter diyMenuAdapter;
	SquareColorAdapter presetColorAdapter;
	SquareColorAdapter customColorAdapter;
	/**
	 * Read from the device state once, only to build diyMenuAdapter.
	 */
	int currentDiyMode;
	/**
	 * -1 means no animation is selected. For single devices it is set from the stored single mode
	 * minus one, and every use checks that it lies in 0..7 before indexing animationViews.
	 */
	int selectedAnimIndex = -1;
	/**
	 * Set to true whenever highlightSelectedAnimation starts the selected view's animation.
	 */
	private AtomicBoolean animationRunning = new AtomicBoolean(false);

	// 0..6 are preset colours, 7 and above point into the custom colour list
	private int selectedColorIndex = -1;

	/**
	 * Toggled by onClick. It decides whether the full single-mode slider panel or the collapsed
	 * expand bar is shown.
	 */
	private boolean singleModeExpanded = true;

	/**
	 * Same role as singleModeExpanded, but for the DIY lightness and speed panel, and toggled by
	 * onClick1.
	 */
	boolean diyBottomExpanded = false;

	/**
	 * True only for a device whose manifest is ColorfulLightStripManifest. In that case no DIY tab
	 * is added, so the music tab sits at index 2 instead of 3.
	 */
	private boolean hasMusicMode = false;

	/**
	 * All three listeners act only in onStopTrackingTouch, so one command is sent per drag rather
	 * than one per progress step.
	 */
	SeekBar.OnSeekBarChangeListener singleSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Speed is sent on its own, with the single-mode params; for groups building those
			// params also stores all four slider values.
			if (seekBar.getId() == R.id.sb_speed) {
				LinkedHashMap<String, String> params = buildSingleModeParams(controlModel.getCurrentDeviceState().getSingleMode(), true);
				controlModel.controlSingleSpeed(seekBar.getProgress(), params, new EmptyResultCallBack());
			} else {
				// If a custom swatch is selected (index 7 or more), releasing the hue bar
				// recolours that swatch to the pure hue and saves the colour map. Example: index 9
				// with hue 120 turns custom item 2 into pure green.
				if (seekBar.getId() == R.id.sb_light_color && selectedColorIndex > 6) {
					ItemBean item = customColorAdapter.getData().get(selectedColorIndex - 7);
					item.itemIcon = hueToColorInt(mSbLightColor.getProgress());
					customColorAdapter.notifyDataSetChanged();
					checkOnlineState();
				}
				// Hue, saturation and lightness all end up here and send the full HSV triple, not
				// only the value that changed.
				sendSingleColor();
			}
		}
	};

	SeekBar.OnSeekBarChangeListener mixSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Only the released slider gets a real value; the other two stay -1. Example:
			// lightness released at 40 gives lig 0.4f, sat -1, speed -1.
			float sat = -1;
			float lig = -1;
			int speed = -1;
			int id = seekBar.getId();
			switch (id) {
				case R.id.sb_mix_lightness:
					lig = mSbMixLightness.getProgress() / 100.0f;
					break;
				case R.id.sb_mix_saturation:
					sat = mSbMixSaturation.getProgress() / 100.0f;
					break;
				case R.id.sb_mix_speed:
					speed = mSbMixSpeed.getProgress();
					break;
			}
			// Built with the current mix mode. For groups this also copies all three mix slider
			// values into the stored state before the command is sent.
			LinkedHashMap<String, String> params = buildMixModeParams(controlModel.getCurrentDeviceState().getMixMode(), true);
			controlModel.controlSVSV2(sat, lig, speed, params);
		}
	};
	/**
	 * Set once the strip-length dialog has been shown. From then on showLoadingDialog returns
	 * early, so repeated renders cannot stack dialogs.
	 */
	private boolean stripLenDialogShowing = false;

	SeekBar.OnSeekBarChangeListener diySeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// As with the mix listener, the slider that did not move is passed as -1, which
			// applyDiyLightAndSpeed treats as "leave this field unchanged".
			int ligPro = -1;
			int speedPro = -1;
			if (seekBar.getId() == R.id.sb_speed_diy) {
				speedPro = mSbSpeedDiy.getProgress();
			} else if (seekBar.getId() == R.id.sb_diy_lightness) {
				ligPro = mSbDiyLightness.getProgress();
			}
			applyDiyLightAndSpeed(ligPro, speedPro);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Rendering runs on the UI thread. Any exception from the model or the views is caught and
		// printed, so a bad state cannot crash the screen.
		runOnUiThread(() -> {
			try {
				controlModel.isModelExist();
				if (controlModel.isOn() && controlModel.isOnline()) {
					_executeDeviceState();
				} else {
					showOfflineDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// Uses the title view's message queue to run on the main thread after 600 ms, and fetches
		// the DIY scene list only if the target is online at that moment.
		tbTitle.postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.debug(tag, "mHandler() called getDIYModeList ");
				if (controlModel.isOnline()) {
					controlModel.getDIYScene(0, 0, new DIYDataLoadCallback(ColorfulLightStripActivity.this));
				}
			}
		}, 600);
	}

	/**
	 * Draws the closed or offline look. It still opens the strip-length dialog when the target is
	 * online but its length flag is 0, and it dismisses that dialog once the target goes offline.
	 */
	private void showOfflineDialog() {
		try {
			if (controlModel.getCurrentDeviceState().getStripLenFlag() == 0 && controlModel.isOnline()) {
				showLoadingDialog();
			}
			if (!controlModel.isOnline()) {
				if (stripLenDialog != null && stripLenDialog.isShowing()) {
					stripLenDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The icon shows as active only when the target is both on and online.
		updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
		// The offline label appears only when offline; a target that is online but switched off
		// shows the closed panel without it.
		mTvOffline.setVisibility(!controlModel.isOnline() ? View.VISIBLE : View.GONE);
		mRlClose.setVisibility(View.VISIBLE);
		mTvOnlineCount.setVisibility(View.VISIBLE);
		mRlOpen.setVisibility(View.GONE);
		mTabTitle.setVisibility(View.INVISIBLE);
		// Stops the selection highlight on every animation and shows the power toggle as off.
		resetAnimationSelection();
		mImpOnoff.setState(0);
	}

	private void switchToDiyMode() {
		// If the DIY panel is already visible, nothing is sent. This also covers the programmatic
		// tab select in _executeDeviceState, which shows the panel before selecting the tab.
		if (mLlDIYMode.getVisibility() == View.VISIBLE) {
			LogUtils.warn(tag, "controlDIYMode() called  mRlMusicMode.getVisibility() == View.VISIBLE send nothing");
			return;
		}
		AppHelper.notifyRefresh();
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		// For groups, the state is updated locally: mode 4, the first cached scene as the DIY
		// mode, and the current slider values. The sliders are also cached under keys ending in
		// the model id.
		if (!controlModel.isDevice()) {
			controlModel.getCurrentDeviceState().setMode(4);
			if (diyScenes != null && !diyScenes.isEmpty()) {
				params.put("set_d_mode", String.valueOf(diyScenes.get(0).getMode()));
				controlModel.getCurrentDeviceState().setDModeLig(1.0f * mSbDiyLightness.getProgress() / 100);
				controlModel.getCurrentDeviceState().setDModeSpeed(mSbSpeedDiy.getProgress());
				controlModel.getCurrentDeviceState().setDMode(diyScenes.get(0).getMode());
				CommonUtils.putCache("DIY_MODE_LIGHTNESS" + controlModel.getControlModelId(), Integer.valueOf(mSbDiyLightness.getProgress()));
				CommonUtils.putCache("DIY_MODE_SPEED" + controlModel.getControlModelId(), Integer.valueOf(mSbSpeedDiy.getProgress()));
			} else {
				controlModel.getCurrentDeviceState().setDMode(0);
			}
		}
		// The result is ignored in both callbacks, and the panels switch whether or not the
		// command succeeds.
		controlModel.controlDiyMode(null, new ResultCallBack() {
			@Override
			public void onSuccess(Object data) {
			}

			@Override
			public void onError(String code, String error) {
			}
		}, false);
		mLlSingleMode.setVisibility(View.GONE);
		mLlBottomExpend.setVisibility(View.GONE);
		mScrollViewSingleMode.setVisibility(View.GONE);
		mRlMixMode.setVisibility(View.GONE);
		mRlMusicMode.setVisibility(View.GONE);
		mLlDIYMode.setVisibility(View.VISIBLE);
		// With no DIY scenes, both the slider panel and its expand bar are hidden. Otherwise
		// exactly one of them shows, according to diyBottomExpanded.
		boolean willHideDiyList = diyScenes == null || diyScenes.isEmpty();
		if (willHideDiyList) {
			mLlDiyBottom.setVisibility(View.GONE);
			mLlBottomDiyExpend.setVisibility(View.GONE);
		} else {
			mLlDiyBottom.setVisibility(diyBottomExpanded ? View.VISIBLE : View.GONE);
			mLlBottomDiyExpend.setVisibility(diyBottomExpanded ? View.GONE : View.VISIBLE);
		}
	}

	private void sendSingleColor() {
		// The hue bar's progress is used directly as degrees; saturation and lightness are
		// percentages divided by 100. Example: 240, 50, 80 gives {240, 0.5, 0.8}.
		float hue;
		hue = mSbLightColor.getProgress();

		float sat = mSbColorSaturation.getProgress() / 100.0f;

		float bri = 1.0f * mSbColorLightness.getProgress() / 100;
		LogUtils.debug(tag, "controlColor() called with: hue = [" + hue + "] saturation=[" + sat + "] value=[" + bri + "]  color=");
		float[] hsv = new float[]{
				hue,
				sat,
				bri};
		// Only groups tint the selected animation preview here.
		if (!controlModel.isDevice()) {
			updateAnimationColor(Color.HSVToColor(hsv));
		}
		LinkedHashMap<String, String> params = buildSingleModeParams(controlModel.getCurrentDeviceState().getSingleMode(), true);
		controlModel.controlColorFulLightStripHSL(hsv, params);
	}

	/**
	 * Fills menuItems in order: a header (type 2), one type-4 item per DIY scene, then a "+" add
	 * entry, then a second header and the mix DIY items (type 5). diyScenes must not be null.
	 */
	final void buildDiyMenu() {
		menuItems.clear();
		ItemBean headerItem = new ItemBean();
		headerItem.itemType = 2;
		headerItem.itemTitle = getString(R.string.x0587);
		menuItems.add(headerItem);
		for (int i = 0; i < diyScenes.size(); i++) {
			ItemBean item = new ItemBean();
			item.itemIcon = diyScenes.get(i).getIconDrawable();
			item.itemIconCheck = diyScenes.get(i).getIconDrawable();
			item.itemTitle = diyScenes.get(i).getStringByType(controlType);
			item.id = diyScenes.get(i).getMode();
			item.itemType = 4;
			item.model = diyScenes.get(i);
			item.titleEms = 5;
			item.isAdmin = controlModel.isAdmin();
			menuItems.add(item);
		}
		// The size check counts the header, so the "+" entry is added only for admins with at most
		// 7 scenes. With 7 scenes the size is 8, below 9; with 8 scenes it is 9.
		if (menuItems.size() < 9 && controlModel.isAdmin()) {
			ItemBean item = new ItemBean();
			item.setItemTitle("+");
			item.itemType = 4;
			DIYSceneBean diySceneBean = new DIYSceneBean();
			diySceneBean.setMode(0);
			diySceneBean.setMode_parms(new DIYSceneBean.ModeParmsBean());
			diySceneBean.getMode_parms().setName("+");
			diySceneBean.setGroupId(controlModel.getControlModelId());
			item.model = new DIYSceneBean();
			menuItems.add(item);
		}
		ItemBean headerItem1 = new ItemBean();
		headerItem1.itemType = 2;
		headerItem1.itemTitle = getString(R.string.x0363);
		menuItems.add(headerItem1);
		// Each mix entry is forced to type 5 and given the admin flag, so the adapter and click
		// handler can tell it apart from a single scene.
		List<ItemBean> mixDIYModes = MixDIYBean.getMixDIYBeans(controlModel.getControlModelId(), mixDiyScenes, controlModel.isAdmin());
		for (ItemBean mixDIYMode : mixDIYModes) {
			mixDIYMode.itemType = 5;
			mixDIYMode.isAdmin = controlModel.isAdmin();
			menuItems.add(mixDIYMode);
		}
	}

	/**
	 * Shows the panel for the stored mode and syncs its controls. Any mode other than 2, 3 or 4
	 * falls into the final branch and is shown as single mode.
	 */
	private void _executeDeviceState( ) {
		mTvOffline.setVisibility(View.GONE);
		mRlClose.setVisibility(View.INVISIBLE);
		mTvOnlineCount.setVisibility(View.GONE);
		mRlOpen.setVisibility(View.VISIBLE);
		mTabTitle.setVisibility(View.VISIBLE);
		mLlBottomExpend.setVisibility(View.GONE);
		// These visibilities are set before the tab is selected below. Because the target panel is
		// already visible, the tab listener's "not visible" checks skip resending the mode.
		mLlSingleMode.setVisibility(controlModel.getCurrentDeviceState().getMode() == 1 && singleModeExpanded ? View.VISIBLE : View.GONE);
		mScrollViewSingleMode.setVisibility(controlModel.getCurrentDeviceState().getMode() == 1 ? View.VISIBLE : View.GONE);
		mRlMusicMode.setVisibility(controlModel.getCurrentDeviceState().getMode() == 3 ? View.VISIBLE : View.GONE);
		mRlMixMode.setVisibility(controlModel.getCurrentDeviceState().getMode() == 2 ? View.VISIBLE : View.GONE);
		mLlDIYMode.setVisibility(controlModel.getCurrentDeviceState().getMode() == 4 ? View.VISIBLE : View.GONE);
		if (controlModel.getCurrentDeviceState().getMode() == 2) {
			mImpOnoff.setState(1);
			// The arc is moved only when its value differs from the stored mix mode.
			if (controlModel.getCurrentDeviceState().getMixMode() != mArcSeekBar.getProgress()) {
				mArcSeekBar.setProgress(controlModel.getCurrentDeviceState().getMixMode());
			}
			mTvMMode.setText(String.valueOf(controlModel.getCurrentDeviceState().getMixMode()));
			// The state holds fractions and the sliders hold percentages. Example: 0.75 becomes
			// progress 75 and the label "75%".
			mSbMixLightness.setProgress((int) (controlModel.getCurrentDeviceState().getMixModeLig() * 100));
			showPercent((int) (controlModel.getCurrentDeviceState().getMixModeLig() * 100), mPtvMixLightness);
			mSbMixSaturation.setProgress((int) (controlModel.getCurrentDeviceState().getMixModeSat() * 100));
			showPercent((int) (controlModel.getCurrentDeviceState().getMixModeSat() * 100), mPtvMixSaturation);
			mSbMixSpeed.setProgress(controlModel.getCurrentDeviceState().getMixModeSpeed());
			showPercent(controlModel.getCurrentDeviceState().getMixModeSpeed(), mPtvMixSpeed);
			mTabTitle.getTab(1).select();
		} else if (controlModel.getCurrentDeviceState().getMode() == 3) {
			mImpOnoff.setState(1);
			if (controlModel.isDevice() && !hasMusicMode) {
				mTabTitle.getTab(3).select();
			} else {
				mTabTitle.getTab(2).select();
			}
		} else if (controlModel.getCurrentDeviceState().getMode() == 4) {
			mImpOnoff.setState(1);
			mTabTitle.getTab(2).select();
			showPercent((int) (controlModel.getCurrentDeviceState().getDModeLig() * 100), mPtvDiyLightness);
			mSbDiyLightness.setProgress((int) (controlModel.getCurrentDeviceState().getDModeLig() * 100));
			showPercent(controlModel.getCurrentDeviceState().getDModeSpeed(), mPtvSpeedDiy);
			mSbSpeedDiy.setProgress(controlModel.getCurrentDeviceState().getDModeSpeed());
			// When the adapter reports at most one type-4 item, both DIY bottom views are hidden;
			// otherwise the expand flag decides which one shows.
			if (diyMenuAdapter != null && diyMenuAdapter.countItemType(4) <= 1) {
				mLlDiyBottom.setVisibility(View.GONE);
				mLlBottomDiyExpend.setVisibility(View.GONE);
			} else {
				mLlDiyBottom.setVisibility(diyBottomExpanded ? View.VISIBLE : View.GONE);
				mLlBottomDiyExpend.setVisibility(diyBottomExpanded ? View.GONE : View.VISIBLE);
			}
			diyMenuAdapter.refreshData(controlModel.getCurrentDeviceState().getDMode());
		} else {
			mTabTitle.getTab(0).select();
			// Any positive saturation is drawn at full saturation, so the preview shows the pure
			// hue. A saturation of 0 keeps the preview white, since value is fixed at 1.0.
			float sat = controlModel.getCurrentDeviceState().getSingleModeSaturation() > 0 ? 1.0f : controlModel.getCurrentDeviceState().getSingleModeSaturation();
			int colorInt = Color.HSVToColor(new float[]{controlModel.getCurrentDeviceState().getSingleModeHue(),
					sat,
					1.0f});
			// All animations are cleared first so only one stays selected. Devices derive the
			// index from the stored mode (single mode 3 gives index 2, catch-up); groups keep the
			// last tapped index.
			resetAnimationSelection();
			if (controlModel.isDevice()) {
				selectedAnimIndex = controlModel.getCurrentDeviceState().getSingleMode() - 1;
			}
			highlightSelectedAnimation();
			updateAnimationColor(colorInt);
			mImpOnoff.setState(1);
			mLlSingleMode.setVisibility(singleModeExpanded ? View.VISIBLE : View.GONE);
			mLlBottomExpend.setVisibility(singleModeExpanded ? View.GONE : View.VISIBLE);
			mScrollViewSingleMode.setVisibility(View.VISIBLE);
			mRlMixMode.setVisibility(View.GONE);
			mRlMusicMode.setVisibility(View.GONE);
			// The stored float hue is truncated to an int progress, for example 200.7 becomes 200.
			mSbLightColor.setProgress((int) controlModel.getCurrentDeviceState().getSingleModeHue());
			mSbColorLightness.setProgress((int) (controlModel.getCurrentDeviceState().getSingleModeBrightness() * 100));
			showPercent((int) (controlModel.getCurrentDeviceState().getSingleModeBrightness() * 100), mPtvColorLightness);
			mSbColorSaturation.setProgress((int) (controlModel.getCurrentDeviceState().getSingleModeSaturation() * 100));
			showPercent((int) (controlModel.getCurrentDeviceState().getSingleModeSaturation() * 100), mPtvTempSaturation);
			mSbSpeed.setProgress(controlModel.getCurrentDeviceState().getSingleModeSpeed());
			showPercent(controlModel.getCurrentDeviceState().getSingleModeSpeed(), mPtvSpeed);
			mLlBottomDiyExpend.setVisibility(View.GONE);
		}
		try {
			// While the strip length is still unset (flag 0), every render of the on state asks
			// for it again.
			if (controlModel.getCurrentDeviceState().getStripLenFlag() == 0) {
				showLoadingDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	final void highlightSelectedAnimation() {
		if (animationViews == null) {
			return;
		}
		// The bounds 0..7 match the eight views in animationViews.
		if (selectedAnimIndex >= 0 && selectedAnimIndex <= 7) {
			animationViews[selectedAnimIndex].getILightAnimation().start();
			animationRunning.set(true);
			animationViews[selectedAnimIndex].setSelected(true);
		}
	}

	final void resetAnimationSelection(){
		if(animationViews==null){
			return;
		}
		// Restarts each view's idle animation and clears its selected state.
		for (int i = 0; i < animationViews.length; i++) {
			animationViews[i].playAnimation();
			animationViews[i].setSelected(false);
		}
	}

	/**
	 * Returns false and sends nothing for colour 0. The params map is empty, so unlike
	 * sendSingleColor this stores no group state.
	 */
	private boolean applyColorAndSend(int colorInt) {
		if (colorInt != 0) {
			if (!controlModel.isDevice()) {
				updateAnimationColor(colorInt);
			}
			float[] hsv = new float[3];
			// Color.colorToHSV gives hue in 0..360 and saturation and value in 0..1. Example:
			// #ff7f00 gives about {29.9, 1, 1}.
			Color.colorToHSV(colorInt, hsv);
			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			controlModel.controlColorFulLightStripHSL(hsv, params);
			return true;
		} else {
			LogUtils.debug(tag, new StringBuilder().append("controlColor() called with: color = [").append(Integer.toHexString(colorInt)).append("]").toString());
			return false;
		}
	}

	private void updateAnimationColor(int colorInt) {
		if (animationViews == null) {
			return;
		}
		if (selectedAnimIndex >= 0 && selectedAnimIndex <= 7) {
			animationViews[selectedAnimIndex].getILightAnimation().setColor(colorInt);
		}
	}

	@Override
	protected void queryDeviceStatus() {
		// The sync progress indicator, and any error shown later, appear only for single devices
		// reachable over mesh. Success and failure both dismiss the progress.
		if (controlModel.isMeshControlable() && controlModel.isDevice()) {
			showProgress(R.string.ble_control_sync_state);
		}
		controlModel.getRealStatusFromDevice(new ResultCallBack() {
			@Override
			public void onSuccess(Object data) {
				dismissProgress();
			}

			@Override
			public void onError(String code, String error) {
				dismissProgress();
				if (controlModel.isMeshControlable() && controlModel.isDevice()) {
					BleDeviceHelper.getInstance().showBleControlError(code);
				}
			}
		});
	}

	@Override
	protected void refreshDeviceState() {
		if (controlModel.getControlModel() != null) {
			tbTitle.setText(controlModel.getName());
			tvHint.setText(controlModel.getStateHint());
			tvState.setText(controlModel.getStateDescription());
			// Groups also show the state description in the margin and online-count labels.
			if (!controlModel.isDevice()) {
				mTvMargin.setText(controlModel.getStateDescription());
				mTvOnlineCount.setText(controlModel.getStateDescription());
			}
		}
	}

	@Override
	protected void onDeviceOffline() {
		showOfflineDialog();
	}

	@Override
	protected void onDeviceOnline() {
		if (controlModel != null && controlModel.getControlModel() != null) {
			controlModel.isOn();
		}
	}

	@Override
	protected void refreshGroupState() {
		// The pending state report is processed before rendering, so _executeDeviceState sees the
		// updated values.
		controlModel.processDeviceStateInform();
		runOnUiThread(() -> {
			try {
				controlModel.isModelExist();
				if (controlModel.isOn() && controlModel.isOnline()) {
					_executeDeviceState();
				} else {
					showOfflineDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * Saves the custom colour grid as attribute type 1 on the device or group. A success only logs
	 * the cached properties, and errors are ignored.
	 */
	public void checkOnlineState() {
		LinkedHashMap<String, String> params = customColorAdapter.getColorMap();
		if (controlModel.isDevice()) {
			SYSdk.getDeviceInstance().updateDeviceAttrs(controlModel.getControlModelId(), 1, params, new ResultCallBack() {
				@Override
				public void onSuccess(Object data) {
					try {
						Map<?, ?> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty();
						LogUtils.debug(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(String code, String error) {
				}
			});
		} else {
			SYSdk.getGroupInstance().updateGroupAttrs(controlModel.getControlModelId(), 1, params, new ResultCallBack() {
				@Override
				public void onSuccess(Object data) {
					try {
						Map<?, ?> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty();
						LogUtils.debug(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(String code, String error) {
				}
			});
		}
	}
	/**
	 * These views are used without null checks by the render, listener and click methods, so they
	 * must be assigned before any of them run.
	 */
	TextView tbTitle;

	TextView tvHint;

	TextView tvState;

	ImpStateSmallItem mImpOnoff;

	ImpStateSmallItem mImpClock;

	ImageView ivIcon;

	TextView mTvOffline;

	ImageButton mIbMinus;

	TextView mTvMMode;

	ImageButton mIbAdd;

	TabLayout mTabTitle;

	ScrollView mScrollViewSingleMode;

	RecyclerView rvColor;

	SeekBar mSbLightColor;

	SeekBar mSbColorSaturation;

	SeekBar mSbColorLightness;

	SeekBar mSbSpeed;

	TextView mPtvColorLightness;

	TextView mPtvSpeed;

	TextView mPtvTempSaturation;

	LinearLayout mLlSingleMode;

	RelativeLayout mRlMixMode;

	RelativeLayout mRlMusicMode;

	ImageView mIvClose;

	ImageView mIvExpend;

	SeekBar mSbMixLightness;

	SeekBar mSbMixSaturation;

	SeekBar mSbMixSpeed;

	TextView mPtvMixLightness;

	TextView mPtvMixSpeed;

	TextView mPtvMixSaturation;

	RelativeLayout mRlClose;

	RelativeLayout mRlOpen;

	AnimationItemView mMeteorView;

	AnimationItemView mWaveView;

	AnimationItemView mCatchUpView;

	AnimationItemView mStaticView;

	AnimationItemView mStackView;

	AnimationItemView mFlashView;

	AnimationItemView mFlowView;

	AnimationItemView mBreathView;

	RelativeLayout mRlMusicMode1;

	RelativeLayout mRlMusicMode2;

	ArcSeekBar mArcSeekBar;

	LinearLayout mLlBottomExpend;

	RecyclerView mRvColorCustom;

	View mLlDIYMode;

	RecyclerView mRvDIY;

	LinearLayout mLlDiyBottom;

	SeekBar mSbDiyLightness;

	SeekBar mSbSpeedDiy;

	ImageView mIvMusic;

	LinearLayout mLlBottomDiyExpend;

	TextView mTvMargin;

	TextView mTvOnlineCount;

	ImageView mTbBack;

	ImageView mTbSetting;

	TextView mPtvDiyLightness;

	TextView mPtvSpeedDiy;
	/**
	 * Collapses or expands the single-mode slider panel and re-anchors the scroll view above
	 * whichever bar is now visible. setLayoutParams is called again so the changed rule takes
	 * effect.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_close:
				this.singleModeExpanded = false;
				mLlSingleMode.setVisibility(View.GONE);
				mLlBottomExpend.setVisibility(View.VISIBLE);
				((RelativeLayout.LayoutParams) mScrollViewSingleMode.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_bottom_expend);
				mScrollViewSingleMode.setLayoutParams(mScrollViewSingleMode.getLayoutParams());
				return;
			case R.id.iv_expend:
				this.singleModeExpanded = true;
				mLlSingleMode.setVisibility(View.VISIBLE);
				mLlBottomExpend.setVisibility(View.GONE);
				((RelativeLayout.LayoutParams) mScrollViewSingleMode.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_single_mode);
				mScrollViewSingleMode.setLayoutParams(mScrollViewSingleMode.getLayoutParams());
				return;
			default:
				return;
		}
	}

	/**
	 * Same collapse and expand behaviour for the DIY slider panel, re-anchoring the DIY grid.
	 */
	public void onClick1(View view) {
		switch (view.getId()) {
			case R.id.iv_diy_close:
				this.diyBottomExpanded = false;
				mLlDiyBottom.setVisibility(View.GONE);
				mLlBottomDiyExpend.setVisibility(View.VISIBLE);
				((RelativeLayout.LayoutParams) mRvDIY.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_bottom_diy_expend);
				mRvDIY.setLayoutParams(mRvDIY.getLayoutParams());
				return;
			case R.id.iv_diy_expend:
				this.diyBottomExpanded = true;
				mLlDiyBottom.setVisibility(View.VISIBLE);
				mLlBottomDiyExpend.setVisibility(View.GONE);
				((RelativeLayout.LayoutParams) mRvDIY.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.ll_diy_bottom);
				mRvDIY.setLayoutParams(mRvDIY.getLayoutParams());
				return;
			default:
				return;
		}
	}

	/**
	 * Sends music sub-mode 1 or 2 and ignores the result.
	 */
	public void onClick3(View view) {
		switch (view.getId()) {
			case R.id.rl_music_mode1:
				controlModel.controlMusicMode(1, new EmptyResultCallBack());
				return;
			case R.id.rl_music_mode2:
				controlModel.controlMusicMode(2, new EmptyResultCallBack());
				return;
			default:
				return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that the base class setup already sees it as false.
		needToRefreshCountDown = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The model is torn down first, then every animation view is reset.
		controlModel.destroy();
		resetAnimationSelection();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores the current state on every pause, so values changed locally for groups persist.
		controlModel.saveDeviceState();
	}

	@Override
	public void onDeviceAuthChanged(boolean hasFullControl) {}

	public void onViewClicked(View view) {
		// Taps on the same view within 300 ms are ignored.
		if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
			LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
			return;
		}
		// Single-mode animation index; the device mode sent is index + 1
		switch (view.getId()) {
			case R.id.breath_view:
				reloadModelDelayed(7);
				return;
			case R.id.catch_up_view:
				reloadModelDelayed(2);
				return;
			case R.id.flash_view:
				reloadModelDelayed(5);
				return;
			case R.id.flow_view:
				reloadModelDelayed(6);
				return;
			case R.id.meteor_view:
				reloadModelDelayed(0);
				return;
			case R.id.stack_view:
				reloadModelDelayed(4);
				return;
			case R.id.static_view:
				reloadModelDelayed(3);
				return;
			case R.id.wave_view:
				reloadModelDelayed(1);
				return;
			default:
				return;
		}
	}

	/**
	 * Sends the single mode as index + 1 with an empty parameter map, and passes the index to the
	 * callback.
	 */
	private void reloadModelDelayed(final int mode) {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		controlModel.controlSingleMode(
				mode + 1, params, new ColorfulModeSelectCallback(this, mode));
	}

	public void onViewClicked2(View view) {
		// Uses the same 300 ms debounce per view as the animation taps.
		if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
			LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
			return;
		}
		switch (view.getId()) {
			case R.id.imp_clock:
				AppHelper.notifyRefresh();
				openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
				return;
			case R.id.imp_onoff:
				AppHelper.notifyRefresh();
				controlModel.controlOnoff();
				return;
			default:
		}
	}

	public void onViewClickedMix(View view) {
		if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
			LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
			return;
		}
		switch (view.getId()) {
			case R.id.ib_add:
				AppHelper.notifyRefresh();
				if (!controlModel.isDevice()) {
					// For groups, mix modes cycle through 1..70: at 70 or above the mode wraps to
					// 0 and then becomes 1, so 70 becomes 1 and 5 becomes 6.
					if (controlModel.getCurrentDeviceState().getMixMode() >= 70) {
						controlModel.getCurrentDeviceState().setMixMode(0);
					}
					controlModel.getCurrentDeviceState().setMixMode(controlModel.getCurrentDeviceState().getMixMode() + 1);
				}
				LinkedHashMap<String, String> paramsAdd = buildMixModeParams(controlModel.getCurrentDeviceState().getMixMode(), true);
				// Step 1 means up; devices change their own mode from this step because no local
				// state is updated for them.
				controlModel.controlMixModeByStep(1, paramsAdd, new EmptyResultCallBack());
				return;
			case R.id.ib_minus:
				AppHelper.notifyRefresh();
				if (!controlModel.isDevice()) {
					// Wraps downward: at 1 or below the mode is set to 71 and then becomes 70, so
					// 1 becomes 70 and 8 becomes 7.
					if (controlModel.getCurrentDeviceState().getMixMode() <= 1) {
						controlModel.getCurrentDeviceState().setMixMode(71);
					}
					controlModel.getCurrentDeviceState().setMixMode(controlModel.getCurrentDeviceState().getMixMode() - 1);
				}
				LinkedHashMap<String, String> paramsMinus = buildMixModeParams(controlModel.getCurrentDeviceState().getMixMode(), true);
				controlModel.controlMixModeByStep(0, paramsMinus, new EmptyResultCallBack());
				return;
			case R.id.tb_setting:
				// Devices open the device settings page and groups open the group settings page.
				// Both get the same setting type ordinal and the model id.
				if (controlModel.isDevice()) {
					Intent intent = new Intent(this, SettingActivity.class);
					intent.putExtra("SettingType", SettingActivity.SettingType.COLORFUL_LIGHT_STRIP.ordinal() );
					intent.putExtra("intentCode", controlModel.getControlModelId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, GroupSettingActivity.class);
					intent.putExtra("SettingType", SettingActivity.SettingType.COLORFUL_LIGHT_STRIP.ordinal() );
					intent.putExtra("intentCode", controlModel.getControlModelId());
					startActivity(intent);
				}
				return;
			default:
				return;
		}
	}

	@Override
	protected void initListeners() {
		mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The tab tag selects the panel: 0 single, 1 mix, 2 DIY, 3 music. If the cast
				// throws, the tab is treated as tag 0.
				Integer currentType = 0;
				try {
					currentType = (Integer) tab.getTag();
				} catch (Exception e) {
					e.printStackTrace();
				}
				switch (currentType) {
					case 0:
						// Acts only when the panel is hidden, so reselecting the current panel
						// sends nothing.
						if (mScrollViewSingleMode.getVisibility() != View.VISIBLE) {
							AppHelper.notifyRefresh();
							// Sends single mode 1; passing false means the single-mode values are
							// not stored into state yet.
							LinkedHashMap<String, String> params = buildSingleModeParams(1, false);
							controlModel.controlModeWithCallback(1, params, new ColorfulStripIgnoreCallback(ColorfulLightStripActivity.this));
							mLlSingleMode.setVisibility(singleModeExpanded ? View.VISIBLE : View.GONE);
							mLlBottomExpend.setVisibility(singleModeExpanded ? View.GONE : View.VISIBLE);
							mScrollViewSingleMode.setVisibility(View.VISIBLE);
							mRlMixMode.setVisibility(View.GONE);
							mRlMusicMode.setVisibility(View.GONE);
							mLlDIYMode.setVisibility(View.GONE);
							mLlDiyBottom.setVisibility(View.GONE);
							mLlBottomDiyExpend.setVisibility(View.GONE);
						}
						return;
					case 1:
						if (mRlMixMode.getVisibility() != View.VISIBLE) {
							AppHelper.notifyRefresh();
							// Switching to mix starts at mix mode 1, again without storing the
							// slider values.
							LinkedHashMap<String, String> params = buildMixModeParams(1, false);
							controlModel.controlModeWithCallback(2, params, new ColorfulStripSilentCallback(ColorfulLightStripActivity.this));
							mLlSingleMode.setVisibility(View.GONE);
							mLlBottomExpend.setVisibility(View.GONE);
							mScrollViewSingleMode.setVisibility(View.GONE);
							mRlMixMode.setVisibility(View.VISIBLE);
							mRlMusicMode.setVisibility(View.GONE);
							mLlDIYMode.setVisibility(View.GONE);
							mLlDiyBottom.setVisibility(View.GONE);
							mLlBottomDiyExpend.setVisibility(View.GONE);
						}
						return;
					case 2:
						switchToDiyMode();
						return;
					case 3:
						if (mRlMusicMode.getVisibility() != View.VISIBLE) {
							AppHelper.notifyRefresh();
							LinkedHashMap<String, String> params = new LinkedHashMap<>();
							controlModel.controlModeWithCallback(3, params, new ColorfulStripEmptyCallback(ColorfulLightStripActivity.this));
							mLlSingleMode.setVisibility(View.GONE);
							mLlBottomExpend.setVisibility(View.GONE);
							mScrollViewSingleMode.setVisibility(View.GONE);
							mRlMixMode.setVisibility(View.GONE);
							mRlMusicMode.setVisibility(View.VISIBLE);
							mLlDIYMode.setVisibility(View.GONE);
							mLlDiyBottom.setVisibility(View.GONE);
							mLlBottomDiyExpend.setVisibility(View.GONE);
						}
						return;
					default:
						throw new IllegalStateException("Unexpected value: " + currentType);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// Preset positions 0..6 map directly into PRESET_COLORS. The custom grid's selection is
		// cleared so only one swatch is highlighted.
		presetColorAdapter.setOnItemClickListener((adapter, view, position) -> {
			String colorString = PRESET_COLORS[position];
			int colorInt = Color.parseColor(colorString);
			applyColorAndSend(colorInt);
			selectedColorIndex = position;
			presetColorAdapter.setSelectedPosition(position);
			customColorAdapter.setSelectedPosition(-1);
		});
		customColorAdapter.setOnItemClickListener((adapter, view, position) -> {
			ItemBean item = (ItemBean) customColorAdapter.getItem(position);
			applyColorAndSend(item.itemIcon);
			// The offset of 7 keeps custom indices apart from presets, so the hue bar release can
			// find and edit this swatch.
			selectedColorIndex = position + 7;
			customColorAdapter.setSelectedPosition(position);
			presetColorAdapter.setSelectedPosition(-1);
		});
		mSbLightColor.setOnSeekBarChangeListener(singleSeekListener);
		mSbColorSaturation.setOnSeekBarChangeListener(singleSeekListener);
		mSbColorLightness.setOnSeekBarChangeListener(singleSeekListener);
		mSbSpeed.setOnSeekBarChangeListener(singleSeekListener);
		mSbMixLightness.setOnSeekBarChangeListener(mixSeekListener);
		mSbMixSaturation.setOnSeekBarChangeListener(mixSeekListener);
		mSbMixSpeed.setOnSeekBarChangeListener(mixSeekListener);
		mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
			@Override
			public void onProgressChanged(ArcSeekBar seekbar, int progress, boolean fromUser) {}

			@Override
			public void onStartTrackingTouch(ArcSeekBar seekbar) {}

			@Override
			public void onStopTrackingTouch(ArcSeekBar seekbar) {
				// On release, the arc's value is the mix mode number that is sent.
				LinkedHashMap<String, String> params = buildMixModeParams(seekbar.getProgress(), true);
				controlModel.controlMixMode(seekbar.getProgress(), params, new EmptyResultCallBack());
			}
		});
		mSbDiyLightness.setOnSeekBarChangeListener(diySeekListener);
		mSbSpeedDiy.setOnSeekBarChangeListener(diySeekListener);
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	List<DIYSceneBean> diyScenes = new ArrayList<>();
	List<MixDIYBean> mixDiyScenes = new ArrayList<>();

	/**
	 * Mode 1 returns the presets. Any other mode reads the stored colour properties in the order
	 * of customColorNames and skips missing or empty entries.
	 */
	private List<ItemBean> buildColorItems(int mode) {
		if (mode == 1) {
			List<ItemBean> presetItems = new ArrayList<>();
			for (String colorString : PRESET_COLORS) {
				presetItems.add(new ItemBean(Color.parseColor(colorString)));
			}
			return presetItems;
		}
		List<ItemBean> customItems = new ArrayList<>();
		Map<String, String> colorMap = AppHelper.getControlProperties(controlModel);
		// An empty property map falls back to the presets. A non-empty map with none of the
		// expected keys returns an empty list.
		if (colorMap.isEmpty()) {
			for (String c : PRESET_COLORS) {
				customItems.add(new ItemBean(Color.parseColor(c)));
			}
			return customItems;
		}
		List<String> validHexList = new ArrayList<>();
		for (int i = 0; i < BaseActionActivity.customColorNames.length; i++) {
			String key = BaseActionActivity.customColorNames[i];
			String hex = colorMap.get(key);
			if (hex != null && !TextUtils.isEmpty(hex)) {
				validHexList.add(hex);
			}
		}
		for (int i = 0; i < validHexList.size(); i++) {
			String hex = validHexList.get(i);
			// Color.parseColor throws IllegalArgumentException on a malformed stored value.
			customItems.add(new ItemBean(Color.parseColor(hex)));
		}
		return customItems;
	}

	/**
	 * Converts a hue in degrees to a fully saturated, full-brightness colour. Example: 0 gives
	 * 0xFFFF0000, and 120 gives pure green.
	 */
	private int hueToColorInt(int hu) {
		return Color.HSVToColor(new float[]{
				hu,
				1.0f,
				1.0f});
	}

	@Override
	protected void initData2(Bundle savedInstanceState) {
		// Inflates and binds the layout first, because everything below uses the views. It then
		// creates both colour adapters, the animation array, the tabs and the DIY menu.
		setContentView(R.layout.activity_colorful_light_strip);
		ButterKnife.bind(this);
		bindBackButton();
		enableTitleBar();
		connectMeshIfNeeded();
		setNeedToRefreshDeviceState(false);
		updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
		new ProgressColorMap();
		needToRefreshCountDown = false;
		presetColorAdapter = new SquareColorAdapter(buildColorItems(1));
		rvColor.setAdapter(presetColorAdapter);
		rvColor.setLayoutManager(new GridLayoutManager(context, 7));
		customColorAdapter = new SquareColorAdapter(buildColorItems(2));
		mRvColorCustom.setAdapter(customColorAdapter);
		mRvColorCustom.setLayoutManager(new GridLayoutManager(context, 7));
		animationViews = new AnimationItemView[]{
				mMeteorView,
				mWaveView,
				mCatchUpView,
				mStaticView,
				mStackView,
				mFlashView,
				mFlowView,
				mBreathView,};
		// SeekBar.setMin exists only from API 26. There the sliders stop at 1; showPercent gives
		// the same floor on older versions.
		if (AppHelper.isOreoOrLater()) {
			mSbColorLightness.setMin(1);
			mSbColorSaturation.setMin(1);
			mSbSpeed.setMin(1);
			mSbMixLightness.setMin(1);
			mSbMixSpeed.setMin(1);
			mSbMixSaturation.setMin(1);
			mSbDiyLightness.setMin(1);
			mSbSpeedDiy.setMin(1);
		}
		ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				return new LinearGradient(0, 0, width, height, ProgressColorMap.GRADIENT_COLORS, ProgressColorMap.GRADIENT_POSITIONS, Shader.TileMode.REPEAT);
			}
		};
		PaintDrawable paintDrawable = new PaintDrawable();
		paintDrawable.setShape(new RectShape());
		paintDrawable.setCornerRadius(10F);
		paintDrawable.setShaderFactory(shaderFactory);
		// Tabs 0 and 1 are always present. The DIY tab (tag 2) is added only for devices without
		// the music manifest, and the music tab (tag 3) is always last.
		mTabTitle.addTab(mTabTitle.newTab().setText(R.string.colorful_light_strip_0002).setTag(0), true);
		mTabTitle.addTab(mTabTitle.newTab().setText(R.string.colorful_light_strip_0003).setTag(1), false);
		if (controlModel.isDevice()) {
			// The music manifest shows the music icon and hides the two music sub-mode buttons.
			if (controlModel.getDeviceManifest() instanceof ColorfulLightStripManifest) {
				hasMusicMode = true;
				mIvMusic.setVisibility(View.VISIBLE);
				mRlMusicMode1.setVisibility(View.GONE);
				mRlMusicMode2.setVisibility(View.GONE);
			} else {
				mTabTitle.addTab(mTabTitle.newTab().setText("DIY").setTag(2), false);
			}
		}
		mTabTitle.addTab(mTabTitle.newTab().setText(R.string.colorful_light_strip_0004).setTag(3), false);
		// Scene lists are restored from a cache keyed by class name plus model id. Without a cache
		// entry both lists stay empty.
		DIYBean diyBean = (DIYBean) CommonUtils.getCache(DIYBean.class.getSimpleName() + controlModel.getControlModelId(), DIYBean.class);
		if (diyBean != null) {
			diyScenes = diyBean.getList();
			mixDiyScenes = diyBean.getMixDIYList();
		}
		buildDiyMenu();
		currentDiyMode = controlModel.getCurrentDeviceState().getDMode();
		diyMenuAdapter = new DIYMenuAdapter(currentDiyMode, menuItems);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
		// A four-column grid whose span lookup is given this activity.
		gridLayoutManager.setSpanSizeLookup(new ColorfulSpanSizeLookup(this));
		mRvDIY.setAdapter(diyMenuAdapter);
		mRvDIY.setLayoutManager(gridLayoutManager);
		// Ignores taps repeated within 300 ms on the same view. Type 4 items are DIY scenes and
		// type 5 items are mix DIY entries.
		diyMenuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
				return;
			}
			ItemBean item = diyMenuAdapter.getItem(position);
			if (item == null) {
				return;
			}
			if (item.itemType == 4) {
				// Admins open the editor for the "+" entry or when tapping the hint
				if (((DIYSceneBean) item.model).getMode() == 0 || view.getId() == R.id.item_hint) {
					// Non-admins skip the editor and fall through to sending the scene.
					if (controlModel.isAdmin()) {
						Intent intent = new Intent(this, DIYModeEditActivity.class);
						intent.putExtra("intentCode", modelId);
						intent.putExtra("CONTROL_TYPE", controlType);
						DIYSceneBean diySceneBean = (DIYSceneBean) item.model;
						diySceneBean.getMode_parms().setLightness(mSbDiyLightness.getProgress());
						diySceneBean.getMode_parms().setSpeed(mSbSpeedDiy.getProgress());
						intent.putExtra("DIYSceneBean", diySceneBean);
						startActivity(intent);
						return;
					}
				}
				// The current slider values are written into the scene before it is sent. For
				// groups they are also stored in state and cached.
				DIYSceneBean diySceneBean = (DIYSceneBean) item.model;
				diySceneBean.getMode_parms().setLightness(mSbDiyLightness.getProgress());
				diySceneBean.getMode_parms().setSpeed(mSbSpeedDiy.getProgress());
				if (!controlModel.isDevice()) {
					controlModel.getCurrentDeviceState().setDModeLig(1.0f * mSbDiyLightness.getProgress() / 100);
					controlModel.getCurrentDeviceState().setDModeSpeed(mSbSpeedDiy.getProgress());
					controlModel.getCurrentDeviceState().setDMode(diySceneBean.getMode());
					CommonUtils.putCache("DIY_MODE_LIGHTNESS" + controlModel.getControlModelId(), Integer.valueOf(mSbDiyLightness.getProgress()));
					CommonUtils.putCache("DIY_MODE_SPEED" + controlModel.getControlModelId(), Integer.valueOf(mSbSpeedDiy.getProgress()));
				}
				controlModel.controlDiyMode(((DIYSceneBean) item.model).getMode(), -1, -1);
				return;
			}
			if (item.itemType == 5) {
				if (((MixDIYBean) item.model).getMode() == 0 || view.getId() == R.id.item_hint) {
					if (controlModel.isAdmin()) {
						Intent intent = new Intent(this, MixDIYEditActivity.class);
						intent.putExtra("intentCode", modelId);
						intent.putExtra("CONTROL_TYPE", controlModel.getControlType());
						intent.putExtra("DIYSceneBeans", (Serializable) diyScenes);
						intent.putExtra("MixDIYBean", (MixDIYBean) item.model);
						startActivity(intent);
						return;
					}
				}
				// The mix entry gets the slider values and the full scene list before its mode is
				// sent.
				MixDIYBean mixDiyMode = (MixDIYBean) item.model;
				mixDiyMode.setLightness(mSbDiyLightness.getProgress());
				mixDiyMode.setSpeed(mSbSpeedDiy.getProgress());
				mixDiyMode.setDiySceneBeans(diyScenes);
				controlModel.controlMixDiyMode(mixDiyMode.getMode(), -1, -1, new EmptyResultCallBack());
			}
		});
	}

	AlertMsgSelectLenV3 stripLenDialog;
	/**
	 * Synchronized so two callers cannot both pass the guards. It opens nothing while the loading
	 * dialog or strip dialog is showing, or for home members.
	 */
	public synchronized void showLoadingDialog() {
		if (loadingDialogShowing) {
			return;
		}
		if (stripLenDialogShowing) {
			return;
		}
		if (AppHelper.isHomeMember()) {
			return;
		}
		// On confirm, shows a submit progress and sends the chosen length, RGB type and MCU type.
		// The result goes to StripConfigCallback.
		stripLenDialog = new AlertMsgSelectLenV3(this, controlModel, (len, rgb, mcu) -> {
			showProgress(R.string.global_tip_submit_ing);
			LogUtils.debug(tag, "showSetLenDialog() called len=" + len + "rgbType=" + rgb + " mcuType=" + mcu);
					controlModel.controlStripLen(len, rgb, mcu, new StripConfigCallback(this, len, rgb, mcu));
		});
		stripLenDialog.show();
		stripLenDialogShowing = true;
	}


	/**
	 * Fills "set_" keys only for groups, using Locale.ENGLISH so decimals use a dot. Example: hue
	 * 200, saturation 45, lightness 80 gives "200.00", "0.45", "0.80", and speed stays an integer.
	 * When check is true the same values and the mode are stored into state.
	 */
	private LinkedHashMap<String, String> buildSingleModeParams(int mode, boolean check) {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		if (!controlModel.isDevice()) {
			params.put("set_single_mode", String.valueOf(mode));
			params.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", 1.0f * mSbLightColor.getProgress()));
			params.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", mSbColorSaturation.getProgress() / 100.0f));
			params.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", 1.0f * mSbColorLightness.getProgress() / 100));
			params.put("set_s_mode_speed", String.valueOf(mSbSpeed.getProgress()));
			if (check) {
				controlModel.getCurrentDeviceState().setSingleModeHue(mSbLightColor.getProgress() * 1.0f);
				controlModel.getCurrentDeviceState().setSingleModeSaturation(mSbColorSaturation.getProgress() / 100.0f);
				controlModel.getCurrentDeviceState().setSingleModeBrightness(1.0f * mSbColorLightness.getProgress() / 100);
				controlModel.getCurrentDeviceState().setSingleModeSpeed(mSbSpeed.getProgress());
				controlModel.getCurrentDeviceState().setSingleMode(mode);
			}
		}
		return params;
	}

	/**
	 * Mirrors buildSingleModeParams for mix mode. Example: saturation 30 and lightness 90 give
	 * "0.30" and "0.90". When isMixControl is true the values and the mode are stored.
	 */
	private LinkedHashMap<String, String> buildMixModeParams(int mode, boolean isMixControl) {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		if (!controlModel.isDevice()) {
			params.put("set_mix_mode", String.valueOf(mode));
			params.put("set_m_mode_sat", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", mSbMixSaturation.getProgress() / 100.0f));
			params.put("set_m_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", 1.0f * mSbMixLightness.getProgress() / 100));
			params.put("set_m_mode_speed", String.valueOf(mSbMixSpeed.getProgress()));
			if (isMixControl) {
				controlModel.getCurrentDeviceState().setMixModeSat(mSbMixSaturation.getProgress() / 100.0f);
				controlModel.getCurrentDeviceState().setMixModeLig(1.0f * mSbMixLightness.getProgress() / 100);
				controlModel.getCurrentDeviceState().setMixModeSpeed(mSbMixSpeed.getProgress());
				controlModel.getCurrentDeviceState().setMixMode(mode);
			}
		}
		return params;
	}

	private void applyDiyLightAndSpeed(int brightness, int speed) {
		// Nothing is sent while the music panel is visible or when there are no DIY scenes.
		if (mRlMusicMode.getVisibility() == View.VISIBLE) {
			LogUtils.warn(tag, "controlDIYModeLightOrSpeed() called  mRlMusicMode.getVisibility() == View.VISIBLE send nothing");
			return;
		}
		if (diyScenes == null || diyScenes.isEmpty()) {
			LogUtils.warn(tag, "controlDIYModeLightOrSpeed() called with: speed = [" + speed + "] 当前没有DIY模式");
			return;
		}
		int currentMode = controlModel.getCurrentDeviceState().getDMode();
		DIYSceneBean selectedDiySceneBean = null;
		// Uses the scene whose mode matches the stored DIY mode. If none matches, or the stored
		// mode is 0, it uses the first scene.
		if (currentMode != 0) {
			for (int i = 0; i < diyScenes.size(); i++) {
				if (diyScenes.get(i).getMode() == currentMode) {
					selectedDiySceneBean = diyScenes.get(i);
					break;
				}
			}
		}
		if (selectedDiySceneBean == null) {
			selectedDiySceneBean = diyScenes.get(0);
		}
		// -1 marks the value that did not change, so only the moved field is written into the
		// scene.
		if (brightness != -1) {
			selectedDiySceneBean.getMode_parms().setLightness(brightness);
		}
		if (speed != -1) {
			selectedDiySceneBean.getMode_parms().setSpeed(speed);
		}
		if (!controlModel.isDevice()) {
			controlModel.getCurrentDeviceState().setDModeLig(1.0f * mSbDiyLightness.getProgress() / 100);
			controlModel.getCurrentDeviceState().setDModeSpeed(mSbSpeedDiy.getProgress());
			controlModel.getCurrentDeviceState().setDMode(selectedDiySceneBean.getMode());
			CommonUtils.putCache("DIY_MODE_LIGHTNESS" + controlModel.getControlModelId(), Integer.valueOf(mSbDiyLightness.getProgress()));
			CommonUtils.putCache("DIY_MODE_SPEED" + controlModel.getControlModelId(), Integer.valueOf(mSbSpeedDiy.getProgress()));
		}
		// Sends -1 as the mode, with the moved value and -1 for the other.
		controlModel.controlDiyMode(-1, brightness, speed);
	}

	private void showPercent(int progress, TextView ptv) {
		// Values of 0 or below are shown as "1%", matching the sliders' minimum of 1.
		if (progress <= 0) {
			progress = 1;
		}
		ptv.setText(progress + "%");
	}
}
