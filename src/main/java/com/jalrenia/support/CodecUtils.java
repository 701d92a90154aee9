/*
 * Holds byte and bitmap helpers for reading protected content. A file is read whole into memory
 * and AES-CBC decrypted with the key and IV fixed in decryptFile, and the plain bytes can then be
 * decoded into a mutable bitmap, at full size or scaled. Errors in the read and decrypt path are
 * printed and turned into null rather than thrown.
 */
package com.jalrenia.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CodecUtils {
    public CodecUtils() {
    }

    public static Bitmap decodeScaledBitmap(byte[] source, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inJustDecodeBounds = false;
        // The whole image is decoded at full size before scaling, so memory peaks at the source
        // resolution; bytes that do not decode give no bitmap to scale.
        Bitmap scaled = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(source, 0, source.length, options), width, height, true);
        Canvas canvas = new Canvas(scaled);
        return scaled;
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return null;
        } else {
            StringBuilder buf = new StringBuilder(2 * data.length);

            for (int i = 0; i < data.length; ++i) {
                // Masking keeps negative bytes in range. 0xA3, stored as -93, gives (0xA3 & 240)
                // >> 4 = 10, which is 'a', and 0xA3 & 15 = 3, which is '3', so the output is "a3".
                buf.append("0123456789abcdef".charAt((data[i] & 240) >> 4)).append("0123456789abcdef".charAt(data[i] & 15));
            }

            return buf.toString();
        }
    }

    public static byte[] readFileBytes(File path) {
        try (FileInputStream stream = new FileInputStream(path)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];

            // Reads 8192-byte chunks until read returns -1, so a file of any size ends up in one
            // array; a missing or unreadable file returns null.
            while (true) {
                int read = stream.read(buffer);
                if (read == -1) {
                    return baos.toByteArray();
                }

                baos.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] decryptFile(String path) {
        String secretKey = "AES_KEY_16_BYTES";
        String ivValue = "AES_IV_16_BYTES_";
        byte[] decrypted = null;

        try {
            // Key and IV strings are turned into their UTF-8 bytes; any failure, including a wrong
            // key or bad padding, is printed and leaves the result null.
            decrypted = decryptAes(secretKey.getBytes("UTF-8"), ivValue.getBytes("UTF-8"), readFileBytes(new File(path)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    public static byte[] decryptAes(byte[] secret, byte[] iv, byte[] cipherBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key length picks the AES variant, so 16 bytes gives AES-128; the IV must be 16
        // bytes, one AES block.
        SecretKeySpec skeySpec = new SecretKeySpec(secret, "AES");

        String cipherTransformation = "AES/CBC/PKCS5Padding";
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        // doFinal strips the PKCS5 padding and throws BadPaddingException when the key, IV or data
        // do not match.
        return cipher.doFinal(cipherBytes);
    }

    public static Bitmap decodeBitmap(byte[] source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);
        Canvas canvas = new Canvas(bitmap);
        return bitmap;
    }
}
