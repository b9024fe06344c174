/*
 * Static helpers that turn string collections into arrays and string varargs into hash sets.
 * Duplicate items collapse into one set entry.
 */
package com.torrerio.services.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

public final class CollectionUtils {

    private CollectionUtils() { }

    public static String[] toArray(Collection<? extends String> list) {
        // Null or empty input gives the shared empty array instead of null or a new array.
        return list == null || list.isEmpty() ? ArrayUtils.EMPTY_STRING_ARRAY : list.toArray(new String[list.size()]);
    }

    public static Set<String> toSet(String... items) {
        return new HashSet<String>(Arrays.asList(items));
    }

    public static Set<String> toUnmodifiableSet(String... items) {
        // The wrapped set is new and only this view refers to it, so nothing can change it.
        return Collections.unmodifiableSet(toSet(items));
    }
}
