package com.ixravel.ably;

import io.ably.lib.realtime.ChannelStateListener;
import io.ably.lib.types.Message;

/**
 * Receives what Connection hears on the concept channel: order status messages, driver
 * coordinates, the channel attaching, and a failure to set the connection up.
 */
public interface AblyCallback {

    void onOrderStatusMessageReceived(Message message);

    void onDriverCoordinatesMessageReceived(Message message);

    /**
     * The state change carries the channel's previous and current state and any error reason.
     */
    void onAttach(ChannelStateListener.ChannelStateChange state);

    void onError(Exception exception);
}
