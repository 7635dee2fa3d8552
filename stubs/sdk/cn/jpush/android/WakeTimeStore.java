/*
 * Stand-in for the JPush push SDK's wake-time store: remembers, in memory, when (in seconds) other
 * services were last woken; -1 until it is first set.
 */
package cn.jpush.android;

public final class WakeTimeStore {

    private static volatile long lastWakeTime = -1;

    private WakeTimeStore() {
    }

    public static long getLastWakeTime() {
        return lastWakeTime;
    }

    public static void setLastWakeTime(long seconds) {
        lastWakeTime = seconds;
    }
}
