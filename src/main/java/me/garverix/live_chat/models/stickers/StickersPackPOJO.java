/*
 * Top-level wrapper Gson fills from a JSON object whose "data" array lists the stickers.
 */
package me.garverix.live_chat.models.stickers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StickersPackPOJO {

	/**
	 * Starts as an empty list, so getData does not return null when the JSON has no "data" key.
	 */
	@Expose
	@SerializedName("data")
	private List<StickerPOJO> data = new ArrayList<>();

	public StickersPackPOJO() {

	}

	public List<StickerPOJO> getData() {
		return data;
	}

	public void setData( List<StickerPOJO> data ) {
		this.data = data;
	}
}
