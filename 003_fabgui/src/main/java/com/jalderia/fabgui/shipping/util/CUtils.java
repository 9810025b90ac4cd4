package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.data.ERFShipmentData;
import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.CGUIResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Little helper library with static functions.
 */
public class CUtils
{
	/**
	 * The logger is named after this class by reading the current stack frame's class name.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	/**
	 * Quick check if the actual value of the parameter field is the magic default value "$DEFAULT".
	 * 
	 * @param p_ValueToCheck		The parameter value which should be checked.
	 * @return		<i>true</i> if the attribute field contains the magic default value,
	 * 				otherwise <i>false</i>.
	 */
	public static boolean isDefaultRuleValue(String p_ValueToCheck)
	{
		boolean	l_IsDefault = false;

		// Throws on null; the comparison is case-sensitive, so "$default" is not treated as the
		// default value.
		if	(p_ValueToCheck.equals("$DEFAULT"))
		{ 
			l_IsDefault = true;
		}

		return l_IsDefault;
	}

	/**
	 * Deliver the string for the GUI side of it instead of the magic default value "$DEFAULT".
	 * 
	 * @param p_ValueToCheck		The parameter value which should be checked.
	 * @return						the final valid name for a default parameter.
	 */
	public static String renameDefaultValue(String p_ValueToCheck)
	{
		// Only the exact "$DEFAULT" is replaced by the localized name; any other value, including
		// empty, is returned unchanged.
		if	(p_ValueToCheck.equals("$DEFAULT"))
		{ 
			return LanguageManager2.getString("fabgui.shipping.DEFAULT_RULE_NAME");
		}
		else
		{
			return p_ValueToCheck;
		}
	}

	/**
 	 * Creating a list of parameter objects, which can be used within the distribution rules of 
 	 * the GUI as operator value.<br>
 	 * Within the data model the concatenation of all values is setup; here the various
 	 * values are grabbed and introduced into different object elements.<br><p>
 	 *
 	 * @param p_ValuesToCheck		The string which will be tokenized into an parameter object.
 	 * @return						a list of parameter objects which can used within the GUI
	 *								as value attribute within the distribution rules. 
 	 */
 	public static List<CParameter> getOptions(String p_ValuesToCheck)
	{
		ArrayList<CParameter>		l_ParameterList;
		StringTokenizer				l_Tokenizer;

		l_ParameterList = new ArrayList<CParameter>();
		// StringTokenizer skips empty tokens, so "a;;b" gives two parameters and an empty or
		// separator-only string gives an empty list.
		l_Tokenizer = new StringTokenizer(p_ValuesToCheck, ";");

		while (l_Tokenizer.hasMoreTokens())
		{
			l_ParameterList.add(new CParameter(l_Tokenizer.nextToken()));
		}
		return l_ParameterList;
	} 

	/**
	 * Find the PCRBs assigned in a given MaPCS record.
	 * @param p_Data The MaPCS record.
	 * @param ppcdIdsIgnored The PCRB numbers which are not taken into account.
	 * @return The PCRBs assigned in a given MaPCS record.
	 */
	public static List<ERFShipmentRecord> getPCRBsAssigned(ERFShipmentData p_Data, final Set<String> ppcdIdsIgnored) {
        List<ERFShipmentRecord> result = new ArrayList<ERFShipmentRecord>();
        for (ERFShipmentRecord record : p_Data.getERFShipmentRecords()) {
            // Records without a PCRB number are skipped; the ignore set is matched against the
            // trimmed number, but the record keeps its untrimmed value.
            if(null != record.getPCRBNo() && !ppcdIdsIgnored.contains(record.getPCRBNo().trim())) {
                result.add(record);
            }
        }
        return result;
    }

