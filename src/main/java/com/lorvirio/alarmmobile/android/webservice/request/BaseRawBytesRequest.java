package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.util.RawBytesExtractor;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.webservice.request.XmlExtractor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A token request whose answer carries an image beside its XML. Expected body: a 4-byte length N,
 * N bytes of (uncompressed) XML, then a 4-byte length and the image bytes. The XML goes to
 * doParseXml; the image is kept in getRawBytes(). The whole body is handed to cacheRequest when
 * the token is valid and an image came.
 */
public abstract class BaseRawBytesRequest<T extends BaseResponse> extends BaseTokenRequest<T>
{
    private byte[] mRawBytes = new byte[0];

    public BaseRawBytesRequest(int customerId)
    {
        super(customerId);
    }

    public byte[] getRawBytes()
    {
        return mRawBytes;
    }

    @Override
    protected T doExtractResponse(InputStream responseBodyStream) throws IOException, XmlPullParserException
    {
        if (responseBodyStream == null)
        {
            return null;
        }

        final RawBytesExtractor extractor = new RawBytesExtractor(responseBodyStream);
        final int sizeOfXml = extractor.extractInt(0);
        if (extractor.getRawBytes().length - sizeOfXml - 4 < 0)
        {
            throw new IOException("Response results in negative array size.");
        }

        int index = sizeOfXml + 4;
        if (extractor.getRawBytes().length >= index + 4)
        {
            final int sizeOfImage = extractor.extractInt(index);
            mRawBytes = extractor.extractBytes(index + 4, sizeOfImage);
        }

        final T response;
        try (InputStream xml = new ByteArrayInputStream(extractor.getRawBytes(), 4, sizeOfXml))
        {
            response = new XmlExtractor<T>(this, false).doExtractResponse(xml);
        }

        if (response != null && response.getTokenStatus() == 0 && mRawBytes.length > 0)
        {
            cacheRequest(extractor.getRawBytes());
        }
        return response;
    }

    protected abstract void cacheRequest(byte[] rawBytes);
}
