/*
 * Serializable holder whose public String fields callers read and write directly. Only comment is
 * private, behind a plain getter and setter, and every field is null until assigned.
 */
package com.ALVERIA.model;

import java.io.Serializable;

public class m_PingJia implements Serializable {
    /*
        待评价
     */
    public String id;
    public String wid;
    public String uid;
    public String sname;
    public String sid;
    public String spname;
    public String spid;
    public String slogo;
    public String spimg;
    public String gnum;
    public String comstate;
    public String numarr;
    public String sprice;
    public String price;
    public String amount;
    public String lukadiscount;
    public String spoint;
    public String ratio;
    public String time;
    public String payment;
    public String type;
    public String point;
    public String state;
    public String colorid;

    /**
     * The only private field, so code must go through getComment and setComment to reach it.
     */
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
