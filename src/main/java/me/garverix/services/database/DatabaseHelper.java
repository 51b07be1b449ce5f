/*
 * Opens the SQLite file "wawe.db" at schema version 1 and lets Cupboard build the schema. The
 * static block registers nine entity classes with the shared cupboard() instance when this class
 * loads. That happens before any onCreate call, so createTables and getTable know every table.
 * onCreate then adds indexes on the columns through which contacts, messages, media and place
 * messages point at other rows. onUpgrade hands schema changes to Cupboard.
 */
package me.garverix.services.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.PlaceMessage;
import me.garverix.live_chat.models.Sticker;
import me.garverix.live_chat.models.messages.pojos.MediaImage;
import me.garverix.services.network_service.models.photo.PhotoMain;
import me.garverix.services.network_service.models.photo.PhotoSmall;
import me.garverix.utils.file.model.Video;

public final class DatabaseHelper extends SQLiteOpenHelper {

	static {
		cupboard().register(Sticker.class);
		cupboard().register(Contact.class);
		cupboard().register(Message.class);
		cupboard().register(MediaImage.class);
		cupboard().register(PlaceMessage.class);
		cupboard().register(LiveChatMedia.class);
		cupboard().register(PhotoMain.class);
		cupboard().register(PhotoSmall.class);
		cupboard().register(Video.class);
	}

	public DatabaseHelper( Context context ) {
		super(context, "wawe.db", null, 1);
	}

	/**
	 * SQLite index names are global to the database, so each index below needs its own name even
	 * when two indexes cover columns with the same name.
	 */
	@Override
	public final void onCreate( SQLiteDatabase database ) {
		//create tables
		cupboard().withDatabase(database).createTables();
		/*create indexes*/
		database.execSQL("create index message_id on "
				+ cupboard().getTable(Contact.class) +
				" (lastMessage)");
		database.execSQL("create index main_photo_id on "
				+ cupboard().getTable(Contact.class) +
				" (photoMain)");
		database.execSQL("create index small_photo_id on "
				+ cupboard().getTable(Contact.class) +
				" (photoSmall)");

		database.execSQL("create index message_media_id on "
				+ cupboard().getTable(Message.class) + " (media)");
		database.execSQL("create index place_message_id on "
				+ cupboard().getTable(Message.class) +
				" (mPlaceMessage)");
		database.execSQL("create index media_image_id on "
				+ cupboard().getTable(LiveChatMedia.class) + " (mediaImage)");
		database.execSQL("create index place_media_image_id on "
				+ cupboard().getTable(PlaceMessage.class) + " (mediaImage)");
	}

	/**
	 * Runs only once the version number passed to super is raised above the one stored in an
	 * installed database.
	 */
	@Override
	public final void onUpgrade( SQLiteDatabase database, int oldVersion, int newVersion ) {
		cupboard().withDatabase(database).upgradeTables();
	}
}
