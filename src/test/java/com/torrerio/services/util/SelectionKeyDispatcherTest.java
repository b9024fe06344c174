package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.Pipe;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SelectionKeyDispatcherTest {

    @Test
    public void aChannelsKeyIsHandedToItsHandlerOnTheNamedThread() throws Exception {
        Selector selector = Selector.open();
        DefaultSelectedKeysHandler handler = new DefaultSelectedKeysHandler(selector);
        SelectionKeyDispatcher<DefaultSelectedKeysHandler> dispatcher =
                new SelectionKeyDispatcher<DefaultSelectedKeysHandler>(selector, handler, "tiles");
        ServerSocketChannel server = ServerSocketChannel.open();
        server.bind(new InetSocketAddress("127.0.0.1", 0));
        server.configureBlocking(false);
        final String[] acceptedOn = new String[1];
        final CountDownLatch accepted = new CountDownLatch(1);
        dispatcher.start();
        try {
            final SelectionKey key = handler.register(server, SelectionKey.OP_ACCEPT, "server",
                    new DefaultSelectedKeysHandler.SelectedKeyHandler() {
                        @Override
                        public boolean handle(SelectionKey selected) {
                            try {
                                SocketChannel client = ((ServerSocketChannel) selected.channel()).accept();
                                client.close();
                            } catch (java.io.IOException e) {
                                return false;
                            }
                            acceptedOn[0] = Thread.currentThread().getName() + ":" + selected.attachment();
                            accepted.countDown();
                            return true; // done: the handler is dropped
                        }
                    });
            new Socket("127.0.0.1", server.socket().getLocalPort()).close();
            assertTrue(accepted.await(10, TimeUnit.SECONDS));
            assertEquals("SelectionKeyDispatcher_Select-tiles:server", acceptedOn[0]);
            dispatcher.stop();
            assertNull(handler.removeKey(key));
        } finally {
            dispatcher.stop();
            server.close();
            selector.close();
        }
    }

    @Test
    public void aStartWhileAStopWaitsForTheOldThreadStaysStoppable() throws Exception {
        Selector selector = Selector.open();
        Pipe pipe = Pipe.open();
        pipe.source().configureBlocking(false);
        pipe.source().register(selector, SelectionKey.OP_READ);
        final CountDownLatch inHandler = new CountDownLatch(1);
        final AtomicBoolean release = new AtomicBoolean();
        final AtomicInteger quits = new AtomicInteger();
        final SelectionKeyDispatcher<SelectionKeyDispatcher.SelectedKeysHandler> dispatcher =
                new SelectionKeyDispatcher<SelectionKeyDispatcher.SelectedKeysHandler>(selector,
                        new SelectionKeyDispatcher.SelectedKeysHandler() {
                            public void onKeysSelected(Set<SelectionKey> keys) {
                                inHandler.countDown();
                                while (!release.get()) {
                                    Thread.yield(); // busy, so the stop's interrupt stays set
                                }
                            }

                            public void onException(Throwable ex) {
                            }

                            public void onQuit() {
                                quits.incrementAndGet();
                            }
                        }, "race");
        try {
            dispatcher.start();
            pipe.sink().write(ByteBuffer.wrap(new byte[] { 1 }));
            assertTrue(inHandler.await(10, TimeUnit.SECONDS));
            Thread stopper = new Thread(new Runnable() {
                public void run() {
                    dispatcher.stop();
                }
            });
            stopper.start();
            while (stopper.getState() != Thread.State.WAITING) {
                Thread.yield(); // the stop now waits in join for the old thread
            }
            dispatcher.start();
            release.set(true);
            stopper.join();
            dispatcher.stop();
            assertEquals(2, quits.get());
        } finally {
            release.set(true);
            dispatcher.stop();
            pipe.sink().close();
            pipe.source().close();
            selector.close();
        }
    }
}
