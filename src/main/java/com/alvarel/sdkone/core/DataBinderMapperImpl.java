/*
 * Adds no members to its base class; its static block creates an empty SparseIntArray that is
 * never stored.
 */
package com.alvarel.sdkone.core;

import android.util.SparseIntArray;

import g.n.a;

public class DataBinderMapperImpl extends a {
    static {
        new SparseIntArray(0);
    }
}
