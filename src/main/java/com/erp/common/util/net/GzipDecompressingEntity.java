/*
 * Wraps a gzip-compressed HTTP entity so that reading its content gives the decompressed bytes,
 * while headers and other properties come from the wrapped entity.
 */
package com.erp.common.util.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipDecompressingEntity extends HttpEntityWrapper{

	public GzipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }
   
    @Override
    public InputStream getContent() throws IOException,
            IllegalStateException {
        // Each call wraps the stream that the wrapped entity returns in a new GZIPInputStream.
        return new GZIPInputStream(wrappedEntity.getContent());
    }
    @Override
    public long getContentLength() {
        // The decompressed size is not known in advance, so -1 is reported, and ResponsedResult
        // then falls back to its default buffer size.
        return -1;
    }
}
