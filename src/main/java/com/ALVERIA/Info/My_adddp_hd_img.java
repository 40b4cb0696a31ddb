/*
 * Holds one serializable record of sixteen text fields behind plain getters and setters, with no
 * logic between them. Several names also occur in My_add_hd_Info, such as showimgurl, sinfo,
 * sbrand, ssn and isback. The two classes share no type other than Object and Serializable, so
 * moving values between them means copying field by field.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * Instances start with every field null, and serialization writes all sixteen fields because none
 * is transient.
 */
public class My_adddp_hd_img implements Serializable {
    String showimgurl;
    String sinfo;
    String sbrand;
    String sstyle;
    String season;
    String id;
    String ssrc;
    String stype;
    String popele;
    String spid;
    /**
     * spbid, spbname and spbimgurl are set independently; nothing keeps them consistent with spid
     * or with each other.
     */
    String spbid;
    String spbname;
    String spbimgurl;
    String ssn;
    String uid;
    String isback;

    public String getSsrc() {
        return ssrc;
    }

    public void setSsrc(String ssrc) {
        this.ssrc = ssrc;
    }

    public String getPopele() {
        return popele;
    }

    public void setPopele(String popele) {
        this.popele = popele;
    }

    public String getSbrand() {
        return sbrand;
    }

    public void setSbrand(String sbrand) {
        this.sbrand = sbrand;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSstyle() {
        return sstyle;
    }

    public void setSstyle(String sstyle) {
        this.sstyle = sstyle;
    }

    public String getSinfo() {
        return sinfo;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public String getShowimgurl() {
        return showimgurl;
    }

    public void setShowimgurl(String showimgurl) {
        this.showimgurl = showimgurl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsback() {
        return isback;
    }

    /**
     * Accepts any string or null without checking it against a fixed set of values.
     */
    public void setIsback(String isback) {
        this.isback = isback;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getSpbid() {
        return spbid;
    }

    public void setSpbid(String spbid) {
        this.spbid = spbid;
    }

    public String getSpbname() {
        return spbname;
    }

    public void setSpbname(String spbname) {
        this.spbname = spbname;
    }

    public String getSpbimgurl() {
        return spbimgurl;
    }

    public void setSpbimgurl(String spbimgurl) {
        this.spbimgurl = spbimgurl;
    }
}
