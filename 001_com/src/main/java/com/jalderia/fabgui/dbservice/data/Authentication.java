/*
 * Encodes and decodes password strings by moving each ASCII letter 13 places forward within its
 * own case, wrapping past the end of the alphabet and leaving every other character unchanged. A
 * command-line entry point prints either form. Because the alphabet has 26 letters, applying the
 * step twice gives back the input. createPW and resolvePW run the same steps, so each one undoes
 * the other.
 */
package com.jalderia.fabgui.dbservice.data;

public class Authentication {

    /** CODE = Value for encoding the passwords */
    public static int CODE = 13;
    
    public static int DECODE = -13;
    
    /**
     * Alphabet length, subtracted to wrap a letter pushed past 'Z' or 'z' back to the start.
     */
    public static int RANGE = 26;
    
    /** createPW <br/>
     * <p>Creates an encoded version of the passed <i>theInput</i>.
     * @param theInput String with clear password
     * @return String with coded password
     */
    public static String createPW(String theInput) {
        int aLength;
	int n;
	char aChar;
        
        StringBuffer theOutput = new StringBuffer();
        
        // A null input yields an empty string, not null.
        if(theInput!=null) {
            aLength = theInput.length();
            
            for(n=0;n<aLength;n++) {
                aChar = theInput.charAt(n);
                
                // Example: 'N' (78) + 13 = 91, which is past 'Z' (90), so 91 - 26 = 65, giving
                // 'A'; 'B' becomes 'O'. The result stays within 'A'..'Z', all below 'a', so the
                // lower-case branch that follows cannot shift it a second time.
                if((aChar>='A')&(aChar<='Z')) {
                    aChar = (char)(aChar+CODE);
                    if(aChar>'Z') aChar = (char)(aChar - RANGE);
                }
                
                if((aChar>='a')&(aChar<='z')) {
                    aChar = (char)(aChar+CODE);
                    if(aChar>'z') aChar = (char)(aChar - RANGE);
                }
                
                theOutput.append(aChar);
            }
        }
        
        return theOutput.toString();
    }
    
    /** resolvePW <br/>
     * <p>Creates the decoded version of the passed <i>theInput</i>.
     * @param theInput String with coded password
     * @return String with clear password
     */
    public static String resolvePW(String theInput) {
        int aLength;
	int n;
	char aChar;
        
        StringBuffer theOutput = new StringBuffer();
        
        if(theInput!=null) {
            aLength = theInput.length();
            
            for(n=0;n<aLength;n++) {
                aChar = theInput.charAt(n);
                
                // Adds CODE exactly as createPW does. For example, 'O' (79) + 13 = 92, and 92 - 26
                // = 66, giving 'B', which undoes the encoding of 'B'.
                if((aChar>='A')&(aChar<='Z')) {
                    aChar = (char)(aChar+CODE);
                    if(aChar>'Z') aChar = (char)(aChar - RANGE);
                }
                
                if((aChar>='a')&(aChar<='z')) {
                    aChar = (char)(aChar+CODE);
                    if(aChar>'z') aChar = (char)(aChar - RANGE);
                }
                
                theOutput.append(aChar);
            }
        }
        return theOutput.toString();
    }
    
    /** main <br/>
     * <p>Main - Method of Authentication. 
     */
    public static void main(String[] theArgs) {
        // Needs exactly two arguments. The option is matched by prefix, so "-encoded" also selects
        // encoding, and an option matching neither prefix prints nothing.
        if ((theArgs!=null)&&(theArgs.length==2)) {
            if (theArgs[0].startsWith("-encode")) {
                System.out.println("encoded string is: "+createPW(theArgs[1]));
            }
            if (theArgs[0].startsWith("-decode")) {
                System.out.println("decoded string is: "+resolvePW(theArgs[1]));
            }
        } else {
            System.out.println("Syntax-Error:");
            System.out.println(" Usage: Authentication -encode <clear password>");
            System.out.println(" Usage: Authentication -decode <coded password>");
        }
    }
}
