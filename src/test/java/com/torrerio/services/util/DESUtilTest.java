package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DESUtilTest {

    @Test
    public void aTextIsEncryptedAsNumbersAndDecryptedBack() {
        String secret = DESUtil.encryptString("密码 password");
        assertTrue(secret.matches("-?\\d+( -?\\d+)*"));
        assertEquals("密码 password", DESUtil.decryptString(secret));
    }
}
