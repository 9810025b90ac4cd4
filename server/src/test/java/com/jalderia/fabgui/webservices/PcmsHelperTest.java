/*
 * Tests how spec documents are fetched by ID with the settings of a started plug-in servlet, and
 * how tables inside them are parsed into column IDs and rows. A table can be found by ID alone
 * with the default lookup, or with an explicit namespace, a table pattern, and column and row
 * paths. An unknown spec or table must give null. A spec written on the fly with an inline DOCTYPE
 * checks that an external entity is not expanded into the text.
 */
package com.jalderia.fabgui.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.webservices.pcms.data.PcmsTableData;
import com.jalderia.fabgui.webservices.pcms.utils.PcmsHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * PCMS: a spec document read through the SpecSharp client (its outside service stood in) with a
 * plug-in servlet's settings, and the InfoPath tables in it.
 */
class PcmsHelperTest {

    private static AbstractPlugInServlet servlet;

    @BeforeAll
    static void server() throws Exception {
        // Each helper call below takes this servlet for its settings.
        servlet = (AbstractPlugInServlet) TestServer.start("PFMPlugInServlet")[0];
    }

    @Test
    void theTablesOfASpecDocumentAreReadByTheirId() throws Exception {
        Document spec = PcmsHelper.getPcmsDocumentV2(servlet, "SPEC-SKIP-01", "OPERATOR", "operator");
        // With the four nulls the default lookup finds the table whose ID is References; each row
        // becomes a map from column ID to cell text.
        PcmsTableData references = PcmsHelper.parseTable(spec, null, null, null, null, "References");
        assertEquals(Arrays.asList("RouteID", "ProjectID", "ListID"), references.getColIds());
        assertEquals(2, references.getData().size());
        Map<String, String> first = references.getData().get(0);
        assertEquals("SKIP-A", first.get("ListID"));

        // The pattern's {0} takes the first row's ListID, SKIP-A, to pick the referenced table;
        // the column path climbs two levels from the rows to the Columns block.
        PcmsTableData skipList = PcmsHelper.parseTable(spec,
            "xmlns:my=http://schemas.microsoft.com/office/infopath/2003/myXSD/2005-11-03T09-00-35",
            "//my:Table[my:TableID=''{0}'']", "../../my:Columns/my:Column/my:ID", "my:Rows/my:Row", first.get("ListID"));
        assertEquals("SKIP", skipList.getData().get(0).get("Sampling"));
        assertEquals("MEAS.01", skipList.getData().get(0).get("PD"));
    }

    @Test
    void anUnknownSpecOrTableGivesNothing() throws Exception {
        // Both a missing spec and a missing table in a found spec must come back as null rather
        // than an exception.
        assertNull(PcmsHelper.getPcmsDocumentV2(servlet, "NO-SUCH-SPEC", "OPERATOR", "operator"));
        Document spec = PcmsHelper.getPcmsDocumentV2(servlet, "SPEC-SKIP-01", "OPERATOR", "operator");
        assertNull(PcmsHelper.parseTable(spec, null, null, null, null, "NO-SUCH-TABLE"));
    }

    @Test
    void aSpecDocumentWithADoctypeIsReadWithoutItsExternalEntities(@TempDir Path dir) throws Exception {
        // Text that would only show up in the document if the entity were expanded.
        Path local = Files.writeString(dir.resolve("local.txt"), "LOCAL FILE TEXT");
        // The spec is written into pcms-specs under the test classes' code-source location and
        // then requested by its ID.
        Path specs = Path.of(PcmsHelperTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
            .resolve("pcms-specs");
        Path specFile = specs.resolve("SPEC-DOCTYPE-01.xml");
        Files.createDirectories(specs);
        Files.writeString(specFile, "<?xml version=\"1.0\"?>\n"
            + "<!DOCTYPE my:Spec [<!ENTITY local SYSTEM \"" + local.toUri() + "\">]>\n"
            + "<my:Spec xmlns:my=\"http://schemas.microsoft.com/office/infopath/2003/myXSD/2005-11-03T09-00-35\">"
            + "<my:SpecID>SPEC-DOCTYPE-01</my:SpecID><my:Note>&local;</my:Note></my:Spec>");
        try {
            Document spec = PcmsHelper.getPcmsDocumentV2(servlet, "SPEC-DOCTYPE-01", "OPERATOR", "operator");
            String text = spec.getDocumentElement().getTextContent();
            assertTrue(text.contains("SPEC-DOCTYPE-01"));
            // The spec ID must be read while the entity's file text must not appear in the
            // element's text.
            assertFalse(text.contains("LOCAL FILE TEXT"));
        } finally {
            // Deleted in finally so the spec does not stay in the shared directory if an assertion
            // fails.
            Files.delete(specFile);
        }
    }
}
