/*
 * Writes and reads 32-bit ints in big-endian order at an offset in a byte array, locking on the
 * array so that calls through this class on one array never interleave.
 */
package com.jalderia.fabgui.helper;

public class ByteArrayHelper {
    private static final int INT_SIZE = 4;

    private ByteArrayHelper() {
    }

    public static void setIntToByteArray(int i, int pos, byte[] ba) throws ArrayIndexOutOfBoundsException {
        synchronized (ba) {
            // Four bytes are needed from pos; for example, a length-8 array accepts pos 0 to 4.
            if (((pos + INT_SIZE) > ba.length) || (pos < 0)) {
                throw new ArrayIndexOutOfBoundsException("pos not within [0;" + ba.length + "]");
            }
            ba[pos] = (byte) ((i >>> 24) & 0xFF);
            ba[pos + 1] = (byte) ((i >>> 16) & 0xFF);
            ba[pos + 2] = (byte) ((i >>> 8) & 0xFF);
            ba[pos + 3] = (byte) (i & 0xFF);
        }
    }

    public static int getIntFromByteArray(int pos, byte[] ba) throws ArrayIndexOutOfBoundsException {
        synchronized (ba) {
            if (((pos + INT_SIZE) > ba.length) || (pos < 0)) {
                throw new ArrayIndexOutOfBoundsException("pos not within [0;" + ba.length + "]");
            }
            int i = 0;
            // Masking with 0xFF stops sign extension, so a byte of -1 adds 255 rather than setting
            // every upper bit.
            i += ((int) ba[pos] & 0xFF) << 24;
            i += ((int) ba[pos + 1] & 0xFF) << 16;
            i += ((int) ba[pos + 2] & 0xFF) << 8;
            i += ((int) ba[pos + 3] & 0xFF);
            return i;
        }
    }
}
