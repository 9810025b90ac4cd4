/*
 * Checks that a RulesEngine built from the test class path's rules directory acts on the fact
 * lists it is handed, and that a directory that does not exist is rejected as soon as the engine
 * is constructed.
 */
package com.jalderia.fabgui.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalderia.fabgui.server.rules.RulesEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules engine compiles the rules of its directory and runs them on the facts it is given.
 */
class RulesEngineTest {

    @Test
    void theRulesOfTheDirectoryRunOnTheFacts() throws Exception {
        // The rules folder is found as a class path resource and turned into a file path. new
        // File(URI) accepts only file: URIs, so this needs the resources unpacked on disk rather
        // than inside a jar.
        RulesEngine rules = new RulesEngine(new File(getClass().getResource("/rules").toURI()).getPath());
        List<String> empty = new ArrayList<>();
        List<String> full = new ArrayList<>(List.of("kept"));
        // Both lists go in as facts of one call. Only the empty list is expected to change, and
        // the list already holding "kept" must come back untouched.
        rules.execute(empty, full);
        assertEquals(List.of("filled"), empty);
        assertEquals(List.of("kept"), full);
    }

    @Test
    void aMissingRuleDirectoryIsRefused() {
        // The path is checked in the constructor itself, so no execute call is needed to see the
        // refusal.
        assertThrows(IllegalArgumentException.class, () -> new RulesEngine("/no/such/rules/dir"));
    }
}
