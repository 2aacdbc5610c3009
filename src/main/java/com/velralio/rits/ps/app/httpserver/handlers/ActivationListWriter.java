/*
 * Produces the widget-list body that ListAction attaches to its response: a form-urlencoded string
 * with two names, "MFP Scan" and "MFP Print", count=2, and two URLs at the given host on port
 * 58080. Those URLs carry the two ids that ActivationAction routes on.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;

import org.apache.http.entity.ContentProducer;

class ActivationListWriter implements ContentProducer
{
    final ListAction listAction;
    /**
     * The host is inserted unencoded, between the encoded scheme and the encoded port and path.
     */
    final String host;
    
    ActivationListWriter(final ListAction listAction, final String host)
    {
        super();
        this.listAction = listAction;
        this.host = host;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException
    {
        OutputStreamWriter outstream = null;
        try
        {
            outstream = new OutputStreamWriter(out, "UTF-8");
            String name1 = URLEncoder.encode("name[0]", "UTF-8") + "=" +"MFP%20Scan";
            String name2 = URLEncoder.encode("name[1]", "UTF-8") + "=" + "MFP%20Print";
            String scanAppUrl = URLEncoder.encode("url[0]", "UTF-8") + "=" + URLEncoder.encode("http://", "UTF-8") + host+URLEncoder.encode(":58080/widgets/3a836fa512cf31be", "UTF-8");
            String printAppUrl = URLEncoder.encode("url[1]", "UTF-8") + "=" + URLEncoder.encode("http://", "UTF-8") + host+URLEncoder.encode(":58080/widgets/3a836fa512cf31bf", "UTF-8");
            outstream.write(name1+"&" +name2+ "&" +"count=2"+"&"+ scanAppUrl+"&"+printAppUrl);
            outstream.flush();
        }
        finally
        {
            // Errors on close are ignored so they cannot replace an exception thrown while
            // writing; closing the writer also closes out.
            if (outstream != null)
            {
                try
                {
                    outstream.close();
                }
                catch (final IOException ex)
                {
                }
            }
        }
    }
}
