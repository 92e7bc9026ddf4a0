/*
 * Gives Gson the generic type List<MessageTypeItemBean> through a TypeToken subclass, and keeps
 * the request that created it in a field.
 */
package com.alvatro.lawyer.request;

import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.MessageTypeItemBean;

import java.util.List;

class MessageCategoryTypeToken extends TypeToken<List<MessageTypeItemBean>>{

	final MessageCategoryRequest categoriesRequest;
	
	MessageCategoryTypeToken(MessageCategoryRequest categoriesRequest) {
		this.categoriesRequest = categoriesRequest;
	}
	
}
