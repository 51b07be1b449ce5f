/*
 * Contact data access that adds a last-message update and a synchronous lookup by userId to the
 * BaseDao observables.
 */
package me.garverix.services.database.dao;

import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.Message;
import me.garverix.services.database.BaseDao;

public interface ContactDao extends BaseDao<Contact> {
	void updateLastMessage( Message message );

	Contact getByUserId( String userId );
}
