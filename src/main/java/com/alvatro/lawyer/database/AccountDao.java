/*
 * Reads and writes the locally stored account and its profile in AccountTable through the shared
 * LawyerDbHelper singleton. Lookups, either for the active account or by account code, run a query
 * and map the first row into an AccountBean with a nested AUserInfo in fromCursor. insert and
 * update flatten the same bean back into columns with toContentValues. clearTicketExcept blanks
 * the ticket and zeroes the status on the other rows, so a caller can leave only one row matching
 * findActive's status = 1 filter. Each method opens the database and closes it before returning;
 * write methods return 0, -1 or -2 codes, and lookups return null when no row matches or an error
 * occurs.
 */
package com.alvatro.lawyer.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvatro.lawyer.bean.AUserInfo;
import com.alvatro.lawyer.bean.AccountBean;

/**
 * 在accountTable保存账户信息
 *
 */
public class AccountDao {
	
	
	/**
	 * Shared helper singleton; each method gets the database from it and closes it in its finally
	 * block.
	 */
	LawyerDbHelper dbHelper = LawyerDbHelper.getInstance();
	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance.
	 */
	private static volatile AccountDao instance = null;
	
	public static AccountDao getInstance(){
		if (instance == null){
			// Locks on LawyerDbHelper.class, the same monitor the helper's own getInstance uses.
			synchronized (LawyerDbHelper.class) {
				if (instance == null){
					instance = new AccountDao();
				}
			}
		}
		
		return instance;
	}

	/**
	 * 获取当前活动的账号
	 * @return
	 */
	public AccountBean findActive() {
		AccountBean accountBean = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// Status 1 marks the active account; if several rows match, fromCursor keeps only the
			// first row the query yields.
			cursor = db.rawQuery("select * from AccountTable where status = 1", null);
			accountBean = fromCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			if (cursor != null){
				cursor.close();
			}
		}
		
