/*
 * Rotates each ASCII letter by 13 places within its own case and leaves every other character as
 * it is, with a command-line entry point that runs either direction on one argument. createPW and
 * resolvePW run the same steps and both add CODE. Because 13 is half of RANGE, applying either one
 * twice returns the input, so each undoes the other.
 */
package com.jalderia.fabgui.rmimonitor.util;

/**
 * Authentication do the
 * en-decrypting of the password itself
 */
public class Authentication
{
    public static int     CODE   = 13;
    public static int     DECODE = -CODE;
    public static int     RANGE  = 26;

    /**
     * Represents the encode algorithm to encrypt the clear password
     *
     * @return  Encryted password
     */
    public static String createPW(final String input)
    {
        StringBuffer output = new StringBuffer();
        char         inChar;

        // A null input skips the loop and yields an empty string.
        if (input != null)
          for (int i = 0; i < input.length(); i++)
          {
            inChar = input.charAt(i);
            // For capitals, 'N' (78) plus 13 is 91, which is past 'Z' (90), so 26 is taken off to
            // give 'A' (65); 'A' gives 'N' directly.
            if ((inChar >= 'A') & (inChar <= 'Z'))
            {
              inChar = (char) (inChar+CODE);
              if (inChar > 'Z')
                inChar = (char) (inChar-RANGE);
            }
            // This is not an else branch, which is fine: a shifted capital always stays in
            // 'A'..'Z', below 'a', so it cannot be shifted a second time here.
            if ((inChar >= 'a') & (inChar <= 'z'))
            {
              inChar = (char) (inChar+CODE);
              if (inChar > 'z')
                 inChar = (char) (inChar-RANGE);
            }
            output.append(inChar);
         }
         return output.toString();
    }

    /**
     * Represents the encode algorithm to decrypt the clear password
     *
     * @param  input                 Password encode
     * @return                       clear passwort
     */
    public static String resolvePW(final String input)
    {
        StringBuffer output = new StringBuffer();
        char         inChar;

        if (input != null)
          for (int i = 0; i < input.length(); i++)
          {
            inChar = input.charAt(i);
            if ((inChar >= 'A') & (inChar <= 'Z'))
            {
              inChar = (char) (inChar+CODE);
              if (inChar > 'Z')
                inChar = (char) (inChar-RANGE);
            }
            if ((inChar >= 'a') & (inChar <= 'z'))
            {
              inChar = (char) (inChar+CODE);
              if (inChar > 'z')
                 inChar = (char) (inChar-RANGE);
            }
            output.append(inChar);
         }
         return output.toString();
    }

     public static void main(final String[] args)
     {
        // Needs exactly a mode flag and one value. The flag is matched by prefix, so a flag that
        // begins with neither word prints nothing.
        if ((args == null) || (args.length != 2))
        {
          System.out.println("Syntax-Error:");
          System.out.println("Usage: Authentication -encode <clear password>");
          System.out.println("Usage: Authentication -decode <coded password>");
        }
        else
        {
          if (args[0].startsWith("-encode"))
            System.out.println("encoded string is: "+ Authentication.createPW(args[1]));
          if (args[0].startsWith("-decode"))
            System.out.println("decoded string is: "+ Authentication.resolvePW(args[1]));
        }
    }
}
