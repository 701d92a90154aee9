package com.jalrenia.reader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class MagazineDatabase {
 
	private static MagazineDatabase instance;
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	private static String dbName;
	private static String cipherKey;

	public static String[] pageColumns = { "page_num", "page_duration", };

	public static String[] magazineColumns = { "_id",
		"page_num", "hotspot_num",
		"type", "icon",
		"icon_coor",
		"open_delay",
		"close_delay",
		"asset",
		"asset_coor",
		"asset_attr",
		"asset_autoplay", 
		"asset_ctrl",
		"email_to",
		"email_subj",
		"email_body", 
		"email_atta",
		"jump_to_page",
		"gallery_transition",
		"gallery_duration",
		"video_type",
		"repeat",
		"auto_transition",
		"transition_style", 
		"transition_duration",
		"image_indicator",
		"transition_delay"
		};

	public MagazineDatabase(Context context, String dbName) {
		helper = new DatabaseHelper(context, dbName);
		cipherKey = AppConfig.encryptionKey;
	}

	public static synchronized MagazineDatabase getInstance(Context context,
		String dbName) {
		if (instance == null) {
			instance = new MagazineDatabase(context, dbName);
			MagazineDatabase.dbName = dbName;
			instance.open();
		} else if (!TextUtils.equals(MagazineDatabase.dbName, dbName)) {
			instance.close();
			instance = new MagazineDatabase(context, dbName);
			MagazineDatabase.dbName = dbName;
			instance.open();
		}
		return instance;
	}
	
	public List<Hotspot> getHotspotsForPage(int pageNo) {
		String select = "SELECT * FROM mymagazine WHERE page_num = " + pageNo;
		database = helper.getWritableDatabase();
		Cursor cursor = database.rawQuery(select, null);
		return readHotspots(cursor);
	}
	
	public List<Hotspot> readHotspots(Cursor cursor) {
		List<Hotspot> list = new ArrayList<Hotspot>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			int pageNo = cursor.getInt(cursor.getColumnIndex("page_num"));
			int hotspotNo = cursor.getInt(cursor.getColumnIndex("hotspot_num"));
			String type = AppHelper.xorDecode(cursor.getString(cursor.getColumnIndex("type")), AppConfig.encryptionKey);
			String icon = AppHelper.xorDecode(cursor.getString(cursor.getColumnIndex("icon")), AppConfig.encryptionKey);
			String iconCoor = cursor.getString(cursor.getColumnIndex("icon_coor"));
			int openDelay = cursor.getInt(cursor.getColumnIndex("open_delay"));
			int closeDelay = cursor.getInt(cursor.getColumnIndex("close_delay"));
			String asset = AppHelper.xorDecode(cursor.getString(cursor.getColumnIndex("asset")), AppConfig.encryptionKey);
			String assetCoor = cursor.getString(cursor.getColumnIndex("asset_coor"));
			String play = cursor.getString(cursor.getColumnIndex("asset_autoplay"));
			String asset_attr = AppHelper.xorDecode(cursor.getString(cursor.getColumnIndex("asset_attr")), AppConfig.encryptionKey);
			String assetCtrl = cursor.getString(cursor.getColumnIndex("asset_ctrl"));
			String email_to = cursor.getString(cursor.getColumnIndex("email_to"));
			String email_subj = cursor.getString(cursor.getColumnIndex("email_subj"));
			String email_body = cursor.getString(cursor.getColumnIndex("email_body"));
			String email_atta = cursor.getString(cursor.getColumnIndex("email_atta"));
			String jump_to_page = cursor.getString(cursor.getColumnIndex("jump_to_page"));
			String image_trans = cursor.getString(cursor.getColumnIndex("gallery_transition"));
			String galleryDuration = cursor.getString(cursor.getColumnIndex("gallery_duration"));
			String videoType = cursor.getString(cursor.getColumnIndex("video_type"));
			String repeat = cursor.getString(cursor.getColumnIndex("repeat"));
			String autoTransition = cursor.getString(cursor.getColumnIndex("auto_transition"));
			String transitionStyle = cursor.getString(cursor.getColumnIndex("transition_style"));
			int transitionDuration = cursor.getInt(cursor.getColumnIndex("transition_duration"));
			int transitionDelay = cursor.getInt(cursor.getColumnIndex("transition_delay"));
			String imageIndicator = cursor.getString(cursor.getColumnIndex("image_indicator"));
			Hotspot hotspot = new Hotspot();
			hotspot.setId(id);
			hotspot.setPageNumber(pageNo);
			hotspot.setHotspotNumber(hotspotNo);
			hotspot.setType(type);
			String[] arrIcon = icon.split(",");
			hotspot.setIcon(arrIcon[0]);
			hotspot.setActiveIcon(arrIcon[1]);
			String[] arrIconCoor = iconCoor.split(",");
			hotspot.setIconX(Integer.parseInt(arrIconCoor[0]));
			hotspot.setIconY(Integer.parseInt(arrIconCoor[1]));
			hotspot.setIconWidth(Integer.parseInt(arrIconCoor[2]));
			hotspot.setIconHeight(Integer.parseInt(arrIconCoor[3]));
			hotspot.setAsset(asset);
			try {
				String[] arrAssetCoor = assetCoor.split(",");
				hotspot.setAssetX(Integer.parseInt(arrAssetCoor[0]));
				hotspot.setAssetY(Integer.parseInt(arrAssetCoor[1]));
				hotspot.setAssetWidth(Integer.parseInt(arrAssetCoor[2]));
				hotspot.setAssetHeight(Integer.parseInt(arrAssetCoor[3]));
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			hotspot.setAutoplay(play);
			hotspot.setAssetAttr(asset_attr);
			hotspot.setAssetCtrl(assetCtrl);
			hotspot.setOpenDelay(openDelay * 1000);
			hotspot.setCloseDelay(closeDelay * 1000);
			hotspot.setEmailTo(email_to);
			hotspot.setEmailSubject(email_subj);			
			hotspot.setEmailBody(email_body);
			hotspot.setEmailAttachment(email_atta);
			hotspot.setJumpToPage(jump_to_page);
			hotspot.setGalleryTransition(image_trans);
			hotspot.setGalleryDuration(galleryDuration);
			hotspot.setVideoType(videoType);
			
			try {
				boolean autoRepeat = Integer.parseInt(repeat) == 1;
				boolean autoTrans = Integer.parseInt(autoTransition) == 1;
				hotspot.setRepeat(autoRepeat);
				hotspot.setAutoTransition(autoTrans);
			} catch(Exception ex) {
				// Older data stores these flags as "yes"/"no" instead of 1/0
				hotspot.setRepeat(repeat != null && repeat.equalsIgnoreCase("yes"));
				hotspot.setAutoTransition(autoTransition != null && autoTransition.equalsIgnoreCase("yes"));
			}
			hotspot.setTransitionStyle(transitionStyle);
			hotspot.setTransitionDuration(transitionDuration * 1000);
			hotspot.setTransitionDelay(transitionDelay * 1000);
			hotspot.setImageIndicator(imageIndicator);
			list.add(hotspot);
		}
		cursor.close();
		return list;
	}
	
	public void open() {
		database = helper.getWritableDatabase();
	}

	public void insertPage(PageDuration page) {
		ContentValues values = new ContentValues();
		values.put("page_num", page.getPageNumber());
		values.put("page_duration", page.getDuration());
		database.insert("mypage", null, values);
	}
	
	public void insertTocEntry(TocEntry tocEntry) {
		ContentValues values = new ContentValues();
		values.put("page_no", tocEntry.getPageNumber());
		values.put("title", tocEntry.getTitle());
		values.put("description", tocEntry.getDescription());
		values.put("thumbnail", tocEntry.getThumbnail());
		database.insert("toc", null, values);
	}

	public void insertHotspot(Hotspot hotspot) {
		ContentValues values = new ContentValues();
		values.put("page_num", hotspot.getPageNumber());
		values.put("hotspot_num", hotspot.getHotspotNumber());
		values.put("type",
			AppHelper.xorEncode(hotspot.getType(), cipherKey));
		values.put("icon",
			AppHelper.xorEncode(hotspot.getIcon() + "," + hotspot.getActiveIcon(), cipherKey));
		values.put("icon_coor",
			hotspot.getIconX() + "," + hotspot.getIconY() + "," + hotspot.getIconWidth() + ","
				+ hotspot.getIconHeight());
		values.put("open_delay", hotspot.getOpenDelay());
		values.put("close_delay", hotspot.getCloseDelay());
		values.put("asset",
			AppHelper.xorEncode(hotspot.getAsset(), cipherKey));
		values.put("asset_coor", hotspot.getAssetX() + ","
			+ hotspot.getAssetY() + "," + hotspot.getAssetWidth() + "," + hotspot.getAssetHeight());
		values.put("asset_autoplay", hotspot.getAutoplay());
		values.put("asset_attr",
			AppHelper.xorEncode(hotspot.getAssetAttr(), cipherKey));
		values.put("asset_ctrl", hotspot.getAssetCtrl());
		values.put("email_to", hotspot.getEmailTo());
		values.put("jump_to_page", hotspot.getJumpToPage());
		values.put("email_subj", hotspot.getEmailSubject());				
		values.put("email_body", hotspot.getEmailBody());				
		values.put("email_atta", hotspot.getEmailAttachment());
		values.put("gallery_transition", hotspot.getGalleryTransition());
		values.put("gallery_duration", hotspot.getGalleryDuration());
		values.put("video_type", hotspot.getVideoType());
		values.put("repeat", hotspot.isRepeat());
		values.put("auto_transition", hotspot.isAutoTransition());
		values.put("transition_style", hotspot.getTransitionStyle());
		values.put("transition_duration", hotspot.getTransitionDuration());
		values.put("transition_delay", hotspot.getTransitionDelay());
		values.put("image_indicator", hotspot.getImageIndicator());
		
		database.insert("mymagazine", null, values);
	}

	public void insertProperty(ContentValues property) {
		database.insert("myproperty", null, property);
	}

	/** An import runs in one transaction: it replaces the rows whole or leaves them as they were. */
	public void beginTransaction() {
		database.beginTransaction();
	}

	public void endTransaction(boolean successful) {
		if (successful) {
			database.setTransactionSuccessful();
		}
		database.endTransaction();
	}

	public void close() {
		if (helper != null) {
			helper.close();
		}
	}

	public void clearTables() {
		database.delete("mymagazine", null, null);
		database.delete("toc", null, null);
		database.delete("myproperty", null, null);
		database.delete("mypage", null, null);
	}

	public SparseIntArray getPageDurations() {
		Cursor cursor = database.query("mypage", pageColumns, null, null, null, null, null);
		SparseIntArray pageArray = new SparseIntArray();
		while(cursor.moveToNext()) {
			int pageNo = cursor.getInt(cursor.getColumnIndex("page_num"));
			int pageDur = cursor.getInt(cursor.getColumnIndex("page_duration"));
			pageArray.append(pageNo, pageDur);
		}
		cursor.close();
		return pageArray;
	}
	
	public Cursor getToc() {
		return database.rawQuery("SELECT * FROM toc", null);
	}

}
