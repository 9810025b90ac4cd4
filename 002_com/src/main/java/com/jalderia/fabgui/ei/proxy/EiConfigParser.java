/*
 * Reads a text table with space-separated columns from the stream and returns one map per data
 * row, keyed by the column names on the second line. Lines one, three and four are discarded, data
 * rows start on line five, and reading stops at the first blank line or at end of stream. Bytes
 * are decoded with the platform default charset.
 */
package com.jalderia.fabgui.ei.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class EiConfigParser {

    private final InputStream inputStream;

    public EiConfigParser(final InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public List<Map<String, String>> parse() throws IOException {
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        bufferedReader.readLine(); //skip first line.
        // If the stream has fewer than two lines, header is null and the split below throws
        // NullPointerException.
        final String header = bufferedReader.readLine(); //read column row.
        bufferedReader.readLine(); //skip third line.
        bufferedReader.readLine(); //skip fourth line.

        // Splitting on runs of spaces means values cannot contain spaces, and a leading space
        // yields an empty first token.
        final String[] headers = header.split(" +");
        final List<Map<String, String>> list = new LinkedList<Map<String, String>>();
        while (true) {
            final String line = bufferedReader.readLine();
            if ((line == null) || (line.trim().length() == 0)) {
                break;
            }
            final String[] data = line.split(" +");
            final Map<String, String> row = new HashMap<String, String>();
            // Each row needs at least as many fields as the header, or data[i] throws
            // ArrayIndexOutOfBoundsException; extra fields are dropped.
            for (int i = 0; i < headers.length; i++) {
                row.put(headers[i], data[i]);
            }
            list.add(row);
        }
        return list;
    }
}
