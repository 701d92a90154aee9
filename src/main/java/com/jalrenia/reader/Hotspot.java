/*
 * A plain carrier of one mymagazine row between the importer, MagazineDatabase and
 * HotspotProvider, with no logic of its own. Its setters accept any value, including null, and its
 * getters return it unchanged. HotspotProvider reads the type, icon and asset fields to build the
 * page's view, the coordinates to place it, and the jump and e-mail fields to decide whether it
 * handles the click itself.
 */
package com.jalrenia.reader;

/**
 * One hotspot of a page, as an importer reads it from the config and MagazineDatabase stores it
 * (table mymagazine). Icon is the icon shown before activation, activeIcon the one after;
 * iconX..iconHeight place the icon, assetX..assetHeight the asset; assetCtrl is the config's CTRL
 * (column asset_ctrl). Delays are in seconds when written and in milliseconds once read back.
 */
public class Hotspot {

	/**
	 * The row's _id, assigned by the database.
	 */
	private int id;
	/**
	 * The page the hotspot sits on; HotspotProvider asks for rows by page numbers counted from 1.
	 */
	private int pageNumber;
	private int hotspotNumber;
	/**
	 * HotspotProvider recognises audio, info, image, image_popup, video, link, embedded_video,
	 * youtube and webview, case-sensitively; a row of any other type is logged and gets no view.
	 */
	private String type;
	/**
	 * Path relative to the issue folder or a full address; the provider resolves it and decodes it
	 * at the icon's pixel size.
	 */
	private String icon;
	private String activeIcon;
	/**
	 * Icon and asset coordinates are in PDF points; the provider multiplies x and width by the
	 * view-to-page width ratio, y and height by the height ratio.
	 */
	private int iconX;
	private int iconY;
	private int iconWidth;
	private int iconHeight;
	/**
	 * Its meaning depends on the type: a sound file, the info text, comma-separated image paths, a
	 * video path, a link, a YouTube source, or a web address or page.
	 */
	private String asset;
	private int assetX;
	private int assetY;
	private int assetWidth;
	private int assetHeight;
	private String autoplay;
	/**
	 * For info hotspots, the popup's title.
	 */
	private String assetAttr;
	/**
	 * The provider shows video controls only when this equals "yes", in any case; anything else,
	 * null included, hides them.
	 */
	private String assetCtrl;
	private int openDelay;
	/**
	 * Passed to VideoHotspotView as its close delay.
	 */
	private int closeDelay;
	/**
	 * Any non-empty jump or e-mail field makes the provider handle the click itself, whatever the
	 * type says.
	 */
	private String emailTo;
	private String emailSubject;
	private String emailBody;
	/**
	 * Resolved against the issue folder and attached as a file Uri.
	 */
	private String emailAttachment;
	/**
	 * Kept as text; the provider trims and parses it, so " 12 " opens page 12, and a value that is
	 * not a number throws NumberFormatException. It wins over the e-mail fields when both are set.
	 */
	private String jumpToPage;
	private String galleryTransition;
	private String galleryDuration;
	private String videoType;
	/**
	 * Passed to VideoHotspotView for video hotspots.
	 */
	private boolean repeat;
	private boolean autoTransition;
	private String transitionStyle;
	private int transitionDuration;
	private int transitionDelay;
	private String imageIndicator;
	/**
	 * Stored through its setter only; nothing in this class reads it.
	 */
	private int action;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getHotspotNumber() {
		return hotspotNumber;
	}

	public void setHotspotNumber(int hotspotNumber) {
		this.hotspotNumber = hotspotNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getActiveIcon() {
		return activeIcon;
	}

	public void setActiveIcon(String activeIcon) {
		this.activeIcon = activeIcon;
	}

	public int getIconX() {
		return iconX;
	}

	public void setIconX(int iconX) {
		this.iconX = iconX;
	}

	public int getIconY() {
		return iconY;
	}

	public void setIconY(int iconY) {
		this.iconY = iconY;
	}

	public int getIconWidth() {
		return iconWidth;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	public String getAsset() {
		return asset;
	}

	public void setAsset(String asset) {
		this.asset = asset;
	}

	public int getAssetX() {
		return assetX;
	}

	public void setAssetX(int assetX) {
		this.assetX = assetX;
	}

	public int getAssetY() {
		return assetY;
	}

	public void setAssetY(int assetY) {
		this.assetY = assetY;
	}

	public int getAssetWidth() {
		return assetWidth;
	}

	public void setAssetWidth(int assetWidth) {
		this.assetWidth = assetWidth;
	}

	public int getAssetHeight() {
		return assetHeight;
	}

	public void setAssetHeight(int assetHeight) {
		this.assetHeight = assetHeight;
	}

	public String getAutoplay() {
		return autoplay;
	}

	public void setAutoplay(String autoplay) {
		this.autoplay = autoplay;
	}

	public String getAssetAttr() {
		return assetAttr;
	}

	public void setAssetAttr(String assetAttr) {
		this.assetAttr = assetAttr;
	}

	public String getAssetCtrl() {
		return assetCtrl;
	}

	public void setAssetCtrl(String assetCtrl) {
		this.assetCtrl = assetCtrl;
	}

	public int getOpenDelay() {
		return openDelay;
	}

	public void setOpenDelay(int openDelay) {
		this.openDelay = openDelay;
	}

	public int getCloseDelay() {
		return closeDelay;
	}

	public void setCloseDelay(int closeDelay) {
		this.closeDelay = closeDelay;
	}

	public String getEmailTo() {
		return emailTo;
	}

	public void setEmailTo(String emailTo) {
		this.emailTo = emailTo;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public String getEmailBody() {
		return emailBody;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	public String getEmailAttachment() {
		return emailAttachment;
	}

	public void setEmailAttachment(String emailAttachment) {
		this.emailAttachment = emailAttachment;
	}

	public String getJumpToPage() {
		return jumpToPage;
	}

	public void setJumpToPage(String jumpToPage) {
		this.jumpToPage = jumpToPage;
	}

	public String getGalleryTransition() {
		return galleryTransition;
	}

	public void setGalleryTransition(String galleryTransition) {
		this.galleryTransition = galleryTransition;
	}

	public String getGalleryDuration() {
		return galleryDuration;
	}

	public void setGalleryDuration(String galleryDuration) {
		this.galleryDuration = galleryDuration;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public boolean isRepeat() {
		return repeat;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public boolean isAutoTransition() {
		return autoTransition;
	}

	public void setAutoTransition(boolean autoTransition) {
		this.autoTransition = autoTransition;
	}

	public String getTransitionStyle() {
		return transitionStyle;
	}

	public void setTransitionStyle(String transitionStyle) {
		this.transitionStyle = transitionStyle;
	}

	public int getTransitionDuration() {
		return transitionDuration;
	}

	public void setTransitionDuration(int transitionDuration) {
		this.transitionDuration = transitionDuration;
	}

	public int getTransitionDelay() {
		return transitionDelay;
	}

	public void setTransitionDelay(int transitionDelay) {
		this.transitionDelay = transitionDelay;
	}

	public String getImageIndicator() {
		return imageIndicator;
	}

	public void setImageIndicator(String imageIndicator) {
		this.imageIndicator = imageIndicator;
	}

	public void setAction(int action) {
		this.action = action;
	}
}
