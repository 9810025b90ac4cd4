package com.jalderia.fabgui.stubs.mes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data of the MES (SiView) behind the MES manager stand-in: named tables of rows.
 * <p>
 * A table {@code name} is read on first use from every class path resource
 * {@code mes-seed/name.txt} (all of them, so a module may add rows to a table with a file of the same
 * path). Format: lines starting with {@code #} and blank lines are skipped; the first other line
 * names the columns, separated by {@code |}; each further line is one row, values separated by
 * {@code |} (trimmed; a missing trailing value reads as "").
 * <p>
 * Handlers of {@code Req} transactions change the rows in memory (upsert, delete) so that a later
 * {@code Inq} shows the change; nothing is written back to the files.
 */
public final class MesSeed
{
    public static final String RESOURCE_DIR = "mes-seed/";

    private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();

    /** All rows of the table, as copies. */
    public synchronized List<Map<String, String>> rows(String table)
    {
        return select(table);
    }

    /**
     * The rows whose columns equal the given values, as copies.
     *
     * @param colValues column, value, column, value, ...
     */
    public synchronized List<Map<String, String>> select(String table, String... colValues)
    {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : table(table))
        {
            if (matches(row, colValues))
            {
                result.add(new LinkedHashMap<String, String>(row));
            }
        }
        return result;
    }

    /** The first row whose columns equal the given values (a copy), or null. */
    public synchronized Map<String, String> first(String table, String... colValues)
    {
        List<Map<String, String>> rows = select(table, colValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Replaces the values of the rows that have the same values in the key columns as the given row,
     * or adds the row if there is none.
     */
    public synchronized void upsert(String table, Map<String, String> row, String... keyCols)
    {
        String[] colValues = new String[keyCols.length * 2];
        for (int i = 0; i < keyCols.length; i++)
        {
            colValues[2 * i] = keyCols[i];
            colValues[2 * i + 1] = row.get(keyCols[i]);
        }
        boolean found = false;
        for (Map<String, String> existing : table(table))
        {
            if (matches(existing, colValues))
            {
                existing.putAll(row);
                found = true;
            }
        }
        if (!found)
        {
            table(table).add(new LinkedHashMap<String, String>(row));
        }
    }

    /** Removes the rows whose columns equal the given values; returns how many. */
    public synchronized int delete(String table, String... colValues)
    {
        List<Map<String, String>> rows = table(table);
        int before = rows.size();
        rows.removeIf(row -> matches(row, colValues));
        return before - rows.size();
    }

    private static boolean matches(Map<String, String> row, String... colValues)
    {
        for (int i = 0; i + 1 < colValues.length; i += 2)
        {
            String value = row.get(colValues[i]);
            if (value == null || !value.equals(colValues[i + 1] == null ? "" : colValues[i + 1]))
            {
                return false;
            }
        }
        return true;
    }

    private List<Map<String, String>> table(String name)
    {
        List<Map<String, String>> rows = tables.get(name);
        if (rows == null)
        {
            rows = load(name);
            tables.put(name, rows);
        }
        return rows;
    }

    private static List<Map<String, String>> load(String name)
    {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        try
        {
            ClassLoader loader = MesSeed.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources(RESOURCE_DIR + name + ".txt");
            while (urls.hasMoreElements())
            {
                URL url = urls.nextElement();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
                {
                    String[] header = null;
                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        if (line.trim().isEmpty() || line.trim().startsWith("#"))
                        {
                            continue;
                        }
                        String[] values = line.split("\\|", -1);
                        if (header == null)
                        {
                            header = values;
                            continue;
                        }
                        Map<String, String> row = new LinkedHashMap<String, String>();
                        for (int i = 0; i < header.length; i++)
                        {
                            row.put(header[i].trim(), i < values.length ? values[i].trim() : "");
                        }
                        rows.add(row);
                    }
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("can't read MES seed table " + name, e);
        }
        return rows;
    }
}
