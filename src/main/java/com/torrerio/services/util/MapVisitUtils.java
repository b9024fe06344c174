/*
 * Passes each key and value of a map, in the map's iteration order, to a visitor, and stops once
 * the visitor returns false.
 */
package com.torrerio.services.util;

import java.util.Map;
import java.util.Set;

public class MapVisitUtils {

    public static <K, T> void visit(Map<K, T> map, Visitor<K, T> visitor) {
        Set<Map.Entry<K, T>> entrySet = map.entrySet();
        for (Map.Entry<K, T> keyValue : entrySet) {
            boolean goOn = visitor.visit(keyValue.getKey(), keyValue.getValue());
            if (!goOn) {
                break;
            }
        }

    }


    public interface Visitor<K, T> {

        boolean visit(K key, T value);

    }

}
