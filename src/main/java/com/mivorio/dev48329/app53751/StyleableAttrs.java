/*
 * Holds four public int arrays of attribute ids, with lengths 1, 4, 13 and 11. The static
 * initializer fills them once when the class loads.
 */
package com.mivorio.dev48329.app53751;

/**
 * Styleable attribute id arrays.
 */
public final class StyleableAttrs {
    public static final int[] singleAttrIds;
    public static final int[] fourAttrIds;
    public static final int[] thirteenAttrIds;
    public static final int[] elevenAttrIds;

    static {
        // The fields are final, but the arrays themselves are shared instances, so any caller sees
        // the same contents.
        singleAttrIds = new int[] { 2130771992 };
        fourAttrIds = new int[] { 2130771993, 2130771994, 2130771995, 2130771996 };
        thirteenAttrIds = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };
        elevenAttrIds = new int[] { 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991 };
    }
}
