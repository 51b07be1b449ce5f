/*
 * Gson-mapped grouping of users and their posts by kind of interaction, with ten user lists and
 * ten post lists. Each user list's JSON key reappears with a "_posts" suffix on its matching post
 * list, for example "likers_s" and "likers_s_posts". Any group missing from the JSON leaves both
 * of its lists null, so readers must check for null before iterating.
 */
package me.garverix.services.network_service.models.cache;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.models.contacts.User;

public final class PostInteractions {
	/**
	 * The field name and the JSON key differ in several places, such as likersSquare for
	 * "likers_s", so renaming a key means changing only its annotation.
	 */
	@SerializedName("surfers") 		   public List<User> surfers;
	@SerializedName("challenge_users")  public List<User> challengeUsers;
	@SerializedName("likers_s") 		   public List<User> likersSquare;
	@SerializedName("likers_c") 		   public List<User> likersCircle;
	@SerializedName("likers_t") 		   public List<User> likersTriangle;
	@SerializedName("nolikers") 		   public List<User> noLikers;
	@SerializedName("place_users") 	   public List<User> placeUsers;
	@SerializedName("art_users") 	   public List<User> artUsers;
	@SerializedName("moment_users")     public List<User> momentUsers;
	@SerializedName("posters") 		   public List<User> posters;


	/**
	 * Each post list sits in the same order as the user list above that shares its key prefix.
	 */
	@SerializedName("surfers_posts") 		   public List<Post> surfersPosts;
	@SerializedName("challenge_users_posts")  public List<Post> challengeUsersPosts;
	@SerializedName("likers_s_posts") 		   public List<Post> likersSquarePosts;
	@SerializedName("likers_c_posts") 		   public List<Post> likersCirclePosts;
	@SerializedName("likers_t_posts") 		   public List<Post> likersTrianglePosts;
	@SerializedName("nolikers_posts") 		   public List<Post> noLikersPosts;
	@SerializedName("place_users_posts") 	   public List<Post> placeUsersPosts;
	@SerializedName("art_users_posts") 	   public List<Post> artUsersPosts;
	@SerializedName("moment_users_posts")     public List<Post> momentUsersPosts;
	@SerializedName("posters_posts") 		   public List<Post> postersPosts;
}
