/*
 * Fetches a URL with Commons HttpClient GET and either returns the body as text or saves it as a
 * zip file under the working directory. Each call builds a fresh client and GetMethod, allows one
 * retry and sends a fixed browser User-Agent, then branches on the status code. A 200 reads the
 * body, a 403 raises HttpForbiddenException, and any other code raises HttpFailException carrying
 * the code. HttpException and IOException leave the result null, and the connection is released in
 * a finally block either way.
 */
package com.calvadex.erb.util;

import com.calvadex.erb.exception.HttpFailException;
import com.calvadex.erb.exception.HttpForbiddenException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class AJAX
{
    public final static String get(String url) throws HttpForbiddenException, HttpFailException
    {
        HttpClient client = new HttpClient();
        GetMethod method = new GetMethod(url);
        HttpMethodParams params = method.getParams();
        // Retries a failed request once, and not at all after the request body has been fully
        // sent, since the second argument is false.
        params.setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(1, Boolean.FALSE));
        params.setParameter(HttpMethodParams.USER_AGENT, "Mozilla/5.0 (Windows NT 5.1; rv:2.0.1) Gecko/20100101 Firefox/4.0.1");
        String ret = null;
        try
        {
            int statusCode = client.executeMethod(method);
            switch (statusCode)
            {
            case HttpStatus.SC_OK:

                InputStream is = method.getResponseBodyAsStream();
                byte[] byl = new byte[1024];
                List<Byte> bal = new ArrayList<Byte>();
                // Each read fills the buffer from index 0, and the inner loop resets every copied
                // slot to zero, so a shorter later read stops where its own data ends instead of
                // running into bytes left from an earlier read.
                while (is.read(byl) != -1)
                {
                    for (int i = 0; i < byl.length; i++)
                    {
                        if (byl[i] != 0)
                        {
                            bal.add(byl[i]);
                            byl[i] = 0;
                        }
                        else
                        {
                            break;
                        }
                    }
                }
                is.close();
                // Unboxes the collected bytes into an array of exact length so the String is built
                // from the body alone.
                byl = new byte[bal.size()];
                for (int i = 0; i < byl.length; i++)
                {
                    byl[i] = bal.get(i);
                }
                String charset = method.getResponseCharSet();
                // Uses ISO-8859-1 when the response names no charset, and the catch below falls
                // back to it too when the named charset is unsupported by the JVM.
                charset = (charset == null || charset.length() < 1) ? "ISO-8859-1" : charset;
                try
                {
                    ret = new String(byl, charset);
                }
                catch (UnsupportedEncodingException uee)
                {
                    ret = new String(byl, "ISO-8859-1");
                }
                break;
            case HttpStatus.SC_FORBIDDEN:
                throw new HttpForbiddenException("403");
            default:
                throw new HttpFailException(statusCode + "");
            }
        }
        catch (HttpException e)
        {
        }
        catch (IOException e)
        {
        }
        finally
        {
            if (method != null)
            {
                // Runs in finally, so the connection is freed even when a status exception leaves
                // the switch.
                method.releaseConnection();
            }
        }
        client = null;
        return ret;
    }

    public final static String down(String url) throws HttpForbiddenException, HttpFailException
    {
        HttpClient client = new HttpClient();
        GetMethod method = new GetMethod(url);
        HttpMethodParams params = method.getParams();
        params.setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(1, Boolean.FALSE));
        params.setParameter(HttpMethodParams.USER_AGENT, "Mozilla/5.0 (Windows NT 5.1; rv:2.0.1) Gecko/20100101 Firefox/4.0.1");
        String ret = null;
        try
        {
            int statusCode = client.executeMethod(method);
            switch (statusCode)
            {
            case HttpStatus.SC_OK:

                InputStream is = method.getResponseBodyAsStream();
                // The target is <working directory>/update with backslashes turned into slashes,
                // so the appended "/update" and file names join cleanly on Windows paths; missing
                // parent folders are created.
                String path = System.getProperty("user.dir");
                path = path.replace("\\", "/") + "/update";
                File folder = new File(path);
                if (!folder.exists())
                {
                    folder.mkdirs();
                }
                // The body goes to a temporary name first, after any earlier copy is deleted, and
                // is renamed to u.zip only once the write loop has finished without an exception.
                File ufile = new File(path + "/u.bafangwang");
                if (ufile.exists())
                {
                    ufile.delete();
                }
                FileOutputStream os = new FileOutputStream(ufile);
                try
                {
                    byte[] b = new byte[1];
                    while (is.read(b) != -1)
                    {
                        os.write(b);
                    }
                    os.flush();
                }
                finally
                {
                    os.close();
                }
                is.close();
                ufile.renameTo(new File(path + "/u.zip"));
                // A non-null result means the file was written; an IOException during the transfer
                // leaves null.
                ret = "down over!!!";
                break;
            case HttpStatus.SC_FORBIDDEN:
                throw new HttpForbiddenException("403");
            default:
                throw new HttpFailException(statusCode + "");
            }
        }
        catch (HttpException e)
        {
        }
        catch (IOException e)
        {
        }
        catch (Exception eee)
        {
            eee.printStackTrace();
        }
        finally
        {
            if (method != null)
            {
                method.releaseConnection();
            }
        }
        client = null;
        return ret;
    }

    public static void main(String[] args) throws Exception
    {
        // Runs one download against a fixed address as a manual check.
        AJAX.down("http://data1.erb-vendor.example/updateFile/u.zip");
    }
}
