/*
 * Holds one news entry's title, content, thumb address and web_url, readable through getters only,
 * with no setters or constructor arguments.
 */
package com.solvalia.exam.beans;

/**
 * 一条资讯
 */
public class Information {
    private String title;
    private String content;
    private String thumb;
    private String web_url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public String getWeb_url() {
        return web_url;
    }
}
