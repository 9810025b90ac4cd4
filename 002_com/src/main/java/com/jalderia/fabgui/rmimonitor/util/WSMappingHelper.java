/*
 * Rewrites the character of a key event in place. It swaps the case of the ASCII letters a to z
 * and A to Z, turns a newline into a form feed and remaps two other control characters, leaving
 * every other character as typed. Because the event object itself is changed, any handler that
 * reads the event afterwards sees the mapped character.
 */
package com.jalderia.fabgui.rmimonitor.util;

import java.awt.event.KeyEvent;

/**
 * WSMappingHelper helper class to
 * map the typed characters
 */

public class WSMappingHelper
{
    /**
     * method processKeyEvent swaps the case of letters and maps
     * a few control characters
     */
    public static void processKeyEvent(final KeyEvent ke)
    {
        // For events that carry no character this holds KeyEvent.CHAR_UNDEFINED. That value falls
        // to the default branch and is written back unchanged.
        char theChar = ke.getKeyChar();

        switch (theChar)
        {
            // Each letter maps to the other case, so typing "Abc" yields "aBC". Letters outside
            // ASCII, such as accented ones, are not listed and keep their case.
            case 'a': theChar = 'A'; break;
            case 'b': theChar = 'B'; break;
            case 'c': theChar = 'C'; break;
            case 'd': theChar = 'D'; break;
            case 'e': theChar = 'E'; break;
            case 'f': theChar = 'F'; break;
            case 'g': theChar = 'G'; break;
            case 'h': theChar = 'H'; break;
            case 'i': theChar = 'I'; break;
            case 'j': theChar = 'J'; break;
            case 'k': theChar = 'K'; break;
            case 'l': theChar = 'L'; break;
            case 'm': theChar = 'M'; break;
            case 'n': theChar = 'N'; break;
            case 'o': theChar = 'O'; break;
            case 'p': theChar = 'P'; break;
            case 'q': theChar = 'Q'; break;
            case 'r': theChar = 'R'; break;
            case 's': theChar = 'S'; break;
            case 't': theChar = 'T'; break;
            case 'u': theChar = 'U'; break;
            case 'v': theChar = 'V'; break;
            case 'w': theChar = 'W'; break;
            case 'x': theChar = 'X'; break;
            case 'y': theChar = 'Y'; break;
            case 'z': theChar = 'Z'; break;

            case 'A': theChar = 'a'; break;
            case 'B': theChar = 'b'; break;
            case 'C': theChar = 'c'; break;
            case 'D': theChar = 'd'; break;
            case 'E': theChar = 'e'; break;
            case 'F': theChar = 'f'; break;
            case 'G': theChar = 'g'; break;
            case 'H': theChar = 'h'; break;
            case 'I': theChar = 'i'; break;
            case 'J': theChar = 'j'; break;
            case 'K': theChar = 'k'; break;
            case 'L': theChar = 'l'; break;
            case 'M': theChar = 'm'; break;
            case 'N': theChar = 'n'; break;
            case 'O': theChar = 'o'; break;
            case 'P': theChar = 'p'; break;
            case 'Q': theChar = 'q'; break;
            case 'R': theChar = 'r'; break;
            case 'S': theChar = 's'; break;
            case 'T': theChar = 't'; break;
            case 'U': theChar = 'u'; break;
            case 'V': theChar = 'v'; break;
            case 'W': theChar = 'w'; break;
            case 'X': theChar = 'x'; break;
            case 'Y': theChar = 'y'; break;
            case 'Z': theChar = 'z'; break;

            case '\n':theChar = '\f'; break;

            case '\027':theChar = '\u03d2'; break;
            case '\021':theChar = '@'; break;

            default:  break;
        }

        // The character is written back even when unchanged, so the call has no effect on
        // characters the switch does not name.
        ke.setKeyChar(theChar);
    }
}
