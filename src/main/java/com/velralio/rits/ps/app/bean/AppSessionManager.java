package com.velralio.rits.ps.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The machines found by the current search.
 */
public class AppSessionManager {

    private List<MfdDevice> devices;

    public List<MfdDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<MfdDevice> devices) {
        this.devices = devices;
    }

    /**
     * Forgets the machines found so far; a list handed out earlier is left as it was.
     */
    public void clear() {
        this.devices = new ArrayList<MfdDevice>();
    }
}
