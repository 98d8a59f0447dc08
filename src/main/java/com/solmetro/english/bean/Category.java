/*
 * Serializable record pairing an int icon with a name and a JSON name, all set at once by the
 * constructor and changeable later through the setters or the public fields.
 */
package com.solmetro.english.bean;

import java.io.Serializable;

public class Category implements Serializable {
    public int icon;
    public String name;
    public String jsonName;

    public Category(int icon, String name, String jsonName) {
        this.icon = icon;
        this.name = name;
        this.jsonName = jsonName;
    }

    public int getIcon() {
        return icon;
    }

    public String getJsonName() {
        return jsonName;
    }

    public String getName() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
