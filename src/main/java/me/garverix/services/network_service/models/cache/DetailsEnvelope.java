/*
 * Gson-mapped wrapper that holds a PostInteractions object under the "data" key.
 */
package me.garverix.services.network_service.models.cache;

import com.google.gson.annotations.SerializedName;

public final class DetailsEnvelope {
	@SerializedName("data") public PostInteractions data;
}
