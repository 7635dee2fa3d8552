/*
 * Routes each message posted to the push service's handler, by its what code, to a method on a
 * PushService, to that service's request manager, or to a connection helper. The service is held
 * weakly, and every message is logged and dropped once the service is gone. Messages that carry a
 * message id keep it as a long in the message Bundle, under the key held at strings[2].
 * Request-manager messages carry a Long or a Request in obj instead. Codes 1006 and 1007 only post
 * delayed 1011 or 1010 messages back to this same handler, so they rely on those codes' cases.
 * Every handled code returns early, so only an unmatched code reaches the final log.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.protocol.model.outbound.Request;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.PushConnector;
import cn.jpush.android.util.ComponentUtil;
import cn.jpush.android.util.Logger;

import java.lang.ref.WeakReference;

final/* package */class PushServiceHandler extends Handler {

    /**
     * Filled once by the static initializer below. By use, index 0 prefixes the log for an
     * unhandled code, index 1 prefixes the log for a received message, and index 2 is the Bundle
     * key for a message id.
     */
    private static final String[] strings;

    /**
     * Held weakly so a queued or delayed message does not keep a destroyed service reachable;
     * handleMessage checks for null before every dispatch.
     */
    private final WeakReference<PushService> serviceRef;

    static {
        String[] decoded = new String[3];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        // Each pass XOR-decodes one entry and stores it in the next slot.
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position;
            int decoding;
            // The slot trace runs as follows: stage -1 takes the default branch and fills slot 0,
            // stage 0 fills slot 1, and stage 1 fills slot 2 and leaves the outer loop, so all
            // three slots are set exactly once.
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
                        // The key cycles with the character index mod 5, so characters 0, 5, 10
                        // and so on share one key.
                        switch (index % 5) {
                            case 0:
                                key = 114;
                                break;
                            case 1:
                                key = 71;
                                break;
                            case 2:
                                key = 66;
                                break;
                            case 3:
                                key = 37;
                                break;
                            default:
                                key = 94;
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
                            slot = 2;
                            encoded = "";
                            stage = 1;
                            break;
                        case 1:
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

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
     * must be created on a thread that has one.
     */
    public PushServiceHandler(final PushService service) {
        super();
        serviceRef = new WeakReference<PushService>(service);
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);


        StringBuilder sb = new StringBuilder(strings[1]).append(msg.toString());
        Logger.verbose();

        // Read once into a local, so the referent cannot be cleared partway through a dispatch.
        final PushService service = serviceRef.get();

        if (service == null) {
            Logger.warn();
            return;
        }

        final Context context = service.getApplicationContext();

        switch (msg.what) {

            // Codes 7301, 7303, 7304 and 7306 all read the id the same way. Bundle.getLong returns
            // 0 when the key is absent, so a message without the key passes id 0 on.
            case 7301:
                {
                    final Bundle bundle = msg.getData();
                    final long messageID = bundle.getLong(strings[2]);
                    service.h_newMessage(messageID);
                    return;
                }

            case 7306:
                {
                    final Bundle bundle = msg.getData();
                    final long messageID = bundle.getLong(strings[2]);
                    // Only this message-id code also passes arg2 on.
                    service.h_sendMessageSuccess(messageID, msg.arg2);
                    return;
                }

            case 7307:
                // This only clears the shared busy flag in ServiceState and touches no service
                // method.
                ServiceState.busy.set(false);
                return;

            case 7303:
                {
                    final Bundle bundle = msg.getData();
                    final long messageID = bundle.getLong(strings[2]);
                    service.h_timeout(messageID);
                    return;
                }

            case 7403:
                // The request manager may be null, so codes 7403, 7404 and 1009 each log a warning
                // and drop the message in that case. Here obj must be a Long, or the cast throws.
                if (service.requestManager == null) {
                    Logger.warn();
                    return;
                }
                service.requestManager.onRequestTimeout((Long) msg.obj);
                return;

            case 7404:
                if (service.requestManager == null) {
                    Logger.warn();
                    return;
                }
                service.requestManager.onRequestAcked((Long) msg.obj);
                return;

            // Stops the service, shuts down components, then broadcasts DISCONNECTED. It uses the
            // application context captured above, which is still usable after stopSelf.
            case 1001:
                {
                    Logger.debug();

                    service.stopSelf();

                    ComponentUtil.shutdown(service.getApplicationContext());


                    /*
                     * broadcast
                     */
                    ConnectingHelper.sendConnectionChanged(context, ConnectionState.DISCONNECTED);
                    return;
                }

            case 1022:
                service.h_checkConnection();
                return;

            case 1002:
                // Connects using the static target, options and policy fields of PushService, not
                // any per-message data.
                PushConnector.connect(context, true, PushService.connectionTarget, PushService.connectionOptions,
                        PushService.connectionPolicy);
                return;

            case 1005:
                service.h_onNetworkStateChanged(false);
                return;

            case 1009:
                if (service.requestManager == null) {
                    Logger.warn();
                    return;
                }
                // Sends the Request carried in obj on the connection whose id is currently stored
                // in ServiceState.
                service.requestManager.send(ServiceState.connectionId.get(), (Request) msg.obj);
                return;

            case 1010:
                service.h_connect(service.connectionParams);
                return;

            case 1031:
                ComponentUtil.shutdown(service.getApplicationContext());
                return;

            case 1011:
                service.restartConnection();
                return;

            case 7304:
                {
                    final Bundle bundle = msg.getData();
                    final long messageID = bundle.getLong(strings[2]);
                    service.h_publish(messageID);
                    return;
                }

            case 1003:
                service.stopSelf();
                return;

            case 1004:
                service.h_onNetworkStateChanged(true);
                return;

            case 1006:
                // Clearing both pending codes first collapses repeated 1006 messages within 3000
                // ms into one restart. It also cancels any delayed connect queued by 1007, so the
                // restart is not followed by a stray connect.
                removeMessages(1011);
                removeMessages(1010);
                sendEmptyMessageDelayed(1011, 3000L);
                return;

            case 1007:
                // Nothing is removed first, so two 1007 messages 100 ms apart queue two separate
                // connects.
                sendEmptyMessageDelayed(1010, 200L);
                return;

        }

        sb = new StringBuilder(strings[0]).append(msg.what);
        Logger.verbose();
    }
}
