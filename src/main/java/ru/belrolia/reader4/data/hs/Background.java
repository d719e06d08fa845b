/*
 * Maps a background from JSON: a color plus three image values, a general one and separate ones
 * for phone and tablet. Equality compares all four strings with null matching only null, and
 * hashCode folds the same four, so equal instances hash alike.
 */
package ru.belrolia.reader4.data.hs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Background implements Serializable {

    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("image-phone")
    @Expose
    private String imagePhone;
    @SerializedName("image-tablet")
    @Expose
    private String imageTablet;
    /**
     * Fixed explicitly so Java serialization does not compute its own UID from the class shape,
     * which would shift whenever the class changes.
     */
    private static final long serialVersionUID = -7648262953611922421L;

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        Background that = (Background) other;
        if (this.color != null ? !this.color.equals(that.color) : that.color != null) {
            return false;
        }
        if (this.image != null ? !this.image.equals(that.image) : that.image != null) {
            return false;
        }
        if (this.imagePhone != null ? !this.imagePhone.equals(that.imagePhone) : that.imagePhone != null) {
            return false;
        }
        return this.imageTablet != null ? this.imageTablet.equals(that.imageTablet) : that.imageTablet == null;
    }

    public String getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }

    public String getImagePhone() {
        return imagePhone;
    }

    public String getImageTablet() {
        return imageTablet;
    }

    @Override
    public int hashCode() {
        // Folds color, image, imagePhone and imageTablet in that order, multiplying by 31 before
        // each addition; nulls count as 0, so a Background with all four null hashes to 0.
        return 31 * (31 * (31 * (color != null ? color.hashCode() : 0) + (image != null ? image.hashCode() : 0)) + (imagePhone != null ? imagePhone.hashCode() : 0)) + (imageTablet != null ? imageTablet.hashCode() : 0);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePhone(String imagePhone) {
        this.imagePhone = imagePhone;
    }

    public void setImageTablet(String imageTablet) {
        this.imageTablet = imageTablet;
    }
}
