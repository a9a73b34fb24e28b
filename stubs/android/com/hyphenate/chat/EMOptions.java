// Stand-in for the Hyphenate (Easemob) chat SDK, whose native libraries do not load off a phone and whose server cannot
// be had here: an in-process replacement that keeps every user's conversations and messages on this machine.
package com.hyphenate.chat;

/** The client's start-up options; the in-process client has none to set. */
public class EMOptions {
}
