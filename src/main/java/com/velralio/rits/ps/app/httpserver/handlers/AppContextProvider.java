package com.velralio.rits.ps.app.httpserver.handlers;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.httpserver.PjlByteBuilder;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Holds the context the HTTP handlers work in, and answers the phone's address, free space and
 * sub-job counts.
 */
public class AppContextProvider {

    private static AppContextProvider instance = new AppContextProvider();

    private Context context = null;

    private AppContextProvider() {
    }

    public static AppContextProvider getInstance() {
        return instance;
    }

    public static AppContextProvider getNetwork() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public Context getAppContext() {
        if (this.context == null) {
            return null;
        }
        return this.context.getApplicationContext();
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, else the loopback one.
     */
    public String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isUp() || intf.isLoopback()) {
                    continue;
                }
                for (Enumeration<InetAddress> addrs = intf.getInetAddresses(); addrs.hasMoreElements();) {
                    InetAddress address = addrs.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("AppContextProvider", "getIpAddress: " + e.getMessage());
        }
        return "127.0.0.1";
    }

    public String getLocalIp() {
        return getIpAddress();
    }

    public String getHostName() {
        return getIpAddress();
    }

    /**
     * Bytes free for this app on the file system of the document folder.
     */
    public long getFreeSpace() {
        return new File(FileUtils.getDocumentDirectory()).getUsableSpace();
    }

    /**
     * A3, B4 and DOUBLE LETTER are the sizes larger than A4 (the ones FileUtils halves).
     */
    public boolean isA4Larger(JobSetting jobSetting) {
        if (jobSetting == null || jobSetting.getPrintSetting() == null) {
            return false;
        }
        String paperSize = jobSetting.getPrintSetting().getPrintPaperSize();
        return "A3".equalsIgnoreCase(paperSize) || "B4".equalsIgnoreCase(paperSize)
                || "DOUBLE LETTER".equalsIgnoreCase(paperSize);
    }

    /**
     * Number of PjlByteBuilder chunks a file of this length is cut into.
     */
    public long getChunkCount(long fileLength) {
        long chunkSize = PjlByteBuilder.getInstance().chunkSize;
        return (fileLength + chunkSize - 1) / chunkSize;
    }

    public long calculateSubJobCount(long fileLength) {
        return getChunkCount(fileLength);
    }
}
