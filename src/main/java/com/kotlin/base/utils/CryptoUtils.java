package com.kotlin.base.utils;

/**
 * The same algorithms as com.kotlin.base.util.CryptoUtils (encrypt, decrypt, encode), under the
 * package its callers import.
 */
public class CryptoUtils extends com.kotlin.base.util.CryptoUtils {
}
