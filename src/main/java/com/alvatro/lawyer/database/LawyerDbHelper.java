/*
 * Process-wide SQLiteOpenHelper for lawyer.db, created lazily from the application context and
 * shared by the DAOs. At schema version 5, onCreate builds AccountTable (account fields plus
 * flattened profile columns) and uploadCacheTable inside one transaction. onUpgrade, run for any
 * older version, drops both tables and rebuilds them, discarding stored accounts and cached
 * uploads.
 */
package com.alvatro.lawyer.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvatro.lawyer.common.LawyerApplication;

public class LawyerDbHelper extends SQLiteOpenHelper {
	private static volatile LawyerDbHelper instance = null;

	private LawyerDbHelper(Context context) {
		// Raising the version above 5 triggers onUpgrade, which wipes all local data. Column names
		// here must stay in step with AccountDao and UploadCacheDao.
		super(context, "lawyer.db", null, 5);

	}

	public static LawyerDbHelper getInstance() {
		if (instance == null) {
			synchronized (LawyerDbHelper.class) {
				if (instance == null)
					instance = new LawyerDbHelper(LawyerApplication.getContext());
			}
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
        try {
        	// There is no key or unique constraint on accountCode, so inserting the same account
        	// twice stores two rows, and AccountDao.update by accountCode then changes both.
        	String createUserTable = "CREATE TABLE AccountTable("
                    + "ticket TEXT," 
                    + "status smallint,"
                    + "accountType TEXT," // 账号类型，如手机号,email
                    + "accountEmail TEXT,"
                    + "accountCode TEXT," // 账号
                    + "accountNick TEXT,"
                    + "accountName TEXT,"
                    + "phone TEXT," // 手机号
                    //以下定义user占用的字段
                    + "regionCode TEXT,"
                    + "address TEXT,"
                    + "officePhone TEXT,"
                    + "website TEXT,"
                    + "qq TEXT,"
                    + "weiXin TEXT,"
                    + "email TEXT,"
                    + "Intro TEXT,"
                    + "headImage TEXT,"//头像
                    //另外添加以下用户信息
                    + "educationExperience TEXT,"//教育经历
                    + "WorkExperience TEXT,"//工作经历
                    + "MajorAchievement TEXT,"//主要成就
                    + "concept TEXT,"//执业范围-执业理念
                    + "certificateNumber TEXT,"//执业证号
                    + "sex TEXT,"
                    + "isJoinLawyer TEXT,"
                    + "lawFirm TEXT,"
                    + "auditingStatus TEXT,"//认证状态
                    //二维码，律师推荐码
                    + "lawyerCode TEXT,"
                    + "qRCode TEXT,"
                    + "totalIntegral int,"
                    + "expand TEXT )";
        	db.execSQL(createUserTable);
        	
        	// state defaults to 1, which UploadCacheDao.findAll treats as pending. _id
        	// autoincrements from 1, so 0 never names a stored row, and UploadCacheDao relies on
        	// this.
        	String uploadCacheTable = "CREATE TABLE uploadCacheTable("
                    + "_id integer primary key autoincrement," 
                    + "cacheType varchar(20),"
                    + "cacheContent TEXT,"// 缓存内容
                    + "state INT DEFAULT 1,"
                    + "expand TEXT )";
        	db.execSQL(uploadCacheTable);
        	
            
            // Without this mark, endTransaction rolls back and neither table is created.
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onCreate's own begin and end calls nest inside this transaction, so the drops and the
		// re-creation commit together.
		db.beginTransaction();
		try {
			// Drops rather than migrates, so every upgrade loses all accounts and cached entries.
			db.execSQL("DROP TABLE IF EXISTS  AccountTable");
			db.execSQL("DROP TABLE IF EXISTS  uploadCacheTable");
			onCreate(db);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}
}
