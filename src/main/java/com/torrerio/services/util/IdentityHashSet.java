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
    private ConcurrentHashMap<Integer, E> entriesByHash = new ConcurrentHashMap<Integer, E>();

    public IdentityHashSet() { }

    public IdentityHashSet(Collection<? extends E> c) {
        this.addAll(c);
    }

    @Override
    public boolean add(E e) {
        // Returns false when an object with the same identity hash is already present.
        return entriesByHash.putIfAbsent(System.identityHashCode(e), e) == null;
    }

    @Override
    public boolean remove(Object o) {
        // Removes the element held under that hash only if it is the object passed in.
        Integer hash = System.identityHashCode(o);
        E current = entriesByHash.get(hash);
        return current != null && current == o && entriesByHash.remove(hash, current);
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
        E current = entriesByHash.get(System.identityHashCode(o));
        return current != null && current == o;
    }
    
}
