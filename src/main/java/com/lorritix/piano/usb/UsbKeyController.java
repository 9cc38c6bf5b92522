/*
 * Sends a stop for every stored key level through the shared UsbCommandSender; flush() does
 * nothing until both the sender and the level map are set.
 */
package com.lorritix.piano.usb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UsbKeyController {
	private static UsbCommandSender sender;
	
	private static HashMap keyLevels;
	private static boolean sending = false;

	
	public static void flush() {
		if (sender == null || keyLevels == null)
			return;
		
		sending = false;
		
		// flushes the current keys state
		// send stop first
		for (Iterator i=keyLevels.entrySet().iterator();i.hasNext();) {
			Map.Entry e = (Map.Entry)i.next();
			if (e.getValue() != null) {
				// Each stop is command 1, with the stored level as the index, the key shifted
				// right by 4 (0x3C0 becomes 0x3C) and a value of 0.
				sender.sendCommand(1,
						((Integer)e.getValue()),//保存的level
						(((Integer)e.getKey()).intValue()>>4) & 0xFF,
						0);//key 
			}
		}
		
	}
	
	

}
