// Stand-in for Firebase Realtime Database's query parameters: how a Query orders a location's
// children, which it keeps (startAt / endAt / equalTo bounds) and the window (limitToFirst /
// limitToLast), following Firebase's ordering rules:
// - keys: those that are 32-bit integers first, numerically, then the rest as strings;
// - values (orderByChild, orderByValue): null (missing), false, true, numbers, strings, then
//   objects; ties by key. A bound with a key argument also limits the keys of children equal to
//   the bound value.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each ordering, bound or limit call returns a changed copy, so a spec is never altered once made;
 * view then sorts a node's children, keeps those inside both bounds and cuts the limit window from
 * the sorted matches.
 */
final class QuerySpec {

    static final QuerySpec DEFAULT = new QuerySpec();

    private List<String> mOrderChild;   // orderByChild path, or null
    private boolean mOrderValue;        // orderByValue
    private boolean mHasStart, mHasEnd;
    private Object mStart, mEnd;        // String, Double or Boolean
    private String mStartKey, mEndKey;  // null = any key
    private int mLimit;                 // 0 = no window
    private boolean mLimitLast;

    private QuerySpec copy() {
        QuerySpec spec = new QuerySpec();
        spec.mOrderChild = mOrderChild;
        spec.mOrderValue = mOrderValue;
        spec.mHasStart = mHasStart;
        spec.mHasEnd = mHasEnd;
        spec.mStart = mStart;
        spec.mEnd = mEnd;
        spec.mStartKey = mStartKey;
        spec.mEndKey = mEndKey;
        spec.mLimit = mLimit;
        spec.mLimitLast = mLimitLast;
        return spec;
    }

    QuerySpec orderByChild(List<String> path) {
        QuerySpec spec = copy();
        spec.mOrderChild = path;
        spec.mOrderValue = false;
        return spec;
    }

    QuerySpec orderByValue() {
        QuerySpec spec = copy();
        spec.mOrderChild = null;
        spec.mOrderValue = true;
        return spec;
    }

    QuerySpec startAt(Object value, String key) {
        QuerySpec spec = copy();
        spec.mHasStart = true;
        spec.mStart = value;
        spec.mStartKey = key;
        return spec;
    }

    QuerySpec endAt(Object value, String key) {
        QuerySpec spec = copy();
        spec.mHasEnd = true;
        spec.mEnd = value;
        spec.mEndKey = key;
        return spec;
    }

    /**
     * There is no check on the limit here: zero or less simply means no window, whereas Firebase's
     * limitToFirst and limitToLast throw IllegalArgumentException for a limit that is not
     * positive.
     */
    QuerySpec limit(int limit, boolean last) {
        QuerySpec spec = copy();
        spec.mLimit = limit;
        spec.mLimitLast = last;
        return spec;
    }

    private boolean isDefault() {
        return mOrderChild == null && !mOrderValue && !mHasStart && !mHasEnd && mLimit == 0;
    }

    /**
     * What a query over node gives: node itself for a plain location, else an (ordered) map of
     * the matching children, or null when none match.
     */
    @SuppressWarnings("unchecked")
    Object view(Object node) {
        if (isDefault()) return node;
        if (!(node instanceof Map)) return null;
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<String, Object> entry : sorted((Map<String, Object>) node)) {
            if ((!mHasStart || compareToBound(entry, mStart, mStartKey) >= 0)
                    && (!mHasEnd || compareToBound(entry, mEnd, mEndKey) <= 0)) {
                entries.add(entry);
            }
        }
        if (mLimit > 0 && entries.size() > mLimit) {
            entries = mLimitLast
                    ? entries.subList(entries.size() - mLimit, entries.size())
                    : entries.subList(0, mLimit);
        }
        if (entries.isEmpty()) return null;
        Map<String, Object> matches = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            matches.put(entry.getKey(), entry.getValue());
        }
        return Collections.unmodifiableMap(matches);
    }

    List<String> orderedKeys(Map<String, Object> children) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Object> entry : sorted(children)) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    List<Map.Entry<String, Object>> sorted(Map<String, Object> children) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>(children.entrySet());
        Collections.sort(entries, (a, b) -> {
            int result = isKeyOrder() ? 0 : compareValues(orderValue(a), orderValue(b));
            return result != 0 ? result : compareKeys(a.getKey(), b.getKey());
        });
        return entries;
    }

    private boolean isKeyOrder() {
        return mOrderChild == null && !mOrderValue;
    }

    private Object orderValue(Map.Entry<String, Object> entry) {
        return mOrderValue ? entry.getValue() : Repo.nodeAt(entry.getValue(), mOrderChild);
    }

    private int compareToBound(Map.Entry<String, Object> entry, Object value, String key) {
        // Under key order the key argument of a bound is ignored here, while Firebase refuses a
        // startAt or endAt that passes a key together with orderByKey.
        if (isKeyOrder()) return compareKeys(entry.getKey(), (String) value);
        int result = compareValues(orderValue(entry), value);
        return result != 0 || key == null ? result : compareKeys(entry.getKey(), key);
    }

    static int compareKeys(String a, String b) {
        Integer intA = intKey(a);
        Integer intB = intKey(b);
        if (intA != null && intB != null) return intA.compareTo(intB);
        if (intA != null) return -1;
        if (intB != null) return 1;
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return (Boolean) value ? 2 : 1;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return 5;
    }
}
