/*
 * Extracts one field from a status line built from the markers WebUITSP=, WebUIDSP=, WebUIMSG= and
 * WebUILevel=, in that order. Each field runs from its own marker to the next one; for example
 * "WebUITSP=12WebUIDSP=AWebUIMSG=hiWebUILevel=3" gives 12, A, hi and 3.
 */
package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.exception.EIProtException;

public class MessageParser
{
	public final static String DSP = "WebUIDSP=";
	public final static String MSG = "WebUIMSG=";
	public final static String TSP = "WebUITSP=";
	public final static String LVL = "WebUILevel=";

	public static String parse(String token, String msg) throws Exception, EIProtException
	{
		if (token.equals(TSP))
		{
			int startTSP = msg.indexOf(TSP);
			int endTSP = msg.indexOf(DSP);

			// A missing start or end marker yields the literal "Unknown"; only the first
			// occurrence of each marker is used.
			if (startTSP == -1 || endTSP == -1)
			{
				return "Unknown";
			} else
			{
				return msg.substring(startTSP + TSP.length(), endTSP);
			}
		} else if (token.equals(DSP))
		{
			int startDSP = msg.indexOf(DSP);
			int endDSP = msg.indexOf(MSG);
			if (startDSP == -1 || endDSP == -1)
			{
				return "Unknown";
			} else
			{
				return msg.substring(startDSP + DSP.length(), endDSP);
			}
		} else if (token.equals(MSG))
		{
			int startMSG = msg.indexOf(MSG);
			int endMSG = msg.indexOf(LVL);

			if (startMSG == -1)
			{
				return "Unknown";
			} else if (endMSG == -1)
			{
				return msg.substring(startMSG + MSG.length());
			} else
			{
				return msg.substring(startMSG + MSG.length(), endMSG);
			}
		} else if (token.equals(LVL))
		{
			int startLVL = msg.indexOf(LVL);

			if (startLVL == -1)
			{
				return "Unknown";
			} else
			{
				return msg.substring(startLVL + LVL.length());
			}
		} else
		{
			throw new EIProtException(token);
		}
	}

}
