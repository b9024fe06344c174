/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text in which '+', '/' and '=' are swapped for '-', '_' and '.'. The
 * constructor fixes the 16-byte key and the IV once. Each encrypt or decrypt call builds a fresh
 * Cipher through createEncryptCipher or createDecryptCipher, so calls share no Cipher state.
 * decrypt undoes the character swap before Base64 decoding, so it only reads text made by encrypt
 * with the same key and IV.
 */
package com.torrerio.services.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 基于AES算法的字符串加解密类
 */
public class AESCipher
{
    private IvParameterSpec iv = null;
    private SecretKeySpec key = null;
    /**
     * AES key length in bytes: 16 bytes gives AES-128.
     */
    private static final int keySize = 16;
    private static final String charsetName = "UTF8";

    /**
     * 构造函数
     * @param secretKey 密钥
     * @param iv 偏移量
     */
    public AESCipher(String secretKey, byte[] iv) throws SecurityException{
        byte[] keyBytes = secretKey.getBytes(Charset.forName(charsetName));
        byte[] realKey = new byte[keySize];
        // The UTF-8 key bytes are cut or zero-padded to exactly 16 bytes. For example, "abc" fills
        // 3 bytes and leaves 13 zero bytes, and a 20-byte key keeps only its first 16. A null
        // secretKey fails in getBytes.
        System.arraycopy(keyBytes, 0, realKey, 0, keyBytes.length <= keySize ? keyBytes.length : keySize);
        // The IV is copied, so later changes to the caller's array do not reach this instance. A
        // null iv leaves the field null, and it is passed to Cipher.init unchanged. For CBC the IV
        // must be 16 bytes; any other length makes cipher creation throw SecurityException.
        if (iv != null) {
            byte[] realIv = new byte[iv.length];
            System.arraycopy(iv, 0, realIv, 0, iv.length);
            this.iv = new IvParameterSpec(realIv, 0, realIv.length);
        }
        this.key = new SecretKeySpec(realKey, "AES");
    }

    /**
     *  构造函数
     * @param secretKey 密钥
     */
    public AESCipher(String secretKey) throws SecurityException {
        // Every instance built through this constructor uses the same fixed 16-byte IV.
        this(secretKey,new byte[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16});
    }

    /**
     * 加密
     */
    public String encrypt(String str) throws SecurityException, UnsupportedEncodingException {
        String ret = null;        
        try {
            Cipher cipher = createEncryptCipher();
            // A null str fails here, outside the caught exception types.
            byte[] bytes = cipher.doFinal(str.getBytes(charsetName));
            byte[] bytesBase64 = Base64.encodeBase64(bytes);
            // Base64 output is pure ASCII, so casting each byte to char gives the same text.
            StringBuilder strBuilder = new StringBuilder(bytesBase64.length);
            int i = 0;
            while (i < bytesBase64.length) {
                strBuilder.append((char) bytesBase64[i]);
                i++;
            }
            String urlSafeStr = strBuilder.toString();
            // This maps, for example, "ab+/cd==" to "ab-_cd..".
            urlSafeStr = urlSafeStr.replace('+', '-');
            urlSafeStr = urlSafeStr.replace('/', '_');
            urlSafeStr = urlSafeStr.replace('=', '.');
            ret = urlSafeStr;
        }catch(IllegalBlockSizeException e) {
			throw new SecurityException("Could not encrypt.", e);
		}catch(BadPaddingException e) {
			throw new SecurityException("Could not encrypt.", e);
		}
        return ret;
    }

    /**
     * 解密
     */
    public String decrypt(String urlSafeStr) throws SecurityException, UnsupportedEncodingException {
        String ret = null;
        try {
            Cipher cipher = createDecryptCipher();
            byte[] bytesDecoded;
            if (urlSafeStr != null) {
                // This reverses encrypt's mapping, so "ab-_cd.." becomes "ab+/cd==" again.
                String str = urlSafeStr.replace('_', '/').replace('-', '+').replace('.', '=');
                byte[] bytesBase64 = str.getBytes();
                byte[] bytes = Base64.decodeBase64(bytesBase64);
                // A wrong key or IV usually shows up here as a padding error, which the catch
                // below wraps.
                bytesDecoded = cipher.doFinal(bytes);
            }else {
            	// This throw is inside the try, so the catch below wraps it again with the message
            	// "Could not decrypt: Decrypt string is null".
            	throw new SecurityException("Decrypt string is null");
            }
            ret = new String(bytesDecoded, charsetName);
        } catch (Exception e) {
            throw new SecurityException("Could not decrypt: " + e.getMessage(),e);
        }
        return ret;
    }

    /**
     * 创建加密用的 Cipher
     */
    private Cipher createEncryptCipher() throws SecurityException {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key and IV stay the same for the life of the instance. Only the Cipher object is
            // new on each call.
            cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);
        }catch(NoSuchAlgorithmException e) {
			throw new SecurityException("Could not initialize Cryptographer. ", e);
		}catch(NoSuchPaddingException e) {
			throw new SecurityException("Could not initialize Cryptographer. ", e);
		}catch(InvalidKeyException e) {
			throw new SecurityException("Could not initialize Cryptographer. ", e);
		}catch (InvalidAlgorithmParameterException e) {
			throw new SecurityException("Could not initialize Cryptographer. ", e);
		}
        return cipher;
    }

    /**
     * 创建解密用的 Cipher
     */
    private Cipher createDecryptCipher() throws SecurityException {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // This must use the same key and IV as encryption, or doFinal in decrypt fails.
            cipher.init(Cipher.DECRYPT_MODE, this.key, this.iv);
        }catch(NoSuchAlgorithmException e) {
			throw new SecurityException("Could not initialize Cryptographer. ", e);
		}catch(NoSuchPaddingException e) {
			throw new SecurityException("Could not initialize Cryptographer. ", e);
		}catch(InvalidKeyException e) {
			throw new SecurityException("Could not initialize Cryptographer. ", e);
		}catch (InvalidAlgorithmParameterException e) {
			throw new SecurityException("Could not initialize Cryptographer. ", e);
		}
        return cipher;
    }
}
