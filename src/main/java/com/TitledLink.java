/*
 * Holds a title, subtitle and link, all nullable and unset at creation.
 */
package com;
import androidx.annotation.Nullable;

public class  TitledLink{
    /**
     * The fields are public, so direct access and the accessors read and write the same values.
     */
    @Nullable
    public String link;
    @Nullable
    public String subtitle;
    @Nullable
    public String title;

    /**
     * Instances come only from create, which returns an empty object.
     */
    private TitledLink(){
    }

    public static TitledLink create(){
        return new TitledLink();
    }

    @Nullable
    public String getLink(){
        return this.link;
    }

    @Nullable
    public String getSubtitle(){
        return this.subtitle;
    }

    @Nullable
    public String getTitle(){
        return this.title;
    }

    public void setLink(@Nullable String link){
        this.link = link;
    }

    public void setSubtitle(@Nullable String subtitle){
        this.subtitle = subtitle;
    }

    public void setTitle(@Nullable String title){
        this.title = title;
    }
}
