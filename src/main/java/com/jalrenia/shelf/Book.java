package com.jalrenia.shelf;

import java.io.Serializable;

/**
 * One issue of the shelf, as the server lists it and as the books table stores it. The links
 * are plain here; IssueRepository encodes them in the table.
 */
public class Book implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int categoryId;
	private String name;
	private String description;
	private String cover;
	private String previewImages;
	private String contentLink;
	private String pageContentLink;
	private String orientation;
	private String type;
	private String date;
	private String dateString;
	private String author;
	private String keyword;
	private String version;
	private String ribbon;
	private String status;
	private String downloadable;
	private String appleStatus;
	private boolean updateDelete;
	private boolean loaded;
	private boolean hasUpdate;
	private boolean opened;
	private double fileSize;
	private int pageCount;
	private int priority;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getCategoryId() { return categoryId; }
	public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
	public String getName() { return name; }
	public String getTitle() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getCover() { return cover; }
	public void setCover(String cover) { this.cover = cover; }
	/** The preview image links joined by ",". */
	public String getPreviewImages() { return previewImages; }
	public void setPreviewImages(String previewImages) { this.previewImages = previewImages; }
	/** The issue zip; its name without ".zip" is the folder. */
	public String getContentLink() { return contentLink; }
	public String getFileUrl() { return contentLink; }
	public String getFilePath() { return contentLink; }
	public void setContentLink(String contentLink) { this.contentLink = contentLink; }
	public String getPageContentLink() { return pageContentLink; }
	public void setPageContentLink(String pageContentLink) { this.pageContentLink = pageContentLink; }
	public String getOrientation() { return orientation; }
	public void setOrientation(String orientation) { this.orientation = orientation; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getDateString() { return dateString; }
	public void setDateString(String dateString) { this.dateString = dateString; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getKeyword() { return keyword; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	/** The server's ribbon: "None" by default, or "new" or "hot" in any case. */
	public String getRibbon() { return ribbon; }
	public String getFlag() { return ribbon; }
	public void setRibbon(String ribbon) { this.ribbon = ribbon; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public void setDownloadable(String downloadable) { this.downloadable = downloadable; }
	public String getAppleStatus() { return appleStatus; }
	public boolean getUpdateDelete() { return updateDelete; }
	/** The issue is downloaded and unpacked. */
	public boolean isLoaded() { return loaded; }
	public boolean isDownloaded() { return loaded; }
	public void setLoaded(boolean loaded) { this.loaded = loaded; }
	public boolean hasUpdate() { return hasUpdate; }
	public void setHasUpdate(boolean hasUpdate) { this.hasUpdate = hasUpdate; }
	public boolean isOpened() { return opened; }
	public void setOpened(boolean opened) { this.opened = opened; }
	public double getFileSize() { return fileSize; }
	public void setFileSize(double fileSize) { this.fileSize = fileSize; }
	public int getPageCount() { return pageCount; }
	public void setPageCount(int pageCount) { this.pageCount = pageCount; }
	public int getPriority() { return priority; }
	public void setPriority(int priority) { this.priority = priority; }
}
