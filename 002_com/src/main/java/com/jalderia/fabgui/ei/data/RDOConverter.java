package com.jalderia.fabgui.ei.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Class for converting internal to RDO data.
 */

public class RDOConverter {

	private static final Logger LOG = Logger.getLogger(RDOConverter.class);
        
    private static final int MSGTYPE_ARRAY = 0 ;
    private static final int MSGTYPE_STRING = 1 ;
    private static final int MSGTYPE_INTEGER = 2 ;
    private static final int MSGTYPE_SELECTOR = 5 ;
    private static final int MSGTYPE_MESSAGE = 6;
    private static final int MSGTYPE_ORDERED_COLLECTION = 115;

	/**
          * Append an integer as 4 byte value.
          * @param theBuffer (IN) output buffer.
          * @param theData (IN) integer to encode.
	  * @exception IOException occurs
	  */

	public static void append4ByteInt(ByteArrayOutputStream theBuffer, int theData)
		throws IOException {

		byte[]  theBytes = new byte[4];

		for (int i = 0 ; i < 4 ; i++) {
			// Big-endian: the lowest byte goes last. For example 258 encodes as 00 00 01 02.
			theBytes[3-i] = (byte) (theData & 0xFF);
			theData >>>= 8;
		}

		// Always writes exactly four bytes, with no type token in front.
		theBuffer.write(theBytes);
	}

	/**
          * Decode a 4 Byte integer.
          * @param theBuffer (IN) buffer to read data from
          * @return processed int
	  * @exception IOException occurs
          */

	public static int read4ByteInt(ByteArrayInputStream theBuffer)
		throws IOException {

		byte[] theBytes = new byte[4];
		// The number of bytes read is ignored, so a short stream leaves the last bytes at zero.
		theBuffer.read(theBytes,0,4);

		int theNumber = 0;

		for (int i = 0; i < 4; i++) {

			int theByteAsInteger = theBytes[i];

			// Turns Java's signed byte into 0..255. For example, byte -1 becomes 255.
			if (theByteAsInteger < 0) { theByteAsInteger = 256 + theByteAsInteger; }

			theNumber *= 256;
			// Accumulates big-endian, the inverse of append4ByteInt. Bytes 00 00 01 02 give 258.
			theNumber += theByteAsInteger;
		}

		return theNumber;
	}

	/**
          * Append a message token to the outfile.
          * @param theBuffer (IN) output buffer.
	  * @exception IOException occurs
	  */

	public static void appendMessage(ByteArrayOutputStream theBuffer)
		throws IOException {

		// The message token is a single byte with no payload.
		theBuffer.write(MSGTYPE_MESSAGE);
	}

	/**
          * Append a selector to the message.
          * @param theBuffer (IN) output buffer.
          * @param theData (IN) 8-Bit String to encode.
	  * @exception IOException occurs
	  */

	public static void appendSelector(ByteArrayOutputStream theBuffer, String theData)
		throws IOException {

		theBuffer.write(MSGTYPE_SELECTOR);

		// Characters outside Latin-1 are replaced by the charset's substitute byte.
		byte [] theBytes = theData.getBytes("ISO-8859-1");

		// The length prefix counts encoded bytes, not Java chars.
		append4ByteInt(theBuffer, theBytes.length);
		theBuffer.write(theBytes);
	}

	/**
          * Append a String to the message.
          * @param theBuffer (IN) output buffer.
          * @param theData (IN) 8-Bit String to encode.
	  * @exception IOException occurs
	  */

	public static void appendString(ByteArrayOutputStream theBuffer, String theData)
		throws IOException {

		theBuffer.write(MSGTYPE_STRING);

		byte [] theBytes = theData.getBytes("ISO-8859-1");

		append4ByteInt(theBuffer, theBytes.length);
		theBuffer.write(theBytes);
	}

	/**
          * Append an Integer to the message.
          * @param theBuffer (IN) output buffer.
          * @param theData (IN) Integer to encode.
	  * @exception IOException occurs
	  */

