package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

/**
 * A small replacement for the Play expansion-file library's zip reader: the entries of the expansion
 * file, read with java.util.zip.
 */
public class ZipResourceFile {

	private final File file;
	/**
	 * Only one zip is read; the library lays the patch file's entries over the main file's.
	 */
	private final ZipFile zip;

	ZipResourceFile(File file) throws IOException {
		this.file = file;
		zip = new ZipFile(file);
	}

	private ZipEntry entry(String entryName) throws FileNotFoundException {
		ZipEntry entry = zip.getEntry(entryName);
		if (entry == null) {
			// A missing entry throws FileNotFoundException here; the library's getInputStream and
			// getAssetFileDescriptor give null instead.
			throw new FileNotFoundException(entryName);
		}
		return entry;
	}

	/** The entry's content, unpacked. */
	public InputStream getInputStream(String entryName) throws IOException {
		return zip.getInputStream(entry(entryName));
	}

	/**
	 * A descriptor of the entry's bytes inside its zip file. Only a stored (not compressed) entry has
	 * them there, so for a compressed one this is null.
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String entryName) throws IOException {
		ZipEntry entry = entry(entryName);
		if (entry.getMethod() != ZipEntry.STORED) {
			return null;
		}
		long start;
		try {
			// java.util.zip does not tell where an entry's local header lies; zip4j reads it from the
			// central directory.
			FileHeader header = new net.lingala.zip4j.core.ZipFile(file).getFileHeader(entryName);
			start = header.getOffsetLocalHeader();
		} catch (ZipException e) {
			throw new IOException(e);
		}
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			// The data follow the 30-byte local header, the name and the extra field.
			raf.seek(start + 26);
			int nameLength = raf.readUnsignedByte() | raf.readUnsignedByte() << 8;
			int extraLength = raf.readUnsignedByte() | raf.readUnsignedByte() << 8;
			start += 30 + nameLength + extraLength;
		}
		return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
				start, entry.getSize());
	}
}
