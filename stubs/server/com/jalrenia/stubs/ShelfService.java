/*
 * Stub of the shelf server www.bookshelf.example (HTTP, started by StubServers), answering from stubs/data/shelf
 * (categories.txt, books.txt, allowed_devices.txt, covers/) and stubs/data/issues:
 *   /shelf/api/list_category.php?uid=U          categories JSON, numberOfBook counted from books.txt
 *   /shelf/api/bookslist.php?uid=U&catId=N      the books of category N; an empty or missing catId lists all
 *   /shelf/api/list_customshelf.php?uid=U&type=N  the custom shelf N: the books of category N
 *   /shelf/api/search.php?uid=U&keyword=K       books whose name, author, description or keyword hold every word of K
 *   /shelf/api/allowed_devices.php?uid=U        the device allow-list, one MAC a line
 *   /shelf/covers/F                             cover images
 *   /shelf/issues/issue<id>.zip                 the book's issue zip (HTTP Range supported), built at start
 *   /shelf/issues/issue<id>/PATH                a file of the book's issue folder (the preview images)
 * URLs in the replies name the host the request was sent to.
 */
package com.jalrenia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class ShelfService implements HttpHandler {

	/** Columns of books.txt that are not sent as they are. */
	private static final List<String> LOCAL_COLUMNS = List.of("cover", "issue", "locked");

	private final File shelfDir;
	private final File issuesDir;
	private final File zipDir;

	public ShelfService(File shelfDir, File issuesDir, File zipDir) throws Exception {
		this.shelfDir = shelfDir;
		this.issuesDir = issuesDir;
		this.zipDir = zipDir;
		buildZips();
	}

	/** issue<id>.zip for each book: its issue folder under one top folder issue<id>/, encrypted when locked. */
	private void buildZips() throws Exception {
		StubServers.deleteTree(zipDir.toPath());
		zipDir.mkdirs();
		for (Map<String, String> book : books()) {
			File source = new File(issuesDir, book.get("issue"));
			if (!source.isDirectory()) {
				System.err.println("stub servers: no issue folder " + source);
				continue;
			}
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
			parameters.setIncludeRootFolder(false);
			parameters.setRootFolderInZip(zipName(book) + "/");
			if ("yes".equals(book.get("locked"))) {
				parameters.setEncryptFiles(true);
				parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
				parameters.setPassword(zipPassword(book.get("name")));
			}
			new ZipFile(new File(zipDir, zipName(book) + ".zip")).addFolder(source, parameters);
		}
	}

	/** As IssueDownloader derives it from the book title: the hex SHA-256 of the title. */
	static String zipPassword(String title) throws Exception {
		return StubServers.hex(MessageDigest.getInstance("SHA-256").digest(title.getBytes(StandardCharsets.UTF_8)));
	}

	private static String zipName(Map<String, String> book) {
		return "issue" + book.get("id");
	}

	private List<Map<String, String>> books() throws IOException {
		List<Map<String, String>> books = StubServers.readTable(new File(shelfDir, "books.txt"));
		books.sort(Comparator.comparing((Map<String, String> b) -> Integer.parseInt(b.get("priority"))).reversed());
		return books;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = StubServers.params(ex.getRequestURI().getRawQuery());
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/shelf/";
			if (path.equals("/shelf/api/list_category.php")) {
				StubServers.send(ex, 200, "application/json", categories(base));
			} else if (path.equals("/shelf/api/bookslist.php")) {
				StubServers.send(ex, 200, "application/json", bookList(base, "cat_id", query.get("catId"), null));
			} else if (path.equals("/shelf/api/list_customshelf.php")) {
				StubServers.send(ex, 200, "application/json", bookList(base, "cat_id", query.get("type"), null));
			} else if (path.equals("/shelf/api/search.php")) {
				StubServers.send(ex, 200, "application/json", bookList(base, null, null, query.getOrDefault("keyword", "")));
			} else if (path.equals("/shelf/api/allowed_devices.php")) {
				StringBuilder b = new StringBuilder();
				for (String[] row : StubServers.readRows(new File(shelfDir, "allowed_devices.txt"))) {
					b.append(row[0].trim()).append('\n');
				}
				StubServers.send(ex, 200, "text/plain", b.toString());
			} else if (path.startsWith("/shelf/covers/")) {
				sendFile(ex, within(new File(shelfDir, "covers"), path.substring("/shelf/covers/".length())));
			} else if (path.matches("/shelf/issues/issue\\d+\\.zip")) {
				sendFile(ex, within(zipDir, path.substring("/shelf/issues/".length())));
			} else if (path.matches("/shelf/issues/issue\\d+/.+")) {
				String[] idAndFile = path.substring("/shelf/issues/issue".length()).split("/", 2);
				File file = null;
				for (Map<String, String> book : books()) {
					if (book.get("id").equals(idAndFile[0])) {
						file = within(new File(issuesDir, book.get("issue")), idAndFile[1]);
					}
				}
				sendFile(ex, file);
			} else {
				StubServers.send(ex, 404, "text/plain", "Not found\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			StubServers.send(ex, 500, "text/plain", e + "\n");
		}
	}

	private String categories(String base) throws IOException {
		List<Map<String, String>> books = books();
		List<String> items = new ArrayList<>();
		for (Map<String, String> category : StubServers.readTable(new File(shelfDir, "categories.txt"))) {
			long count = books.stream().filter(book -> book.get("cat_id").equals(category.get("id"))).count();
			items.add("{\"id\":" + StubServers.quote(category.get("id")) + ",\"name\":" + StubServers.quote(category.get("name"))
					+ ",\"description\":" + StubServers.quote(category.get("description"))
					+ ",\"image\":" + StubServers.quote(base + "covers/" + category.get("image"))
					+ ",\"numberOfBook\":\"" + count + "\"}");
		}
		return "{\"categories\":[" + String.join(",", items) + "]}";
	}

	/** The books whose column equals value (all when value is blank), or, with a keyword, those that match it. */
	private String bookList(String base, String column, String value, String keyword) throws IOException {
		List<String> items = new ArrayList<>();
		for (Map<String, String> book : books()) {
			if (keyword != null ? matches(book, keyword) : value == null || value.isEmpty() || book.get(column).equals(value)) {
				items.add(bookJson(base, book));
			}
		}
		return "{\"status\":\"OK\",\"page\":\"1\",\"allPage\":\"1\",\"books\":[" + String.join(",", items) + "]}";
	}

	private static boolean matches(Map<String, String> book, String keyword) {
		String text = (book.get("name") + " " + book.get("author") + " " + book.get("description") + " "
				+ book.get("keyword")).toLowerCase(Locale.ROOT);
		for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
			if (!text.contains(word)) {
				return false;
			}
		}
		return true;
	}

	private String bookJson(String base, Map<String, String> book) throws IOException {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, String> e : book.entrySet()) {
			if (!LOCAL_COLUMNS.contains(e.getKey())) {
				b.append(StubServers.quote(e.getKey())).append(':').append(StubServers.quote(e.getValue())).append(',');
			}
		}
		String zip = zipName(book);
		File zipFile = new File(zipDir, zip + ".zip");
		File issue = new File(issuesDir, book.get("issue"));
		List<String> previews = new ArrayList<>();
		TreeSet<String> pages = new TreeSet<>();
		File toc = new File(issue, "toc.xml");
		if (toc.isFile()) {
			Matcher m = Pattern.compile("thumbnail=\"([^\"]+)\"").matcher(Files.readString(toc.toPath()));
			while (m.find()) {
				previews.add(StubServers.quote(base + "issues/" + zip + "/" + m.group(1)));
			}
		}
		File config = new File(issue, "JALRENIA_eMagazineConfig.xml");
		if (config.isFile()) {
			Matcher m = Pattern.compile("page_number=\"(\\d+)\"").matcher(Files.readString(config.toPath()));
			while (m.find()) {
				pages.add(m.group(1));
			}
		}
		b.append("\"cover\":").append(StubServers.quote(base + "covers/" + book.get("cover")))
				.append(",\"contentLink\":").append(StubServers.quote(base + "issues/" + zip + ".zip"))
				.append(",\"pageContentLink\":\"\"")
				.append(",\"fileSize\":").append(String.format(Locale.ROOT, "%.2f", zipFile.length() / 1048576.0))
				.append(",\"numberOfPage\":").append(pages.size())
				.append(",\"previewImages\":[").append(String.join(",", previews)).append("]}");
		return b.toString();
	}

	/** The file at a request's relative path inside dir, or null when the path leaves dir. */
	private static File within(File dir, String relative) throws IOException {
		File file = new File(dir, relative).getCanonicalFile();
		return file.getPath().startsWith(dir.getCanonicalPath() + File.separator) ? file : null;
	}

	/** The file, or the single byte range that a "Range: bytes=a-b" header asks for (206, or 416 past the end). */
	private static void sendFile(HttpExchange ex, File file) throws IOException {
		if (file == null || !file.isFile()) {
			StubServers.send(ex, 404, "text/plain", "Not found\n");
			return;
		}
		long length = file.length();
		long start = 0;
		long end = length - 1;
		int code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
		if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
			if (m.group(1).isEmpty()) {
				start = Math.max(0, length - Long.parseLong(m.group(2)));
			} else {
				start = Long.parseLong(m.group(1));
				if (!m.group(2).isEmpty()) {
					end = Math.min(end, Long.parseLong(m.group(2)));
				}
			}
			if (start >= length || start > end) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
				StubServers.send(ex, 416, "text/plain", "");
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
		}
		String name = file.getName();
		ex.getResponseHeaders().set("Content-Type", name.endsWith(".zip") ? "application/zip"
				: name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		long count = end - start + 1;
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(code, head || count <= 0 ? -1 : count);
		try (OutputStream out = ex.getResponseBody(); RandomAccessFile in = new RandomAccessFile(file, "r")) {
			if (!head) {
				in.seek(start);
				byte[] buf = new byte[8192];
				while (count > 0) {
					int n = in.read(buf, 0, (int) Math.min(buf.length, count));
					if (n < 0) {
						break;
					}
					out.write(buf, 0, n);
					count -= n;
				}
			}
		}
	}
}
