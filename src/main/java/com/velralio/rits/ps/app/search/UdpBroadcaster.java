/*
 * Sends empty UDP datagrams on one configurable port, either with a blank address through
 * broadcast() or to one to three given hosts through the unicast methods. Every send goes through
 * sendPacket, which opens a fresh socket per datagram and turns failures into a code instead of
 * throwing. Each public method retries a failed send once after sleeping 100 ms.
 */
package com.velralio.rits.ps.app.search;

import android.util.Log;

import com.velralio.rits.ps.app.common.FileUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

public class UdpBroadcaster {
	/**
	 * Destination port shared by broadcast and unicast sends until setPort replaces it.
	 */
	int port = 55355;

	public UdpBroadcaster() {
		super();
	}

	/**
	 * Source of every payload: valueOf on a zero-length array gives a string with no characters,
	 * so each datagram carries zero bytes of data.
	 */
	static final char[] emptyChars = new char[0];
	/**
	 * @param ipAddrestr ipAddress
	 * @param strSend sendStr
	 * @return 0 normal 1 I/O error 2 unknown host
	 */
	private int sendPacket(String ipAddrestr, String strSend, int port, int timeToLive){

		int errorNo = 0;
		MulticastSocket hSocket = null;
		Log.w("sendUDP", ipAddrestr);

		try {
			// The address passes through FileUtils.formatIpAddress before resolution; a name that
			// cannot be resolved reaches the UnknownHostException branch and yields code 2.
			InetAddress iAddrMulticast = InetAddress
					.getByName(FileUtils.formatIpAddress(ipAddrestr));
			hSocket = new MulticastSocket();
			hSocket.setTimeToLive(255);
			byte[] msgBytes = strSend.getBytes();

			// Send packet
			DatagramPacket sendPacket = new DatagramPacket(
					msgBytes, msgBytes.length, iAddrMulticast, port);
			hSocket.send(sendPacket);

		} catch (UnknownHostException e) {
			errorNo = 2;
			Log.e("sendUDP", e.getMessage());
		} catch (IOException e) {
			errorNo = 1;
			Log.e("sendUDP", e.getMessage());
		} finally {
			// Closing in finally releases the socket on success and on both error paths; it is
			// still null only when resolution failed before the socket was created.
			if (hSocket != null) {
				hSocket.close();
			}
		}

		return errorNo;
	}

	/**
	 * @return 0 normal 1 I/O error 2 unknown host
	 */
	public int broadcast() {
		Log.w("broadcast", "begin");
		int errorNo = sendPacket("", String.valueOf(emptyChars), port, 1);
		// Any non-zero code triggers exactly one retry; if the sleep is interrupted the retry is
		// skipped and the first error code is returned.
		if (errorNo != 0) {
			// 1回目がエラーの場合、100ミリ秒空けて2回目を行う
			Log.e("broadcast", "error occured");
			try {
				Thread.sleep(100);
				errorNo = sendPacket("", String.valueOf(emptyChars), port, 1);
			} catch (InterruptedException e) {
				Log.w("broadcast", "InterruptedException:" + e.getMessage());
			}
		}
		Log.w("broadcast", "end");
		return errorNo;
	}

	/**
	 * Example: setPort(80) and setPort(70000) both leave the port at 55355, while setPort(9100)
	 * stores 9100.
	 */
	public void setPort(int udpPort) {// the min value is 1024
		if(udpPort<1024||udpPort>65535){
			udpPort = 55355;
		}
		this.port = udpPort;
	}

	public void unicastSingle(String args0) {
		Log.w("unicastSingle", args0);

		// A null or empty address sends nothing; only the two log lines run.
		if (args0 != null && args0.length() > 0) {
			int errorNo = sendPacket(args0, String.valueOf(emptyChars), port, 0);

			if (errorNo != 0) {
				// 1回目がエラーの場合、100ミリ秒空けて2回目を行う
				Log.e("unicast", args0 + "not connect. Try again");
				try {
					Thread.sleep(100);
					errorNo = sendPacket(args0, String.valueOf(emptyChars), port, 0);
				} catch (InterruptedException e) {
					Log.w("unicast", "InterruptedException:" + e.getMessage());
				}
			}
		}
		Log.w("unicastSingle", "end");
	}
	
	/**
	 * @param args0
	 *            首项为IP
	 */
	public void unicast(String args0, String args1, String args2 ) {
		// The three addresses are handled one after another, each with its own single retry; a
		// null or empty one is skipped and a failure does not stop the rest. With three failed
		// first tries the sleeps add up to 300 ms, and no result is returned.
		Log.w("unicast", args0+","+args1+","+args2);

		if (args0 != null && args0.length() > 0) {
			int errorNo = sendPacket(args0, String.valueOf(emptyChars), port, 0);

			if (errorNo != 0) {
				// 1回目がエラーの場合、100ミリ秒空けて2回目を行う
				Log.e("unicast", args0 + "not connect. Try again");
				try {
					Thread.sleep(100);
					errorNo = sendPacket(args0, String.valueOf(emptyChars), port, 0);
				} catch (InterruptedException e) {
					Log.w("unicast", "InterruptedException:" + e.getMessage());
				}
			}
		}

		if (args1 != null && args1.length() > 0) {
			int errorNo = sendPacket(args1, String.valueOf(emptyChars), port, 0);

			if (errorNo != 0) {
				// 1回目がエラーの場合、100ミリ秒空けて2回目を行う
				Log.e("unicast", args1 + "not connect. Try again");
				try {
					Thread.sleep(100);
					errorNo = sendPacket(args1, String.valueOf(emptyChars), port, 0);
				} catch (InterruptedException e) {
					Log.w("unicast", "InterruptedException:" + e.getMessage());
				}
			}
		}

		if (args2 != null && args2.length() > 0) {
			int errorNo = sendPacket(args2, String.valueOf(emptyChars), port, 0);

			if (errorNo != 0) {
				// 1回目がエラーの場合、100ミリ秒空けて2回目を行う
				Log.e("unicast", args2 + "not connect. Try again");
				try {
					Thread.sleep(100);
					errorNo = sendPacket(args2, String.valueOf(emptyChars), port, 0);
				} catch (InterruptedException e) {
					Log.w("unicast", "InterruptedException:" + e.getMessage());
				}
			}
		}
		Log.w("unicast", "end");
	}
}
