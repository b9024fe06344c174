package com.torrerio.services.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class IterableUtilTest {

    @Test
    public void visitorsCopyStopAndRemove() {
        List<String> names = new ArrayList<String>(Arrays.asList("roads", "rivers", "lakes"));
        assertEquals(Arrays.asList("ROADS", "RIVERS", "LAKES"), IterableUtil.copyToList(names, new IterableUtil.Copier<String>() {
            @Override
            public String copy(String value) {
                return value.toUpperCase();
            }
        }));
        final List<String> seen = new ArrayList<String>();
        IterableUtil.iterate(names, new IterableUtil.Visitor<String>() {
            @Override
            public boolean visit(String element) {
                seen.add(element);
                return element.equals("rivers");
            }
        });
        assertEquals(Arrays.asList("roads", "rivers"), seen);
        String[] kept = IterableUtil.iterate(names.toArray(new String[0]), new IterableUtil.ModifVisitor<String>() {
            @Override
            public boolean visit(Iterator<String> it, String element) {
                if (element.startsWith("r")) {
                    it.remove();
                }
                return false;
            }
        });
        assertArrayEquals(new String[] {"lakes"}, kept);
        assertEquals(3, names.size());
    }

    @Test
    public void collectionHelpers() {
        assertEquals(0, CollectionUtils.toArray(null).length);
        assertEquals(2, CollectionUtils.toSet("a", "b", "a").size());
        String a = new String("x");
        String b = new String("x");
        IdentityHashSet<String> set = new IdentityHashSet<String>(Arrays.asList(a, b));
        assertEquals(2, set.size());
        assertTrue(set.remove(a));
        assertFalse(set.contains(a));
        assertTrue(set.contains(b));
    }

    @Test
    public void anIdentityHashSetKeepsObjectsThatShareAnIdentityHash() {
        IdentityHashSet<Object> set = new IdentityHashSet<Object>();
        for (int i = 0; i < 300000; i++) {
            assertTrue(set.add(new Object())); // 31-bit identity hashes meet well before this many objects
        }
    }
}
