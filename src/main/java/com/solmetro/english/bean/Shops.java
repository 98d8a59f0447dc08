/*
 * Matches a JSON object whose "data" array holds the shop items; data is null when that key is
 * missing.
 */
package com.solmetro.english.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The shop file: its items under "data".
 */
public class Shops implements Serializable {
    public List<Shop> data;

    public List<Shop> getData() {
        return data;
    }
}
