/*
 * Dispatches NIO selection events to one handler per key, kept in an identity map from
 * SelectionKey to SelectedKeyHandler. register adds a channel to the selector and records its
 * handler. onKeysSelected drains each batch from the selected-key set and pairs keys with handlers
 * under the read lock. It then runs the handlers outside any lock in selection order, and under
 * the write lock removes every key whose handler returned true. removeKey drops a key's handler
 * directly.
 */
package com.torrerio.services.util;

import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * NIO selector 的默认 SelectedKey 处理器。
 *
 */
public class DefaultSelectedKeysHandler implements SelectionKeyDispatcher.SelectedKeysHandler {

    private Selector selector;
    /**
     * Guards only the handlers map. Lookups share the read lock, and changes take the write lock.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock(false);
    /**
     * Keys are compared by reference identity, not by equals.
     */
    private Map<SelectionKey, SelectedKeyHandler> handlers = new IdentityHashMap<SelectionKey, SelectedKeyHandler>();

    /**
     * 创建一个新的 SelectedKey 处理器实例。
     *
     * @param selector 要监视的 Selector
     */
    public DefaultSelectedKeysHandler(Selector selector) {
        this.selector = selector;
    }

    @Override
    public void onKeysSelected(Set<SelectionKey> keySet) {
        // 首先做多读线程的处理，减少线程的等待。
        final List<SelectionKey> selectedKeys = new LinkedList<SelectionKey>();
        // This list runs parallel to selectedKeys: the same index holds a key and its handler.
        final List<SelectedKeyHandler> selectedHandlers = new LinkedList<SelectedKeyHandler>();
        lock.readLock().lock();
        try {
            IterableUtil.iterate(keySet, new IterableUtil.ModifVisitor<SelectionKey>() {

                @Override
                public boolean visit(Iterator<SelectionKey> it, SelectionKey key) {
                    // Each key is removed from the selector's selected set before the lookup, even
                    // when no handler is found. Otherwise the selector would keep reporting it.
                    it.remove();
                    SelectedKeyHandler handler = handlers.get(key);
                    // A key whose handler was already removed is skipped silently.
                    if (handler != null) {
                        selectedKeys.add(key);
                        selectedHandlers.add(handler);
                    }
                    return false;
                }
            });
        } finally {
            lock.readLock().unlock();
        }

        // 然后按序处理SelectionKey。
        List<SelectionKey> keysToRemove = new LinkedList<SelectionKey>();
        // Handlers run with no lock held. A handler can therefore call register or removeKey,
        // which take the write lock and could not be reached while holding the read lock.
        for (int i = 0; i < selectedKeys.size(); i++) {
            SelectionKey key = selectedKeys.get(i);
            SelectedKeyHandler handler = selectedHandlers.get(i);
            // Returning true removes only the map entry. The key is not cancelled here, so it
            // stays registered with the selector.
            if (handler.handle(key)) {
                keysToRemove.add(key);
            }
        }

        // 最后一阶段操作，需要单线程写操作的 lock。
        lock.writeLock().lock();
        try {
            // Removal happens once, after the whole batch, under a single write lock.
            for (SelectionKey key : keysToRemove) {
                handlers.remove(key);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void onException(Throwable exp) {
    }

    @Override
    public void onQuit() {
    }

    /**
     * 注册特定 Channel 的事件，事件将由参数指定的处理器统一处理。
     *
     * @param channel 通道。
     * @param ops 事件类别。参见 {@link java.nio.channels.SelectionKey#OP_ACCEPT
     * SelectionKey.OP_ACCEPT} 和相关常量。
     * @param atta 关联对象。参见 {@link java.nio.channels.SelectableChannel#register(Selector,
     * int, Object)
     * java.nio.channels.SelectableChannel#register(java.nio.channels.Selector,int,Object)}
     * 的 <b>atta</b> 参数。
     * @param handler 处理器。
     * @return 选择键。
     * @throws ClosedChannelException
     */
    public SelectionKey register(SelectableChannel channel, int ops, Object atta, SelectedKeyHandler handler) throws ClosedChannelException {
        // 需要写线程锁的保护。
        lock.writeLock().lock();
        try {
            // If the channel is already registered with this selector, its existing key comes back
            // with the new interest set, so put replaces that key's handler. A
            // ClosedChannelException leaves the map unchanged.
            SelectionKey key = channel.register(this.selector, ops, atta);
            handlers.put(key, handler);
            return key;
        } finally {
            lock.writeLock().unlock();
        }

    }

    public SelectedKeyHandler removeKey(SelectionKey key) {
        lock.writeLock().lock();
        try {
            // Returns the removed handler, or null if the key had none.
            return handlers.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 单个 SelectionKey 的处理器。返回 true 时该键的处理器将被移除。
     */
    public interface SelectedKeyHandler {
        /**
         * Called for each selected key that has a handler. Returning true drops this handler after
         * the current batch.
         */
        boolean handle(SelectionKey key);
    }

}
