// Stand-in for the Hyphenate (Easemob) chat SDK, whose native libraries do not load off a phone and whose server cannot
// be had here: an in-process replacement that keeps every user's conversations and messages on this machine.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Told of the messages that reached the logged-in user. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
