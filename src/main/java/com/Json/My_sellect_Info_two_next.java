/*
 * A plain data holder with one String field per value of a store or product record, each exposed
 * through a getter and setter that read or write the field unchanged. The fields fall into a store
 * group (cid, sid, sname, slogourl, distance, popularity and others) and a product group (prices,
 * image urls, flags, counts and times). One instance can carry either group or both, since nothing
 * checks which fields are set.
 */
package com.Json;

/**
 * Only the default constructor exists, and equality is by identity, so two instances with the same
 * values are distinct; every field reads null until its setter is called.
 */
public class My_sellect_Info_two_next {
//店铺
    String cid;
    /**
     * These store fields, starting with cid above, have package access, so code in com.Json can
     * read or write them directly without the setters.
     */
    String sname;
    String sid;
    String comnum;
    String slogourl;
    String szone;
    String stypeid;
    String stype;
    String sactiveid;
    String cpi;
    String spoint;
    String distance;
    /**
     * popularity belongs with the store values, and its accessors are the first methods in the
     * class.
     */
    String popularity;

    /**
     * Each getter returns the stored reference as is, null if never set, and each setter accepts
     * null or "" without complaint.
     */
    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getComnum() {
        return comnum;
    }

    public void setComnum(String comnum) {
        this.comnum = comnum;
    }

    public String getSlogourl() {
        return slogourl;
    }

    public void setSlogourl(String slogourl) {
        this.slogourl = slogourl;
    }

    public String getSzone() {
        return szone;
    }

    public void setSzone(String szone) {
        this.szone = szone;
    }

    public String getStypeid() {
        return stypeid;
    }

    public void setStypeid(String stypeid) {
        this.stypeid = stypeid;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSactiveid() {
        return sactiveid;
    }

    public void setSactiveid(String sactiveid) {
        this.sactiveid = sactiveid;
    }

    public String getCpi() {
        return cpi;
    }

    public void setCpi(String cpi) {
        this.cpi = cpi;
    }

    public String getSpoint() {
        return spoint;
    }

    public void setSpoint(String spoint) {
        this.spoint = spoint;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    //产品
    String id;
    /**
     * These product fields, with id declared just above, are independent of the store-level cid
     * and sid, so a bean can hold both sets of ids at once.
     */
    String uid;
    String spid;
    String btype;
    String spicurl;
    String simgurl;
    String showimgurl;
    /**
     * Prices such as sprice, discount and smarket are kept as the raw strings given to their
     * setters, so any numeric use must parse them first.
     */
    String sprice;
    String discount;
    String smarket;
    String ssn;
    String swt;
    String ssrc;
    String stime;
    /**
     * sstyle and the flag fields sisshop, sisrec and istop are plain strings too, so flag values
     * are compared as text rather than as booleans.
     */
    String sstyle;
    String sisshop;
    String sisrec;
    String istop;
    String sorder;
    String sbrand;
    String sinfo;
    String sailnum;
    String scollect;
    String sbin;
    String smid;
    String goodspoint;
    /**
     * cretime and edtime are stored with no date parsing, so their format is whatever string the
     * setter received.
     */
    String cretime;
    String edtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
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

    public String getShowimgurl() {
        return showimgurl;
    }

    public void setShowimgurl(String showimgurl) {
        this.showimgurl = showimgurl;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
    /**
     * popele, season and snum are declared among the product accessors; field order carries no
     * meaning, and these follow the same null-until-set rule.
     */
    String  popele;
    String season;
    String  snum;

    public String getPopele() {
        return popele;
    }

    public void setPopele(String popele) {
        this.popele = popele;
    }

    public String getSnum() {
        return snum;
    }

    public void setSnum(String snum) {
        this.snum = snum;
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

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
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

    public String getGoodspoint() {
        return goodspoint;
    }

    public void setGoodspoint(String goodspoint) {
        this.goodspoint = goodspoint;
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

    public void setEdtime(String edtime) {
        this.edtime = edtime;
    }
}
