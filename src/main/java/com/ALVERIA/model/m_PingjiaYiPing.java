/*
 * Serializable record with public String fields accessed directly, plus a private m_Comment
 * reached only through getComment and setComment.
 */
package com.ALVERIA.model;

import java.io.Serializable;

/**
 * 已评价实体对象
 */
public class m_PingjiaYiPing implements Serializable {

    public String id;
    public String numarr;
    public String gnum;
    public String sname;
    public String ratio;
    public String wid;
    public String sprice;
    public String comstate;
    public String sid;
    public String slogo;
    public String spimg;
    public String uid;
    public String payment;
    public String type;
    public String point;
    public String state;
    public String amount;
    public String time;
    public String spname;
    public String lukadiscount;
    public String colorid;
    public String spid;

    public String scolor;
    public String ssize;
    public String logo;
    public String content;
    public String price;
    public String imgurl;
    public String spic;

    /**
     * Serializing this object also serializes the m_Comment it holds. Writing fails with
     * NotSerializableException if that object's class is not Serializable at runtime, while a null
     * comment writes without error.
     */
    private m_Comment comment;

    public m_Comment getComment() {
        return comment;
    }

    public void setComment(m_Comment comment) {
        this.comment = comment;
    }
}
