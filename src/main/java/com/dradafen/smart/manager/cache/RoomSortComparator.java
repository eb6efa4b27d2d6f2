/*
 * Orders rooms by ascending sort number, found by subtraction; a null on either side compares as
 * equal, and the constructor ignores its argument.
 */
package com.dradafen.smart.manager.cache;

import com.dradafen.smart.manager.model.RoomModel;

import java.util.Comparator;

class RoomSortComparator implements Comparator
{
    RoomSortComparator(RoomCache roomcache)
    {
    }

    public int compare(Object lhs, Object rhs)
    {
        RoomModel roomA = (RoomModel) lhs;
        RoomModel roomB = (RoomModel) rhs;
        return (roomA != null) && (roomB != null) ? roomA.getSortNum() - roomB.getSortNum() : 0;
    }
}
