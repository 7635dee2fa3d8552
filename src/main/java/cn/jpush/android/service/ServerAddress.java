/*
 * Parses an address string into a host and a port. It splits at the first colon and requires the
 * host part to be an IPv4 address accepted by SisInfo. The port part must parse as an int other
 * than zero. Each failed check throws a plain Exception whose message is a fixed text from the
 * static table, with the offending host or port text appended where there is one. The checks run
 * in a fixed order: colon, then host, then port parse, then zero port.
 */
package cn.jpush.android.service;

final/* package */class ServerAddress {

    /**
     * By use, index 0 is the missing-colon message, index 1 prefixes a bad port, index 2 is the
     * zero-port message, and index 3 prefixes a bad host.
     */
    private static final String[] strings;

    /* package */String host;

    /* package */int port;

    static {
        // Stage -1 fills slot 0, stages 0 and 1 fill slots 1 and 2, and stage 2 fills slot 3 and
        // exits the outer loop.
        String[] decoded = new String[4];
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
                                key = 44;
                                break;
                            case 1:
                                key = 23;
                                break;
                            case 2:
                                key = 7;
                                break;
                            case 3:
                                key = 100;
                                break;
                            default:
                                key = 82;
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
                            slot = 3;
                            encoded = "";
                            stage = 2;
                            break;
                        case 2:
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

    public ServerAddress(final String address) throws Exception {
        super();

        final int index = address.indexOf(':');

        if (index == -1) {
            throw new Exception(strings[0]);
        }

        host = address.substring(0, index);

        // The host is validated before the port is looked at, so "bad:0" reports the host, not the
        // zero port.
        if (!SisInfo.isValidIPV4(host)) {
            throw new Exception(new StringBuilder(strings[3]).append(host).toString());
        }

        final String p = address.substring(index + 1);

        try {
            port = Integer.parseInt(p);
        } catch (final Exception e) {
            // The parse exception is not attached as a cause; only the port text survives in the
            // new message.
            throw new Exception(new StringBuilder(strings[1]).append(p).toString());
        }

        if (port == 0) {
            throw new Exception(strings[2]);
        }
    }

    @Override
    public final String toString() {
        return host + "" + port;
    }
}
