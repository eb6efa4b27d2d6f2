package com.dradafen.iot.ui;

/**
 * What a brightness or CCT seek bar shows: NORMAL can be dragged, OFFLINE and OFF are greyed out,
 * PART_CLOSED keeps the normal thumb but cannot be dragged, GONE hides the bar.
 */
public enum SeekbarState {
    NORMAL,
    OFFLINE,
    OFF,
    PART_CLOSED,
    GONE
}
