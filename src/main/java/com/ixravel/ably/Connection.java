/*
 * Manages one Ably realtime subscription, shared through the static instance. init opens a client,
 * joins the channel for a concept id, and routes attach events and messages to an AblyCallback.
 * unsubscribe detaches the message listener. Calling init again first removes the old listener and
 * closes the old client.
 */
package com.ixravel.ably;

import android.util.Log;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.realtime.ChannelEvent;
import io.ably.lib.realtime.ChannelStateListener;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.Message;

public class Connection {
    public static Connection instance = new Connection();
    public Channel channel;
    public Channel.MessageListener channelListener;
    private AblyRealtime ably;

    public void init(String conceptId, final AblyCallback callback) {
        try {
            if (ably != null) {
                unsubscribe();
                ably.close();
                ably = null;
            }
            ClientOptions options = new ClientOptions("YOUR_ABLY_API_KEY");
            ably = new AblyRealtime(options);
            // For a conceptId of 42, the channel is solo-42.
            String channelName = "solo-" + conceptId;
            Log.e("AAAAAChannel", "AA:" + channelName);
            channel = ably.channels.get(channelName);
            channel.on(ChannelEvent.attached, new ChannelStateListener() {
                @Override
                public void onChannelStateChanged(ChannelStateChange state) {
                    callback.onAttach(state);
                }
            });
            channelListener = new Channel.MessageListener() {
                @Override
                public void onMessage(Message message) {
                    // The literal is Solo\Order\Status with single backslashes, and any other
                    // message name is routed as driver coordinates.
                    if (message.name.equals("Solo\\Order\\Status")) {
                        callback.onOrderStatusMessageReceived(message);
                    } else {
                        callback.onDriverCoordinatesMessageReceived(message);
                    }
                }
            };
            channel.subscribe(channelListener);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * Removes only the message listener, so the client stays open until the next init closes it.
     */
    public void unsubscribe() {
        if (channel != null && channelListener != null) {
            channel.unsubscribe(channelListener);
        }
    }
}