	/**
	 * Create a result object for the shipment menu.
	 * 
	 * @param erfData The shipment data to be checked.
	 * @param ppcdIdsIgnored The PCRB numbers which are not taken into account.
	 * @param isQualityGateCheck Whether found PCRBs only lead to a warning instead of a failure.
	 * @return The result of the PCRB check.
	 */
	public static CGUIResult<List<CListEntry>, ERFShipmentData> createPCRBResult(ERFShipmentData erfData,
	        final Set<String> ppcdIdsIgnored, final boolean isQualityGateCheck){
        CGUIResult<List<CListEntry>, ERFShipmentData> result = new CGUIResult<List<CListEntry>, ERFShipmentData>();
        result.setReference(erfData);
        result.setResult(CResult.ProcessingState.PROCESSING_NOSTATE);
        // A failed data fetch fails the check whatever the quality-gate flag is, and shows an
        // error entry instead of PCRB numbers.
        if(erfData.getERFDataFetchingResult().getResult() == CResult.ProcessingState.PROCESSING_FAILED){
            result.setResult(CResult.ProcessingState.PROCESSING_FAILED);
            result.setResultData(Arrays.asList(new CListEntry(LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                    CListEntry.EEntryType.PlainEntry)));
            result.setResultToolTip(LanguageManager2.getString("fabgui.shipping.ERROR_PCRB_CHECK_FAILED"));
        }else{
            List<ERFShipmentRecord> pcrbsAssigned = getPCRBsAssigned(erfData, ppcdIdsIgnored);

            if (pcrbsAssigned != null
                    && !pcrbsAssigned.isEmpty()) {

                List<CListEntry> listEntries = new ArrayList<CListEntry>();
                for (ERFShipmentRecord record : pcrbsAssigned){
                    listEntries.add(new CListEntry(record.getPCRBNo(), CListEntry.EEntryType.ParagraphEntry, 2));
                }
                result.setResultData(listEntries);
                // In a quality-gate check, assigned PCRBs only warn; otherwise they fail the
                // shipment check.
                if (isQualityGateCheck){
                    result.setResult(CResult.ProcessingState.PROCESSING_WARNING);
                } else {
                    result.setResult(CResult.ProcessingState.PROCESSING_FAILED);
                }
            } else {
                result.setResultData(Arrays.asList(new CListEntry(LanguageManager2.getString("fabgui.shipping.NO_PCRB_FOUND"),
                        CListEntry.EEntryType.PlainEntry)));
                // With no PCRBs, only a quality-gate check reports success; the normal check
                // leaves the state unset.
                if (isQualityGateCheck){
                    result.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
                } else {
                    result.setResult(CResult.ProcessingState.PROCESSING_NOSTATE);
                }
            }
        }
        return result;
    }

	/**
	 * Wrapper for the {@link SwingUtilities#invokeAndWait} call. Errors are logged, not thrown.
	 * 
	 * @param p_Runnable	The runnable to be processed.
	 */
	public static void invokeAndWait(Runnable p_Runnable)
	{
		try
		{
			// Must not be called on the event dispatch thread, since invokeAndWait throws there;
			// that error, like an interruption or an exception from the runnable, is only logged.
			SwingUtilities.invokeAndWait(p_Runnable);
		}
		catch	(Exception p_Ex)
		{
			log.error("Error while waiting of Swing Invoke And Wait method.");
		}
	}

	/**
	 * Calculate the deepest cause message of a throwable.
	 * 
	 * @param p_Throwable		Basis for the resultS.
	 * @return					The deepest cause message.
	 */
	public static String geetDeepestCauseMessage(Throwable p_Throwable)
	{
		Throwable	l_DeepestCause = getDeepestCause(p_Throwable);

		// Falls back to the simple class name so the caller never gets null, e.g.
		// "NullPointerException".
		if	(l_DeepestCause.getMessage() == null)
		{
			return l_DeepestCause.getClass().getSimpleName();
		}
		else
		{
			return l_DeepestCause.getMessage();
		}
	}

