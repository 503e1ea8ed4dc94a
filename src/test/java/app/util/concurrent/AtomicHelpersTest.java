package app.util.concurrent;

import static org.junit.Assert.*;

import app.common.AtomicAccess;
import org.junit.Test;

public class AtomicHelpersTest {
    @Test
    public void compareAndSetOnceThenStale() {
        assertTrue(ResultFuture.ATOMIC_HELPER instanceof AtomicReferenceHelper);
        for (AtomicAccess h : new AtomicAccess[] {ResultFuture.ATOMIC_HELPER, new SynchronizedAtomicHelper()}) {
            ResultFuture f = new ResultFuture();
            WaitNode n = new WaitNode(), m = new WaitNode();
            assertTrue(h.casValue(f, null, n) && h.casTail(f, null, n) && h.casStatus(f, null));
            assertFalse(h.casValue(f, null, m) || h.casTail(f, null, m) || h.casStatus(f, null));
            assertSame(n, f.value);
            assertSame(n, f.waiters);
            assertSame(ListenerEntry.REMOVED, f.listeners);
            h.setNext(n, m);
            h.setThread(n, Thread.currentThread());
            assertSame(m, n.next);
            assertSame(Thread.currentThread(), n.thread);
        }
    }
}
