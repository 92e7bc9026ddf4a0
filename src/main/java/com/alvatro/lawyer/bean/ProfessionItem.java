package com.alvatro.lawyer.bean;

import java.io.Serializable;

/**
 * One data-dictionary entry (profession / case category / activity type): id and name.
 */
public class ProfessionItem implements Serializable {
	String	id;
	String	name;
	/**
	 * Local grid state, not part of the answer.
	 */
	int		selectState;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}
}
