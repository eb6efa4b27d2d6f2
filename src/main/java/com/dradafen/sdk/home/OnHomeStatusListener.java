/*
 * Callbacks for home events: additions, removals, data and info changes, switching the current
 * home, and notices.
 */
package com.dradafen.sdk.home;

public interface OnHomeStatusListener {

    void onHomeAdded(int homeId,String homeName);

    void onHomeRemoved(int homeId,String homeName);

    void onHomeDataChanged(int homeId);

    void onHomeInfoChanged(int homeId,String homeName);

    void onHomeCurrentChanged(int homeId);

    void onHomeNotice(int homeId, int type, String data);
}
