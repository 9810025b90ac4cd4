package com.jalderia.fabgui.rmimonitor.util;

import java.util.Arrays;

/**
 * This class checks that the hash code computed on the client
 * matches the hash code provided by the host.
 */

public class WSPasswordHelper
{
   /**
    * invalidUser is the all-zero hash that marks an invalid user.
    */
   private static final Integer[] invalidUser = new Integer[]
   {
       new Integer(0),   // 0
       new Integer(0),   // 1
       new Integer(0),   // 2
       new Integer(0),   // 3
       new Integer(0),   // 4
       new Integer(0),   // 5
       new Integer(0),   // 6
       new Integer(0),   // 7
       new Integer(0),   // 8
       new Integer(0)    // 9
   };

   /**
    * The passwordHash algorithm used to generate a hash code on the
    * client. It has to match the hash code computed by the host.
    *
    * @param password       the unencrypted password
    * @return               The passwordHash
    */
   private static Integer[] encryptPassword(String password)
   {
      final String fxnName = "encryptPassword";

      // Passwords shorter than ten characters are padded with spaces. Only the first ten
      // characters are used, so longer passwords that share them hash alike.
      StringBuffer tmpBuf  = new StringBuffer(password);
      while (tmpBuf.length() < 10)
      {
         tmpBuf.append(' ');
      }

      StringBuffer target    = new StringBuffer("          ");
      StringBuffer orderStr  = new StringBuffer("          ");

      // scramble the padded password into a fixed order
      orderStr.setCharAt(4,  tmpBuf.charAt(0));
      orderStr.setCharAt(3,  tmpBuf.charAt(1));
      orderStr.setCharAt(2,  tmpBuf.charAt(2));
      orderStr.setCharAt(9,  tmpBuf.charAt(3));
      orderStr.setCharAt(8,  tmpBuf.charAt(4));
      orderStr.setCharAt(7,  tmpBuf.charAt(5));
      orderStr.setCharAt(0,  tmpBuf.charAt(6));
      orderStr.setCharAt(1,  tmpBuf.charAt(7));
      orderStr.setCharAt(5,  tmpBuf.charAt(8));
      orderStr.setCharAt(6,  tmpBuf.charAt(9));

      byte[] b1 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
      byte[] b2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

      try
      {
         // ASCII gives one byte per char, so b1 keeps length 10; characters outside ASCII become
         // '?'.
         b1 = new String(orderStr).getBytes("ASCII");
      }
      catch (Exception e)
      {
         // b1 keeps its zero initialisation
      }

      for (int i = 0; i < b1.length; i++)
      {
      }

      // xor each byte with its successor
      for (int i = 0; i < 9; i++)
      {
         b2[i] = (byte) (b1[i] ^ b1[i + 1]);
      }

      for (int i = 0; i < b2.length; i++)
      {
      }

      // b2[0] is read here before it is replaced below, so this order matters. Example: "abc"
      // scrambles to "  cba     ", giving b2 0,67,1,3,65,0,0,0,0 and b2[9] = 32^0 = 32; after the
      // two replacements the hash is 32,67,1,3,65,0,0,0,0,75.
      b2[9] = (byte) (b1[9] ^ b2[0]);
      if (b2[0] == 0)
      {
         // Only b2[0] and b2[9] get these substitutions; zeros in positions 1 to 8 stay zero.
         b2[0] = ' ';
      }
      if (b2[9] == ' ')
      {
         b2[9] = 'K';
      }

      // convert everything to an Integer...
      Integer[] res = new Integer[b2.length];
      for (int i = 0; i < res.length; i++)
      {
         res[i] = new Integer(b2[i]);
      }

      for (int i = 0; i < res.length; i++)
      {
      }
      return res;
   }

   /**
    * checkUser indicates whether or not the user login is valid based on
    * the stored hash code.
    *
    * @param rgupEncPWD The encPWD entry from the rgup datastack
    * @param pPwd       the char[] password array
    * @return           1   (status OK - authenticated user)
    *                  -1   (status bad - missing or invalid stored hash)
    *                  -2   (invalid username/password)
    */
   public static int checkUser(String[] rgupEncPWD, char[] pPwd)
   {
      // -1 covers a stored hash that is missing, empty or equal to invalidUser; -2 covers only a
      // hash that exists but differs.
      if (rgupEncPWD == null)
      {
         return -1;
      }
      if (rgupEncPWD.length == 0)
      {
         return -1;
      }

      Integer[] encPwdAsIntArr = new Integer[rgupEncPWD.length];
      for (int i = 0; i < rgupEncPWD.length; i++)
      {
         // Each stored entry must be a decimal integer; new Integer throws NumberFormatException
         // otherwise.
         encPwdAsIntArr[i] = new Integer(rgupEncPWD[i]);
      }

      if (Arrays.equals(encPwdAsIntArr, invalidUser))
      {
         return -1;
      }

      Integer[] ownEncPWD = encryptPassword(new String(pPwd));
      for (int i = 0; i < ownEncPWD.length; i++)
      {
      }

      // Arrays.equals compares lengths and values, so a stored hash with other than ten entries
      // never matches.
      if (Arrays.equals(encPwdAsIntArr, ownEncPWD))
      {
         return 1;
      }

      return -2;
   }
}
