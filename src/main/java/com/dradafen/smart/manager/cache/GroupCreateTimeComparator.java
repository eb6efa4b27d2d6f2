/*
 * Orders group models by ascending create time, and is used to sort the cached group list; a null
 * on either side compares as equal.
 */
package com.dradafen.smart.manager.cache;

import com.dradafen.smart.manager.model.GroupModel;

import java.util.Comparator;

class GroupCreateTimeComparator implements Comparator
{
    GroupCreateTimeComparator(GroupDataManager paramGroupDataManager)
    {
    }

    public int compare(Object lhs, Object rhs)
    {
        GroupModel mLhs = (GroupModel) lhs;
        GroupModel mRhs = (GroupModel) rhs;
        return (mLhs != null) && (mRhs != null) ? Long.compare(mLhs.getCreateTime(), mRhs.getCreateTime()) : 0;
    }
}
