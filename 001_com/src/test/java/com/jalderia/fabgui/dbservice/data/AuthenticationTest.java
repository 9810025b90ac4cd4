/*
 * Runs Authentication's command-line entry with System.out captured, checking that encoding a text
 * and decoding the result give the expected lines, and that -encode without a value prints
 * Syntax-Error first.
 */
package com.jalderia.fabgui.dbservice.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class AuthenticationTest {

    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Authentication.main(args);
        } finally {
            // Restored in finally, so a failing main leaves later tests printing to the real
            // console.
            System.setOut(out);
        }
        return buffer.toString().trim();
    }

    @Test
    void encodeAndDecodeFromTheCommandLine() {
        assertEquals("encoded string is: Frperg-42", run("-encode", "Secret-42"));
        assertEquals("decoded string is: Secret-42", run("-decode", "Frperg-42"));
        assertEquals("Syntax-Error:", run("-encode").split("\n")[0].trim());
    }
}
