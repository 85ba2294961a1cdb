/*
 * Writes a multipart/form-data body by hand and hands the raw network reply to a listener. getBody
 * lays out the text parts, then the file parts, then a closing delimiter, all split by the
 * boundary. getBodyContentType puts that same boundary in the header, so header and body share one
 * field. Subclasses supply the content by overriding getParams and getByteData; either may return
 * null to send no parts of that kind.
 */
package com.selnonor.MyQuotes.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A POST sent as multipart/form-data: the text fields of getParams() and the files of
 * getByteData(). Text fields with a null value are left out.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * Made once per request from the clock and used in both the header and the body; multipart
     * requires that it appear nowhere inside a part's content.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // Each text part is a delimiter line, a Content-Disposition header, a blank
                    // line, then the value and CRLF, all encoded as UTF-8.
                    bos.write((twoHyphens + boundary + lineEnd).getBytes("UTF-8"));
                    bos.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineEnd + lineEnd).getBytes("UTF-8"));
                    bos.write((entry.getValue() + lineEnd).getBytes("UTF-8"));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart dataFile = entry.getValue();
                    bos.write((twoHyphens + boundary + lineEnd).getBytes("UTF-8"));
                    bos.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + dataFile.fileName + "\"" + lineEnd).getBytes("UTF-8"));
                    // Every file part is labelled image/jpeg, whatever its fileName says.
                    bos.write(("Content-Type: image/jpeg" + lineEnd + lineEnd).getBytes("UTF-8"));
                    bos.write(dataFile.content);
                    // The CRLF ends the file bytes so that the next delimiter starts on its own
                    // line.
                    bos.write(lineEnd.getBytes("UTF-8"));
                }
            }
            // The final delimiter has hyphens on both ends, e.g. --apiclient-123--.
            bos.write((twoHyphens + boundary + twoHyphens + lineEnd).getBytes("UTF-8"));
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when a write throws, in which case the request has a null body.
        return null;
    }

    /**
     * The files to send, by part name. None unless a subclass gives some.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The reply becomes the result unchanged, with a cache entry built from its headers;
        // listeners read the status and bytes themselves.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // mListener is not null-checked, so it must be given in the constructor.
        mListener.onResponse(response);
    }

    /**
     * One file part, sent as a JPEG.
     */
    public static class DataPart {
        /**
         * These are private, yet getBody reads them directly, which Java allows from the enclosing
         * class.
         */
        private String fileName;
        private byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
