/*
 * Orders strings with String.compareTo while allowing nulls, which sort before any non-null
 * string; one shared instance is exposed through getInstance.
 */
package com.torrerio.services.util;

import java.util.Comparator;

public class NullSupportStringComparator implements Comparator<String> {

    private static NullSupportStringComparator INSTANCE = new NullSupportStringComparator();

    private NullSupportStringComparator() {

    }

    public static NullSupportStringComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(String o1, String o2) {
        return doCompare(o1, o2);
    }

    /**
     * Nulls are caught through compareTo's NullPointerException. A null o1 gives 0 against null
     * and -1 otherwise, and a non-null o1 against null gives 1.
     */
    public static int doCompare(String o1, String o2) {
        int compareResult;
        try {
            compareResult = o1.compareTo(o2);
        } catch (NullPointerException e) {
            if (o1 == null) {
                if (o2 == null) {
                    compareResult = 0;
                } else {
                    compareResult = -1;
                }
            } else {
                compareResult = 1;
            }
        }
        return compareResult;
    }
}
