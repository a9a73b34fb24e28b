// Stand-in for the Hyphenate (Easemob) chat SDK's client options: the in-process stand-in has none to set.
package com.hyphenate.chat;

public class EMOptions {
}
