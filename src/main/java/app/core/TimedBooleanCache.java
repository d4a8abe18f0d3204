/*
 * Keeps one Boolean with the time it was stored, written by PipelineStep step 0, and returns it
 * only while it is under five minutes old.
 */
package app.core;

public final class TimedBooleanCache {

    public static final class CacheEntry {
        public final boolean result;
        public final long timestamp;

        public CacheEntry(boolean result, long timestamp) {
            this.result = result;
            this.timestamp = timestamp;
        }
    }

    public static volatile CacheEntry cachedResult;

    public static Boolean getCachedResult() {
        long now = System.currentTimeMillis();

        // 使用局部变量拷贝读取，避免多次读取 volatile + 防止中间状态变化
        CacheEntry entry = cachedResult;

        if (entry != null) {
            long age = now - entry.timestamp;
            // 5 * 60 * 1000 is 300000 ms. A read 299999 ms after storing returns the value; a read
            // at 300000 ms, or with a negative age after a clock change, returns null.
            if (age >= 0 && age < 5 * 60 * 1000) {
                return entry.result;
            }
        }

        return null;
    }
}
