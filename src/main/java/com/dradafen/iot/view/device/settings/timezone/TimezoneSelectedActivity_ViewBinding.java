/*
 * Connects the activity's fields to the inflated views and sends clicks on the cancel view to
 * onViewClicked through a debouncing listener. The constructor looks up each view by id and fails
 * if one is missing. unbind reverses this by clearing the fields and the listener, and it may be
 * called only once.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class TimezoneSelectedActivity_ViewBinding implements Unbinder {
	private TimezoneSelectedActivity target;
	/**
	 * Kept so that unbind can remove the click listener set on this view.
	 */
	private View cancelView;

	public TimezoneSelectedActivity_ViewBinding(TimezoneSelectedActivity target, View source) {
		this.target = target;
		target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'",
				EditText.class);

		View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
		target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
		cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		TimezoneSelectedActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvSearch = null;
		target.mTvCancel = null;
		target.mRv = null;

		cancelView.setOnClickListener(null);
		cancelView = null;
	}
}
