/*
 * Packs commands into 4-byte packets and passes them as message 0 to the write thread's Handler,
 * which sends them over USB.
 */
package com.lorritix.piano.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Handler;
import android.os.Message;

public final class UsbCommandSender {
	
	UsbEndpoint endpoint;
	UsbWriteThread writer;
	UsbDeviceConnection connection;
	
	private void sendPacket(int cd, int rl, int v1, int v2, int v3) {
		byte[] data = new byte[4];
		// The low nibble holds cd and the high nibble holds rl.
		data[0] = (byte)((cd&0x0F) | ((rl&0x0F)<<4));
		data[1] = (byte)(v1);
		data[2] = (byte)(v2);
		data[3] = (byte)(v3);
		Handler handler = writer.getHandler();
		Message msg = Message.obtain(handler, 0, data);
		handler.sendMessage(msg);
	}
	
	/**
	 * For example, sendCommand(1, 2, 60, 0) packs the bytes 0x18, 0x82, 60, 0.
	 */
	public void sendCommand(int command, int index, int key, int val) {
		// XXX to use CIN
		sendPacket(0x08, command, (0x80|(index&0x0F)), key, val);
	}

}
