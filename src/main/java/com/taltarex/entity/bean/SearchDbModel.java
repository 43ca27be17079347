/*
 * Carries one search word, given at construction and replaceable through setWord; the word may be
 * null.
 */
package com.taltarex.entity.bean;

public class SearchDbModel {
    private String mWord;

    public SearchDbModel(String word) {
        mWord = word;
    }

    public String getWord() {
        return mWord;
    }

    public void setWord(String word) {
        mWord = word;

    }

}
