// Stand-in for the Hyphenate (Easemob) chat SDK, whose native libraries do not load off a phone and whose server cannot
// be had here: an in-process replacement that keeps every user's conversations and messages on this machine.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's black list: messages from the users on it are refused. */
public class EMContactManager {

    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public List<String> getBlackListFromServer() {
        synchronized (client) {
            return new ArrayList<>(client.blackListOf(client.getCurrentUser()));
        }
    }

    /** both: whether the user stays a contact; there are no contacts here, so it changes nothing. */
    public void addUserToBlackList(String username, boolean both) {
        synchronized (client) {
            List<String> list = client.blackListOf(client.getCurrentUser());
            if (!list.contains(username.toLowerCase())) list.add(username.toLowerCase());
        }
    }

    public void removeUserFromBlackList(String username) {
        synchronized (client) {
            client.blackListOf(client.getCurrentUser()).remove(username.toLowerCase());
        }
    }
}
