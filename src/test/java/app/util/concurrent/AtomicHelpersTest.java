/*
 * Checks that ResultFuture's default atomic helper is an AtomicReferenceHelper, and that it and a
 * SynchronizedAtomicHelper behave the same. Each helper must let a compare-and-set from null
 * succeed once and then reject it, and must write a node's next and thread fields.
 */
package app.util.concurrent;

import static org.junit.Assert.*;

import app.common.AtomicAccess;
import org.junit.Test;

public class AtomicHelpersTest {
    @Test
    public void compareAndSetOnceThenStale() {
        assertTrue(ResultFuture.ATOMIC_HELPER instanceof AtomicReferenceHelper);
        for (AtomicAccess h : new AtomicAccess[] {ResultFuture.ATOMIC_HELPER, new SynchronizedAtomicHelper()}) {
            var f = new ResultFuture();
            WaitNode n = new WaitNode(), m = new WaitNode();
            assertTrue(h.casValue(f, null, n) && h.casTail(f, null, n) && h.casStatus(f, null));
            // The first round set every field, so null no longer matches and each second attempt
            // must fail without overwriting n with m.
            assertFalse(h.casValue(f, null, m) || h.casTail(f, null, m) || h.casStatus(f, null));
            // casStatus leaves ListenerEntry.REMOVED in the listeners field, not the value it was
            // given.
            assertTrue(f.value == n && f.waiters == n && f.listeners == ListenerEntry.REMOVED);
            h.setNext(n, m);
            h.setThread(n, Thread.currentThread());
            assertTrue(n.next == m && n.thread == Thread.currentThread());
        }
    }
}
