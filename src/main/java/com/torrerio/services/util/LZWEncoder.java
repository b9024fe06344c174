/*
 * Compresses a copy of an indexed-pixel array with LZW and writes it in the layout of GIF image
 * data: a code-size byte, then variable-width codes packed low bits first into sub-blocks that
 * each start with a length byte, then a zero byte. encodeImage starts the run. compress pulls
 * pixels through readByte, looks strings up in an open-addressed hash table and passes each code
 * to output. output packs bits, changes the code width, and hands whole bytes to addByte, which
 * buffers them and writes full blocks through flushPixels. These calls share state through fields,
 * not arguments.
 */
package com.torrerio.services.util;

import java.io.IOException;
import java.io.OutputStream;

class LZWEncoder {
    
    /**
     * readByte hands out width * height pixels, so the array must hold at least that many.
     */
    private int width = 0;
    private int height = 0;
    private byte[] pixels;
    /**
     * Written as the first output byte; compress starts with codes one bit wider.
     */
    private int pixelDepth = 0;
    int initCodeSize = 0;
    int clearCode = 0;
    int endCode = 0;
    int bufferCount = 0;
    private int remainingBytes = 0;
    private int bytePosition = 0;
    static final int maxBits = 12;
    static final int hashSize = 5003;
    int hashShift = 12;
    int tableLimit = 4096;    
    int codeBits = 0;
    int maxCodeLimit = 0;
    /**
     * hashKeys holds each entry's (pixel << 12) + prefix key, or -1 for an empty slot; hashCodes
     * holds the code in the same slot.
     */
    int[] hashKeys = new int[hashSize];
    int[] hashCodes = new int[hashSize];
    int hashTableSize = hashSize;
    int nextFreeCode = 0;
    /**
     * Set by emitClear so that the next output call resets the width to initCodeSize.
     */
    boolean clearPending = false;    
    int bitBuffer = 0;
    int bitCount = 0;
    /**
     * bitMasks[n] keeps the low n bits, for n from 0 to 16.
     */
    int[] bitMasks = new int[] {0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383,
                            32767, 65535};
    byte[] pixelBuffer = new byte[256];
    
    private static final int EOF = -1;
    

