package com.jalderia.fabgui.server;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalderia.fabgui.server.rules.RulesEngine;

import org.junit.jupiter.api.Test;

/**
 * The rules engine reads its rules from a directory. (Compiling rules needs Drools' Java compiler,
 * which can't read the class files of Java 17, see README.)
 */
class RulesEngineTest {

    @Test
    void aMissingRuleDirectoryIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new RulesEngine("/no/such/rules/dir"));
    }
}
