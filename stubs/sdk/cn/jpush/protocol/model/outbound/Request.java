/*
 * Stand-in for the JPush push SDK's outbound protocol request: a push server commands other
 * machines, and the project's code only passes requests along, so this has no content.
 */
package cn.jpush.protocol.model.outbound;

public class Request {
}
