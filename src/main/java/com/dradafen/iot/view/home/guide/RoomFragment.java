/*
 * Fragment screen whose layout resource comes from an int argument: newInstance stores the value
 * in the arguments bundle, and createView reads it back, inflates it and binds ButterKnife fields
 * to the result. initViews and initData do nothing here.
 */
package com.dradafen.iot.view.home.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import app.helper.AppHelper;
import com.dradafen.iot.view.base.BaseEventActivity;

public class RoomFragment  extends BaseEventActivity {

    int roomId;

    public static RoomFragment newInstance(int roomId){
        RoomFragment roomFragment = new RoomFragment();
        Bundle bundle = new Bundle();
        // Stored under fragment_room_id, the same key and type that createView reads back.
        bundle.putInt("fragment_room_id",roomId);
        roomFragment.setArguments(bundle);
        return roomFragment;
    }


    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        Bundle arguments = getArguments();
        // With no arguments, roomId keeps its current value (0 on a fresh instance), and that
        // value is still passed to inflate below.
        if (arguments != null){
            roomId =  arguments.getInt("fragment_room_id",0);
            AppHelper.appendAndLog(AppHelper.newBuilder("initView() called with: layoutId = ["), roomId, "]", tag);
        }
        // the argument is used as the layout resource to inflate
        rootView = inflater.inflate(roomId, viewGroup, false);
        // Binding must come after inflation, because the fields are looked up inside rootView.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

}
