/*
 * Enforces HTTP Basic authentication against the stored user name and password. It does this for
 * its own endpoint and, through the static authorized method, for other handlers such as
 * AuthUserInfoHandler. handle replies with the success JSON only after the check passes.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.common.FileUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Checks the request's Basic credentials the way ListAction does: with no auth password set
 * anyone passes, otherwise "user name:password" must match or the reply is 401.
 */
public class AuthenticationHandler implements HttpRequestHandler {

    private static final String THIS_HANDLER_NAME = "RestAuthenticationAction";

    private Context context;

    public AuthenticationHandler(Context context) {
        this.context = context;
    }

    /**
     * False, with the 401 set on the response, when an auth password is set and the request's
     * Basic credentials do not match it.
     */
    static boolean authorized(Context context, HttpRequest request, HttpResponse response) {
        // The expected user is getDeviceName and the expected password is getHostName; both are
        // read again on each request, so a changed setting applies to the next call.
        String userName = AppPreferenceStore.getInstance().getDeviceName(context);
        String password = AppPreferenceStore.getInstance().getHostName(context);
        // A null or empty password turns the check off, whatever the Authorization header holds.
        if (password != null && !password.equals("")) {
            Header header = request.getFirstHeader("Authorization");
            String credentials = "";
            // Only a header starting with exactly Basic and a space is decoded. A missing header
            // or another scheme leaves credentials empty, which never matches because the expected
            // string always contains a colon.
            if (header != null && header.getValue().startsWith("Basic ")) {
                credentials = FileUtils.decodeBase64(header.getValue().substring(6));
            }
            // Example: user dev and password pw expect dev:pw, sent as Basic ZGV2OnB3. A null user
            // name counts as empty, so the client must then send :pw.
            if (!((userName == null ? "" : userName) + ":" + password).equals(credentials)) {
                Log.e(THIS_HANDLER_NAME, "Auth UserName/Password wrong");
                // The challenge header with status 401 lets a client retry with credentials; the
                // caller must stop here and set no body.
                response.setHeader("WWW-Authenticate", "Basic realm=\"Scan2Android\"");
                response.setStatusCode(HttpStatus.SC_UNAUTHORIZED);
                return false;
            }
        }
        return true;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext context) throws UnsupportedEncodingException {
        Log.w(THIS_HANDLER_NAME, "handle: " + request.getRequestLine().getUri());
        if (!authorized(this.context, request, response)) {
            return;
        }
        response.setHeader("Content-Type", "application/json;charset=UTF-8");
        response.setEntity(new StringEntity(RestApiHelper.buildResultJson(
                RestApiHelper.defaultErrorCode, RestApiHelper.emptyString, true), "UTF-8"));
    }
}
