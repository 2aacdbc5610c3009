/*
 * Runs a background Android service that listens for UDP datagrams from multifunction printers and
 * answers them. ListenThread receives one datagram at a time and passes it to onPacketReceived.
 * That method drops senders that fail isAllowedSender, then picks a branch by the first marker
 * found. Discovery and response packets are parsed by parseMfpInfo into an MfdDevice stored in
 * AppDataManager. Replies go out on separate sender threads, which build their payloads from
 * getRegisterData, getResponseData or getDeviceInfo. onCreate prepares the thread and Wi-Fi
 * receiver, onStart starts listening, and onDestroy stops both.
 */
package com.velralio.rits.ps.app.search;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.adapter.WifiStateReceiver;
import com.velralio.rits.ps.app.bean.MfdDevice;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class UdpService extends Service {

  /**
   * Byte markers that indexOfBytes looks for in incoming datagrams; onPacketReceived tests them in
   * a fixed order and the first one found decides how the packet is handled.
   */
  public static final char[] discoveryMarker = {};
  public static final char[] responseMarker = {};
  public static final char[] machineNameTag = {};

  public static final char[] locationTag = {};

  public static final char[] registeredMarker = {};

  /**
   * heetah tag
   */
  public static final char[] heetahMarker = {};

  /**
   * Prefix written ahead of the semicolon-separated fields in getDeviceInfo.
   */
  public static final byte[] headerBytes = {};

  /**
   * Default UDP port, replaced in onCreate only when the stored port preference parses as an
   * integer.
   */
  public int listenPort = 55355;

  private ListenThread listenThread;

  // WIFI status listener
  private WifiStateReceiver wifiReceiver;

  public boolean paused = false;


  /**
   * Accepts any non-empty sender when auto-select is on; otherwise the sender must equal one of
   * three stored addresses (ignoring case) or start with one of five stored prefixes.
   */
  private boolean isAllowedSender(String senderName) {
    if (senderName == null || senderName.length() == 0) {
      return false;
    }
    if (AppPreferenceStore.getInstance().isAutoSelect(this)) {
      return true;
    }
    String defaultIP = AppPreferenceStore.getInstance().getPassword(this);
    String printerIP = AppPreferenceStore.getInstance().getDomain(this);
    String ipPrint = AppPreferenceStore.getInstance().getToken(this);
    if (senderName.equalsIgnoreCase(defaultIP)
        || senderName.equalsIgnoreCase(printerIP)
        || senderName.equalsIgnoreCase(ipPrint)) {
      return true;
    }
    String ip = AppPreferenceStore.getInstance().getRemotePath(this) + ".";
    String ip1 = AppPreferenceStore.getInstance().getTitle(this) + ".";
    String ip2 = AppPreferenceStore.getInstance().getPrimaryHost(this) + ".";
    String ip3 = AppPreferenceStore.getInstance().getSecondaryHost(this) + ".";
    String ip4 = AppPreferenceStore.getInstance().getTertiaryHost(this) + ".";
    if ((ip != null && !ip.isEmpty() && senderName.startsWith(ip))
        || (ip1 != null && !ip1.isEmpty() && senderName.startsWith(ip1))
        || (ip2 != null && !ip2.isEmpty() && senderName.startsWith(ip2))
        || (ip3 != null && !ip3.isEmpty() && senderName.startsWith(ip3))
        || (ip4 != null && !ip4.isEmpty() && senderName.startsWith(ip4))) {
      return true;
    }
    return false;
  }

  /**
   * responseMFP
   * 
   * @param clientIP address of the MFP to answer
   */
  private void startResponseMfp0(String clientIP) {
    Log.w("UdpService", "responseMFP0 start " + clientIP);
    // The reply is sent on its own thread so the listen loop is not blocked by network sends.
    UdpSendThread thread = new UdpSendThread(this, clientIP);
    thread.start();

    Log.e("UdpService", "responseMFP0 end");
  }

  /**
   * Answers a discovery packet; the thread is started whether or not parseMfpInfo succeeded.
   */
  private void startResponseMfp1(String clientIP) {
    Log.w("UdpService", "responseMFP1 start " + clientIP);
    ResponseDataSendThread responseThread =
        new ResponseDataSendThread(this, clientIP);
    responseThread.start();

    Log.w("UdpService", "responseMFP1 end");
  }

  /**
   * Answers a heetah packet with device information on a separate thread.
   */
  private void startResponseMfp2(String clientIP) {
    Log.d("UdpService", "responseMFP2 start " + clientIP);
    DeviceInfoSendThread responseThread2 =
        new DeviceInfoSendThread(this, clientIP);
    responseThread2.start();

    Log.d("UdpService", "responseMFP2 end");
  }


  /**
   * Builds headerBytes followed by device name, computer name, Base64 user name and passcode, each
   * closed by ';'; the strings are encoded with the platform default charset.
   */
  final byte[] getDeviceInfo() {
    final Context context = getBaseContext();
    final String computerName =
        AppPreferenceStore.getInstance().getSafeFileName(context);
    final String deviceName =
        AppPreferenceStore.getInstance().getDeviceName(context);
    final String userName = AppPreferenceStore.getInstance().getHostName(context);
    final String passcode = AppPreferenceStore.getInstance().getServerUrl(context);

    byte[] ret = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      baos.write(headerBytes);
      baos.write(";".getBytes());
      baos.write(deviceName.getBytes());
      baos.write(";".getBytes());

      baos.write(computerName.getBytes());
      baos.write(";".getBytes());
      // Base64.DEFAULT inserts line breaks, so the encoded name ends with a newline before its
      // ';'.
      baos.write(Base64.encode(userName.getBytes(), Base64.DEFAULT));
      baos.write(";".getBytes());

      baos.write(passcode.getBytes());
      baos.write(";".getBytes());
      baos.flush();
      ret = baos.toByteArray();
    } catch (IOException e1) {
      Log.e("UdpService", "[getDeviceInfo] IOException:" + e1.getMessage());
    } finally {
      try {
        baos.close();
      } catch (IOException e) {
        Log.w("UdpService", "[getDeviceInfo] Close Stream- IOException:"
            + e.getMessage());
      }
    }
    // Null when writing failed, so callers receive no payload in that case.
    return ret;
  }

  /**
   * Guarded by the running flag so repeated onStart calls do not start the same thread twice; the
   * thread object is created in onCreate.
   */
  private void startListening() {
    if (listenThread != null && !listenThread.isRunning()) {
      listenThread.setRunning(true);
      listenThread.start();
    }
  }

  /**
   * Returns 0 after storing the device and 1 on any layout error. The byte just before each tag
   * holds that field's length including the tag, and the byte two before the machine-name tag
   * holds the total length plus 2.
   */
  public int parseMfpInfo(byte[] data, String clientIP) {

    int machineNameIndex = indexOfBytes(data, machineNameTag);
    int locationIndex = indexOfBytes(data, locationTag);
    if (machineNameIndex == -1) {
      Log.e("getMFPinfo", "Machine Name= not found");
      return 1;
    }
    if (locationIndex == -1) {
      Log.e("getMFPinfo", "Location= not found");
      return 1;
    }
    // The machine-name tag needs two bytes before it and the location tag one, so the length reads
    // below cannot index before the array.
    if (machineNameIndex < 2 || locationIndex < 1) {
      Log.e("getMFPinfo", "UDP data not correct");
      return 1;
    }


    // Lengths are signed bytes, so a length above 127 reads as negative and is rejected by the
    // checks below.
    byte machineNameLen = data[machineNameIndex - 1];
    byte locationLen = data[locationIndex - 1];
    int totalLen = data[machineNameIndex - 2] - 2;
    Log.i("UdpService", "[getMFPinfo]machineNameLen=" + machineNameLen
        + " locationLen=" + locationLen);

    Log.i("UdpService", "[getMFPinfo]totalLen=" + totalLen);

    // Example: field lengths 20 and 15 require the byte two before the machine-name tag to be 37,
    // since 37 - 2 = 35.
    if (totalLen != machineNameLen + locationLen) {
      Log.e("getMFPinfo", "UDP data not correct");
      return 1;
    }

    // Each field must be at least as long as its tag and must end inside the array, or the String
    // constructors below would throw.
    if (machineNameLen < machineNameTag.length
        || locationLen < locationTag.length
        || machineNameIndex + machineNameLen > data.length
        || locationIndex + locationLen > data.length) {
      Log.e("getMFPinfo", "UDP data not correct");
      return 1;
    }

    // The value starts right after the tag and runs for the field length minus the tag length;
    // bytes are decoded with the default charset.
    String machineName =
        new String(data, machineNameIndex + machineNameTag.length,
            machineNameLen - machineNameTag.length);
    String location =
        new String(data, locationIndex + locationTag.length, locationLen
            - locationTag.length);

    Log.w("getMFPinfo", "machineName =" + machineName);

    Log.w("getMFPinfo", "location = " + location);

    MfdDevice device = new MfdDevice(clientIP, machineName, location);
    // Saves the device under the sender's address so later packets from that address can refresh
    // it.
    AppDataManager.getInstance().addOrUpdateDevice(device);
    return 0;
  }

  /**
   * Returns the index of the first occurrence of key in src, or -1.
   */
  public int indexOfBytes(byte[] src, char[] key) {
    // Naive scan from every start position that leaves room for the whole key; it covers the full
    // array, not only the received length.
    for (int i = 0; i < src.length - key.length + 1; i++) {
      boolean found = true;
      for (int j = 0; j < key.length; j++) {
        // The byte is widened with its sign and the char without, so only key values 0 to 127 can
        // match.
        if (src[i + j] != (key[j])) {
          found = false;
          break;
        }
      }
      if (found) {
        return i;
      }
    }
    return -1;
  }



  /**
   * Branches are checked in order and only the first matching marker is handled, so a packet
   * carrying several markers follows the earliest branch.
   */
  public void onPacketReceived(byte[] data, int len, String clientIP) {
    Log.w("analysis", "data.length: " + data.length + "   clientIP: "
        + clientIP + " len=" + len);

    if (!isAllowedSender(clientIP)) {
      Log.i("analysis", "" + clientIP + " is not specified.");
      return;
    }

    if (indexOfBytes(data, discoveryMarker) > -1) {
      Log.w("analysis", ">>>[discovryFromMFP]");
      // Device fields are parsed only from discovery packets longer than 43 bytes, but a reply is
      // sent either way.
      if (len > 43) {
        this.parseMfpInfo(data, clientIP);
      }
      this.startResponseMfp1(clientIP);

    } else if (indexOfBytes(data, registeredMarker) > -1) {
      Log.w("analysis", ">>>RegSUCC");
    } else if (indexOfBytes(data, responseMarker) > -1 && len > 38) {

      Log.w("analysis", ">>>[responseFromMFP]After broadcast,MFP response a message");

      // A reply is sent only when the packet, longer than 38 bytes, parsed into a device.
      if (this.parseMfpInfo(data, clientIP) == 0) {
        this.startResponseMfp0(clientIP);
      }

    } else if (indexOfBytes(data, heetahMarker) > -1) {
      Log.w("analysis", ">>>heetah press mobile icon:" + clientIP);
      // Records the sender's address in AppDataManager before replying with device information.
      AppDataManager.getInstance().setLastPath(clientIP);

      this.startResponseMfp2(clientIP);
    }
  }

  /**
   * Builds platformName '@' computerName, the widgets URL, then length-prefixed "User Name=" and
   * "Computer Name=" fields, CR, and the passcode, mobile ID, auth and password flags separated by
   * LF and CR.
   */
  public byte[] getRegisterData() {
    Log.d("--------------", "getRegisterData");
    final Context context = this.getBaseContext();
    int platformNameIndex = 0;
    int computerNameIndex = 0;
    int operationIndex = 0;
    String computerName =
        AppPreferenceStore.getInstance().getSafeFileName(context);
    String platformName =
        AppPreferenceStore.getInstance().getDeviceName(context);
    String operationURL = getWidgetsUrl();

    platformNameIndex = platformName.getBytes().length;
    computerNameIndex = computerName.getBytes().length;

    operationIndex = operationURL.getBytes().length;
    operationIndex += "URL=".getBytes().length;

    String passcode = AppPreferenceStore.getInstance().getServerUrl(this);
    String hasPasscode = "0";
    // The passcode flag comes from the stored server URL and the password flag from the stored
    // host name; each is "1" when the value is non-empty.
    if (passcode.length() != 0) {
      hasPasscode = "1";
    }
    String mobileID = AppPreferenceStore.getInstance().getLanguage(this);
    String pwd4AuthValue =
        AppPreferenceStore.getInstance().isEnabledD(this) ? "1" : "0";
    String hasPassword = "0";
    String userName = AppPreferenceStore.getInstance().getHostName(this);
    if (userName.length() != 0) {
      hasPassword = "1";
    }


    // Each length byte counts its label plus the value: "User Name=" is 10 bytes and "Computer
    // Name=" 14, so a 5-byte platform name gives 15.
    int platformNameLen = 10 + platformNameIndex;
    int computerNameLen = 14 + computerNameIndex;
    // "mobileID=" is 9 characters; the ID itself is counted in chars, not encoded bytes.
    int mobileIdLen = mobileID.length() + 9;


    byte[] returnByte = null;

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      byte[] empty = {};
      byte[] end = {13};

      byte[] at = { '@' };
      // The cast keeps only the low 8 bits, so a length of 260 would be written as 4.
      byte platformNameLenString = (byte) platformNameLen;
      byte computerNameLenString = (byte) computerNameLen;
      byte[] lengthHeader = { platformNameLenString };
      byte[] mobileIdLenHeader = { (byte) mobileIdLen };
      baos.write(empty);
      baos.write(platformName.getBytes());
      baos.write(at);
      baos.write(computerName.getBytes());
      baos.write(empty);
      baos.write(operationURL.getBytes());
      // Each length byte is written directly before the label it measures.
      baos.write(lengthHeader);
      byte[] user = { 'U', 's', 'e', 'r', ' ', 'N', 'a', 'm', 'e', '=' };
      byte[] computer = { 'C', 'o', 'm', 'p', 'u', 't', 'e', 'r', ' ', 'N',
          'a', 'm', 'e', '=' };
      baos.write(user);
      baos.write(platformName.getBytes());
      baos.write(new byte[] { computerNameLenString });
      baos.write(computer);
      baos.write(computerName.getBytes());
      baos.write(end);

      byte[] hasPasscodes = { 'h', 'a', 's', 'P', 'a', 's', 's', 'c', 'o',
          'd', 'e', '=' };
      byte[] mobileIDs = { 'm', 'o', 'b', 'i', 'l', 'e', 'I', 'D', '=' };
      byte[] hasPasswords = { 'h', 'a', 's', 'P', 'a', 's', 's', 'w', 'o',
          'r', 'd', '=' };

      baos.write(hasPasscodes);
      baos.write(hasPasscode.getBytes());
      baos.write(new byte[] { mobileIdLenHeader[0] });
      baos.write(mobileIDs);
      baos.write(mobileID.getBytes());
      // LF separates the mobile ID from the auth flag, while CR precedes the password flag.
      baos.write(new byte[] { (byte) 0x0a });// \n
      baos.write("".getBytes());
      baos.write(pwd4AuthValue.getBytes());
      baos.write(new byte[] { end[0] });
      baos.write(hasPasswords);
      baos.write(hasPassword.getBytes());
      baos.flush();
      returnByte = baos.toByteArray();

    } catch (IOException e1) {
      Log.e("UdpService", "[getRegisterData_byte] IOException:"
          + e1.getMessage());
    } finally {
      try {
        baos.close();
      } catch (IOException e) {
        Log.w("UdpService", "[getRegisterData_byte] Close Stream- IOException:"
            + e.getMessage());
      }
    }
    Log.i("UdpService", "[getRegisterData_byte] ret =" + returnByte);
    return returnByte;
  }


  /**
   * Joins four parts in order: platformName '@' computerName, the URL with length-prefixed name
   * fields, a length-prefixed computer name, the address block, then the flag tail also used by
   * getRegisterData but opened with CR.
   */
  public byte[] getResponseData() {
    Log.d("----------------", "getResponseData");
    final Context context = this.getBaseContext();
    int platformNameIndex = 0;
    int computerNameIndex = 0;
    int operationIndex = 0;
    // 取得HostName（SafeFileName）
    String computerName =
        AppPreferenceStore.getInstance().getSafeFileName(context);
    // 取得DeviceName
    String platformName =
        AppPreferenceStore.getInstance().getDeviceName(context);
    // 取得服务器url
    String operationURL = getWidgetsUrl();



    // 取得Byte长度
    platformNameIndex = platformName.getBytes().length;
    computerNameIndex = computerName.getBytes().length;
    // 取得url字符串长度
    operationIndex = operationURL.length();



    String passcode = AppPreferenceStore.getInstance().getServerUrl(this);
    String hasPasscode = "0";
    if (passcode.length() != 0) {
      hasPasscode = "1";
    }
    // 取得Language
    String mobileID = AppPreferenceStore.getInstance().getLanguage(this);

    // 取得Auth状态
    String pwd4AuthValue;
    if (AppPreferenceStore.getInstance().isEnabledD(this)) {
      pwd4AuthValue = "1";
    } else {
      pwd4AuthValue = "0";
    }
    System.out.println("pwd4AuthValue: " + pwd4AuthValue);

    String hasPassword = "0";
    String userName = AppPreferenceStore.getInstance().getHostName(this);
    if (userName.length() != 0) {
      hasPassword = "1";
    }

    // 固定值1个字节的长度 end为13
    int mobileIdLen = 9 + mobileID.length();
    // 固定值
    byte[] end = { (byte) 0x0d };
    byte[] newLine = { (byte) 0x0a };
    byte[] mobileIdLenHeader = { (byte) mobileIdLen };

    // 转换包序列
    byte[] returnStringA = null;
    byte[] returnStringB = null;
    byte[] returnStringC = null;
    byte[] returnString = null;

    // 字符串拼接
    String strA = platformName + "@" + computerName;
    // Lengths are embedded as chars in strB and strC and later encoded with the default charset,
    // so only values up to 127 stay a single byte.
    int platformNameLen = 10 + platformNameIndex;
    int computerNameLen = 14 + computerNameIndex;
    String strB =
        "URL=" + operationURL + (char) platformNameLen + "User Name="
            + platformName + (char) computerNameLen + "Computer Name="
            + computerName;
    // computer name prefixed by its byte length
    String strC = String.valueOf((char) computerNameIndex) + computerName;
    // length byte followed by the four IPv4 octets
    byte[] ipAddress = new byte[1 + 4];
    int ipAddressIndex = 0;
    ipAddress[ipAddressIndex] = (byte) 0x04;
    ipAddressIndex += 1;

    // Expects a dotted IPv4 string: more than four parts overflow the array, fewer leave trailing
    // zero bytes, and a non-numeric part throws NumberFormatException.
    String[] ipv4Str = AppContextProvider.getInstance().getIpAddress().split("\\.");

    for (String s : ipv4Str) {
      int i = Integer.parseInt(s);
      ipAddress[ipAddressIndex] = (byte) i;
      ipAddressIndex += 1;
    }
    returnStringA = strA.getBytes();

    returnStringB = strB.getBytes();

    returnStringC = strC.getBytes();


    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {

      byte[] hasPasscodes = { 'h', 'a', 's', 'P', 'a', 's', 's', 'c', 'o',
          'd', 'e', '=' };
      byte[] mobileIDs = { 'm', 'o', 'b', 'i', 'l', 'e', 'I', 'D', '=' };
      byte[] hasPasswords = { 'h', 'a', 's', 'P', 'a', 's', 's', 'w', 'o',
          'r', 'd', '=' };

      // The tail starts with CR because it follows the binary address block directly.
      baos.write(end);
      baos.write(hasPasscodes);
      baos.write(hasPasscode.getBytes());
      baos.write(mobileIdLenHeader);
      baos.write(mobileIDs);
      baos.write(mobileID.getBytes());
      baos.write(newLine);
      baos.write("".getBytes());
      baos.write(pwd4AuthValue.getBytes());
      baos.write(end);
      baos.write(hasPasswords);
      baos.write(hasPassword.getBytes());
      baos.flush();
      returnString = baos.toByteArray();

    } catch (IOException e1) {
      Log.e("UdpService", "[getRegisterData_byte] IOException:"
          + e1.getMessage());
    } finally {
      try {
        baos.close();
      } catch (IOException e) {
        Log.w("UdpService", "[getRegisterData_byte] Close Stream- IOException:"
            + e.getMessage());
      }
    }

    // The final array is sized exactly from the five parts, and each loop below copies one part at
    // the running offset retIndex.
    byte[] rets = new byte[returnStringA.length + returnStringB.length
        + returnStringC.length + ipAddress.length + returnString.length];

    int retIndex = 0;

    for (int i2 = 0; i2 < returnStringA.length; i2++) {
      rets[i2 + retIndex] = returnStringA[i2];
    }
    retIndex = retIndex + returnStringA.length;

    for (int i2 = 0; i2 < returnStringB.length; i2++) {
      rets[i2 + retIndex] = returnStringB[i2];
    }
    retIndex = retIndex + returnStringB.length;

    for (int i2 = 0; i2 < returnStringC.length; i2++) {
      rets[i2 + retIndex] = returnStringC[i2];
    }
    retIndex = retIndex + returnStringC.length;

    for (int i2 = 0; i2 < ipAddress.length; i2++) {
      rets[i2 + retIndex] = ipAddress[i2];
    }
    retIndex = retIndex + ipAddress.length;

    Log.d("", "ret.length: " + returnString.length);

    for (int i2 = 0; i2 < returnString.length; i2++) {
      rets[i2 + retIndex] = returnString[i2];
    }
    return rets;
  }


  public String getWidgetsUrl() {
    return "http://" + AppContextProvider.getInstance().getIpAddress() + ":" + 58080 + "/widgets";
  }

  @Override
  public IBinder onBind(Intent intent) {
    Log.w("UdpService", "onBind");
    // Binding is not supported; the service only runs when started.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.w("UdpService", "onCreate");
    // A missing or non-numeric port leaves listenPort at 55355 and only logs the value.
    String port = AppPreferenceStore.getInstance().getPrinterAddress(this);
    try {
      this.listenPort = Integer.parseInt(port);
    } catch (NumberFormatException e) {
      Log.e("UDP port not valid", port);
    }
    // The thread is created here but not started until onStart calls startListening.
    if (listenThread == null) {
      listenThread = new ListenThread();
    }

    // Watches Wi-Fi and network state changes for the service's lifetime; onDestroy unregisters
    // the receiver.
    wifiReceiver = new WifiStateReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    registerReceiver(wifiReceiver, filter);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.w("UdpService", "onDestroy");
    // Clearing the flag also closes the socket, which unblocks a pending receive so the loop can
    // exit.
    if (listenThread != null) {
      listenThread.setRunning(false);
    }

    if (wifiReceiver != null) {
      unregisterReceiver(wifiReceiver);
      wifiReceiver = null;
    }
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    Log.w("UdpService", "onStart");
    // Starting here lets the service begin listening each time it is started, with the running
    // flag preventing a second launch.
    startListening();
  }

  @Override
  public boolean onUnbind(Intent intent) {
    super.onUnbind(intent);
    Log.w("UdpService", "onUnbind");
    return false;
  }



  /**
   * Loops while running is true, binding a fresh socket on listenPort per packet and closing it
   * afterwards, so the port is free between packets.
   */
  class ListenThread extends Thread {

    /**
     * Volatile so the loop sees a stop requested from the main thread.
     */
    private volatile boolean running = false;

    private DatagramSocket socket = null;

    /**
     * While waiting is set the loop blocks on lock before binding a socket, and only a notify on
     * lock can release it.
     */
    private Object lock = new Object();
    private boolean waiting = false;

    /**
     * Closing the socket from another thread makes a blocked receive throw SocketException, which
     * run logs before seeing running is false.
     */
    public void setRunning(boolean newValue) {
      running = newValue;
      if (!newValue && socket != null) {
        if (!socket.isClosed()) {
          socket.close();
        }
        socket.disconnect();
      }
    }

    @Override
    public void run() {
      Log.w("UdpListenThread", "run");
      // Exceptions are logged inside the loop, so a failed bind or receive just retries while
      // running remains true.
      while( running ) {
        try {
          synchronized(lock) {
            while (waiting)
              lock.wait();
          }
          socket = new DatagramSocket(listenPort);
          // A fresh 500-byte buffer per packet; longer datagrams are cut to 500 bytes and unused
          // bytes stay zero.
          byte[] buf = new byte[500];
          DatagramPacket packet = new DatagramPacket(buf, buf.length);
          socket.receive(packet);
          // A packet that arrives after waiting was set is dropped without handling.
          if (!waiting) {
            byte[] rxBuf = packet.getData();
            String address = packet.getAddress().getHostAddress();
            Log.w("UdpListenThread", new String(rxBuf, 0, packet.getLength())
                + " from " + address + ":" + packet.getPort());
            UdpService.this.onPacketReceived(rxBuf, packet.getLength(),
                address);
          }
        } catch (SocketException e) {
          e.printStackTrace();
          Log.e("UdpListenThread", e.getMessage());
        } catch (IOException e) {
          e.printStackTrace();
          Log.e("UdpListenThread", e.getMessage());
        } catch (InterruptedException e) {
          e.printStackTrace();
          Log.e("UdpListenThread", e.getMessage());
        } finally {
          // Closing in finally releases the port after each packet or error so the next iteration
          // can bind it again.
          if (socket != null) {
            if (!socket.isClosed()) {
              socket.close();
            }
            socket.disconnect();
          }
        }
      }
    }

    /**
     * Lets startListening check the flag before starting the thread.
     */
    boolean isRunning() {
      return this.running;
    }

  }

}