    /**
     * Later changes to the caller's array do not reach the encoder, and a depth below 2 is raised
     * to 2.
     */
    LZWEncoder(int width, int height, byte[] pixels, int pixelDepth) {
        this.width = width;
        this.height = height;
        this.pixels = pixels.clone();
        this.pixelDepth = Math.max(2, pixelDepth);
    }

    
    /**
     * Flushes once 254 bytes are buffered, so no sub-block is longer than that.
     */
    void addByte(byte b, OutputStream outputStream) throws IOException {
        pixelBuffer[bufferCount++] = b;
        if (bufferCount >= 254) {
            flushPixels(outputStream);
        }
    }

    
    /**
     * clearPending is set before the clear code is written, so the clear code still uses the
     * current width and only later codes use the reset width.
     */
    void emitClear(OutputStream outputStream) throws IOException {
        clearHashTable(hashTableSize);
        nextFreeCode = (clearCode + 2);
        clearPending = true;
        output(clearCode, outputStream);
    }

    
    void clearHashTable(int hashsize) {
        for (int i = 0; i < hashsize; ++i) {
            hashKeys[i] = -1;
        }
    }

    
    void compress(int initBits, OutputStream outputStream) throws IOException {
        int index;
        int fcode;
        int pixel;
        int shiftCount = 0;
        this.initCodeSize = initBits;
        clearPending = false;
        codeBits = this.initCodeSize;
        maxCodeLimit = maxValue(codeBits);
        // Precedence makes this 1 << (initBits - 1). With pixelDepth 8, initBits is 9, so
        // clearCode is 256, endCode 257 and the first free code 258.
        clearCode = 1 << initBits - 1;
        endCode = clearCode + 1;
        nextFreeCode = clearCode + 2;
        bufferCount = 0;
        // code of the current prefix string
        int prefix = readByte();
        // 5003 doubles four times before reaching 65536, so shift is 4 and pixel << 4 ^ prefix
        // stays below 4096, inside the 5003-slot table.
        for (int size = hashTableSize; size < 65536; size *= 2) {
            ++shiftCount;
        }
        int shift = 8 - shiftCount;
        int tableSize = hashTableSize;
        clearHashTable(tableSize);
        output(clearCode, outputStream);
        // Each pass adds one pixel to the current string. A known string's code becomes the new
        // prefix; otherwise the prefix code is written and the longer string is added.
        label0: while ((pixel = readByte()) != EOF) {
            fcode = (pixel << hashShift) + prefix;
            index = pixel << shift ^ prefix;
            if (hashKeys[index] == fcode) {
                prefix = hashCodes[index];                
            } else {
                if (hashKeys[index] >= 0) {
                    // secondary probe on hash collision
                    int disp = tableSize - index;
                    // At index 0 a step of the whole table would land on 0 again, so the step
                    // becomes 1.
                    if (index == 0) {
                        disp = 1;
                    }
                    // Probing stops at the first empty slot, which then receives the new key.
                    do {
                        if ((index -= disp) < 0) {
                            index += tableSize;
                        }
                        if (hashKeys[index] == fcode) {
                            prefix = hashCodes[index];                            
                            continue label0;
                        }
                    } while (hashKeys[index] >= 0);
                }
                output(prefix, outputStream);
                // Codes up to 4095 are assigned; after that the table is cleared instead, and the
                // pixel starts a fresh string.
                if (nextFreeCode < tableLimit) {
                    hashCodes[index] = nextFreeCode++;                    
                    hashKeys[index] = fcode;
                    prefix = pixel;
                } else {
                    emitClear(outputStream);
                    prefix = pixel;
                }
            }
        }
        // The end code also flushes the bit buffer and the last sub-block.
        output(prefix, outputStream);
        output(endCode, outputStream);
    }

    
    void encodeImage(OutputStream outputStream) throws IOException {
        outputStream.write(pixelDepth);
        remainingBytes = width * height;
        bytePosition = 0;
        compress(pixelDepth + 1, outputStream);
        outputStream.write(0);
    }

    
    void flushPixels(OutputStream out) throws IOException {
        if (bufferCount > 0) {
            out.write(bufferCount);
            out.write(pixelBuffer, 0, bufferCount);
            bufferCount = 0;
        }
    }

    
    final int maxValue(int n) {
        return (1 << n) - 1;
    }

    private int readByte() {
        if (remainingBytes == 0) {
            return EOF;
        } else {
            --remainingBytes;
            return pixels[bytePosition++] & 0xff;
        }
    }

    
    void output(int code, OutputStream out) throws IOException {
        // Clears stale bits above bitCount before the new code is ORed in above the pending bits.
        bitBuffer &= bitMasks[bitCount];
        if (bitCount > 0) {
            bitBuffer |= code << bitCount;
        } else {
            this.bitBuffer = code;
        }

        bitCount += codeBits;
        while (bitCount >= 8) {
            addByte((byte) (bitBuffer & 0xff), out);
            bitBuffer >>= 8;
            bitCount -= 8;
        }

        // The width changes after the code is packed, so the current code keeps the old width. At
        // 9 bits, nextFreeCode 512 exceeds 511 and the width becomes 10. At 12 bits the limit
        // becomes 4096, so the width stays at 12.
        if (nextFreeCode > maxCodeLimit || clearPending) {
            if (clearPending) {
                maxCodeLimit = maxValue(codeBits = initCodeSize);
                clearPending = false;
            } else {
                ++codeBits;
                if (codeBits == hashShift) {
                    maxCodeLimit = tableLimit;
                } else {
                    maxCodeLimit = maxValue(codeBits);
                }
            }
        }

        // Any leftover partial byte is written out, then the last sub-block is flushed.
        if (code == endCode) {
            while (bitCount > 0) {
                addByte((byte) (bitBuffer & 0xff), out);
                bitBuffer >>= 8;
                bitCount -= 8;
            }
            flushPixels(out);
        }
    }
}
