/*
 * Drives book 101's download the way a user starts it, against a loopback HTTP server that ignores
 * ranges and always replies 200 with a whole file. freshAppAndServer must run first: it builds the
 * issue zip bytes, a one-entry page archive and the server. download() goes from the shelf to the
 * preview, presses download and hands the preview's result back to the shelf with the source paths
 * overridden. It then waits for the download callbacks to drain before the tests check the issue
 * state and the unpacked files.
 */
package com.jalrenia.thaipbs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrenia.shelf.IssueRepository;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A book's download from a server that answers every request, a range request too, with its whole
 * file: the issue zip and a page archive whose entries sit at its root.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDownloaderTest {

	private HttpServer server;
	private byte[] issue;

	@Before
	public void freshAppAndServer() throws Exception {
		// Starts from the app state DrawerShelfTest sets up, so every test opens the same shelf.
		new DrawerShelfTest().freshApp();
		// Served for every path except /pages.zip; download() also takes its first 1024 bytes as
		// the broken-off partial file.
		issue = Files.readAllBytes(Paths.get("target/stubs/zips/issue101.zip"));
		ByteArrayOutputStream pages = new ByteArrayOutputStream();
		// Closing the stream writes the archive's central directory, so the bytes are only a
		// readable zip once this block ends; the entry name has no folder, which puts page1.png at
		// the archive's root.
		try (ZipOutputStream out = new ZipOutputStream(pages)) {
			out.putNextEntry(new ZipEntry("page1.png"));
			out.write(Files.readAllBytes(Paths.get("stubs/data/issues/sample/page1.png")));
		}
		// Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 takes
		// the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// The Range header is never read, so a client resuming from byte 1024 still gets
			// status 200 and all the bytes, not a 206 with the remainder.
			byte[] body = ex.getRequestURI().getPath().equals("/pages.zip") ? pages.toByteArray() : issue;
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once, so each test's server is gone before the next
		// starts its own.
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Downloads book 101 from its preview, from the zip and page archive given (null: the book's own). */
	private ShelfActivity download(String zip, String pages) throws Exception {
		ShelfActivity shelf = DrawerShelfTest.openCategory(DrawerShelfTest.home(), 0, 2);
		DrawerShelfTest.tap(shelf, "101");
		Activity host = shelf.getActivity();
		// The tap only records the preview's intent; the preview is built from that same intent so
		// its extras are the shelf's.
		Intent request = shadowOf(host).getNextStartedActivity();
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, request).setup().get();
		preview.findViewById(ViewIds.downloadbn).performClick();
		// Clicking download sets the preview's result intent; it is edited below before being
		// delivered, as if the preview had returned it that way.
		Intent result = shadowOf(preview).getResultIntent();
		if (zip != null) {
			// An earlier download of the zip broke off after its first kilobyte
			File partial = new File(ShelfActivity.rootPath + "/issue101/temp.zip");
			partial.getParentFile().mkdirs();
			// Leaves the zip's first 1024 bytes in temp.zip, so the download must cope with a
			// server that sends the whole file again rather than the rest.
			Files.write(partial.toPath(), Arrays.copyOf(issue, 1024));
			result.putExtra("mag_source_path", zip);
		}
		if (pages != null) {
			result.putExtra("mag_page_path", pages);
		}
		// Delivered against the request that started the preview, so the shelf's activity matches
		// it as that activity's result.
		shadowOf(host).receiveResult(request, Activity.RESULT_OK, result);
		// The download finishes on its own; the assertions are only valid once no callback is
		// pending.
		DrawerShelfTest.waitFor(() -> DrawerHomeActivity.callbacks.isEmpty());
		return shelf;
	}

	@Test
	public void partialZipReplacedWhenTheServerSendsTheWholeFile() throws Exception {
		ShelfActivity shelf = download(url("/issue101.zip"), null);
		assertTrue(IssueRepository.getInstance(shelf.getActivity()).getIssueState("101").isLoaded());
		// The issue is unpacked one folder deeper, under issue101/issue101, where the config file
		// must land whole.
		assertTrue(new File(ShelfActivity.rootPath + "/issue101/issue101/JALRENIA_eMagazineConfig.xml").isFile());
	}

	@Test
	public void pageArchiveWithEntriesAtItsRootUnpackedIntoPages() throws Exception {
		ShelfActivity shelf = download(null, url("/pages.zip"));
		assertTrue(IssueRepository.getInstance(shelf.getActivity()).getIssueState("101").isLoaded());
		// The root-level entry must end up under pages/, not beside the config.
		assertTrue(new File(ShelfActivity.rootPath + "/issue101/issue101/pages/page1.png").isFile());
	}
}