		return accountBean;
	}

	public AccountBean findByAccountId(String accountId) {
		AccountBean accountBean = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// Matches on accountCode, which toContentValues fills from getAccountId, so an id
			// written by insert can be found again here.
			cursor = db.rawQuery("select * from AccountTable where accountCode = ?", new String[]{accountId});
			accountBean = fromCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			if (cursor != null){
				cursor.close();
			}
		}
		
		return accountBean;
	}

	
	/**
	 * 从cursor构造数据
	 * @param cursor
	 * @return
	 */
	private AccountBean fromCursor(Cursor cursor) {
		AccountBean bean = null;
		// Reads the first row only; returns null when the cursor is empty, so callers must check
		// for null.
		if (cursor.moveToNext()) {
	        bean = new AccountBean();
	        // Column names must match the schema in LawyerDbHelper.onCreate; getColumnIndex
	        // returns -1 for a name absent from the result.
	        bean.setTicket(cursor.getString(cursor.getColumnIndex("ticket")));
	        bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
	        bean.setAccountType(cursor.getString(cursor.getColumnIndex("accountType")));
	        bean.setEmail(cursor.getString(cursor.getColumnIndex("accountEmail")));
	        bean.setAccountId(cursor.getString(cursor.getColumnIndex("accountCode")));
	        bean.setMobilePhone(cursor.getString(cursor.getColumnIndex("phone")));
	        // Read back as a string, although toContentValues writes it as a parsed Integer; the
	        // TEXT column stores that value as text.
	        bean.setAuditingStatus(cursor.getString(cursor.getColumnIndex("auditingStatus")));
	        
	        AUserInfo userInfo = new AUserInfo();
	        
	        userInfo.setNickName(cursor.getString(cursor.getColumnIndex("accountNick")));
	        userInfo.setRealName(cursor.getString(cursor.getColumnIndex("accountName")));
	        userInfo.setRegionCode(cursor.getString(cursor.getColumnIndex("regionCode")));
	        userInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
	        userInfo.setOfficePhone(cursor.getString(cursor.getColumnIndex("officePhone")));
	        userInfo.setRegionCode(cursor.getString(cursor.getColumnIndex("regionCode")));
	        userInfo.setWebsite(cursor.getString(cursor.getColumnIndex("website")));
	        userInfo.setQq(cursor.getString(cursor.getColumnIndex("qq")));
	        userInfo.setWeixin(cursor.getString(cursor.getColumnIndex("weiXin")));
	        userInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
	        userInfo.setLawyerIntro(cursor.getString(cursor.getColumnIndex("Intro")));
	        userInfo.setHeadImage(cursor.getString(cursor.getColumnIndex("headImage")));
	        //添加以下基本信息General Information
	        userInfo.setEducationExperience(cursor.getString(cursor.getColumnIndex("educationExperience")));
	        userInfo.setWorkExperience(cursor.getString(cursor.getColumnIndex("WorkExperience")));
	        userInfo.setMajorAchievement(cursor.getString(cursor.getColumnIndex("MajorAchievement")));
	        userInfo.setPracticeConcept(cursor.getString(cursor.getColumnIndex("concept")));
	        userInfo.setCertificateNumber(cursor.getString(cursor.getColumnIndex("certificateNumber")));
	        userInfo.setLawFirm(cursor.getString(cursor.getColumnIndex("lawFirm")));
	        userInfo.setSex(cursor.getString(cursor.getColumnIndex("sex")));
	        userInfo.setIsJoinLawyer(cursor.getString(cursor.getColumnIndex("isJoinLawyer")));
	        
	        //二维码，律师推荐码
	        userInfo.setqRCode(cursor.getString(cursor.getColumnIndex("qRCode")));
	        userInfo.setLawyerCode(cursor.getString(cursor.getColumnIndex("lawyerCode")));
	        userInfo.setTotalIntegral(cursor.getInt(cursor.getColumnIndex("totalIntegral")));
	        userInfo.setExpand(cursor.getString(cursor.getColumnIndex("expand")));
	        bean.setUser(userInfo);
		}
		return bean;
	}
	
	public int insert(AccountBean bean){
		// Codes: -2 when bean is null or an exception is thrown, -1 when SQLite's insert returns
		// -1, and 0 on success.
		int result = -2;
		if (bean != null){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				long insertResult = db.insert("AccountTable", null, toContentValues(bean));
				result = insertResult == -1 ? -1 : 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return result;
	}
	
	public int update(AccountBean bean){
		// 0 when at least one row with this accountCode changed, -1 when none matched (for example
		// an account that was never inserted), and -2 on any exception, including a null bean
		// failing inside toContentValues.
		int result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			int updateResult = db.update("AccountTable", toContentValues(bean), "accountCode=?", new String[]{bean.getAccountId()});
			result = updateResult <= 0 ? -1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = -2;
		} finally {
			db.close();
		}
		
		return result;
	}
	
	/**
	 * Sets ticket to "" and status to 0 on every row whose accountCode differs from id. If no
	 * other row exists, the count is 0 and the method returns -1, which is the normal outcome with
	 * a single stored account. Under SQL rules, rows with a NULL accountCode never satisfy <> and
	 * are left unchanged.
	 */
	public int clearTicketExcept(String id){
		int result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ticket", "");
			values.put("status", 0);
			int updateResult = db.update("AccountTable", values, "accountCode<>?", new String[]{id});
			result = updateResult <= 0 ? -1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = -2;
		} finally {
			db.close();
		}
		
		return result;
	}
	
	/**
	 * Column-for-column counterpart of fromCursor; both bean and bean.getUser() must be non-null,
	 * or this throws NullPointerException.
	 */
	public static ContentValues toContentValues(AccountBean bean){
		ContentValues values = new ContentValues();
		values.put("ticket", bean.getTicket());
		values.put("status",  bean.getStatus());
		values.put("accountType", bean.getAccountType());
		values.put("accountEmail", bean.getEmail());
		values.put("accountCode", bean.getAccountId());
		values.put("accountNick", bean.getUser().getNickName());
		values.put("accountName", bean.getUser().getRealName());
		values.put("phone", bean.getMobilePhone());
		//一下是AUserInfo的内容值
		values.put("regionCode", bean.getUser().getRegionCode());
		values.put("address", bean.getUser().getAddress());
		values.put("officePhone", bean.getUser().getOfficePhone());
		values.put("website", bean.getUser().getWebsite());
		values.put("qq", bean.getUser().getQq());
		values.put("weiXin", bean.getUser().getWeixin());
		values.put("email", bean.getUser().getEmail());
		values.put("Intro", bean.getUser().getLawyerIntro());
		values.put("headImage", bean.getUser().getHeadImage());
		//添加以下基本信息General Information
		values.put("educationExperience", bean.getUser().getEducationExperience());
		values.put("WorkExperience", bean.getUser().getWorkExperience());
		values.put("MajorAchievement", bean.getUser().getMajorAchievement());
		values.put("concept", bean.getUser().getPracticeConcept());
		values.put("certificateNumber", bean.getUser().getCertificateNumber());
		values.put("lawFirm", bean.getUser().getLawFirm());
		values.put("sex", bean.getUser().getSex());
		values.put("isJoinLawyer", bean.getUser().getIsJoinLawyer());
		// Integer.valueOf parses the string, so auditingStatus must be a decimal number. "2" is
		// stored as 2, but null or "abc" throws NumberFormatException, which insert and update
		// catch and return as -2.
		values.put("auditingStatus", Integer.valueOf(bean.getAuditingStatus()));
		
		//二维码，律师推荐码
		values.put("qRCode", bean.getUser().getqRCode());
		values.put("lawyerCode", bean.getUser().getLawyerCode());
		values.put("totalIntegral", bean.getUser().getTotalIntegral());
		values.put("expand", bean.getUser().getExpand());
        return values;
	}
}
