/*
 * Subclasses a without adding members; its static block only allocates an empty SparseIntArray
 * that is never kept.
 */
package com.alvarel.sdkone.mystique2;

import android.util.SparseIntArray;

import g.n.a;

public class DataBinderMapperImpl extends a {
    static {
        new SparseIntArray(0);
    }
}
