/*
 * Multipart request body that reports upload progress. writeTo wraps the target stream in a
 * CountingOutputStream. After every write, the counter calls the listener with the total bytes
 * written so far.
 */
package http;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * 实现文件的进度条功能
 * 
 */
public class NDMultiPartEntity extends MultipartEntity {
	// 每个实体内部都需要执行-可回调。
	private final ProgressListener listener;

	public interface ProgressListener {
		/**
		 * Receives the running total of bytes written in the current writeTo, not the size of the
		 * latest chunk.
		 */
		void transferred(long num);
	}

	/**
	 * The listener is called on every write without a null check, so a null listener fails at the
	 * first write.
	 */
	public NDMultiPartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NDMultiPartEntity(final HttpMultipartMode mode,
			final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public NDMultiPartEntity(HttpMultipartMode mode, final String boundary,
			final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// A new counter is created on each call, so writing the entity again restarts the count at
		// 0.
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

	public static class CountingOutputStream extends FilterOutputStream {
		private final ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out,
				final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			// Reports the total, not the delta. For example, writes of 4096 and then 100 bytes
			// report 4096 and then 4196.
			listener.transferred(this.transferred);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			// Counts len after the underlying write returns, so a write that throws is not
			// counted.
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}
	}

}
