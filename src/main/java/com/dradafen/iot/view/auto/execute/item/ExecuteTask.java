/*
 * Holds one entry of an execute list: its display name, title, type, enabled and selected flags,
 * list position and sort number, plus a public rank and timestamp used for ordering. Instances
 * order by rank and then by timestamp, while equality and hashing use only the position and the
 * type, so two tasks can be equal yet compare as different.
 */
package com.dradafen.iot.view.auto.execute.item;

import java.util.Objects;

public class ExecuteTask implements Comparable {


    int position;
    String name;
    String title;
    int sortNum;

    public int rank;
    public long timestamp;
    boolean enabled;
    boolean selected;
    /**
     * New tasks start with type 2 until setType changes it, and the type is part of equality.
     */
    int type = 2;

    public void setEnabled(boolean b) {
        this.enabled = b;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Lower rank sorts first; equal ranks fall back to the timestamp, older first. For example,
     * rank 1 against rank 3 returns -1, and equal ranks with timestamps 500 and 200 return 1.
     * Returns 0 only when both rank and timestamp match.
     */
    @Override
    public int compareTo(Object obj) {
        ExecuteTask other = (ExecuteTask) obj;
        int myRank = this.rank;
        int otherRank = other.rank;
        int result = 1;
        if (myRank > otherRank) {
            return 1;
        }
        if (myRank < otherRank) {
            return -1;
        }
        long myTimestamp = this.timestamp;
        long otherTimestamp = other.timestamp;
        if (myTimestamp <= otherTimestamp) {
            result = -1;
            if (myTimestamp >= otherTimestamp) {
                return 0;
            }
        }
        return result;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The class must match exactly, so a subclass instance never equals an ExecuteTask. Name,
     * title, flags and rank are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ExecuteTask.class != obj.getClass()) {
            return false;
        }
        ExecuteTask follower = (ExecuteTask) obj;
        if (this.position != follower.position || this.type != follower.type) {
            return false;
        }
        return true;
    }

    public int getSortNum() {
        return sortNum;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Hashes the same two fields that equals compares, so equal tasks land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.position), Integer.valueOf(this.type)});
    }

    public void setPosition(int positionIndex) {
        this.position = positionIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getTitle() {
        return title;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean b) {
        this.selected = b;
    }
}
