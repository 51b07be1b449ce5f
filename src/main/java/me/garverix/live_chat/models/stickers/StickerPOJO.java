/*
 * One sticker entry as Gson reads it: a nullable gender, a string id, a name and a nested
 * StickerImagePOJO holding the image variants. The empty public constructor gives Gson a
 * no-argument constructor to build instances through.
 */
package me.garverix.live_chat.models.stickers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickerPOJO {


	/**
	 * Boxed Integer, so a missing "gender" key stays null rather than 0.
	 */
	@Expose
	@SerializedName("gender")
	private Integer gender;
	@Expose
	@SerializedName("id")
	private String id;
	/**
	 * Filled from the nested "image" object; null when the key is absent.
	 */
	@Expose
	@SerializedName("image")
	private StickerImagePOJO image;
	@Expose
	@SerializedName("name")
	private String name;

	public StickerPOJO() {

	}

	public Integer getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public StickerImagePOJO getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public void setGender( Integer gender ) {
		this.gender = gender;
	}

	public void setId( String id ) {
		this.id = id;
	}

	public void setImage( StickerImagePOJO image ) {
		this.image = image;
	}

	public void setName( String name ) {
		this.name = name;
	}
}
