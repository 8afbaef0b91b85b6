/*
 * SQLite store for download records and saved sites, shared through a lazily created singleton.
 * Table music_list is keyed by downloadUrl and favorite_web by url; cursorToMusic/toMusicValues
 * and cursorToFavorite/favoriteToValues convert between rows and MusicModel or FavoriteSite.
 * saveMusic inserts or updates by downloadUrl, while saveFavorite keeps the first entry for a url
 * and drops later ones. Reads use getReadableDatabase, writes use getWritableDatabase, and each
 * query closes its cursor before returning normally.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicDatabaseHelper extends SQLiteOpenHelper{

	private static MusicDatabaseHelper instance = null;

    public static MusicDatabaseHelper getInstance(Context context)
    {
        if (instance == null) {
            synchronized (MusicDatabaseHelper.class) {
                if (instance == null) {
                    // Only the first call's context is used; later context arguments are ignored.
                    instance = new MusicDatabaseHelper(context);
                }
            }
        }

        return instance;
    }

	/**
     * 構造函數
     */
    public MusicDatabaseHelper(Context context) {
        // Version 2: opening an older file runs onUpgrade, and a new file runs onCreate.
        super(context, "musicDownload.db", null, 2);
    }

    /**
     * 创建数据库。当数据库第一次被创建的时候，会调用onCreat()方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Both tables are created in one transaction, so afterwards either both exist or neither
    	// does.
    	db.beginTransaction();
        try {
            // 音乐下载记录表
            db.execSQL("create table if not exists music_list(ID text,title text,playUrl text,iconUrl text,downloadUrl text primary key," +
                       "nativeFileUrl text,duration integer,size text,singer text,type text,downloadId integer,source text,uploader text,need_redirect integer,status text)");
            
            db.execSQL("create table if not exists favorite_web(title text,url text primary key)");

            db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
    }

    /**
     * 当数据库需要修改的时候，Android系统会主动的调用这个函数。
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Reruns the same "if not exists" statements, which only add a missing table and leave an
    	// existing table's columns and rows as they are.
    	if(newVersion>oldVersion){
    		db.beginTransaction();
            try {
            	db.execSQL("create table if not exists music_list(ID text,title text,playUrl text,iconUrl text,downloadUrl text primary key," +
                           "nativeFileUrl text,duration integer,size text,singer text,type text,downloadId integer,source text,uploader text,need_redirect integer,status text)");
            	db.execSQL("create table if not exists favorite_web(title text,url text primary key)");
                db.setTransactionSuccessful();
            } finally {
            	db.endTransaction();
            }
    	}
    }

	public ArrayList<MusicModel> getDownloadedMusic() {
		ArrayList<MusicModel> list = new ArrayList<MusicModel>();
		Cursor cursor = null;

		SQLiteDatabase db = getReadableDatabase();
		// Only rows whose status equals SUCCESS's string; rows with a NULL status match neither
		// this query nor getUnfinishedMusic, since SQL comparisons with NULL are never true.
		cursor = db.query("music_list",
						  null,
						  "status=?",
						  new String[] { MusicModel.MusicDownloadStatus.SUCCESS.toString() },
						  null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MusicModel model = cursorToMusic(cursor);

				// BT下载完成后 根据路径获取该文件夹下面的音乐
				if (model.isBTDownload()) {
					String filePath = model.getNativeFileUrl();
					File file = new File(filePath);

					// A BT row whose non-empty path is a directory expands into one model per
					// media file found, each with only downloadUrl, path and file-name title set;
					// a folder of three tracks yields three entries sharing one downloadUrl, and
					// an empty folder adds nothing. Any other path keeps the row as it is.
					if (!filePath.isEmpty() && file.isDirectory()) {
						List<File> fileList = MediaFileUtils.listMediaFiles(file);
						Iterator<File> filesIterator = fileList.iterator();
						while (filesIterator.hasNext()) {
							File musicFile = filesIterator.next();
							MusicModel musicModel = new MusicModel();
							musicModel.setDownloadUrl(model.getDownloadUrl());
							musicModel.setNativeFileUrl(musicFile.getAbsolutePath());
							musicModel.setTitle(musicFile.getName());
							list.add(musicModel);
						}
					} else {
						list.add(model);
					}
				} else {
					list.add(model);
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	public ArrayList<MusicModel> getUnfinishedMusic() {
		ArrayList<MusicModel> list = new ArrayList<MusicModel>();
		Cursor cursor = null;

		SQLiteDatabase db = getReadableDatabase();
		cursor = db.query("music_list",
						  null,
						  "status <>?",
						  new String[]{ MusicModel.MusicDownloadStatus.SUCCESS.toString()},
						  null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				MusicModel model = cursorToMusic(cursor);

				list.add(model);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	private MusicModel cursorToMusic(Cursor cursor) {
		MusicModel model = new MusicModel();
        model.setMid(cursor.getString(cursor.getColumnIndex("ID")));
        model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        model.setPlayUrl(cursor.getString(cursor.getColumnIndex("playUrl")));
        model.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
        model.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
        model.setNativeFileUrl(cursor.getString(cursor.getColumnIndex("nativeFileUrl")));
        model.setLength(cursor.getInt(cursor.getColumnIndex("duration")));
        model.setSize(cursor.getString(cursor.getColumnIndex("size")));
        model.setSinger(cursor.getString(cursor.getColumnIndex("singer")));
        model.setMusicMimeType(cursor.getString(cursor.getColumnIndex("type")));
        // valueOf needs the stored text to match a constant name exactly; other text throws
        // IllegalArgumentException and null throws NullPointerException, which aborts the whole
        // list.
        model.setStatus(MusicModel.MusicDownloadStatus.valueOf(cursor.getString(cursor.getColumnIndex("status"))));
        model.downloadId = cursor.getInt(cursor.getColumnIndex("downloadId"));
        model.setSource(cursor.getString(cursor.getColumnIndex("source")));
        model.setUploader(cursor.getString(cursor.getColumnIndex("uploader")));
        // Stored as 1 or 0 by toMusicValues; any value other than 1 reads as false.
        model.setNeedRedirect(cursor.getInt(cursor.getColumnIndex("need_redirect")) == 1);
		return model;
	}

	public boolean saveMusic(MusicModel model) {
		if (model == null) {
			return false;
		}

		Cursor cursor = null;
		boolean ok = false;

		SQLiteDatabase db = getReadableDatabase();
		// The existence check on the primary key chooses insert or update, so saving the same
		// downloadUrl twice leaves one row with the latest values.
		cursor = db.query("music_list", null, "downloadUrl=?", new String[]{ model.getDownloadUrl() }, null, null, null);
		if (cursor == null || cursor.getCount() <= 0) {
			ok = insertMusic(model);
		} else {
			ok = updateMusic(model);		
		}
		if (cursor != null) {
			cursor.close();
		}
		return ok;
	}

	public boolean insertMusic(MusicModel model) {
		if (model == null) {
			return false;
		}
		
		Cursor cursor = null;

		SQLiteDatabase db = getReadableDatabase();
		// Repeats the primary-key check so direct callers get false for an existing downloadUrl
		// without an insert being attempted.
		cursor = db.query("music_list", null, "downloadUrl=?", new String[]{ model.getDownloadUrl() }, null, null, null);
		if (cursor == null || cursor.getCount() <= 0) {
			ContentValues values = toMusicValues(model);
			long id = getWritableDatabase().insert("music_list", null, values);
			if (cursor != null) {
				cursor.close();
			}

			// insert returns the new row id, or -1 on error, so a positive id means success.
			return (0 < id);
		}

		cursor.close();
		return false;
	}

	public boolean updateMusic(MusicModel model) {
		ContentValues values = toMusicValues(model);
		if (values != null) {
			// Overwrites every column of the row with this downloadUrl; it returns true only when
			// a row matched, and inserts nothing when none does.
			int update = getWritableDatabase().update("music_list",
					values,
					"downloadUrl=?",
					new String[]{ model.getDownloadUrl() });
			return (update > 0);
		}

		return false;
	}

	public boolean deleteMusic(String url) {
		// Removes the record by its downloadUrl; returns true when a row was deleted, false for an
		// unknown url.
		int delete = getWritableDatabase().delete("music_list", "downloadUrl=?", new String[] { url });
		return (delete > 0);
	}

	private ContentValues toMusicValues(MusicModel model) {
		if (model == null)
			return null;

		ContentValues values = new ContentValues();
		values.put("ID", model.getMid());
		values.put("title", model.getTitle());
		values.put("downloadUrl", model.getDownloadUrl());
		values.put("nativeFileUrl", model.getNativeFileUrl());
		values.put("iconUrl", model.getIconUrl());
		values.put("playUrl", model.getPlayUrl());
		values.put("duration", model.getLength());
		values.put("size", model.getSize());
		values.put("singer", model.getSinger());
		values.put("type", model.getMusicMimeType());
		// The model's status must be set, because its toString() result is what getDownloadedMusic
		// and getUnfinishedMusic compare and what cursorToMusic parses back.
		values.put("status", model.getStatus().toString());
		values.put("downloadId", model.downloadId);
		values.put("uploader", model.getUploader());
		values.put("source", model.getSource());
		values.put("need_redirect", model.isNeedRedirect() ? 1 : 0);

		return values;
	}

	public boolean insertFavorite(FavoriteSite favoriteSite) {
		ContentValues values = favoriteToValues(favoriteSite);
		if (values == null) {
			return false;
		}

		// url is the primary key, so a second insert for the same url fails inside insert and
		// yields -1, giving false.
		long id = getWritableDatabase().insert("favorite_web", null, values);

		return (0 < id);
	}

	public boolean deleteFavorite(FavoriteSite favoriteSite) {
		// A null site or empty url returns false without touching the database.
		if (favoriteSite == null || TextUtils.isEmpty(favoriteSite.getUrl())) {
			return false;
		}

		int delete = getWritableDatabase().delete("favorite_web", "url=?", new String[] { favoriteSite.getUrl() });
		return (delete > 0);
	}

	/**
	 * 
	 * 保存收藏夹，采取舍弃原则，重复的舍弃
	 * 
	 */
	public boolean saveFavorite(FavoriteSite favoriteSite) {
		if (favoriteSite == null) {
			return false;
		}

		boolean ok = false;

		// A url already stored wins: its title is not updated and the call returns false.
		FavoriteSite query = getFavorite(favoriteSite.getUrl());
		if (query == null) {
			ok = insertFavorite(favoriteSite);
		}

		return ok;
	}

	public FavoriteSite getFavorite(String url) {
		FavoriteSite favoriteSite = null;

		// A null or empty url returns null without a query; otherwise the first matching row is
		// returned.
		if (url == null || url.length() == 0) {
			return favoriteSite;
		}

		Cursor cursor = null;

		SQLiteDatabase db = getReadableDatabase();
		cursor = db.query("favorite_web", null, "url=?", new String[] { url }, null, null, null);
		if (cursor != null && cursor.moveToNext()) {
			favoriteSite = cursorToFavorite(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return favoriteSite;
	}

	public List<FavoriteSite> getAllFavorites() {
		List<FavoriteSite> arrayList = new ArrayList<FavoriteSite>();
		Cursor cursor = null;

		SQLiteDatabase db = getReadableDatabase();
		// There is no ordering clause, so the list comes in whatever order SQLite returns.
		cursor = db.query("favorite_web", null, null, null, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				arrayList.add(cursorToFavorite(cursor));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return arrayList;
	}

	private ContentValues favoriteToValues(FavoriteSite favoriteSite) {
		if (favoriteSite == null) {
			return null;
		}

		ContentValues values = new ContentValues();
		values.put("title", favoriteSite.getTitle());
		values.put("url", favoriteSite.getUrl());

		return values;
	}

	private FavoriteSite cursorToFavorite(Cursor cursor) {
		if (cursor == null) {
			return null;
		}

		String title = cursor.getString(cursor.getColumnIndex("title"));
		String url = cursor.getString(cursor.getColumnIndex("url"));

		return new FavoriteSite(title, url);
	}
}
