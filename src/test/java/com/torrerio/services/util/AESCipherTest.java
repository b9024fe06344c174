package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AESCipherTest {

    @Test
    public void aTextIsEncryptedUrlSafeAndDecryptedBack() throws Exception {
        AESCipher cipher = new AESCipher("tile-store-key");
        String secret = cipher.encrypt("user=张三&token=a/b+c");
        assertFalse(secret.contains("+") || secret.contains("/"));
        assertEquals("user=张三&token=a/b+c", new AESCipher("tile-store-key").decrypt(secret));
        assertNotEquals(secret, new AESCipher("tile-store-key", new byte[16]).encrypt("user=张三&token=a/b+c"));
    }
}
