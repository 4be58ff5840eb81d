package com.quarinor.speaker.util;

/* *********************************************************************** **
 * *
 * * Description: the implement of base64                                 **
 * * decode and encode                                                    **
 * *                                                                      **
 * *********************************************************************** */
public final class Base64 {

    /*
     * Decode Table mapping base64 characters to byte values [0,63].
     * Characters outside the base64 range convert to a byte value of -1.
     */
    private static final byte[] decodeTable = new byte[128];
    /*
     * Encode a byte array of values [0,63] as a base64 character.
     */
    private static final char[] encodeTable = new char[64];
    static {
        // Both tables must agree, so decodeTable[encodeTable[v]] == v for every v in 0..63. '='
        // stays -1, so padding is never taken as a data char.
        int i;
        int j;
        // fill decode table values with -1
        for (i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        // set values for those within base64 range
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // set encode table values
        for (i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /*
     * Check if a given character is whitespace. The definition of whitespace
     * is: space, carriage return, line feed or tab.
     *
     * @param c A char.
     *
     * @return true if char is one of those whitespace characters.
     */
    private static boolean isWhitespace(char c) {
        // Only these four count as whitespace. Any other control char stays in the input and makes
        // decode return null.
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Check if a given character is padding.
     *
     * @param c A char.
     * @return True if char is '='.
     */
    private static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Check if a given character is valid base64 character.
     *
     * @param c A char.
     * @return True if it is valid base64 character.
     */
    private static boolean isValidBase64Char(char c) {
        // The c < 128 test keeps the index inside the 128-entry decodeTable. '=' maps to -1, so it
        // is rejected here.
        return c < 128 && decodeTable[c] != -1;
    }

    /**
     * BASE64 Encoding.
     *
     * @param data the byte array you want to encode
     * @return encoded result, or null if data is null
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        // Output is 4 chars per started 3-byte group. E.g. 5 bytes are 40 bits: one full group
        // plus a 16-bit remainder, so 8 chars.
        int bits = data.length * 8;
        if (bits == 0) {
            return "";
        }
        // mod 24
        int remainder = bits % 24;
        // number of complete 24-bit groups
        int chars = bits / 24;
        if (remainder != 0) {
            // add new block for padding bits
            chars++;
        }
        char encode[] = new char[4 * chars];
        int i = 0;
        int o = 0;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;
        byte l = 0;
        byte h = 0;
        for (int count = 0; count < bits / 24; count++) {

            b1 = data[i++];
            b2 = data[i++];
            b3 = data[i++];

            // keep the low bits before shifting
            l = (byte) (b2 & 0x0f);
            h = (byte) (b1 & 0x03);

            // Java's >> copies the sign bit, so for a negative byte the XOR clears the bits
            // shifted in. E.g. 0xFF >> 2 is -1, and -1 ^ 0xc0 casts to 0x3F (63).
            if ((b1 & 0xffffff80) == 0) {
                b1 = (byte) (b1 >> 2);
            } else {
                b1 = (byte) ((b1 >> 2) ^ 0xc0);
            }
            // Same idea for the top 4 bits of the second byte: 0xF0 >> 4 is -1, and ^ 0xf0 leaves
            // 0x0F.
            if ((b2 & 0xffffff80) == 0) {
                b2 = (byte) (b2 >> 4);
            } else {
                b2 = (byte) ((b2 >> 4) ^ 0xf0);
            }
            // b4 takes the top 2 bits of the third byte. b3 itself is kept whole for the last
            // char.
            if ((b3 & 0xffffff80) == 0) {
                b4 = (byte) (b3 >> 6);
            } else {
                b4 = (byte) ((b3 >> 6) ^ 0xfc);
            }
            if (b1 < encodeTable.length) {
                encode[o++] = encodeTable[b1];
            }
            // The low 2 bits of byte 1 become the high bits of this 6-bit index, followed by the
            // top 4 bits of byte 2.
            encode[o++] = encodeTable[(h << 4) | b2];
            // The low 4 bits of byte 2, followed by the top 2 bits of byte 3.
            encode[o++] = encodeTable[(l << 2) | b4];
            encode[o++] = encodeTable[b3 & 0x3f];
        }
        // One leftover byte gives two chars plus "==". Two leftover bytes give three chars plus
        // "=".
        if (remainder == 8) {
            if (i < data.length) {
                b1 = data[i++];
            }

            h = (byte) (b1 & 0x03);

            if ((b1 & 0xffffff80) == 0) {
                b1 = (byte) (b1 >> 2);
            } else {
                b1 = (byte) ((b1 >> 2) ^ 0xc0);
            }
            if (b1 < encodeTable.length) {
                encode[o++] = encodeTable[b1];
            }
            // Only the low 2 bits of the last byte remain, so the other four index bits are zero.
            encode[o++] = encodeTable[h << 4];
            encode[o++] = '=';
            encode[o++] = '=';
        } else if (remainder == 16) {
            if (i < data.length) {
                b1 = data[i++];
            }
            b2 = data[i];

            l = (byte) (b2 & 0x0f);
            h = (byte) (b1 & 0x03);

            if ((b1 & 0xffffff80) == 0) {
                b1 = (byte) (b1 >> 2);
            } else {
                b1 = (byte) ((b1 >> 2) ^ 0xc0);
            }
            if ((b2 & 0xffffff80) == 0) {
                b2 = (byte) (b2 >> 4);
            } else {
                b2 = (byte) ((b2 >> 4) ^ 0xf0);
            }

            if (b1 < encodeTable.length) {
                encode[o++] = encodeTable[b1];
            }
            encode[o++] = encodeTable[(h << 4) | b2];
            // The low 4 bits of the second byte, followed by two zero bits.
            encode[o++] = encodeTable[l << 2];
            encode[o++] = '=';
        }
        return new String(encode);
    }

    /**
     * BASE64 DECODE
     *
     * @param data the string you want to decode
     * @return byte array result,if decode error occurs,return null
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }

        byte[] decode = null;
        // Works on a copy, so the in-place compaction leaves the caller's string untouched.
        char[] base64 = data.toCharArray();
        // remove whitespace
        int len = removeWhitespace(base64);

        // data should mod 4 = 0
        if (len % 4 != 0) {
            return null;
        }

        // Empty or all-whitespace input decodes to an empty array, not null.
        int chars = len / 4;
        if (chars == 0) {
            return new byte[0];
        }

        int i = 0;
        int o = 0;
        // avoid sign problem
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;
        char c1;
        char c2;
        char c3;
        char c4;

        // Sized for full quartets. When the last quartet carries padding, the result is copied
        // into a shorter array.
        decode = new byte[3 * chars];
        // Every quartet but the last must be four data chars. '=' is accepted only in the last
        // one.
        for (int count = 0; count < chars - 1; count++) {
            c1 = base64[i++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            c2 = base64[i++];
            if (!isValidBase64Char(c2)) {
                return null;
            }
            c3 = base64[i++];
            if (!isValidBase64Char(c3)) {
                return null;
            }
            c4 = base64[i++];
            if (!isValidBase64Char(c4)) {
                return null;
            }
            if (c1 < decodeTable.length) {
                b1 = decodeTable[c1];
            }
            if (c2 < decodeTable.length) {
                b2 = decodeTable[c2];
            }
            if (c3 < decodeTable.length) {
                b3 = decodeTable[c3];
            }
            if (c4 < decodeTable.length) {
                b4 = decodeTable[c4];
            }

            // Decoded values are 0..63, so >> needs no mask, and the byte cast drops bits shifted
            // above 8. E.g. "TWFu" gives 19, 22, 5, 46, which decode to 'M', 'a', 'n'.
            decode[o++] = (byte) (b1 << 2 | b2 >> 4);
            decode[o++] = (byte) ((b2 & 0x0f) << 4 | (b3 >> 2) & 0x0f);
            decode[o++] = (byte) (b3 << 6 | b4);
        }

        c1 = base64[i++];
        if (!isValidBase64Char(c1)) {
            return null;
        }
        c2 = base64[i++];
        if (!isValidBase64Char(c2)) {
            return null;
        }
        if (c1 < decodeTable.length) {
            b1 = decodeTable[c1];
        }
        if (c2 < decodeTable.length) {
            b2 = decodeTable[c2];
        }
        c3 = base64[i++];
        c4 = base64[i++];
        if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
            b3 = decodeTable[c3];
            b4 = decodeTable[c4];

            decode[o++] = (byte) (b1 << 2 | b2 >> 4);
            decode[o++] = (byte) ((b2 & 0x0f) << 4 | (b3 >> 2) & 0x0f);
            decode[o++] = (byte) (b3 << 6 | b4);
        } else if (isPadding(c3) && isPadding(c4)) {
            // "xx==" carries one byte, so set bits left in the second char are refused. E.g.
            // "QQ==" decodes to 0x41, while "QR==" returns null.
            if ((b2 & 0x0f) != 0) {
                // last 4 bits should be zero
                return null;
            }
            // Three bytes per full quartet, plus the one byte from the padded quartet.
            byte[] dest = new byte[3 * (chars - 1) + 1];
            System.arraycopy(decode, 0, dest, 0, 3 * (chars - 1));
            if (o < dest.length) {
                dest[o++] = (byte) (b1 << 2 | b2 >> 4);
            }
            return dest;
        } else if (!isPadding(c3) && isPadding(c4)) {
            if (c3 < decodeTable.length) {
                b3 = decodeTable[c3];
            }
            if ((b3 & 0x03) != 0) {
                // last 2 bits should be zero
                return null;
            }
            // Two bytes come from the padded quartet, e.g. "QUI=" gives 0x41 0x42.
            byte[] dest = new byte[3 * (chars - 1) + 2];
            System.arraycopy(decode, 0, dest, 0, 3 * (chars - 1));
            dest[o++] = (byte) (b1 << 2 | b2 >> 4);
            dest[o++] = (byte) ((b2 & 0x0f) << 4 | (b3 >> 2) & 0x0f);
            return dest;
        } else {
            // Any other ending, such as '=' followed by a data char, fails the whole decode.
            return null;
        }
        return decode;
    }

    /**
     * Remove whitespace from input and return the number of characters
     * compacted to.
     *
     * @param base64 The base64 char array.
     * @return The number of characters compacted to.
     */
    private static int removeWhitespace(char base64[]) {
        int retcharacters = 0;
        if (base64 != null) {
            // Compacts in place. The first retcharacters entries hold the non-whitespace chars,
            // and the rest keep their old contents.
            for (char aBase64 : base64) {
                if (!isWhitespace(aBase64)) {
                    base64[retcharacters++] = aBase64;
                }
            }
        }
        return retcharacters;
    }
}
