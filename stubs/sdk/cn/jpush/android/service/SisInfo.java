/*
 * Stand-in for the JPush push SDK's server-list info: only the address check ServerAddress uses.
 * It contacts no push server.
 */
package cn.jpush.android.service;

final class SisInfo {

    private SisInfo() {
    }

    /** True for a dotted-decimal IPv4 address such as "192.168.0.1". */
    static boolean isValidIPV4(String host) {
        if (host == null) {
            return false;
        }
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9') {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
