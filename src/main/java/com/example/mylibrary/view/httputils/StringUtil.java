/*
 * Converts text to and from hexadecimal: each UTF-8 byte becomes two uppercase hex digits, and the
 * reverse parses the pairs back into bytes.
 */
package com.example.mylibrary.view.httputils;

import java.nio.charset.StandardCharsets;

/**
 * 字符串与十六进制文本的互转（UTF-8字节，大写十六进制）
 */
public class StringUtil {

    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            // The mask after the shift removes sign extension of negative bytes: for byte 0xE4
            // (-28), -28 >> 4 is -2, and -2 & 0xf is 14, giving the digit E.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
        }
        return sb.toString();
    }

    public static String hexStr2Str2(String hexStr) {
        String hex = hexStr.trim();
        // An odd-length input drops its last digit because length / 2 rounds down. A pair that is
        // not hex makes parseInt throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255 and the cast keeps the low byte, so "E4" is stored as -28.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
