/*
 * Holds one serializable record of thirty-nine values behind plain getters and setters:
 * thirty-eight are text and one is a list of strings. No method checks, converts or combines
 * values, and no field depends on another. Only the list can change after it is set, because it is
 * stored and returned by reference, so the object passed to setList and the one returned by
 * getList are the same.
 */
package com.ALVERIA.Info;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the list, so it succeeds only when the List object stored
 * there is itself serializable. A null list is written as null.
 */
public class My_add_hd_Info implements Serializable{
    String sname;
    String img;
    String id;
    String sid;
    String uid;
    String spid;
    /**
     * This field is spelled stypid, not stypeid as in My_Dp_gl_Info and My_collect_Info, so its
     * accessors are getStypid and setStypid.
     */
    String stypid;
    String name;
    /**
     * spicurl, simgurl, showimgurl and img are four independent text fields; setting one does not
     * fill the others.
     */
    String spicurl;
    String simgurl;
    /**
     * Starts as null, not as an empty list, so callers of getList must handle null until setList
     * has run.
     */
    List<String> list;
    String sprice;
    String smarket;
    String ssn;
    String swt;
    String ssrc;
    String samout;
    /**
     * stime, smratktime, cretime and edtime are plain strings; no format is enforced and no order
     * between them is checked.
     */
    String stime;
    String smratktime;
    String scrolor;
    String sisshop;
    String sisrec;
    String ishot;
    String istop;
    String isback;
    String sorder;
    String sbrand;
    String sinfo;
    String sailnum;
    String scollect;
    String sbin;
    String smid;
    String cretime;
    String edtime;
    String snew;
    String scount;
    String showimgurl;
    String ssize;
    /**
     * goodspoint, like every other value here, is never parsed; a caller that needs a number must
     * parse it and handle null or malformed text.
     */
    String goodspoint;

    public String getShowimgurl() {
        return showimgurl;
    }

    public void setShowimgurl(String showimgurl) {
        this.showimgurl = showimgurl;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getGoodspoint() {
        return goodspoint;
    }

    public void setGoodspoint(String goodspoint) {
        this.goodspoint = goodspoint;
    }

    public String getSsize() {
        return ssize;
    }

    public void setSsize(String ssize) {
        this.ssize = ssize;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getStypid() {
        return stypid;
    }

    public void setStypid(String stypid) {
        this.stypid = stypid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpicurl() {
        return spicurl;
    }

    public void setSpicurl(String spicurl) {
        this.spicurl = spicurl;
    }

    public String getSimgurl() {
        return simgurl;
    }

    public void setSimgurl(String simgurl) {
        this.simgurl = simgurl;
    }

    /**
     * Returns the stored reference itself, or null if setList was never called.
     */
    public List<String> getList() {
        return list;
    }

    /**
     * Keeps the caller's List reference without copying it. Later additions or removals on that
     * list, whether made by the caller or through the result of getList, appear in this object.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getSmarket() {
        return smarket;
    }

    public void setSmarket(String smarket) {
        this.smarket = smarket;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getSwt() {
        return swt;
    }

    public void setSwt(String swt) {
        this.swt = swt;
    }

    public String getSsrc() {
        return ssrc;
    }

    public void setSsrc(String ssrc) {
        this.ssrc = ssrc;
    }

    public String getSamout() {
        return samout;
    }

    public void setSamout(String samout) {
        this.samout = samout;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getSmratktime() {
        return smratktime;
    }

    public void setSmratktime(String smratktime) {
        this.smratktime = smratktime;
    }

    public String getScrolor() {
        return scrolor;
    }

    public void setScrolor(String scrolor) {
        this.scrolor = scrolor;
    }

    public String getSisshop() {
        return sisshop;
    }

    public void setSisshop(String sisshop) {
        this.sisshop = sisshop;
    }

    public String getSisrec() {
        return sisrec;
    }

    public void setSisrec(String sisrec) {
        this.sisrec = sisrec;
    }

    public String getScount() {
        return scount;
    }

    public void setScount(String scount) {
        this.scount = scount;
    }

    public String getSnew() {
        return snew;
    }

    public void setSnew(String snew) {
        this.snew = snew;
    }

    public String getIshot() {
        return ishot;
    }

    /**
     * Accepts any string or null; no fixed set of allowed values is enforced for this field or for
     * istop and isback.
     */
    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public String getIsback() {
        return isback;
    }

    public void setIsback(String isback) {
        this.isback = isback;
    }

    public String getSorder() {
        return sorder;
    }

    public void setSorder(String sorder) {
        this.sorder = sorder;
    }

    public String getSbrand() {
        return sbrand;
    }

    public void setSbrand(String sbrand) {
        this.sbrand = sbrand;
    }

    public String getSinfo() {
        return sinfo;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public String getSailnum() {
        return sailnum;
    }

    public void setSailnum(String sailnum) {
        this.sailnum = sailnum;
    }

    public String getScollect() {
        return scollect;
    }

    public void setScollect(String scollect) {
        this.scollect = scollect;
    }

    public String getSbin() {
        return sbin;
    }

    public void setSbin(String sbin) {
        this.sbin = sbin;
    }

    public String getSmid() {
        return smid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public String getCretime() {
        return cretime;
    }

    public void setCretime(String cretime) {
        this.cretime = cretime;
    }

    public String getEdtime() {
        return edtime;
    }

    /**
     * Like every setter here, it overwrites the previous value unconditionally and leaves all
     * other fields untouched.
     */
    public void setEdtime(String edtime) {
        this.edtime = edtime;
    }
}
