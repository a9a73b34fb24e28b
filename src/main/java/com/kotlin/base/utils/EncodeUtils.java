package com.kotlin.base.utils;

/**
 * The algorithms of com.kotlin.base.util.CryptoUtils (encode) under the name its callers use.
 */
public class EncodeUtils extends com.kotlin.base.util.CryptoUtils {
}
