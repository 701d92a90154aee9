package pdf.io.nio.buffer;

import java.nio.ByteBuffer;

/**
 * A small replacement for the PDF library's byte buffer: the bytes of a PDF file, for PdfFile to read.
 */
public final class PdfByteBuffer {

	private final byte[] bytes;

	private PdfByteBuffer(byte[] bytes) {
		this.bytes = bytes;
	}

	/** Takes the bytes between the buffer's position and its limit; the buffer itself is left as it is. */
	public static PdfByteBuffer wrap(ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.remaining()];
		buffer.duplicate().get(bytes);
		return new PdfByteBuffer(bytes);
	}

	public byte[] array() {
		return bytes;
	}
}
