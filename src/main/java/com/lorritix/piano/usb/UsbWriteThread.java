/*
 * Runs a loop that takes one byte array at a time from the shared queue and writes it to the
 * owner's USB endpoint. Data is sent in chunks no larger than the endpoint's maximum packet size,
 * using one UsbRequest per thread under a lock on the connection. The loop sleeps 500 ms while
 * suspended or while the queue is empty. It ends when stopped is set, by another thread or after
 * repeated USB failures, and then closes the request.
 */
package com.lorritix.piano.usb;

import android.hardware.usb.UsbRequest;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.Queue;

final class UsbWriteThread extends Thread {

	Queue queue;
	volatile boolean suspended;
	private Handler handler;
	private UsbRequest request;
	UsbCommandSender owner;
	volatile boolean stopped;

	Handler getHandler() {
		return handler;
	}
	
	@Override
	public void run() {
		int psize = owner.endpoint.getMaxPacketSize();
		byte[] buffer = new byte[psize];
		
		while (!stopped) {
			byte[] sdata = null;
			int qsize = 0;
			synchronized (queue) {
				qsize = queue.size();
				if (qsize > 0 && !suspended) {
					sdata = (byte[])queue.poll();
				}
			}// 同步获得发送数据 
			
			if (suspended && sdata == null) { 
				try { sleep(500); }
				catch (InterruptedException e) {  }
				//暂停一段时间
				continue;
			}
			
		    if (sdata != null) {
				int ssize = sdata.length;
				// perform sending
				synchronized (owner.connection) {
					// The request is created on first use and reused for later sends.
					if (request == null) {
						request = new UsbRequest();
						request.initialize(owner.connection, owner.endpoint);
					}
					// send the data through the USB request
					for (int off = 0; off < ssize; off+=psize) {
						// Only the last chunk is short: 10 bytes with a 4-byte packet size go out
						// as 4, 4 and 2.
						int count = off+psize > ssize ? ssize%psize : psize;
						System.arraycopy(sdata, off, buffer, 0, count);// 分段发送
	
						int tcount = 0;
						// A request that fails to queue more than 10 times ends the thread by
						// setting stopped.
						while (!request.queue(ByteBuffer.wrap(buffer), count)) {
							if (++tcount > 10) {
								stopped = true;
								break;
							}
						}
						if (stopped)
							break;
	
						tcount = 0;
						// Waits until the completed request is this one, allowing 10 retries
						// before stopping.
						while (!request.equals(owner.connection.requestWait())) {
							if (++tcount > 10) {
								stopped = true;
								break;
							}
						}
					}
				}
			}
			
			// not busy, sleep a while
			if (qsize == 0 && !interrupted()) {
				try { sleep(500); }
				catch (InterruptedException e) {  }
			}
		}
		
		if (request != null) {
			request.close();
		}
	}

}
