/*
 * Computes the MD5 digest of a string's bytes and renders it as 32 lowercase hex characters. Null
 * or empty input, or a platform without MD5, returns an empty result instead.
 */
package com.obbero.rex.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    public static String md5(String string) {
        byte[] hash;
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            hash = messageDigest.digest(string.getBytes());

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Pads small bytes: for 0x0A, toHexString gives a, so a 0 goes first to make 0a and
            // keep two characters per byte.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }




}
