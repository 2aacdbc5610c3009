/*
 * Serves one HTTP request on a client socket already accepted by HttpServerThread, which runs each
 * instance on its own thread. The constructor builds a separate Apache HttpCore pipeline for that
 * socket: a response processor, an HttpService, and a registry mapping the widget paths and the
 * /unifiedpf/mobilerestful REST paths to new handler objects. run binds the socket to a server
 * connection and lets HttpService read the request, pick the handler and write the response. It
 * then closes the connection and the socket whatever happened.
 */
package com.velralio.rits.ps.app.httpserver;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.httpserver.handlers.ActivationAction;
import com.velralio.rits.ps.app.httpserver.handlers.DownloadFileAction;
import com.velralio.rits.ps.app.httpserver.handlers.ListAction;
import com.velralio.rits.ps.app.httpserver.handlers.PrintJobRequestHandler;
import com.velralio.rits.ps.app.httpserver.handlers.WidgetCreateHandler;
import com.velralio.rits.ps.app.httpserver.handlers.WidgetDetailHandler;
import com.velralio.rits.ps.app.httpserver.handlers.WidgetIconDataHandler;
import com.velralio.rits.ps.app.httpserver.handlers.WidgetIconHandler;
import com.velralio.rits.ps.app.httpserver.handlers.WidgetJobsHandler;
import com.velralio.rits.ps.app.httpserver.handlers.WidgetTemplateHandler;
import com.velralio.rits.ps.app.httpserver.rest.AuthUserInfoHandler;
import com.velralio.rits.ps.app.httpserver.rest.AuthenticationHandler;
import com.velralio.rits.ps.app.httpserver.rest.CapabilityHandler;
import com.velralio.rits.ps.app.httpserver.rest.MfpIpAddressHandler;
import com.velralio.rits.ps.app.httpserver.rest.PrintPostOneSettingHandler;
import com.velralio.rits.ps.app.httpserver.rest.PrintSettingAllHandler;
import com.velralio.rits.ps.app.httpserver.rest.RestPrintGetJobListAction;
import com.velralio.rits.ps.app.httpserver.rest.RestPrintPostAllResultAction;
import com.velralio.rits.ps.app.httpserver.rest.RestPrintPostJobDataAction;
import com.velralio.rits.ps.app.httpserver.rest.RestPrintPostOneResultAction;
import com.velralio.rits.ps.app.httpserver.rest.ScanGetSettingHandler;
import com.velralio.rits.ps.app.httpserver.rest.ScanPostJobDataAction;
import com.velralio.rits.ps.app.httpserver.rest.ScanPostResultAction;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.HttpException;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class HttpHandler implements Runnable {

    public org.apache.http.protocol.HttpService httpService = null;
    public BasicHttpProcessor processor;
    private BasicHttpContext httpContext = null;
    private HttpRequestHandlerRegistry handlerRegistry = null;
    Socket clientSocket = null;

    public HttpHandler(Context context, Socket clientSocket) {
        super();
        this.clientSocket = clientSocket;

        // The four interceptors run on every response after the handler. ResponseDate adds a Date
        // header, and ResponseServer adds a Server header when one is configured. ResponseContent
        // sets Content-Length or Transfer-Encoding from the response entity, and
        // ResponseConnControl sets the Connection header. ResponseContent fails with a protocol
        // error if either length header is already present, so handlers must leave those headers
        // to it.
        processor = new BasicHttpProcessor();
        httpContext = new BasicHttpContext();
        processor.addInterceptor(new ResponseDate());
        processor.addInterceptor(new ResponseServer());
        processor.addInterceptor(new ResponseContent());
        processor.addInterceptor(new ResponseConnControl());

        // The reuse strategy only decides whether the connection could stay open; run handles a
        // single request and then closes the connection anyway.
        httpService = new org.apache.http.protocol.HttpService(
                processor,
                new DefaultConnectionReuseStrategy(),
                new DefaultHttpResponseFactory());

        handlerRegistry = new HttpRequestHandlerRegistry();

        // 1. get all widgets
        // sample : http://localhost:58080/widgets
        handlerRegistry.register("/widgets*", new ListAction(context));

        // 2. get widgets detail: /widgets/{appid}
        // sample : http://localhost:58080/widgets/3a836fa512cf31be
        handlerRegistry.register("/widgets/3a836fa512cf31be*",
                new WidgetDetailHandler());

        // 3. get widget's icon: /widgets/{appid}/icon/{iconid}
        handlerRegistry.register(
                "/widgets/3a836fa512cf31be/icon/e3071b89a55b99f85*",
                new WidgetIconHandler(context));

        // 4. create widget: /widgets/{appid}
        // sample : http://localhost:58080/widgets/3a836fa512cf31bf*
        handlerRegistry.register("/widgets/3a836fa512cf31bf*",
                new WidgetCreateHandler());

        // 4. create widget: /widgets/{appid}/icon/{iconid}
        // sample : http://localhost:58080/widgets/3a836fa512cf31bf/icon/e3071b89a55b99f95*
        handlerRegistry.register(
                "/widgets/3a836fa512cf31bf/icon/e3071b89a55b99f95*",
                new WidgetIconDataHandler(context));


        // 5.0 print job request: /widgets/{appid}/jobs
        handlerRegistry.register(
                "/widgets/3a836fa512cf31bf/jobs*",
                new WidgetJobsHandler());
        // 5. print job request: /widgets/{appid}/jobs/{jobid}
        handlerRegistry.register(
                "/widgets/3a836fa512cf31bf/jobs/*",
                new PrintJobRequestHandler(clientSocket.getInetAddress().
                        getHostAddress()));

        // 6. get widget template: /widgets/{appid}/template
        // sample : http://localhost:58080/widgets/3a836fa512cf31be/template
        handlerRegistry.register("/widgets/3a836fa512cf31be/template",
                new WidgetTemplateHandler(context));

        // 7. get file list: /widgets/{appid}/imported
        handlerRegistry.register("/widgets/3a836fa512cf31be/imported",
                new DownloadFileAction(context));

        // 8.0 create activation
        // /widgets/3a836fa512cf31be/activations
        handlerRegistry.register("/widgets/3a836fa512cf31be/activations",
                new ActivationAction(context));

        // 8.1 create activation
        // /widgets/3a836fa512cf31bf/activations
        handlerRegistry.register("/widgets/3a836fa512cf31bf/activations*",
                new ActivationAction(context));

        // === > API 1
        // /unifiedpf/mobilerestful/authen/userinfor/all
        handlerRegistry.register("/unifiedpf/mobilerestful/authen/userinfor/all",
                new AuthUserInfoHandler(context));

        // === > API 2
        // /unifiedpf/mobilerestful/authentication
        handlerRegistry.register("/unifiedpf/mobilerestful/authentication",
                new AuthenticationHandler(context));
        
        // === > API 3
        // /unifiedpf/mobilerestful/capability
        handlerRegistry.register("/unifiedpf/mobilerestful/capability",
                new CapabilityHandler(context));
        

        // === > API 9
        // /unifiedpf/mobilerestful/scan/setting/all

        handlerRegistry.register("/unifiedpf/mobilerestful/scan/setting/all",
                new ScanGetSettingHandler(context));

        // === > API 10
        // /unifiedpf/mobilerestful/scan/result
        handlerRegistry.register("/unifiedpf/mobilerestful/scan/result",
                new ScanPostResultAction(context));

        // === > API 11
        // /unifiedpf/mobilerestful/scan/result/scandata
        handlerRegistry.register("/unifiedpf/mobilerestful/scan/result/scandata",
                new ScanPostJobDataAction(context, clientSocket));

        // === > API 4
        // print/joblist
        handlerRegistry.register("/unifiedpf/mobilerestful/print/joblist",
                new RestPrintGetJobListAction(context));

        // === > API 5
        // /unifiedpf/mobilerestful/print/setting
        handlerRegistry.register("/unifiedpf/mobilerestful/print/setting",
                new PrintPostOneSettingHandler(context));

        // === > API 6
        // /unifiedpf/mobilerestful/print/setting/all
        handlerRegistry.register("/unifiedpf/mobilerestful/print/setting/all",
                new PrintSettingAllHandler(context));

        // === > API 7
        // /unifiedpf/mobilerestful/print/jobdata
        handlerRegistry.register("/unifiedpf/mobilerestful/print/jobdata",
                new RestPrintPostJobDataAction(context, clientSocket));

        // === > API 8
        // /unifiedpf/mobilerestful/print/result
        handlerRegistry.register("/unifiedpf/mobilerestful/print/result",
                new RestPrintPostOneResultAction(context));

        // === > API 12
        // /unifiedpf/mobilerestful/print/allresult
        handlerRegistry.register("/unifiedpf/mobilerestful/print/allresult",
                new RestPrintPostAllResultAction(context));
        
        // === > API 13
        // /unifiedpf/mobilerestful/mfp/ipaddress
        handlerRegistry.register("/unifiedpf/mobilerestful/mfp/ipaddress",
                new MfpIpAddressHandler(context));

        // Without a resolver, HttpService answers every request with 501 Not Implemented. The
        // registry is consulted per request, so the table built above decides routing.
        // PrintJobRequestHandler gets the client's address as text and the two job-data handlers
        // get the socket itself, which ties these handlers to this one client.
        httpService.setHandlerResolver(handlerRegistry);
    }

    /**
     * Called from run's finally block after the connection is closed. Closing an already closed
     * socket has no effect, and a close failure is only logged. In either case the socket is then
     * passed to SocketRegistry.addIfPresent.
     */
    public void closeSocket() {
        try {
            if (this.clientSocket != null) {
                this.clientSocket.close();
            }
        } catch (IOException e) {
            Log.e("Socket close error", e.getMessage());
        }
        SocketRegistry.getInstance().addIfPresent(this.clientSocket);
    }

    @Override
    public void run() {

        Log.w("HttpHandler", "run");

        // Wraps the socket for the single request handled below; binding with empty parameters
        // uses the connection's defaults.
        DefaultHttpServerConnection conn = new DefaultHttpServerConnection();

        try {
            conn.bind(clientSocket, new BasicHttpParams());

            // Reads one request, resolves its handler through the registry, runs the interceptors
            // and writes the response. Only this one request is served, even if the client asked
            // for keep-alive.
            httpService.handleRequest(conn, httpContext);

            Log.w("HttpHandler", "handle request end");
        } catch (IOException e) {
            Log.e("IOException in HttpHandler", e.getMessage());
            e.printStackTrace();
        } catch (HttpException e) {
            Log.e("HttpException in HttpHandler", e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            // Runtime failures from a handler are caught here too, so they do not end the worker
            // thread uncaught. The "" + turns a null message into the text "null" before logging.
            Log.e("Exception in HttpHandler", "" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The finally block runs on success and on every failure path, so the connection and
            // the socket are released in all cases.
            try {
                conn.close();
            } catch (IOException e) {
                Log.e("Excetion in HttpHandler.java:can't shutdown", e.getMessage());
            }

            closeSocket();
        }

    }
}
