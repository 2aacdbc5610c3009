/*
 * Sends the service's device info once, as a single UDP datagram to the given address on the
 * service's listen port, off the caller's thread.
 */
package com.velralio.rits.ps.app.search;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

class DeviceInfoSendThread extends Thread
{
	final UdpService service;
	final String address;

	DeviceInfoSendThread(final UdpService service, final String address)
	{
		super();
		this.service = service;
		this.address = address;
	}

	@Override
	public void run()
	{
		try
        {
        	MulticastSocket hSocket = new MulticastSocket();
        	// A TTL of 255 lets the packet pass the largest number of multicast hops; since no
        	// port is given, the socket binds to an ephemeral local port.
        	hSocket.setTimeToLive(255);
        	final byte[] msgBytes = service.getDeviceInfo();
        	InetAddress iAddrMulticast = InetAddress.getByName(address);

            DatagramPacket sendPacket = new DatagramPacket(
            		msgBytes, msgBytes.length, iAddrMulticast, service.listenPort);
            hSocket.send(sendPacket);

        	hSocket.close();
        }
        catch (Exception e)
        {
        	// Failures, including a name that cannot be resolved, are only logged at debug level
        	// and nothing is retried.
        	Log.d("UdpService", "[responseMFP2] Exception:" + e.getMessage());
        }
	}
}
