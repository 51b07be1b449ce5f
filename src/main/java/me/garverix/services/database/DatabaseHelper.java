package me.garverix.services.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import d.a.a.c_2;

import me.garverix.live_chat.models.Contact;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.PlaceMessage;
import me.garverix.live_chat.models.Sticker;
import me.garverix.live_chat.models.messages.pojos.MediaImage;
import me.garverix.services.network_service.models.photo.PhotoMain;
import me.garverix.services.network_service.models.photo.PhotoSmall;
import me.garverix.utils.file.model.Video;

/**
 * Opens the file "wawe.db". SQLiteOpenHelper calls onCreate only when that file is new, and
 * onUpgrade only when the version passed here is higher than the stored one.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	static {
		// A static block runs once, when the class loads, so these calls always happen before any
		// onCreate or onUpgrade.
		c_2.a().a(Sticker.class);
		c_2.a().a(Contact.class);
		c_2.a().a(Message.class);
		c_2.a().a(MediaImage.class);
		c_2.a().a(PlaceMessage.class);
		c_2.a().a(LiveChatMedia.class);
		c_2.a().a(PhotoMain.class);
		c_2.a().a(PhotoSmall.class);
		c_2.a().a(Video.class);
	}

	public DatabaseHelper( Context context ) {
		// With the version fixed at 1, onUpgrade never runs; raising this number is what triggers
		// it.
		super(context, "wawe.db", null, 1);
	}

	@Override
	public final void onCreate( SQLiteDatabase database ) {
		//create tables
		c_2.a().a(database).a();
		/*create indexes*/
		database.execSQL("create index message_id on "
				+ c_2.a().b(Contact.class) +
				" (lastMessage)");
		database.execSQL("create index main_photo_id on "
				+ c_2.a().b(Contact.class) +
				" (photoMain)");
		database.execSQL("create index small_photo_id on "
				+ c_2.a().b(Contact.class) +
				" (photoSmall)");

		database.execSQL("create index message_media_id on "
				+ c_2.a().b(Message.class) + " (media)");
		database.execSQL("create index place_message_id on "
				+ c_2.a().b(Message.class) +
				" (mPlaceMessage)");
		database.execSQL("create index media_image_id on "
				+ c_2.a().b(LiveChatMedia.class) + " (mediaImage)");
		database.execSQL("create index place_media_image_id on "
				+ c_2.a().b(PlaceMessage.class) + " (mediaImage)");
	}

	@Override
	public final void onUpgrade( SQLiteDatabase database, int oldVersion, int newVersion ) {
		// Ignores oldVersion and newVersion, so every upgrade path does the same thing.
		c_2.a().a(database).b();
	}
}
