package com.torrerio.services.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 集合的一些工具方法。
 */
public final class IterableUtil {
    private IterableUtil() {
    }

    /**
     * 集合遍历的回调接口。
     *
     * @param <T> 元素类型。
     */
    public static interface Visitor<T> {
        /**
         * 元素遍历的回调接口。
         *
         * @param element 目标元素。
         * @return true则代表终止整个遍历过程，false则代表继续遍历。
         */
        boolean visit(T element);
    }

    /**
     * 集合遍历的回调接口。在遍历过程中可用于修改集合。
     *
     * @param <T> 元素类型。
     */
    public static interface ModifVisitor<T> {
        /**
         * 元素遍历的回调接口。
         *
         * @param itor 迭代器。
         * @param element 目标元素。
         * @return true则代表终止整个遍历过程，false则代表继续遍历。
         */
        boolean visit(Iterator<T> itor, T element);
    }

    /**
     * 为集合创建一个可复制的操作。
     *
     * @param <T> 元素类型。
     */
    public static interface Copier<T> {
        /**
         * @param source 被复制的实例。
         * @return 复制结果。
         */
        T copy(T source);
    }

    /**
     * 复制集合中的元素。<br>
     * 集合中的元素类型实现了Cloneable标记接口，那么调用实例的clone方法可以复制一份出来。
     *
     * @param <T>      元素类型。
     * @param iterable 需要复制的集合。
     * @param copier   提供复制动作的回调接口。
     * @return 新的集合，元素是根据原集合复制的新的实例。
     */
    public static <T> List<T> copyToList(Iterable<T> iterable, Copier<T> copier) {
        // A copier must be supplied; elements are copied in iteration order.
        final List<T> result = new LinkedList<T>();
        iterate(iterable, new Visitor<T>() {
            @Override
            public boolean visit(T element) {
                result.add(copier.copy(element));
                return false;
            }
        });
        return result;
    }

    /**
     * 集合迭代遍历。
     *
     * @param <T>      元素类型。
     * @param iterable 目标集合。
     * @param visitor  针对集合元素的回调接口。
     */
    public static <T> void iterate(final Iterable<? extends T> iterable, final Visitor<T> visitor) {
        iterate(iterable, new ModifVisitor<T>() {
            @Override
            public boolean visit(Iterator<T> itor, T element) {
                return visitor.visit(element);
            }
        });
    }
    
    public static <T,K extends Visitor<T>> K each(Iterable<T> iterable,K visitor){
        iterate(iterable, visitor);
        return visitor; 
    }

    /**
     * 集合迭代遍历。
     *
     * @param <T>      元素类型。
     * @param iterable 目标集合。
     * @param visitor  针对集合元素的回调接口。
     */
    public static <T> void iterate(final Iterable<? extends T> iterable, final ModifVisitor<T> visitor) {
        Iterator<? extends T> itor = iterable.iterator();
        while (itor.hasNext()) {
            // Returning true from the visitor stops the walk; the cast lets ModifVisitor call
            // remove on the shared iterator.
            if (visitor.visit((Iterator<T>)itor, itor.next())) {
                break;
            }
        }
    }
    
    /**
     * 对数组的遍历，可修改数组内容
     * @param array
     * @param visitor
     * @return
     */
    public static <T>  T[] iterate(T[] array,ModifVisitor<T> visitor){
        // Works on a copy, so removals through the iterator change the returned array but never
        // the input array.
        List<T> list = new ArrayList<T>(Arrays.asList(array)); 
        iterate(list,visitor);
        // 保持与传入数组相同的运行时类型
        return list.toArray(Arrays.copyOf(array, 0));
    }
    
    /**
     * 对数组的遍历
     * @param array
     * @param visitor
     */
    public static <T>  void iterate(T[] array,Visitor<T> visitor){
        // Arrays.asList is fixed-size, so removal through this path is not possible; only plain
        // visiting is supported.
        iterate(Arrays.asList(array),visitor);
    }
    
    /**
     * A mutable holder that lets anonymous visitors pass a result out, since captured locals must
     * be effectively final.
     */
    public static class Container<T>{
        private T value;
        public Container(){
            
        }
        
        public Container(T value){
            this.value=value;
        }
        
        public void set(T value){
            this.value=value;
        }
        
        public T get(){
            return value;
        }
    }
}
