/*
 * Wraps a list of remotes, each with a frequency, an id, a name and a list of IRButton entries.
 * The outer class only exposes that list.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.model.IRButton;

import java.util.List;

public class IRCodeResult {

    private List<RemotesBean> remotes;

    public List<RemotesBean> getRemotes() {
        return remotes;
    }

    public void setRemotes(List<RemotesBean> remotes) {
        this.remotes = remotes;
    }

    /**
     * A static nested class, so instances can be created without an IRCodeResult, as
     * reflection-based mappers need when they build nested types.
     */
    public static class RemotesBean {

        /**
         * A plain int; this class fixes no unit or range for it.
         */
        private int frequency;
        private int remoteId;
        private String remoteName;
        /**
         * Starts null and is shared by reference with whoever set it.
         */
        private List<IRButton> remoteButtonList;


        public int getFrequency() {
            return frequency;
        }

        public List<IRButton> getRemoteButtonList() {
            return remoteButtonList;
        }

        public int getRemoteId() {
            return remoteId;
        }

        public String getRemoteName() {
            return remoteName;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setRemoteButtonList(List<IRButton> remoteButtonList) {
            this.remoteButtonList = remoteButtonList;
        }

        public void setRemoteId(int remoteId) {
            this.remoteId = remoteId;
        }

        public void setRemoteName(String remoteName) {
            this.remoteName = remoteName;
        }


    }
}
