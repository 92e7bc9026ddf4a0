/*
 * Sends form fields and files to a URL as one multipart/form-data POST over a plain socket,
 * writing the HTTP request by hand and scanning the reply for a result line. A first pass over the
 * files and fields adds up the body length, so Content-Length can be sent before any body bytes. A
 * second pass writes the same parts in the order fields, files, closing boundary, and reports
 * progress to the listener as bytes go out. For https URLs the socket comes from the default SSL
 * factory, and the host name is checked against the session before anything is written.
 */
package com.alvatro.lawyer.upload;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpUploader
{
    /**
     * Returns the trimmed reply line found by the scan below. It returns null when the socket is
     * not connected, when the reply ends without such a line, or when anything throws, including a
     * null params map, a null files array or a null listener; the socket is closed on each of
     * these paths.
     */
    public static String upload(String url, Map<String, String> params, UploadFile[] files, UploadListener listener)
    {
        Socket socket = null;
        try
        {
            // Every part starts with "--" plus this boundary, and the body ends with "--", the
            // boundary and "--".
            String BOUNDARY = "---------------------------7da2137580612";
            // Running byte count of the body, later sent as Content-Length. It must equal exactly
            // what the second pass writes, so any change to a part's text has to be made in both
            // passes.
            int dataLengrh = 0;
            int totalSize = 0;
            int sentSize = 0;
            int fileIndex = 0;

            for (UploadFile file : files)
            {
                StringBuilder fileExplain = new StringBuilder();
                fileExplain.append("--");
                fileExplain.append(BOUNDARY);
                fileExplain.append("\r\n");
                fileExplain.append("Content-Disposition: form-data;name=\"" + file.getPath() + "\";filename=\"" + file.getName() + "\"\r\n");
                fileExplain.append("Content-Type: " + file.getContentType() + "\r\n\r\n");
                // This extra CRLF counts the one written after the file's content in the second
                // pass, so the header text plus this line matches the bytes sent around the
                // content.
                fileExplain.append("\r\n");
                dataLengrh += fileExplain.toString().getBytes().length;
                // The stream is opened only to see whether the file can be read, then closed; a
                // readable file is counted by its length on disk, which must not change before the
                // second pass reads it.
                InputStream probe = file.openStream();
                if (probe != null)
                {
                    probe.close();
                    if (file.getFile() != null)
                    {
                        dataLengrh += file.getFile().length();
                    }
                    else
                    {
                        dataLengrh += file.getSize();
                    }
                }
                else
                {
                    // When no stream opens, the part is counted by its in-memory bytes, matching
                    // the else branch of the write loop.
                    dataLengrh += file.getBytes().length;
                }
            }
            // Field parts are built once into strBuf, so the same text is both counted here and
            // written later.
            StringBuilder strBuf = new StringBuilder();
            Iterator<?> iter = params.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                strBuf.append("--");
                strBuf.append(BOUNDARY);
                strBuf.append("\r\n");
                strBuf.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n\r\n");
                strBuf.append(entry.getValue());
                strBuf.append("\r\n");
            }
            // Lengths use getBytes() with the platform default charset, the same call the writes
            // use, so multi-byte characters in field values are counted as the bytes actually
            // sent.
            dataLengrh += strBuf.toString().getBytes().length;
            String endline = "--" + BOUNDARY + "--" + "\r\n";
            dataLengrh += endline.getBytes().length;
            totalSize = dataLengrh;
            URL targetURL = new URL(url);
            int port = (targetURL.getPort() == -1) ? targetURL.getDefaultPort() : targetURL.getPort();
            if ("https".equalsIgnoreCase(targetURL.getProtocol()))
            {
                SSLSocket sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(targetURL.getHost(), port);
                // The handshake runs before the check so the session holds the peer certificates
                // that the default hostname verifier inspects; a mismatch closes the socket and
                // throws, and the catch turns that into null.
                sslSocket.startHandshake();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(targetURL.getHost(), sslSocket.getSession()))
                {
                    sslSocket.close();
                    throw new SSLPeerUnverifiedException("Hostname " + targetURL.getHost() + " not verified");
                }
                socket = sslSocket;
            }
            else
            {
                socket = new Socket(InetAddress.getByName(targetURL.getHost()), port);
            }
            Log.i("hbgz", "socket connected is " + socket.isConnected());
            if (socket.isConnected())
            {
                OutputStream outStream = socket.getOutputStream();
                // Only the URL's path goes on the request line, so a query string in url is not
                // sent.
                outStream.write(("POST " + targetURL.getPath() + " HTTP/1.1" + "\r\n").getBytes());
                outStream
                        .write(("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*" + "\r\n")
                                .getBytes());
                outStream.write(("Accept-Language: zh-CN" + "\r\n").getBytes());
                outStream.write(("Content-Type: multipart/form-data; boundary=" + BOUNDARY + "\r\n").getBytes());
                outStream.write(("Content-Length: " + dataLengrh + "\r\n").getBytes());
                outStream.write(("Connection: Keep-Alive" + "\r\n").getBytes());
                // The Host header always carries the port, even when it is the default one.
                outStream.write(("Host: " + targetURL.getHost() + ":" + port + "\r\n").getBytes());
                outStream.write(("platform: 1" + "\r\n").getBytes());
                // The blank line ends the headers; the body starts with the field parts, then the
                // files.
                outStream.write("\r\n".getBytes());
                outStream.write(strBuf.toString().getBytes());
                sentSize += strBuf.toString().getBytes().length;
                // Progress index 0 reports the fields; files are reported below by their 1-based
                // index.
                listener.onProgress(0, files.length, totalSize, sentSize);
                for (UploadFile file : files)
                {
                    fileIndex++;
                    String fileExplain = "Content-Disposition: form-data;name=\"" + file.getPath() + "\";filename=\"" + file.getName() + "\"\r\n";
                    String fileContentType = "Content-Type: " + file.getContentType() + "\r\n\r\n";
                    outStream.write(("--" + BOUNDARY + "\r\n" + fileExplain + fileContentType).getBytes());
                    InputStream in = file.openStream();
                    if (in != null)
                    {
                        // Files are streamed in 32 KB chunks with one progress call per chunk, so
                        // memory use does not grow with file size.
                        byte[] buffer = new byte[32768];
                        int len = -1;
                        try
                        {
                            while ((len = in.read(buffer, 0, 32768)) != -1)
                            {
                                outStream.write(buffer, 0, len);
                                sentSize += len;
                                listener.onProgress(fileIndex, files.length, totalSize, sentSize);
                            }
                        }
                        finally
                        {
                            in.close();
                        }
                    }
                    else
                    {
                        byte[] bytes = file.getBytes();
                        outStream.write(bytes, 0, bytes.length);
                    }
                    // Trailing CRLF after each file's content, already counted in the first pass.
                    outStream.write("\r\n".getBytes());
                }
                byte[] end_data = ("--" + BOUNDARY + "--" + "\r\n").getBytes();
                outStream.write(end_data);
                // The reply is read on the same socket; readLine blocks until a line arrives or
                // the server closes the stream.
                BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String line = null;
                boolean statusOk = false;
                boolean codeResult = false;
                int lineNumber = 1;
                while ((line = br.readLine()) != null)
                {
                    System.out.println("reader:" + line);
                    // The status line counts as OK when "200" appears after its first character,
                    // as in "HTTP/1.1 200 OK".
                    if (lineNumber == 1 && line.indexOf("200") > 0)
                    {
                        statusOk = true;
                    }
                    // From the sixth line on, a line whose trimmed text contains "code" after its
                    // first character is taken as the result, for example {"code":0,"msg":"ok"}.
                    if (lineNumber > 5 && line.trim().indexOf("code") > 0)
                    {
                        codeResult = true;
                    }
                    // Both branches return on such a line, so the returned value does not depend
                    // on the status check; each one flushes, half-closes and closes the socket
                    // before returning.
                    if (statusOk && codeResult)
                    {
                        outStream.flush();
                        if (socket != null && socket.isConnected())
                        {
                            socket.shutdownInput();
                            socket.shutdownOutput();
                        }
                        outStream.close();
                        br.close();
                        socket.close();
                        return line.trim();
                    }
                    else if (lineNumber > 5 && line.trim().indexOf("code") > 0)
                    {
                        outStream.flush();
                        if (socket != null && socket.isConnected())
                        {
                            socket.shutdownInput();
                            socket.shutdownOutput();
                        }
                        outStream.close();
                        br.close();
                        socket.close();
                        return line.trim();
                    }

                    lineNumber++;
                }
                // Reached when the server closes without a matching line; the method then falls
                // through to return null.
                outStream.flush();
                if (socket != null && socket.isConnected())
                {
                    socket.shutdownInput();
                    socket.shutdownOutput();

                }
                outStream.close();
                br.close();
                socket.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The socket is closed here too, so a failed upload does not leave the connection
            // open.
            if (socket != null)
            {
                try
                {
                    socket.close();
                }
                catch (Exception ignored)
                {
                }
            }
        }
        return null;
    }
}
