/*
 * Abstract base for fragments that builds its view through createView, initData and initViews, and
 * tracks whether the fragment is really visible to the user. That visibility is worked out from
 * the lifecycle callbacks, from hide/show through onHiddenChanged and from setUserVisibleHint. All
 * of these go through dispatchVisibility, which keeps fragmentVisible and fires
 * onFragmentFirstVisible2, onFragmentResume2 and onFragmentPause2, which subclasses can override.
 * One ProgressDialog field is shared by the showProgress overloads, dismissProgress and onDestroy.
 */
package com.lorretra.applib.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorretra.applib.utils.LogUtils;

public abstract class BaseFragment extends Fragment {

    public String tag= getClass().getSimpleName();
    /**
     * True until the first dispatch as visible; onDestroyView sets it back, so a recreated view
     * fires first-visible again.
     */
    private boolean fristVisible = true;
    /**
     * True only between onActivityCreated and onDestroyView; setUserVisibleHint and
     * onHiddenChanged only dispatch a show while it is set.
     */
    private boolean isCreated = false;
    /**
     * Last state sent through dispatchVisibility, checked so the same event is not sent twice in a
     * row.
     */
    protected boolean fragmentVisible = false;
    protected View rootView;
    /**
     * onAttach only fills this when it is still null; onActivityCreated then replaces it with
     * getActivity().
     */
    protected Context context;
    /** The attached activity, under the name the screens read. */
    protected Context mContext;
    /**
     * Kept from onAttach so getHostActivity can still return it when getActivity() gives null.
     */
    protected FragmentActivity activity;
    private ProgressDialog progressDialog;

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container);
    protected abstract void initData();
    protected abstract void initViews();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(tag,"onCreate() called with: this = ["+this+"]");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView runs first, so rootView is already set when initData and initViews run.
        rootView = createView(inflater, container);
        initData();
        initViews();
        LogUtils.debug(tag,"onCreateView() called with: this = ["+this+"]");
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.debug(tag,"onAttach() called with: context = ["+context+"]");
        if (this.context == null) this.context = context;
        mContext = context;
        if (context instanceof FragmentActivity){
            this.activity = (FragmentActivity) context;
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context=getActivity();
        isCreated = true;
        // The first showing is dispatched here, which fires onFragmentFirstVisible2 and then
        // onFragmentResume2 when the fragment is not hidden and the hint is true.
        if (!isHidden() && getUserVisibleHint()) dispatchVisibility(true);
        LogUtils.debug(tag,"onActivityCreated() called with:  this= ["+this+"]");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        fristVisible = true;
    }
    @Override
    public void onDestroy() {
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Dispatches only on a real change, and shows only once the view exists and the hint allows it.
        if (hidden) {
            if (fragmentVisible) dispatchVisibility(false);
        } else if (isCreated && !fragmentVisible && getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only dispatches a hide when the fragment is shown and the hint still says visible.
        if (fragmentVisible && getUserVisibleHint()) {
            dispatchVisibility(false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(tag,"onResume");
        // The !fristVisible check leaves the first showing to onActivityCreated. E.g. after
        // creation, fragmentVisible is already true and the first resume skips; after a pause sets
        // it to false, the next resume dispatches only onFragmentResume2.
        if (!fristVisible && !isHidden() && !fragmentVisible && getUserVisibleHint()) {
            dispatchVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is created, the hint is only recorded, and onActivityCreated reads it
        // later.
        if (isCreated) {
            if (isVisibleToUser && !fragmentVisible) {
                dispatchVisibility(true);
            } else if (!isVisibleToUser && fragmentVisible) {
                dispatchVisibility(false);
            }
        }
    }

    /**
     * Sets the flag before the callbacks, so they already see the new state; on the first showing,
     * first-visible runs before resume.
     */
    private void dispatchVisibility(boolean visible) {
        fragmentVisible = visible;
        if (visible) {
            if (fristVisible) {
                fristVisible = false;
                onFragmentFirstVisible2();
            }
            onFragmentResume2();
        } else {
            onFragmentPause2();
        }
    }


    public void onFragmentFirstVisible2() {
        LogUtils.debug(tag,"onFragmentFirstVisible  ");
    }
    public void onFragmentResume2() {
        LogUtils.debug(tag,"onFragmentResume  对用户可见");
    }
    public void onFragmentPause2() {
        LogUtils.debug(tag,"onFragmentPause  对用户不可见");
    }
    public void dismissProgress(){
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Builds the Intent on the context field, which is only set once the fragment has been
     * attached.
     */
    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }
    protected void openActivity(Class<?> cls,int id) {
        Intent intent = new Intent(context, cls);
        // The caller's id travels under the extra key "intentCode".
        intent.putExtra("intentCode",id);
        startActivity(intent);
    }

    /**
     * Prefers the current host and falls back to the activity kept from onAttach.
     */
    public FragmentActivity getHostActivity(){
        FragmentActivity thisActivity=getActivity();
        LogUtils.debug(tag,"getActivityCustom() called activity="+thisActivity+" mActivity="+this.activity);
        if (thisActivity!=null){
            return thisActivity;
        }else {
            return this.activity;
        }

    }
    /**
     * Returns the new dialog, or null if creating or showing it throws; the exception is printed.
     */
    public ProgressDialog showProgress(String string) {
        try {
            if (progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog= new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(string);
            progressDialog.show();
            return progressDialog;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
    public void showProgress(int id) {
        showProgress(getString(id));
    }
    /**
     * If showProgress returns null, the setCancelable call throws, and the catch below prints it.
     */
    public void showProgress(int id,boolean cancelable) {
        try {
            ProgressDialog dialog=  showProgress(getString(id));
            dialog.setCancelable(cancelable);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
