package com.huawei.common.util;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An IdentityHashMap, so that a key such as "asset_id" may be held once per value, whose entry set
 * iterates sorted by key, then value. Repeated query keys thus always go out in one order.
 */
public class SortedEntrySetIdentityHashMap<K, V> extends IdentityHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        List<Map.Entry<K, V>> entries = new ArrayList<>(super.entrySet());
        entries.sort(Comparator.comparing((Map.Entry<K, V> e) -> String.valueOf(e.getKey()))
                .thenComparing(e -> String.valueOf(e.getValue())));
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return entries.iterator();
            }

            @Override
            public int size() {
                return entries.size();
            }
        };
    }
}
