package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.HttpUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * This class helps communicate over HTTP with the installing device.
 */
public class HttpCommandManagerHelper {

    private OkHttpClient mOkHttpClient;

    public HttpCommandManagerHelper(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /**
     * Sends a command to the device at a specified address. This method avoids creating background
     * thread by synchronously calling device.
     * @param url The url of the device with the command as the path
     * @param payload The JSON payload to send
     * @param type The type of the request to send
     * @return A {@link Response} to be used to determine a result
     */
    public Response sendCommand(String url, String payload, RequestTypeEnum type) {
        // Returns null for any type other than GET or POST, and when execute throws, so callers
        // must handle a null result.
        Response result = null;
        Request request = null;
        switch (type) {
            case GET:
                BaseLogger.d("request type: GET");
                request = HttpUtils.createHttpGet(url, new Hashtable<String, String>(), payload);
                break;

            case POST:
                BaseLogger.d("request type: POST");
                // POST bodies are always sent as UTF-8 JSON. GET passes the payload to HttpUtils
                // with no extra headers.
                MediaType contentType = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(contentType, payload);
                request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                break;

            default:
                BaseLogger.w("unknown request type while sending commands to camera: " + type);
                return null;
        }

        try {
            // Blocks the calling thread until the device answers. Any failure, including a call
            // cancelled by cancelRequests, is logged and yields null.
            result = FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(request));

        } catch (Exception e) {
            BaseLogger.e("Error while sending command to camera: " + e.getMessage());
        }

        return result;
    }

    /**
     * Reads the whole body into a string and closes the response. A null response gives an empty
     * string. If reading fails, the failure is logged and whatever text was read before it is
     * returned.
     */
    public String getResultStringFromResponse(Response response) {
        String payload = "";
        // convert response to string
        if (response != null) {
            InputStream is = response.body().byteStream();

            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder inputResponse = new StringBuilder();
            try {

                int ch;
                // read() returns -1 at end of stream, which ends the loop.
                while ((ch = bufferedReader.read()) >= 0) {
                    inputResponse.append((char) ch);
                }

            } catch (Exception e) {
                BaseLogger.e("An error occurred while reading input stream");
                e.printStackTrace();

            } finally {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    BaseLogger.e("An error occurred while closing the buffered reader");
                    e.printStackTrace();
                }
            }

            payload = inputResponse.toString();

            // Closing releases the connection, so the response cannot be read again after this
            // call.
            response.close();
        }
        return payload;
    }

    /**
     * Cancels every queued and running call on this client's dispatcher. If the client is shared,
     * calls made by other users of it are cancelled too.
     */
    public void cancelRequests() {
        BaseLogger.d("Cancelling all requests to device");
        mOkHttpClient.dispatcher().cancelAll();
    }
}
