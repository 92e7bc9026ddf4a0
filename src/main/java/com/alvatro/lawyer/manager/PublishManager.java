/*
 * Keeps a lawyer's push-topic subscriptions on the YunBa service in step with the logged-in
 * account. resubscribeTopics builds the wanted topics from the account's specialties and
 * subscribes to them, then diffs them against the previously saved list, unsubscribes the topics
 * that dropped out and saves the new list as a semicolon-joined preference. unsubscribeAll reads
 * that saved list back to drop every stored topic, then looks up the alias so AliasQueryCallback
 * can remove presence. A lazily created singleton starts the YunBa client in its constructor.
 */
package com.alvatro.lawyer.manager;

import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.util.PreferenceHelper;
import com.alvatro.lawyer.util.StringUtils;

import io.yunba.android.manager.YunBaManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishManager {
	/**
	 * volatile lets getInstance's double-checked locking publish a fully built instance to other
	 * threads.
	 */
	private static volatile PublishManager instance = null;

	String tag = "publishManager";
	/**
	 * Holds the last saved topic list, and only loadSavedTopics replaces it; that method leaves it
	 * unchanged when nothing is saved.
	 */
	private List<String> topics = new ArrayList<String>();

	public PublishManager() {
		YunBaManager.start(LawyerApplication.getInstance());
	}

	public static PublishManager getInstance() {
		if (instance == null) {
			synchronized (PublishManager.class) {
				if (instance == null) {
					instance = new PublishManager();
				}
			}
		}
		return instance;
	}

	/**订阅主题*/
	private List<String> subscribeTopics() {
		List<String> topicNames = new ArrayList<>();
		AccountBean u =AccountManager.getInstance().getAccount();
		// Topics are built only for a logged-in account that is not a plain user; otherwise an
		// empty array is still subscribed.
		if (u!=null&&AccountManager.getInstance().isLoggedIn()&&! u.isUser()) {
			// Each specialty id yields three topics, so id 7 gives L_7, P_7 and T_7.
			for (ProfessionItem pi : u.getAuthentication().getSpecialtyList()) {
				topicNames.add("L_" + pi.getId());
				topicNames.add("P_" + pi.getId());
				topicNames.add("T_" + pi.getId());
			}
		}
		
		final String[] topics= new String[topicNames.size()];
		topicNames.toArray(topics);
		YunBaManager.subscribe(LawyerApplication.getContext(),topics, new TopicSubscribeCallback(this));
		return topicNames;
	}

	public void saveTopics(List<String> savedList) {
		StringBuilder sb = new StringBuilder();
		for (String s : savedList) {
			// Each topic is followed by ';', so [L_1, P_1] is stored as "L_1;P_1;", and
			// String.split drops the trailing empty piece on load.
			sb.append(s + ";");
		}
		PreferenceHelper.putString(LawyerApplication.getInstance(), "lawyerProSubscribeTopic", sb.toString());
	}
	
	/**是否接收推送通知*/
	public void setPublishState(boolean checked) {
		PreferenceHelper.putBoolean(LawyerApplication.getInstance(), "publish_state", checked);
	}
	
	public void resubscribeTopics() {
		// String literals are interned, so every caller of this method shares this one lock.
		synchronized ("subscribeUserTopics") {
			try {
				if (AccountManager.getInstance().isLawyerApproved()) {
					
					List<String> newList = subscribeTopics();
					// Loaded before saveTopics runs, so topics still holds the previous list; for
					// example, saved [L_1, L_2] against new [L_2] unsubscribes only L_1.
					loadSavedTopics();
					List<String> unSubscribeList = new ArrayList<>();
					for (String st : topics) {
						if (!newList.contains(st)) {
							unSubscribeList.add(st);
						}
					}
					
					final String[] topics= new String[unSubscribeList.size()];
					unSubscribeList.toArray(topics);
					YunBaManager.unsubscribe(LawyerApplication.getInstance(), topics, new TopicUnsubscribeCallback(this));
					saveTopics(newList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 取消所有的订阅
	 * */
	public void unsubscribeAll() {
		loadSavedTopics();
		final String[] topicArray= new String[topics.size()];
		topics.toArray(topicArray);
		YunBaManager.unsubscribe(LawyerApplication.getInstance(), topicArray, null);

		//取消接收推送
		YunBaManager.getAlias(LawyerApplication.getInstance(), new AliasQueryCallback(this));
	}

	public void bindAlias() {
		if (AccountManager.getInstance().isLoggedIn()) {
			// The alias is the lawyer code, read again on every call, including retries from
			// AliasSetCallback.
			String alias = AccountManager.getInstance().getAccount().getUser().getLawyerCode();
			YunBaManager.setAlias(LawyerApplication.getInstance(), alias, new AliasSetCallback(this,alias));
		}
	}
	
	public void clearAlias(){
		YunBaManager.setAlias(LawyerApplication.getInstance(), "3defaultalias", null);
	}

	public void loadSavedTopics() {
		String proTopic = PreferenceHelper.getString2(LawyerApplication.getInstance(), "lawyerProSubscribeTopic");
		if (!StringUtils.isBlank(proTopic)) {
			topics = Arrays.asList(proTopic.split(";"));
		} 
	}

	public boolean isPublishEnabled() {
		boolean enable = PreferenceHelper.getBoolean(LawyerApplication.getInstance(), "publish_state",true);
		return enable;
	}

}