	/**
	 * Find the deepest cause within the causing chain.
	 * 
	 * @param p_Throwable		Basis for the result.
	 * @return				The resulting deepest cause.
	 */
	public static Throwable getDeepestCause(Throwable p_Throwable)
	{
		Throwable l_CurrentThrowAble = p_Throwable;

		// A UIException is unwrapped through getException rather than getCause; the loop stops
		// once the current throwable has no cause.
		do
		{
			if	(l_CurrentThrowAble instanceof UIException)
			{
				l_CurrentThrowAble = ((UIException) l_CurrentThrowAble).getException();
			}
			else if (l_CurrentThrowAble.getCause() != null)
			{
				l_CurrentThrowAble = l_CurrentThrowAble.getCause();
			}
		}
		while	(l_CurrentThrowAble.getCause() != null);

		return l_CurrentThrowAble;
	}

	/**
	 * Calculate the MD5 hash of a string as lower case hex string.
	 * 
	 * @param in  the incoming string to be calculated the MD5
	 * @return    The MD5 calculated string.
	 * @throws    NoSuchAlgorithmException  If the MD5 algorithm wasn't found within the java version.
	 */
	public static String getMD5Hash(String in) throws NoSuchAlgorithmException
	{
		StringBuffer	result = new StringBuffer(32);
		MessageDigest	 md5 = MessageDigest.getInstance("MD5");

		// getBytes uses the platform default charset, so non-ASCII input can hash differently on
		// other platforms.
		md5.update(in.getBytes());
		Formatter f = new Formatter(result);
		for (byte b : md5.digest())
		{
			// Two hex digits per byte give 32 characters for the 16-byte digest; "%02x" keeps the
			// leading zero, e.g. 0x0a becomes "0a".
			f.format("%02x", b);
		}

		return result.toString();
	}

	public static String readFileAsString(URL p_RessourcePath) throws java.io.IOException
	{
		StringBuffer				l_Data = new StringBuffer(1000);
		// Decodes with the platform default charset; if reading throws, the reader is not closed.
		BufferedReader				l_Reader = new BufferedReader(new InputStreamReader(p_RessourcePath.openStream()));
		char[]						l_ReadBuffer = new char[1024];
		int							l_ReadCount = 0;

		while	((l_ReadCount = l_Reader.read(l_ReadBuffer)) != -1)
		{
			l_Data.append(l_ReadBuffer, 0, l_ReadCount);
		}

		l_Reader.close();
		return l_Data.toString();
	} 
	
	/**
	 * Method to check if a string is part of given string array. String can be a regular expression.
	 * If any of the input parameters is null return false.
	 * @param values array of string to be matched against
	 * @param element to be found
	 * @param ignoreCase whether ignore case or case sensitive 
	 * @return true if value was found false otherwise 
	 */
	public static boolean contains(String[] values, String element, boolean ignoreCase){
		if (values != null && element != null){
			
			for (String value : values){
				if(ignoreCase){
					// Each entry in values is used as a regular expression that must match the
					// whole element; ignoring case works by compiling the pattern with
					// case-insensitive matching.
					if (Pattern.compile(value, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(element).matches()){
						return true;
					}
				}else{
					if (element.matches(value)){
						return true;
					}
				}
			}
		}else{
			return false;
		}
		return false;
	}
	
	/**
	 * Replace German umlauts and the sharp s by their ASCII transcriptions.
	 *
	 * @param  origValue The value whose special chars should be replaced.
	 * @return The value containing only the replacements.
	 */
	public static String replaceChars(String origValue)
	{
		String	returnValue = origValue;

		// small letters
		returnValue = returnValue.replaceAll("\u00E4", "ae");
		// Each search string is one literal character with no regex meaning, so replaceAll works
		// like a plain replace here.
		returnValue = returnValue.replaceAll("\u00FC", "ue");
		returnValue = returnValue.replaceAll("\u00F6", "oe");
		returnValue = returnValue.replaceAll("\u00DF", "ss");

		// big letters
		returnValue = returnValue.replaceAll("\u00C4", "Ae");
		returnValue = returnValue.replaceAll("\u00DC", "Ue");
		returnValue = returnValue.replaceAll("\u00D6", "Oe");

		return returnValue;
	}


}
