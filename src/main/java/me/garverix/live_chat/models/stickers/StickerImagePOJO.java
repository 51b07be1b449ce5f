/*
 * Holds one sticker image as Gson reads it from JSON: six size variants stored as strings under
 * the numeric keys "225" to "675", plus a double ratio and a source string. The @Expose marks only
 * matter to a Gson instance configured to honour them; @SerializedName supplies the JSON key each
 * field binds to.
 */
package me.garverix.live_chat.models.stickers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickerImagePOJO {

	@Expose
	@SerializedName("225")
	private String _225;
	@Expose
	@SerializedName("250")
	private String _250;
	@Expose
	@SerializedName("300")
	private String _300;
	@Expose
	@SerializedName("375")
	private String _375;
	@Expose
	@SerializedName("450")
	private String _450;
	@Expose
	@SerializedName("675")
	private String _675;
	/**
	 * Primitive double, so a JSON object without "ratio" leaves it at 0.0 rather than null.
	 */
	@Expose
	@SerializedName("ratio")
	private double ratio;
	@Expose
	@SerializedName("source")
	private String source;

	public String get225() {
		return _225;
	}

	public String get250() {
		return _250;
	}

	public String get300() {
		return _300;
	}

	public String get375() {
		return _375;
	}

	public String get450() {
		return _450;
	}

	public String get675() {
		return _675;
	}

	public double getRatio() {
		return ratio;
	}

	public String getSource() {
		return source;
	}

	public void set225( String _225 ) {
		this._225 = _225;
	}

	public void set250( String _250 ) {
		this._250 = _250;
	}

	public void set300( String _300 ) {
		this._300 = _300;
	}

	public void set375( String _375 ) {
		this._375 = _375;
	}

	public void set450( String _450 ) {
		this._450 = _450;
	}

	public void set675( String _675 ) {
		this._675 = _675;
	}

	public void setRatio( double ratio ) {
		this.ratio = ratio;
	}

	public void setSource( String source ) {
		this.source = source;
	}
}
