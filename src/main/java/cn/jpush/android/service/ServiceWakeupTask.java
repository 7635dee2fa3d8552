/*
 * Starts every wakeup service that ComponentUtil reports for the application, but at most once per
 * window of maxAgeSeconds. It uses the last wake time, in seconds, from WakeTimeStore to decide
 * this. If a time is recorded and lies within the window on either side of now, the run ends
 * without starting anything. Otherwise the current time is stored first, and each listed component
 * is then started with an explicit Intent. A SecurityException ends the run and is logged, while
 * other exceptions propagate to whoever runs the task.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.WakeTimeStore;
import cn.jpush.android.util.ComponentUtil;
import cn.jpush.android.util.Logger;

import java.util.List;

final class ServiceWakeupTask implements Runnable {

    private static final String[] strings;

    /**
     * The window length in seconds, compared against the absolute gap between now and the stored
     * wake time.
     */
    final long maxAgeSeconds;

    /**
     * Serves as the Context for the component lookup and for startService.
     */
    final PushService service;

    static {
        // The stages run -1 through 3, filling slots 0 to 4 in order; stage 3 fills slot 4 and
        // leaves the outer loop.
        String[] decoded = new String[5];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        // Each pass XOR-decodes one entry and stores it in the next slot.
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position;
            int decoding;
            if (length <= 1) {
                position = 0;
                decoding = 1;
            } else {
                position = 0;
                decoding = 0;
            }
            while (true) {
                if (decoding != 0) {
                    int index = position;
                    while (true) {
                        char c = chars[position];
                        int key;
                        switch (index % 5) {
                            case 0:
                                key = 7;
                                break;
                            case 1:
                                key = 6;
                                break;
                            case 2:
                                key = 63;
                                break;
                            case 3:
                                key = 81;
                                break;
                            default:
                                key = 47;
                                break;
                        }
                        chars[position] = (char) (c ^ key);
                        index++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = index;
                    decoding = 0;
                    continue;
                }
                if (length <= position) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            slot = 2;
                            stage = 1;
                            break;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            stage = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            slot = 4;
                            encoded = "";
                            stage = 3;
                            break;
                        case 3:
                            decoded[slot] = value;
                            break outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            stage = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                decoding = 1;
            }
        }
        strings = decoded;
    }

    ServiceWakeupTask(final PushService service, final long maxAgeSeconds) {
        this.service = service;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public final void run() {
        try {
            // Integer division truncates, so the time is in whole seconds, matching the unit
            // stored by setLastWakeTime below.
            final long currentTimeSeconds = System.currentTimeMillis() / 1000;
            final long lastTimeSeconds = WakeTimeStore.getLastWakeTime();

            StringBuilder sb = new StringBuilder(strings[3]).append(currentTimeSeconds).append(strings[1]).append(lastTimeSeconds);
            Logger.debug();

            // The value -1 means no wake time has been recorded, so the window check is skipped
            // and services are started.
            if (-1 != lastTimeSeconds) {
                final long age = currentTimeSeconds - lastTimeSeconds;

                // With maxAgeSeconds 3600, a wake 1000 s ago returns here, while one 4000 s ago
                // goes on. Because of abs, a stored time 1000 s in the future, for example after
                // the clock moved back, also suppresses the run.
                if (Math.abs(age) <= maxAgeSeconds) {
                    sb = new StringBuilder(strings[0]).append(age);
                    Logger.verbose();
                    return;
                }
            }

            final List<ComponentName> components = ComponentUtil.getWakeupServices(service.getApplicationContext());

            // The time is stored before any start, so the window begins even when the list is
            // empty or a start throws partway through the loop.
            WakeTimeStore.setLastWakeTime(currentTimeSeconds);

            // A null list is treated as empty, so no services are started but the time stays
            // recorded.
            for (int i = 0, size = components != null ? components.size() : 0; i < size; i++) {
                final Intent intent = new Intent();
                intent.setComponent(components.get(i));

                // This flag exists from API 12 and lets the Intent reach packages in the stopped
                // state. On older versions no flags are set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }

                // A SecurityException here skips every remaining component in the list.
                service.startService(intent);
            }

        } catch (final SecurityException e) {
            // Only SecurityException is caught; the wake time stored above is kept.
            Logger.warn(strings[4], strings[2]);
            e.printStackTrace();
        }

    }
}
