package com.galnovex.uap.um.base;

/**
 * The values of a list's rows. A list keeps the field for it (UMListViewBase.mData); its rows
 * live in its UMListBinder.
 */
public class UMListValue {
}
