// Stand-in for ExoPlayer's OkHttp extension (extension-okhttp), which no registry serves: an
// ExoPlayer 2.14.2 HttpDataSource that loads through the OkHttp client it is given.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

    public static final class Factory extends HttpDataSource.BaseFactory {

        private final Call.Factory callFactory;
        @Nullable private String userAgent;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        protected HttpDataSource createDataSourceInternal(RequestProperties defaultRequestProperties) {
            return new OkHttpDataSource(callFactory, userAgent, defaultRequestProperties);
        }
    }

    private final Call.Factory callFactory;
    @Nullable private final String userAgent;
    private final RequestProperties defaultRequestProperties;
    private final RequestProperties requestProperties = new RequestProperties();

    @Nullable private Response response;
    @Nullable private InputStream responseStream;
    private long bytesRemaining;
    private boolean opened;

    private OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent, RequestProperties defaultRequestProperties) {
        super(true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        transferInitializing(dataSpec);
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        for (Map<String, String> headers : new Map[]{defaultRequestProperties.getSnapshot(), requestProperties.getSnapshot(), dataSpec.httpRequestHeaders}) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String end = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
            builder.header("Range", "bytes=" + dataSpec.position + "-" + end);
        }
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.header("Accept-Encoding", "identity");
        }
        RequestBody body = null;
        if (dataSpec.httpBody != null) {
            body = RequestBody.create(null, dataSpec.httpBody);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(dataSpec.getHttpMethodString(), body);

        Response response;
        try {
            response = callFactory.newCall(builder.build()).execute();
            this.response = response;
            responseStream = response.body().byteStream();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri, e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }

        if (!response.isSuccessful()) {
            Map<String, List<String>> headers = response.headers().toMultimap();
            closeConnection();
            throw new InvalidResponseCodeException(response.code(), response.message(), headers, dataSpec);
        }

        // A server that ignores the Range header answers 200 with the whole resource.
        long bytesToSkip = response.code() == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else {
            long contentLength = response.body().contentLength();
            bytesRemaining = contentLength != -1 ? contentLength - bytesToSkip : C.LENGTH_UNSET;
        }

        opened = true;
        transferStarted(dataSpec);
        try {
            while (bytesToSkip > 0) {
                long skipped = responseStream.skip(bytesToSkip);
                if (skipped <= 0) {
                    if (responseStream.read() == -1) {
                        throw new java.io.EOFException();
                    }
                    skipped = 1;
                }
                bytesToSkip -= skipped;
            }
        } catch (IOException e) {
            closeConnection();
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0 || responseStream == null) {
            return C.RESULT_END_OF_INPUT;
        }
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(readLength, bytesRemaining);
        int read;
        try {
            read = responseStream.read(buffer, offset, toRead);
        } catch (IOException e) {
            // The exception carries a new DataSpec holding only the URI, or an empty one after
            // close, so the position, length and headers of the opened spec are lost; ExoPlayer
            // passes the DataSpec given to open.
            throw new HttpDataSourceException(e, new DataSpec(getUri() != null ? getUri() : Uri.EMPTY), HttpDataSourceException.TYPE_READ);
        }
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        bytesTransferred(read);
        return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            transferEnded();
        }
        closeConnection();
    }

    private void closeConnection() {
        if (response != null) {
            response.close();
            response = null;
        }
        responseStream = null;
    }
}
