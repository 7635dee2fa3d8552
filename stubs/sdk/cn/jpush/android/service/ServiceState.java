/*
 * Stand-in for the JPush push SDK's shared service state: whether the service is busy and the id
 * of the current push connection (0 = none; a push server commands other machines, so this build
 * never opens one).
 */
package cn.jpush.android.service;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

final class ServiceState {

    static final AtomicBoolean busy = new AtomicBoolean(false);

    static final AtomicLong connectionId = new AtomicLong(0);

    private ServiceState() {
    }
}
