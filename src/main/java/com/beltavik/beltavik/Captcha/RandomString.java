/*
 * Makes random strings of a fixed length, each character drawn uniformly by SecureRandom from 62
 * ASCII letters and digits.
 */
package com.beltavik.beltavik.Captcha;

import java.security.SecureRandom;

public class RandomString {
    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();
    private final char[] buf;

    public RandomString(int length) {
        buf = new char[length];
    }

    /**
     * Every call reuses buf, but new String copies it, so earlier results stay unchanged. A length
     * of 0 gives an empty string.
     */
    public String nextString() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(buf);
    }
}
