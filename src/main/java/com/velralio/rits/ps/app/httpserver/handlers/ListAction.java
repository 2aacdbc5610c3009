/*
 * Serves the widget list, optionally behind HTTP Basic authentication. The stored device name
 * serves as the user name and the stored host name as the password; an empty password turns the
 * check off. Otherwise the first Authorization header, matched by name without regard to case, is
 * base64-decoded and compared with "device:host". A match gets an ActivationListWriter entity, and
 * anything else gets a 401 with a Basic challenge.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.common.FileUtils;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class ListAction implements HttpRequestHandler
{

    private Context context = null;

    
    
    
    public ListAction(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * With an empty or null IP no entity is set and the status is left unchanged; the return code
     * is not read by handle.
     */
    private int sendWidgetListEntity(HttpResponse response){
        String local_ip = AppContextProvider.getNetwork().getLocalIp();
        if ("".equals(local_ip) || local_ip == null)
        {
            Log.e("LocalIP illegal", String.valueOf(local_ip));
            return 1;
        }
        response.setEntity(new EntityTemplate(new ActivationListWriter(this, local_ip)));
        return 0;
    }
    /**
     * The scheme check is case-sensitive with one space. Other schemes give "", which can never
     * equal the expected value because that always contains a colon.
     */
    private String decodeBasicCredentials(String str){
        String credentials = "";
        if (str.startsWith("Basic ")) {
            
            credentials = FileUtils.decodeBase64(str.substring(6));
        }
        return credentials;
    }
    private int sendUnauthorized(HttpResponse response){
        response.setHeader("WWW-Authenticate", "Basic realm=\"Scan2Android\"");
        response.setStatusCode(HttpStatus.SC_UNAUTHORIZED);
        return 0;
    }
    /**
     * Null becomes "" so the credential string never contains "null".
     */
    private String getUserName()
    {
        String deviceName =AppPreferenceStore.getInstance().getDeviceName(context);
        if(deviceName == null){
            deviceName = "";
        }
        return  deviceName;     
    }
    private String getPassword()
    {
        String password =AppPreferenceStore.getInstance().getHostName(context);
        if(password == null){
            password = "";
        }
        return  password; 
        
    }
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
    {
        Log.w("ListAction","handle:" + request.getRequestLine().getUri());
        String password = getPassword();
        String authorization ="";
        // An empty stored password serves the list without checking credentials.
        if(!password.equals("")){
            boolean bGetAuthorization = false;
            Header[] headers = request.getAllHeaders();
            for (int i = 0; i < headers.length; i++) {
                if ("Authorization".equalsIgnoreCase(headers[i].getName())){
                    authorization =headers[i].getValue();
                    bGetAuthorization = true;
                    break;
                }
            }
            if(bGetAuthorization){
                // Example: device "dev1" and host "hostA" give "dev1:hostA", which the header
                // "Basic ZGV2MTpob3N0QQ==" matches.
                String s =getUserName() +":"+ getPassword();
                if(s.equals(decodeBasicCredentials(authorization))){
                   sendWidgetListEntity(response);
                }
                else{
                    Log.e("ListAction", "Auth UserName/Password wrong");
                    sendUnauthorized(response);
                }
            }else{
                sendUnauthorized(response);
            }
        }else{
            sendWidgetListEntity(response);
        } 
        Log.w("ListAction","handle finish");
        return;
    }

}
