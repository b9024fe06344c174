/*
 * Holds one resource object with the list of objects referencing it. add and remove match
 * referrers by identity and run under one lock, so concurrent calls do not interleave and each
 * referrer is listed at most once.
 */
package com.torrerio.services.tilesource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class ObjectReferencePair<O, R> {

    public O obj; // 资源对象

    public List<R> referenceList = new ArrayList<R>(); // 引用对象, 引用这个资源对象。

    private ReentrantLock lock = new ReentrantLock();

    public ObjectReferencePair(O obj) {
        this.obj = obj;
    }

    /**
     * 注册使用 obj 的引用对象。
     *
     * @param r 引用对象 r
     */
    public boolean add(R r) {
        // Returns false without adding when the same instance is already listed; equal but
        // distinct objects are added separately.
        boolean isSuccess = false;
        lock.lock();
        try {

            for (int i = 0; i < referenceList.size(); i++) {

                if (r == referenceList.get(i)) {
                    return isSuccess;
                }
            }
            isSuccess = referenceList.add(r);
            return isSuccess;
        } finally {
            lock.unlock();
        }
    }

    public void remove(R r) {
        lock.lock();
        try {

            for (int i = 0; i < referenceList.size(); i++) {

                if (r == referenceList.get(i)) {
                    referenceList.remove(i);
                    break;
                }
            }

        } finally {
            lock.unlock();
        }
    }

    public int getReferenceSize() {
        lock.lock();

        try {
            return referenceList.size();

        } finally {
            lock.unlock();
        }

    }

}
