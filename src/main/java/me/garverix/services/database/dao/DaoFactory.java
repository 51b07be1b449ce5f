/*
 * Single access point to the contact, sticker and video DAOs.
 */
package me.garverix.services.database.dao;

public interface DaoFactory {

	ContactDao getContactDao();

	StickerDao getStickerDao();

	VideoDao getVideoDao();
}
