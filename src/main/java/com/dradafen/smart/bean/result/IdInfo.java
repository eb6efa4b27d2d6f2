package com.dradafen.smart.bean.result;

/**
 * An id the server returns, e.g. the home to switch to after one is deleted (0 when none).
 */
public class IdInfo {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
