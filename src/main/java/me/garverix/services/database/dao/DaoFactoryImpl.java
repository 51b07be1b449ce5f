/*
 * Holds the three DAOs passed to its public constructor and returns the same instances on every
 * call. The private no-argument constructor cannot be called from outside, so other classes can
 * only create one through the three-argument constructor.
 */
package me.garverix.services.database.dao;

public final class DaoFactoryImpl implements DaoFactory {
	private ContactDao contactDao;
	private StickerDao stickerDao;
	private VideoDao videoDao;

	private DaoFactoryImpl() {

	}

	public DaoFactoryImpl( ContactDao contactDao, StickerDao stickerDao, VideoDao videoDao ) {
		this.contactDao = contactDao;
		this.stickerDao = stickerDao;
		this.videoDao = videoDao;
	}

	@Override
	public ContactDao getContactDao() {
		return contactDao;
	}

	@Override
	public StickerDao getStickerDao() {
		return stickerDao;
	}

	@Override
	public VideoDao getVideoDao() {
		return videoDao;
	}
}
