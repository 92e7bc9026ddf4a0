/*
 * Holds one weekday's meeting availability as morning, noon and night slots. It turns that into
 * JSON for a request and adds the logged-in lawyer's code.
 */
package com.alvatro.lawyer.bean;

import com.alvatro.lawyer.account.AccountManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetDayBean implements Serializable{

	
	/**************************
	 *   {	week:"1",
			morning:"1",
			noon:"1",
			night:"1",}
	 **********************************/
	
	int week;
	String morning, noon, night;
	String id;
	
	public String getId() {
		return id;
	}
	public String getMorning() {
		return morning;
	}
	public String getNight() {
		return night;
	}
	public String getNoon() {
		return noon;
	}
	public int getWeek() {
		return week;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setMorning(String morning) {
		this.morning = morning;
	}
	public void setNight(String night) {
		this.night = night;
	}
	public void setNoon(String noon) {
		this.noon = noon;
	}
	public void setWeek(int week) {
		this.week = week;
	}
	
	
	/**
	 * 		week:"1",
			morning:"1",
			noon:"1",
			night:"1",
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException {
		// week is written as a number. A slot string that is null leaves its key out, because
		// JSONObject.put removes a key whose value is null.
		JSONObject json = new JSONObject();
		json.put("week", week);
		json.put("morning", morning);
		json.put("noon", noon);
		json.put("night", night);
		// Reads the lawyer code from AccountManager when the JSON is built rather than from a
		// field, so the result carries whoever is logged in at that moment.
		json.put("lawyerCode",AccountManager.getInstance().getAccount().getUser().getLawyerCode());
	
		
		return json;
	}
	
}
