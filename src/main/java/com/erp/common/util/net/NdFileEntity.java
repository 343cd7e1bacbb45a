/*
 * File request body that reports upload progress. writeTo wraps the connection's output stream in
 * a CountingOutputStream, which forwards each write and then gives the optional
 * UploadProgressListener the running byte total. The count starts again at zero on every writeTo
 * call.
 */
package com.erp.common.util.net;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

public class NdFileEntity extends FileEntity{

	private long transferred = 0;
	private File file;
	private final UploadProgressListener listener;
	private long startPosition = 0;
	private OutputStream lastOutputStream;
	private CountingOutputStream outputStream;
	private OutputStream wrappedOutputStream;

	public NdFileEntity(final File file,final  String contentType) throws IOException {
		this(file, contentType, 0, null);
	}

	public NdFileEntity(final File file, final String contentType,long startPosition,
			final UploadProgressListener listener) throws IOException {
		super(file, contentType);
		this.file = file;
		this.listener = listener;
		this.startPosition = startPosition;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// A new counter is made on each call, so a repeated write starts counting from zero again.
		super.writeTo(new CountingOutputStream(outstream,listener,file,this.startPosition));
	}
	/**
	 * Counts the bytes that pass through to the wrapped stream; with a null listener it only
	 * counts.
	 */
	public static class CountingOutputStream extends FilterOutputStream {

	    private final UploadProgressListener listener;
	    private long transferred;
	    private long startPosition;
	    private File file;
	    public CountingOutputStream(final OutputStream out, final UploadProgressListener listener, final File file, long startPosition) {
	        super(out);
	        this.listener = listener;
	        this.transferred = 0;
	        this.startPosition = startPosition;
	        this.file = file;
	    }

	    public void write(int b) throws IOException {
	        out.write(b);
	        this.transferred++ ;
	        if (this.listener != null) {
	            // The single-byte path reports after every byte, so the listener is called once
	            // per byte written this way.
	            this.listener.transferred(this.transferred,file);
	        }
	    }

	    /**
	     * FilterOutputStream's own version writes byte by byte, so this override keeps a bulk
	     * write as one call to the wrapped stream and one listener callback; for example, chunks
	     * of 4096 and then 100 bytes report 4096 and then 4196.
	     */
	    public void write(byte[] b, int off, int len) throws IOException {
	        out.write(b, off, len);
	        this.transferred += len ;
	        if (this.listener != null) {
	            this.listener.transferred(this.transferred,file);
	        }
	    }

	}

}
