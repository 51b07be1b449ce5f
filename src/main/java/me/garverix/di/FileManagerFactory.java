/*
 * Dagger factory that asks the services module's provideFileHelper for a FileDownloadManager on
 * every get, with no caching of its own.
 */
package me.garverix.di;

import dagger.internal.Factory;
import me.garverix.utils.file.FileDownloadManager;

public final class FileManagerFactory implements Factory {
	private final ServiceModule servicesModule;

	private FileManagerFactory(ServiceModule servicesModule) {
		assert servicesModule != null;
		this.servicesModule = servicesModule;
	}

	public static Factory<FileDownloadManager> create(ServiceModule servicesModule) {
		return new FileManagerFactory(servicesModule);
	}

	@Override
	public final Object get() {
		FileDownloadManager provided = servicesModule.provideFileHelper();
		// A null from the module becomes a NullPointerException, so get never returns null.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}
}
