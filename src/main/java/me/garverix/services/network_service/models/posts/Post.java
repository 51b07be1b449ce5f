/*
 * Gson-mapped, Serializable post with its author, text, video, reaction counts, image, linked
 * post, place and challenge data, plus a local rating. Unlike the other models it is not final, so
 * it can be subclassed. Counts and codes are boxed, so any key missing from the JSON leaves its
 * field null rather than zero.
 */
package me.garverix.services.network_service.models.posts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import me.garverix.services.network_service.models.location.Place;
import me.garverix.services.network_service.models.contacts.User;

public class Post implements Serializable {
	@SerializedName("id") public String id;
	@SerializedName("type") public Integer type;
	/**
	 * Java serialization of a Post also needs User to be Serializable, since this field is not
	 * transient.
	 */
	@SerializedName("user") public User user;
	@SerializedName("created") public Long createdAt;
	@SerializedName("text") public String text;
	@SerializedName("video") public String video;

	/**
	 * Boxed Integer; if "square_count" is absent this is null and unboxing it throws
	 * NullPointerException, and the other three counts work the same way.
	 */
	@SerializedName("square_count") public Integer squareCount;
	@SerializedName("circle_count") public Integer circleCount;
	@SerializedName("triangle_count") public Integer triangleCount;
	@SerializedName("comments_count") public Integer commentsCount;

	@SerializedName("image") public PostImage image;
	@SerializedName("linked_post") public LinkedPost linkedPost;

	@SerializedName("place") public Place place;

	@SerializedName("challenge_type") public Integer challengeType;
	/**
	 * Boxed Boolean, so it can be true, false or null, with null meaning the key was absent.
	 */
	@SerializedName("challenge_result") public Boolean challengeResult;

	/**
	 * Has no annotation, so Gson matches it by the name "rating"; being primitive, it defaults to
	 * 0.0.
	 */
	public double rating;
}