	public static void appendInteger(ByteArrayOutputStream theBuffer, Integer theData)
		throws IOException {

		theBuffer.write(MSGTYPE_INTEGER);

		// Auto-unboxed here, so a null Integer throws NullPointerException.
		append4ByteInt(theBuffer, theData);
	}

	/**
          * Append a Vector to the message.
          * @param theBuffer (IN) output buffer.
          * @param theData (IN) list of Integers, Strings or Vectors.
	  * @exception IOException occurs
	  */

	public static void appendVector(ByteArrayOutputStream theBuffer, Vector theData)
		throws IOException {

		// The written count includes every element, but only String, Integer and Vector elements
		// are encoded. Any other type leaves the stream with fewer items than the count says.
		theBuffer.write(MSGTYPE_ARRAY);
		append4ByteInt(theBuffer, theData.size());

		for (int i = 0; i < theData.size(); i++) {

			Object theItem = theData.get(i);
			if (theItem instanceof String)  { appendString (theBuffer, (String) theItem); }
			if (theItem instanceof Integer) { appendInteger(theBuffer, (Integer) theItem); }
			if (theItem instanceof Vector)  { appendVector (theBuffer, (Vector) theItem); }
		}
	}

	/**
          * Encode Data in a selector message.
          * @param theEIServer (IN) unused.
          * @param theMessageCode (IN) selector of the message.
          * @param theData (IN) Data to be encoded.
          * @return newly manufactured RDO message.
	  * @exception IOException occurs
	  */

	public static byte[] toRDO(String theEIServer, String theMessageCode, Vector theData)
		throws IOException {

		ByteArrayOutputStream   theBuffer     = new ByteArrayOutputStream();
		Vector		  		theDummyVector = new Vector();

		// Wraps the data in a one-element vector, which fromRDO with the ISIS flag unwraps again
		// with get(0).
		theDummyVector.add(theData);

		// Order matters: message token, then selector, then payload. fromRDO with the flag set
		// reads back in this same order.
		appendMessage (theBuffer);
		appendSelector(theBuffer, theMessageCode);
		appendVector  (theBuffer, theDummyVector);

		return theBuffer.toByteArray();
	}

	/**
          * Encode Data as a RDO Vector.
          * @param theData (IN) Data to be encoded.
          * @return newly manufactured RDO message.
	  * @exception IOException occurs
	  */

	public static byte[] toRDO(Vector theData)
		throws IOException {

		ByteArrayOutputStream   theBuffer     = new ByteArrayOutputStream();

		// Bare vector with no message token or selector, matching fromRDO(buffer, false).
		appendVector  (theBuffer, theData);

		return theBuffer.toByteArray();
	}

	/**
          * Find the next Object in the Buffer.
          * @param theBuffer (IN) object source
          * @return RDO Object as Java Object.
	  * @exception RDOException occurs if something cant be read
	  * @exception IOException occurs
          */

	private static Object decodeObject(ByteArrayInputStream theBuffer)
		throws RDOException, IOException {

		// read() returns -1 at end of stream, which falls through to the unknown-token error.
		int	  theCode = theBuffer.read();
		// The message token returns this empty Vector as its decoded value.
		Object  retVal  = new Vector();

		if (theCode == 1 ) { LOG.debug("Found: String."); retVal = decodeString(theBuffer); }
		else if (theCode == 0 ) { LOG.debug("Found: Vector."); retVal = decodeVector(theBuffer); }
		else if (theCode == 2 ) { LOG.debug("Found: Integer.");
								// Integers are handed back as decimal strings, not Integer
								// objects.
								retVal = decodeInteger(theBuffer).toString(); }
		else if (theCode == 6 ) { LOG.debug("Found: Message."); decodeMessage(theBuffer); }
		else if (theCode == 5 ) { LOG.debug("Found: Selector."); retVal = decodeSelector(theBuffer); }
		else if (theCode == MSGTYPE_ORDERED_COLLECTION ) {
			LOG.debug("Found: OrderedCollection, hnadled as Vector.");
			retVal = decodeVector(theBuffer);
		}
		else {

			LOG.error("Unknown RDO token: ["+theCode+"]");
			throw new RDOException("Unknown RDO token: ["+theCode+"]");
		}

		return retVal;
	}

