/*
 * Builds MD5 hex strings in two ways. An instance hashes the text passed to its constructor,
 * taking the low byte of each char. The static md5Hex hashes the text's UTF-8 bytes. Both write
 * each digest byte as two lowercase hex digits, 32 characters in all. For ASCII text both give the
 * same result.
 */
package com.torlemex.util;

import java.security.MessageDigest;

public final class Md5Digest {
    public Md5Digest(String text) {
        this.text = text;
        try {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
        }
    }

    public final String digestText() {
        char[] chars = text.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // The cast keeps only the low 8 bits of each char, so non-ASCII text hashes
            // differently here than in md5Hex.
            bytes[i] = (byte) chars[i];
        }

        StringBuffer hex = new StringBuffer();
        int value;
        byte[] hash = digest.digest(bytes);

        for (int i = 0; i < hash.length; i++) {
            value = hash[i];
            // Masking turns a signed byte such as -1 into 255, which is written "ff". Values under
            // 16 get a leading zero, so 10 becomes "0a" and every byte takes two digits.
            value &= 0xFF;
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

    public static final String md5Hex(String text) {
        String md5 = null;
        try {
            byte[] buf = text.getBytes("utf-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buf);

            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int value = 0;
                value = digest[i];
                value &= 0xFF;
                if (value < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
            md5 = sb.toString();
        }
        catch (Exception e) {
            // Any failure, including an unavailable MD5 algorithm, makes the result null.
            md5 = null;
        }

        return md5;
    }

    private String text;
    private MessageDigest digest;
}
