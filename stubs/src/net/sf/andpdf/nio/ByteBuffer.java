package net.sf.andpdf.nio;

/**
 * A small replacement for the PDF library's byte buffer: the bytes of a PDF file, for PDFFile to read.
 */
public final class ByteBuffer {

	private final byte[] bytes;

	private ByteBuffer(byte[] bytes) {
		this.bytes = bytes;
	}

	/** Takes the bytes between the buffer's position and its limit; the buffer itself is left as it is. */
	public static ByteBuffer NEW(java.nio.ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.remaining()];
		buffer.duplicate().get(bytes);
		return new ByteBuffer(bytes);
	}

	public byte[] array() {
		return bytes;
	}
}
