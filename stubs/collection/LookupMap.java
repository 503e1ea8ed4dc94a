// Stand-in for the array map that AnimationHandler keeps its delayed start times in.
package collection;

import androidx.collection.SimpleArrayMap;

/** androidx.collection's SimpleArrayMap under the name the handler uses. */
public final class LookupMap<K, V> extends SimpleArrayMap<K, V> {
}
