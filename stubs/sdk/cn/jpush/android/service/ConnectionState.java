/*
 * Stand-in for the JPush push SDK's connection state: a push server commands other machines, and
 * this build never connects to one, so the only state the project's code uses is DISCONNECTED.
 */
package cn.jpush.android.service;

public enum ConnectionState {
    DISCONNECTED
}
