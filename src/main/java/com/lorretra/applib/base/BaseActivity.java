/*
 * Abstract base for the app's activities. onCreate adapts screen density, registers the activity
 * with AppActivityManager and hides the support action bar. It then runs the subclass hooks
 * initData2, initViews, initListeners and initExtras in that order, printing any exception they
 * throw instead of passing it on. Swipe-back is optional: initSwipeBack creates a
 * SwipeBackActivityHelper, and onPostCreate and findViewById only use that helper once it exists.
 * The showProgress overloads, dismissProgress and onDestroy share one ProgressDialog field, and
 * the other helpers adjust the status bar, immersive flags and resource configuration.
 */
package com.lorretra.applib.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppHelper;

import com.lorretra.applib.common.AppActivityManager;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public abstract class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {
    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    public final String tag = this.getClass().getSimpleName();
    public final String TAG = tag;
    /**
     * When true, onWindowFocusChanged reapplies fixed system UI flags each time the window gains
     * focus.
     */
    protected boolean immersiveMode = false;
    /**
     * Set only inside initSwipeBack, and gates the helper call in onPostCreate.
     */
    protected boolean swipeBackActive = false;
    /**
     * initSwipeBack does nothing unless this is true, so a subclass that clears it before calling
     * initSwipeBack gets no swipe-back.
     */
    protected boolean swipeBackAllowed = true;
    /**
     * Static, so one value is shared by every activity; it is in dp and converted to pixels in
     * initSwipeBack.
     */
    protected static int swipeEdgeSize = 50;
    /**
     * Set to this in onCreate; showProgress builds its dialog on it, so it must not be called
     * before onCreate.
     */
    public Context context;
    /** The same activity as context, under the name the screens read. */
    public Context mContext;
    /**
     * Holds at most one dialog, because each showProgress overload dismisses the current one
     * before replacing it.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null until initSwipeBack runs with swipeBackAllowed true; findViewById checks it for
     * null.
     */
    private SwipeBackActivityHelper swipeBackHelper;
    private SwipeBackLayout swipeBackLayout;
    /**
     * First hook in onCreate, and the only one that receives the saved-state bundle.
     */
    protected abstract void initData2(Bundle savedInstanceState);
    protected abstract void initViews();
    protected abstract void initListeners();
    public int getLayoutId() {
        return 0;
    }
    //  SwipeBack
    protected void initSwipeBack() {
        if (this.swipeBackAllowed) {
            this.swipeBackActive = true;
            this.swipeBackHelper = new SwipeBackActivityHelper(this);
            // The helper must exist and onActivityCreate() must run before getSwipeBackLayout, which
            // reads the layout from it.
            this.swipeBackHelper.onActivityCreate();
            this.swipeBackLayout = this.getSwipeBackLayout();
            this.swipeBackLayout.setEdgeTrackingEnabled(1);
            // Converts the dp edge size to pixels for the current screen, e.g. 50 dp at density
            // 2.0 gives 100 px.
            this.swipeBackLayout.setEdgeSize(DensityUtils.dpToPx(this,swipeEdgeSize));
            LogUtils.verbose(this.tag, AppHelper.newBuilder("initBack() called SwipeBackEdgeSize=").append(swipeEdgeSize).toString());
        }
    }
    /**
     * Empty hook that runs last in onCreate, after initListeners.
     */
    protected void initExtras() {
    }
    protected void onSetupDone() {
    }
    public int getThemeId() {
        return 0;
    }
    /**
     * The reference is final but the list contents are not, and getIntList hands out this same
     * list.
     */
    final protected List<Integer> intList = new ArrayList<>();

    public List<Integer> getIntList() {
        return intList;
    }

    /**
     * Only acts on API 21 and above, where setStatusBarColor exists; the flags let content draw
     * under a transparent status bar. On older versions nothing changes.
     */
    public void setTransparentStatusBar(){
        int version = Build.VERSION.SDK_INT;
        if (version > 20) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * ColorStateList uses the first state set that matches, so the order matters: a view that is
     * both selected and pressed gets the selected color, and the empty set at the end matches any
     * state as the fallback.
     */
    protected static android.content.res.ColorStateList createColorStateList(int selected, int pressed, int normal) {
        int[] colors = new int[]{selected, pressed, normal};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[0];
        android.content.res.ColorStateList colorList = new android.content.res.ColorStateList(states, colors);
        return colorList;
    }
    /**
     * With true on API 23+, the light-status-bar flag makes the status bar icons dark; below 23 it
     * falls back to a translucent status bar. With false it calls setTransparentStatusBar, which
     * replaces the visibility flags and so clears the light flag again.
     */
    public void setStatusBarDark(boolean bDark){
        if (bDark){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View view = getWindow().getDecorView();
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                int ui = 0;
                ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                ui |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                view.setSystemUiVisibility(ui);
            } else {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                getWindow().setAttributes(params);
            }
        }else {
            setTransparentStatusBar();
        }
    }
    /**
     * Looks in the AppCompat delegate first and falls back to the swipe-back helper only when the
     * view is not found and the helper exists.
     */
    @Override
    public View findViewById(int paramInt) {
        View view = getDelegate().findViewById(paramInt);
        if ((view == null) && (this.swipeBackHelper != null)) {
            return this.swipeBackHelper.findViewById(paramInt);
        }
        return view;
    }

    /**
     * Reads from the helper, so it needs initSwipeBack to have created it.
     */
    public SwipeBackLayout getSwipeBackLayout() {
            return this.swipeBackHelper.getSwipeBackLayout();
    }
    @Override
    protected void onPostCreate(Bundle paramBundle) {
        super.onPostCreate(paramBundle);
            // Set only by initSwipeBack, so onPostCreate() runs only when the helper exists.
            if (this.swipeBackActive) {
                this.swipeBackHelper.onPostCreate();
            }
    }
    @Override
    protected void onCreate(Bundle paramBundle) {
        // Density is adapted before super.onCreate, so any views built during creation already use
        // the adjusted metrics.
        DensityUtils.adaptScreen(this);
        super.onCreate(paramBundle);
        context=this;
        mContext=this;
        // Paired with removeActivity in onDestroy, so the manager only tracks activities that have
        // not been destroyed.
        AppActivityManager.getInstance().addActivity(this);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        // A throw in one hook skips the ones after it; e.g. if initViews throws, initListeners and
        // initExtras never run, yet the activity stays open.
        try {
            this.initData2(paramBundle);
            this.initViews();
            this.initListeners();
            this.initExtras();
            LogUtils.debug(this.tag, "BaseActivity onCreate() called with: savedInstanceState = [" + paramBundle + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every call and updates the shared Resources in place, so a default configuration is
     * forced each time resources are read.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Apply a default configuration, e.g. to ignore the system font scale
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.immersiveMode) {
            // The flags are applied only on API 19+ and only when the window has just gained
            // focus.
            if ((Build.VERSION.SDK_INT >= 19) && (hasFocus)) {
                this.getWindow().getDecorView().setSystemUiVisibility(0x1706);
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        if (progressDialog!=null && progressDialog.isShowing())progressDialog.dismiss();
    }

    /**
     * Shortcut that allows touch-outside cancel.
     */
    public void showProgress(String string) {
        showProgress(string,true);
    }
    /**
     * Each call dismisses a dialog still showing before it replaces the field.
     */
    public void showProgress(String string, boolean cancelable) {
        // Skips everything once the activity is finishing or destroyed, because a dialog cannot be
        // shown on a window that is going away.
        if (!isFinishing() && !isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // This only controls touches outside the dialog; the back key is left at the dialog's
            // own default.
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setMessage(string);
            if (progressDialog != null)progressDialog.show();
        }
    }
    /**
     * Calls dismiss even when the dialog is not showing, and keeps the field, so a later
     * showProgress still replaces it.
     */
    public void dismissProgress(){
        if (progressDialog!=null) progressDialog.dismiss();
    }
    /**
     * Null or empty input gives "", anything else is trimmed; e.g. "  ab " becomes "ab".
     */
    protected String trimText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text.trim();
        }
    }

    /**
     * Same as the two-flag overload, except that cancelable2 also sets setCancelable, which covers
     * the back key.
     */
    public void showProgress(String string, boolean cancelable,boolean cancelable2) {
        if (!isFinishing() && !isDestroyed()) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setCancelable(cancelable2);
        progressDialog.setMessage(string);
        if (progressDialog != null)progressDialog.show();
        }
    }
    /**
     * Resolves the string resource and shows it through the string overload.
     */
    public void showProgress(int id, boolean cancelable) {
        showProgress(getString(id),cancelable);
    }

    public void showProgress(int id) {
        showProgress(getString(id));
    }
}
