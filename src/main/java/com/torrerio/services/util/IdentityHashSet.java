package com.torrerio.services.util;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 这是一个基于{@link java.lang.System#identityHashCode(Object)}生成的hash的集合。
 */
public class IdentityHashSet<E> extends AbstractSet<E> {
    private ConcurrentHashMap<IdentityKey, E> entriesByHash = new ConcurrentHashMap<IdentityKey, E>();

    public IdentityHashSet() { }

    public IdentityHashSet(Collection<? extends E> c) {
        this.addAll(c);
    }

    @Override
    public boolean add(E e) {
        // Returns false when the same object is already present.
        return entriesByHash.putIfAbsent(new IdentityKey(e), e) == null;
    }

    @Override
    public boolean remove(Object o) {
        // Removes the element only if it is the object passed in.
        return entriesByHash.remove(new IdentityKey(o)) != null;
    }
    
    @Override
    public Iterator<E> iterator() {
        return entriesByHash.values().iterator();
    }

    @Override
    public int size() {
        return entriesByHash.size();
    }
    
    @Override
    public void clear() {
        entriesByHash.clear();
    }

    public boolean addAll(E[] entries) {
        return super.addAll(Arrays.asList(entries));
    }
    
    @Override
    public boolean contains(Object o) {
        return entriesByHash.containsKey(new IdentityKey(o));
    }

    // Objects with the same identity hash stay apart: keys are equal only for the same object.
    private static final class IdentityKey {
        private final Object o;

        IdentityKey(Object o) {
            this.o = o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(o);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof IdentityKey && ((IdentityKey) other).o == o;
        }
    }
    
}
