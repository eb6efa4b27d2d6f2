/*
 * Click handler for the add-home dialog. It opens HomeDetailsActivity for the new home, passing
 * its id as the int extra "homeId", then finishes the add-home activity so that back does not
 * return to it.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.view.View;

class HomeDetailsLauncher implements View.OnClickListener {
    final HomeAddCallback owner;
    final Integer homeId;

    HomeDetailsLauncher(HomeAddCallback homeAddCallback, Integer homeId) {
        this.owner = homeAddCallback;
        this.homeId = homeId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, HomeDetailsActivity.class);
        // Unboxing throws NullPointerException if homeId is null.
        intent.putExtra("homeId", homeId.intValue());
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
