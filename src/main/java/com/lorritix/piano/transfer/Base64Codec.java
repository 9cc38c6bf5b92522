/*
 * Converts between bytes and Base64 text using the standard 64-character alphabet with '='
 * padding. The static encode method turns each 3-byte group into 4 characters and adds a space
 * after every 15 groups. Decoding needs an instance, because decodeChar is an instance method. The
 * decoder skips whitespace between groups, reads 4 characters at a time, and stops at the first
 * padded group.
 */
package com.lorritix.piano.transfer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec
{
    /**
     * Index 0..63 gives the character for a 6-bit value. decodeChar is the exact inverse for these
     * 64 characters.
     */
    static private final char[] ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Maps one character back to its 6-bit value. '=' counts as 0 so padding adds no bits, and any
     * other character throws a RuntimeException.
     */
    private int decodeChar(char c) {
        int r;
        if (c >= 'A' && c <= 'Z') {
            r = c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            r = c - 'a' + 26;
        }
        else if (c >= '0' && c <= '9') {
            r = c - '0' + 26 + 26;
        }
        else if (c == '+') {
            r = 62;
        }
        else if (c == '/') {
            r = 63;
        }
        else if (c == '=') {
            r = 0;
        } else {
            throw new RuntimeException("unexpected code: " + c);
        }
        return r;
    }

    // Encodes to Base64, inserting a space after every 15 groups of four characters.
    public static String encode (byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        // Last index at which a full 3-byte group still starts. The loop below handles only whole
        // triples and leaves 0, 1 or 2 bytes for the tail.
        int end = len - 3;
        int i = start;
        int n = 0;
        while (i <= end) {
            // Packs three unsigned bytes into 24 bits, split into four 6-bit indexes. For example,
            // "Man" (77, 97, 110) gives 0x4D616E, indexes 19, 22, 5, 46, and the text "TWFu".
            int d =
                ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 0x0ff) << 8)
                    | (((int) data[i + 2]) & 0x0ff);
            buf.append(ALPHABET[(d >> 18) & 63]);
            buf.append(ALPHABET[(d >> 12) & 63]);
            buf.append(ALPHABET[(d >> 6) & 63]);
            buf.append(ALPHABET[d & 63]);
            i += 3;
            // n counts groups since the last space, so the 15th group is followed by a space. An
            // input whose length is a multiple of 45 bytes therefore ends with a space.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }
        // Two leftover bytes give three characters plus "=". For example, "Ma" becomes "TWE=",
        // while a single leftover "M" becomes "TQ==".
        if (i == start + len - 2) {
            int d =((((int) data[i]) & 0x0ff) << 16)| ((((int) data[i + 1]) & 255) << 8);
            buf.append(ALPHABET[(d >> 18) & 63])
                .append(ALPHABET[(d >> 12) & 63])
                .append(ALPHABET[(d >> 6) & 63])
                .append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;
            buf.append(ALPHABET[(d >> 18) & 63]).append(ALPHABET[(d >> 12) & 63])
                .append("==");
        }
        return buf.toString();
    }

    private void decodeTo (String s, OutputStream out)
        throws IOException
    {
        int c1, c2, c3, c4;
        int i = 0, len = s.length();
        while (true) {
            // Skips every character up to and including ' ', which covers the spaces encode
            // inserts and line breaks. Skipping happens only between 4-character groups.
            while (i < len && s.charAt(i) <= ' ')
                i++;
            if (i == len)
                break;
            // Assumes four characters remain. Text cut off mid-group throws
            // StringIndexOutOfBoundsException.
            c1 = ((this.decodeChar(s.charAt(i)) << 18) +
                (this.decodeChar(s.charAt(i + 1)) << 12) +
                (this.decodeChar(s.charAt(i + 2)) << 6) + this
                .decodeChar(s.charAt(i + 3)));

            out.write((c1 >> 16) & 255);
            // '=' in the third position means the group held one byte; in the fourth position, two
            // bytes. Anything after a padded group is ignored.
            if (s.charAt(i + 2) == '=')
                break;

            out.write((c1 >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;

            out.write(c1 & 255);

            i += 4;
        }
    }



    public byte[] decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeTo (s, out);
        } catch (IOException e) {
            // The cause is dropped. Writes to a ByteArrayOutputStream do not throw IOException in
            // practice.
            throw new RuntimeException();
        }
        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return result;
    }

}
