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
        char[] cchar = text.toCharArray();
        byte[] cbyte = new byte[cchar.length];
        for (int i = 0; i < cchar.length; i++) {
            cbyte[i] = (byte) cchar[i];
        }

        StringBuffer tmp1 = new StringBuffer();
        int t;
        byte[] tmp = digest.digest(cbyte);

        for (int i = 0; i < tmp.length; i++) {
            t = tmp[i];
            t &= 0xFF;
            if (t < 16) {
                tmp1.append("0");
            }
            tmp1.append(Integer.toHexString(t));
        }
        return tmp1.toString();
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
                int temp = 0;
                temp = digest[i];
                temp &= 0xFF;
                if (temp < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(temp));
            }
            md5 = sb.toString();
        }
        catch (Exception e) {
            md5 = null;
        }

        return md5;
    }

    private String text;
    private MessageDigest digest;
}