	/**
          * Decode a message. The message token carries no further data.
          * @param theBuffer (IN) buffer to read data from
	  * @exception IOException occurs
          */

	private static void decodeMessage(ByteArrayInputStream theBuffer)
		throws IOException {

	}

	/**
          * Decode a Selector String.
          * @param theBuffer (IN) buffer to read data from
          * @return processed String
	  * @exception IOException occurs
	  * @exception RDOException if error occur
          */

	private static String decodeSelector(ByteArrayInputStream theBuffer)
		throws RDOException, IOException {

		return decodeString(theBuffer);
	}

	/**
          * Decode a String.
          * @param theBuffer (IN) buffer to read data from
          * @return processed String
	  * @exception IOException occurs
	  * @exception RDOException if error occur
          */

	private static String decodeString(ByteArrayInputStream theBuffer)
		throws RDOException, IOException {

		int     theLength = read4ByteInt(theBuffer);
		byte [] theData;

		// Caps strings at 32768 bytes, which also stops a huge length prefix from forcing a large
		// allocation.
		if (theLength < 0 || theLength > (1024*32)) {

			LOG.error("String length greater 32768: ["+theLength+"]");
			throw new RDOException("String length greater 32768: ["+theLength+"]");
		}

		theData = new byte[theLength];
		// A short read leaves the rest of the array as zero bytes, with no error.
		theBuffer.read(theData, 0, theLength);

		return new String(theData,"ISO-8859-1");
	}

	/**
          * Decode a Integer.
          * @param theBuffer (IN) buffer to read data from
          * @return processed Integer
	  * @exception IOException occurs
          */

	private static Integer decodeInteger(ByteArrayInputStream theBuffer)
		throws IOException {

		int theNumber = read4ByteInt(theBuffer);

		return new Integer(theNumber);
	}

	/**
          * Decode a RDO Vector.
          * @param theBuffer (IN) buffer to read data from
          * @return processed Vector
	  * @exception IOException occurs
	  * @exception RDOException if error occur
          */

	private static Vector decodeVector(ByteArrayInputStream theBuffer)
		throws RDOException, IOException {

		Vector	theData = new Vector();
		int	  theLength = read4ByteInt(theBuffer);

		// Caps each vector at 500 elements. Nesting depth is not limited, because decodeObject and
		// decodeVector call each other recursively.
		if (theLength < 0 || theLength > 500) {

			LOG.error("Vector size smaller than 0 or greater than 500: ["+theLength+"]");
			throw new RDOException("Vector size smaller than 0 or greater than 500: ["+theLength+"]");
		}

		for (int i = 0; i < theLength; i++) {

			Object	theDecodedData = decodeObject(theBuffer);
			theData.add(theDecodedData);
		}

		return theData;
	}

	/****************************************************************************
          ** Decode a RDO message.
          ** @param theBuffer (IN) Object to convert
          ** @param theISISFlag (IN) TRUE if the data starts with message token and selector
          ** @return decoded Vector
	  ** @exception IOException occurs
	  ** @exception RDOException if error occur
          *****************************************************************************/

	public static Vector fromRDO(byte [] theBuffer,boolean theISISFlag)
		throws RDOException, IOException {

		LOG.debug("fromRDO");

		ByteArrayInputStream theInData = new ByteArrayInputStream(theBuffer);

		try {

		if (theISISFlag) {
			// Skips the message token; its value is discarded.
			decodeObject(theInData);

			// Throws ClassCastException if the second item is not a selector or string.
			String theSelector=(String) decodeObject(theInData);
			LOG.debug("Selector:"+theSelector);

		}


		Vector	theDummyVector = (Vector) decodeObject(theInData);

		// With the flag set, the payload is the single element of toRDO's wrapper vector.
		return (theISISFlag)?(Vector) theDummyVector.get(0):theDummyVector;
		} catch (StackOverflowError e) {
			LOG.error("RDO data nested too deeply.");
			throw new RDOException("RDO data nested too deeply.");
		}
	}
}
