/*
 * Periodic timer job that asks each device in the AppDataManager list to run a search against the
 * phone. Each run first refreshes the phone address through the shared service. Only when that
 * address is known and the device list is non-empty does it start one new thread per device, each
 * running an MfpRequestTask.
 */
package com.velralio.rits.ps.app.search;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.MfdDevice;

import java.util.Iterator;
import java.util.TimerTask;

class MfdSearchTask extends TimerTask
{
    final HttpAccessMFPService service;
    
    MfdSearchTask(final HttpAccessMFPService httpaccessmfpservice)
    {
        super();
        service = httpaccessmfpservice;
    }

    public void run()
    {
        service.updatePhoneIp();
        if(service.phoneIp != null && AppDataManager.getInstance().getDeviceList() != null && AppDataManager.getInstance().getDeviceList().getDevices() != null && AppDataManager.getInstance().getDeviceList().getDevices().size() > 0)
        {
            MfdDevice mfddevice;
            // The for-update clause runs after the body has assigned mfddevice, so each thread
            // gets the device just read; the URL joins the http scheme, that device's IP and the
            // search path.
            for(Iterator iterator = AppDataManager.getInstance().getDeviceList().getDevices().iterator(); iterator.hasNext(); (new Thread(service. new MfpRequestTask(mfddevice.getIpAddress(), (new StringBuilder("http://")).append(mfddevice.getIpAddress()).append("/rws/sop/ezcsservice/mps/search/").toString(), service.buildRequestBody(service.phoneIp)))).start())
                mfddevice = (MfdDevice)iterator.next();

        }
    }
}
