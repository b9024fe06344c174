package com.torrerio.services.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LargeDoubleTest {

    @Test
    public void decimalArithmeticWithoutBinaryNoise() {
        assertEquals(0.3, LargeDouble.add(0.1, 0.2), 0);
        assertEquals(0.1, LargeDouble.sub(0.3, 0.2), 0);
        assertEquals(0.0003, LargeDouble.multi(0.01, 0.03), 0);
        assertEquals(0.33, LargeDouble.divide(1, 3, 2), 0);
        assertEquals(2.35, LargeDouble.round(2.345, 2), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNegativeScaleIsRefused() {
        LargeDouble.round(1, -1);
    }
}
