/*
 * Describes a sticker by name, image path, source URL, aspect ratio and gender code, with
 * stickerId as the primary key for the database.orm mapping. No field has a JSON key annotation.
 */
package me.garverix.live_chat.models;

import database.orm.annotation.key.PrimaryKey;

public class Sticker {

    /**
     * Codes for gender; they start at 1, so the no-argument constructor leaves gender at 0, which
     * matches none of them.
     */
    public static final int GENDER_NONE = 1;
    public static final int GENDER_MALE = 2;
    public static final int GENDER_FEMALE = 3;

    private int gender;
    private String imagePath;
    private String name;
    private float ratio;
    private String sourceUrl;

    @PrimaryKey
    private String stickerId;

    public Sticker() {
    }

    /**
     * Assigns all six fields directly, with no check on the gender code or the ratio.
     */
    public Sticker(int gender,
                   String imagePath,
                   String name,
                   float ratio,
                   String sourceUrl,
                   String stickerId) {
        this.gender = gender;
        this.imagePath = imagePath;
        this.name = name;
        this.ratio = ratio;
        this.sourceUrl = sourceUrl;
        this.stickerId = stickerId;
    }

    public int getGender() {
        return gender;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public float getRatio() {
        return ratio;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }
}
