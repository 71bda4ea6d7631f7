/*
 * Describes status-bar styling read from JSON: a color string, an optional full-screen flag and
 * whether the status-bar text should be dark.
 */
package meta.uemapp.gfy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusBarModel implements Serializable {
    private static final long serialVersionUID = -2325806981688334225L;
    @SerializedName(value = "color")
    private String color;

    /**
     * The Boolean is boxed, so a missing key stays null, which is distinct from an explicit false.
     */
    @SerializedName(value = "fullScreen")
    private Boolean fullScreen;

    /**
     * Gson runs the implicit no-arg constructor, so this default of true remains when the key is
     * absent.
     */
    @SerializedName(value = "isDarkFont")
    private boolean isDarkFont = true;

    public String getColor() {
        return this.color;
    }

    public Boolean getFullScreen() {
        return this.fullScreen;
    }

    public boolean isDarkFont() {
        return this.isDarkFont;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDarkFont(boolean isDarkFont) {
        this.isDarkFont = isDarkFont;
    }

    public void setFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
