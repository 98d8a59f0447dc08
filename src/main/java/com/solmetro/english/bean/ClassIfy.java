/*
 * Serializable record for a named group of entries: the group holds a name, an image string, a
 * list of Info items and a learn count. Each Info holds en and zh strings and its own learn count.
 */
package com.solmetro.english.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class ClassIfy implements Serializable {

    public List<Info> classifyList;
    public String classifyName;
    public String img;
    // starts as a random count
    public int learn = new Random().nextInt(9999);

    public List<Info> getClassifyList() {
        return classifyList;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getImg() {
        return img;
    }

    public int getLearn() {
        return learn;
    }

    public void setClassifyList(List<Info> classifyList) {
        this.classifyList = classifyList;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLearn(int learn) {
        this.learn = learn;
    }

    public static class Info implements Serializable {
        public String en;
        public String zh;
        /**
         * Each Info draws its own value from 0 to 9998, independent of the group's count and of
         * the other entries; Java deserialization restores the stored value rather than drawing
         * again.
         */
        public int learn = new Random().nextInt(9999);

        public String getEn() {
            return en;
        }

        public int getLearn() {
            return learn;
        }

        public String getZh() {
            return zh;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setLearn(int learn) {
            this.learn = learn;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }
}
