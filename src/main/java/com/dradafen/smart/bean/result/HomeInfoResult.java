/*
 * Pairs one Limiter, which carries the group limits, with a list of HomeInfo entries so a single
 * result carries both. Both fields start null.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class HomeInfoResult {
    private Limiter limiter;
    private List<HomeInfo> homeInfoList;

    public Limiter getLimiter() {
        return limiter;
    }

    public void setLimiter(Limiter limiter) {
        this.limiter = limiter;
    }

    public List<HomeInfo> getHomeInfoList() {
        return homeInfoList;
    }

    public void setHomeInfoList(List<HomeInfo> homeInfoList) {
        this.homeInfoList = homeInfoList;
    }
}
