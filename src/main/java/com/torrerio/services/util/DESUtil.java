/*
 * Encrypts strings with Triple DES (DESede) under one class-wide 24-byte key. The ciphertext is
 * written as the signed decimal values of its bytes, separated by spaces. encryptString and
 * decryptString each build a new Cipher and key from keyBytes. decryptString reads its input with
 * textToBytes, which reverses bytesToText, so only text in that form can be decrypted. Failures
 * are logged at warn level and reported as null instead of being thrown.
 */
package com.torrerio.services.util;

import ch.qos.cal10n.IMessageConveyor;
import ch.qos.cal10n.MessageConveyor;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.slf4j.cal10n.LocLogger;
import org.slf4j.cal10n.LocLoggerFactory;

/**
 * DES 加解密算法工具类。
 */
public class DESUtil {

    // 定义加密算法,可用DES,DESede,Blowfish
    private static final String algorithm = "DESede";
    private static IMessageConveyor mc = new MessageConveyor(Locale.getDefault());
    private static LocLoggerFactory lcf = new LocLoggerFactory(mc);
    static LocLogger logger = lcf.getLocLogger(DESUtil.class);

    // 密钥byte数组（24 字节占位值，需替换为实际密钥）
    private static byte[] keyBytes = new byte[24];

    public DESUtil() {
    }

    /**
     * 加密字符串
     *
     * @param str 待加密的字符串
     * @return 加密后的字符串, 加密后的数据用空格区分，方便转换了byte[]。
     * 
     */
    public static String encryptString(String str) {
        byte[] encrytedData = null;
        try {
            Cipher c1 = Cipher.getInstance(algorithm);
            // DESedeKeySpec uses the first 24 bytes of keyBytes. A shorter array makes it throw,
            // and the caller then gets null.
            DESedeKeySpec dks = new DESedeKeySpec(keyBytes);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
            SecretKey key = keyFactory.generateSecret(dks); // 生成密钥
            c1.init(Cipher.ENCRYPT_MODE, key); // 初始化密码器
            // A null str throws here, and the catch turns that into null.
            encrytedData = c1.doFinal(str.getBytes("utf-8")); // 加密
        } catch (Exception e) {
            logger.warn(e.getMessage());
            return null;
        }
        // For example, ciphertext bytes {-17, 5, 100} become "-17 5 100".
        return bytesToText(encrytedData);
    }

    /**
     * 解密字符串
     *
     * @param encrytstr 已被加密的字符串。
     * @return 解密后的字符串
     * 
     */
    public static String decryptString(String encrytstr) {
        String decryString = null;
        try {
            Cipher c1 = Cipher.getInstance(algorithm);
            DESedeKeySpec dks = new DESedeKeySpec(keyBytes);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
            SecretKey key = keyFactory.generateSecret(dks); // 生成密钥
            c1.init(Cipher.DECRYPT_MODE, key); // 初始化密码器
            // A null encrytstr fails inside textToBytes and ends in the catch below.
            byte[] decrytedData = c1.doFinal(textToBytes(encrytstr)); // 解密
            decryString = new String(decrytedData, "utf-8");
        } catch (Exception e) {
            logger.warn(e.getMessage());
        }
        // The result stays null on any failure, so callers cannot tell a failure apart from a null
        // input.
        return decryString;
    }

    /**
     * 字节数据转文本
     */
    private static String bytesToText(byte[] bys) {
        StringBuffer sb = new StringBuffer();
        if (bys == null) {
            // A null array gives an empty string, not null.
            return sb.toString();
        }
        for (int i = 0; i < bys.length; i++) {
            // append(byte) writes the signed decimal value, from -128 to 127.
            sb.append(bys[i]);
            if ((i != bys.length - 1)) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 文本转字节数据
     */
    private static byte[] textToBytes(String text) {
        // Only the outer spaces are trimmed, and the split is on single spaces. Two spaces in a
        // row give an empty token.
        String[] tokens = text.trim().split(" ");
        byte[] bys = new byte[tokens.length];
        for (int i = 0; i < bys.length; i++) {
            try {
                // A token that is not a value from -128 to 127, such as "200" or an empty token,
                // leaves its slot at 0 rather than failing.
                bys[i] = Byte.parseByte(tokens[i]);
            } catch (NumberFormatException ignored) {

            }
        }
        return bys;
    }

}
