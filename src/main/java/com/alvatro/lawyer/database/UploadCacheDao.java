/*
 * Stores pending upload payloads in uploadCacheTable and lists them back as UpLoadCacheBean
 * objects. save inserts when the bean's _id is 0 and otherwise updates that row; updateState
 * changes only the state column. findAll returns rows still in state 1 plus every row of the
 * LawyerNote cache type, while findByType filters by type or returns everything. Each call opens
 * the database from the shared LawyerDbHelper and closes it before returning.
 */
package com.alvatro.lawyer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvatro.lawyer.bean.UpLoadCacheBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean.CacheType;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadCacheDao {
	
	/**
	 * Not a singleton; each instance holds the same shared helper.
	 */
	LawyerDbHelper dbHelper = LawyerDbHelper.getInstance();
	
	
	public int save(UpLoadCacheBean bean){
		int result = -2;
		if (bean != null){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				long saveResult;
				ContentValues values = toContentValues(bean);
				// An _id of 0 means not yet stored, since autoincrement ids start at 1. A nonzero
				// id whose row is gone updates 0 rows and still returns 0.
				if (bean.get_id() != 0){
					saveResult = db.update("uploadCacheTable", values, "_id=?", new String[]{String.valueOf(bean.get_id())});
				}else {
					saveResult = db.insert("uploadCacheTable", null, values);
				}
				// Only a failed insert yields -1; update returns a row count, which is never -1.
				result = saveResult == -1 ? -1 : 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return result;
	}
	
	public int updateState(int id,int state){
		int result = -2;
		// Id 0 never names a stored row, so the method returns -2 without opening the database.
		if ( id != 0){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				ContentValues values = new ContentValues();
				values.put("state", state);
				
				long saveResult = db.update("uploadCacheTable", values, "_id=?", new String[]{String.valueOf(id)});
				// update returns a row count, so this is 0 even when no row has this id.
				result = saveResult == -1 ? -1 : 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * Returns the number of rows deleted (0 or 1, since _id is the primary key), or -1 if an
	 * exception is thrown.
	 */
	public int deleteById(int id){
		int result = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			result = db.delete("uploadCacheTable", "_id=?", new String[]{String.valueOf(id)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		
		return result;
	}
	
	public List<UpLoadCacheBean> findAll(){
		List<UpLoadCacheBean> list = new ArrayList<UpLoadCacheBean>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {  	
           	String type = CacheType.LawyerNote.getUrl();  	
            Logger.logDebug(type);
           	// Rows of the LawyerNote type are listed whatever their state; rows of other types are
           	// listed only while their state is 1.
           	cursor = db.rawQuery("select * from uploadCacheTable where state = 1 or cacheType = '"+type+"'", null);
           	while (cursor.moveToNext()) {
            	UpLoadCacheBean bean = new UpLoadCacheBean();
            	bean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
            	bean.setCacheType(cursor.getString(cursor.getColumnIndex("cacheType")));
            	bean.setCacheContent(cursor.getString(cursor.getColumnIndex("cacheContent")));
            	bean.setExpand(cursor.getString(cursor.getColumnIndex("expand")));
            	bean.setState(cursor.getInt(cursor.getColumnIndex("state")));
            	list.add(bean);
			}
        }catch (Exception e){
        	e.printStackTrace();
        }finally {
        	db.close();
        	if (cursor != null){
        		cursor.close();
        	}
        }
		
		return list;
	}
	
	public List<UpLoadCacheBean> findByType(String type){
		List<UpLoadCacheBean> list = new ArrayList<UpLoadCacheBean>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// When StringUtils.isBlank(type) is true, every row is listed, regardless of type or
			// state.
			if (!StringUtils.isBlank(type)){
				cursor = db.rawQuery("select * from uploadCacheTable where cacheType = ?", new String[]{type});
			}else {
				cursor = db.rawQuery("select * from uploadCacheTable", null);
			}
			
			while (cursor.moveToNext()) {
				UpLoadCacheBean bean = new UpLoadCacheBean();
				bean.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
				bean.setCacheType(cursor.getString(cursor.getColumnIndex("cacheType")));
				bean.setCacheContent(cursor.getString(cursor.getColumnIndex("cacheContent")));
				bean.setExpand(cursor.getString(cursor.getColumnIndex("expand")));
				bean.setState(cursor.getInt(cursor.getColumnIndex("state")));
				list.add(bean);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			db.close();
			if (cursor != null){
				cursor.close();
			}
		}
		
		return list;
	}
	
	/**
	 * _id is left out, so insert lets SQLite assign it and update never changes the key.
	 */
	public static ContentValues toContentValues(UpLoadCacheBean bean){
		ContentValues values = new ContentValues();
		values.put("cacheType", bean.getCacheType());
		values.put("cacheContent", bean.getCacheContent());
		values.put("expand", bean.getExpand());
		values.put("state", bean.getState());
		return values;
	}
	
}
