/*
 * Keeps one shared list of sockets so they can all be closed together. register adds a socket,
 * addIfPresent removes a registered one, and closeAll closes each non-null entry, logging
 * failures, then empties the list.
 */
package com.velralio.rits.ps.app.httpserver;

import android.util.Log;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketRegistry {
    private List<Socket> sockets = new ArrayList<Socket>();
    private static  SocketRegistry instance = new SocketRegistry();

    private SocketRegistry(){
    }

    public static SocketRegistry getInstance (){
        if(null == instance){
            return new SocketRegistry();
        }else {
            return instance;
        }
    }

    public void closeAll(){
        int count = sockets.size();
        for (int i=0;i<count;i++){
            Socket socket = sockets.get(i);
            if(socket != null){
                try {
                    socket.close();
                } catch (Exception e) {
                    Log.e("Close socket fail", e.getMessage());
                }
            }
        }
        sockets.clear();
    }

    /**
     * Duplicates are accepted; addIfPresent later removes only the first matching entry.
     */
    public void register(Socket socket){
        sockets.add(socket);
    }

    public void addIfPresent(Socket socket){
        if (sockets.contains(socket)) {
            sockets.remove(socket);
        }
    }
}
