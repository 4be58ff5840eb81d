/*
 * Computes MD5 digests as hex strings. One is over the UTF-8 bytes of a string and comes out
 * upper-case, the other over a file's contents read through a read-only memory map and comes out
 * lower-case. Both print exceptions instead of throwing them and report failure through the return
 * value.
 */
package com.quarinor.speaker.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Md5Utils {

    public static String md5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            digest = md.digest(str.getBytes("utf-8"));
            StringBuffer hexstr = new StringBuffer("");
            int intValue;
            for (byte aDigest : digest) {
                intValue = aDigest & 0xff;
                // Bytes below 0x10 get a leading zero so that each byte takes exactly two hex
                // digits: 0x0a becomes 0a, then 0A after upper-casing. The 16 digest bytes
                // therefore give 32 characters.
                if (intValue < 0x10 && intValue >= 0) {
                    hexstr.append('0').append(Integer.toHexString(intValue));
                } else {
                    hexstr.append(Integer.toHexString(intValue));
                }
            }
            return hexstr.toString().toUpperCase(Locale.CHINA);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 or UTF-8 is unavailable, with the empty string as the failure
        // value.
        return "";
    }

    /**
     * Unlike md5, the result is lower-case, padded with leading zeros to 32 chars. Returns null
     * if mapping or hashing fails, and "" if the
     * file cannot be opened.
     */
    public static String md5File(File file) {
        String md5Str = "";
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                FileChannel ch = in.getChannel();
                // The whole file, file.length() bytes, is mapped at once and fed to the digest in
                // a single update.
                MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0,
                        file.length());
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(byteBuffer);
                // Signum 1 makes BigInteger read the 16 digest bytes as a positive number, and
                // %032x then restores the leading zero digits that BigInteger drops.
                BigInteger bi = new BigInteger(1, messageDigest.digest());

                md5Str = String.format(Locale.US, "%032x", bi);
            } catch (Exception e) {
                e.printStackTrace();
                md5Str = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5Str;
    }
}
