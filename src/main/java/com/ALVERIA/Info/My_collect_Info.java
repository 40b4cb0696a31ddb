/*
 * Holds one record of twenty-nine text fields behind plain getters and setters, with no parsing,
 * validation or link between fields. csid and sid are separate fields, as are cspid and spid, so
 * setting one of a pair never fills the other. Unlike My_add_hd_Info and My_dp_rl_Info, the class
 * does not implement Serializable.
 */
package com.ALVERIA.Info;

/**
 * Only the implicit no-argument constructor exists, so every field is null until its setter runs.
 */
public class My_collect_Info {
    String cid;
    String cspid;
    String cuid;
    String csid;
    String sprice;
    String goodspoint;
    String sname;
    String sactiveid;
    String stypeid;
    String spid;
    String comnum;
    String cpi;
    String img;
    String pl;
    /**
     * pl, dq, jl and rc are stored and returned unchanged like every other field; nothing here
     * constrains their contents.
     */
    String dq;
    String jl;
    String rc;
    String slogourl;
    String stype;
    String szone;
    /**
     * spoint and goodspoint are separate fields with separate accessors; neither is derived from
     * the other.
     */
    String spoint;
    /**
     * distance is a stored string, not computed here; it holds whatever value the caller last set.
     */
    String distance;
    String sid;
    String sisrec;
    String showimgurl;
    String smarket;
    String sisshop;
    String sinfo;
    String spicurl;

    public String getSpicurl() {
        return spicurl;
    }

    /**
     * Stores the value as given, null and empty included, with no fallback to img or showimgurl.
     */
    public void setSpicurl(String spicurl) {
        this.spicurl = spicurl;
    }

    public String getSinfo() {
        return sinfo;
    }

    public void setSinfo(String sinfo) {
        this.sinfo = sinfo;
    }

    public String getSisshop() {
        return sisshop;
    }

    public void setSisshop(String sisshop) {
        this.sisshop = sisshop;
    }

    public String getSmarket() {
        return smarket;
    }

    public void setSmarket(String smarket) {
        this.smarket = smarket;
    }

    public String getShowimgurl() {
        return showimgurl;
    }

    public void setShowimgurl(String showimgurl) {
        this.showimgurl = showimgurl;
    }

    public String getSisrec() {
        return sisrec;
    }

    public void setSisrec(String sisrec) {
        this.sisrec = sisrec;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSpoint() {
        return spoint;
    }

    public void setSpoint(String spoint) {
        this.spoint = spoint;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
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

    public String getComnum() {
        return comnum;
    }

    public void setComnum(String comnum) {
        this.comnum = comnum;
    }

    public String getCpi() {
        return cpi;
    }

    public void setCpi(String cpi) {
        this.cpi = cpi;
    }

    public String getStypeid() {
        return stypeid;
    }

    public void setStypeid(String stypeid) {
        this.stypeid = stypeid;
    }

    public String getSactiveid() {
        return sactiveid;
    }

    public void setSactiveid(String sactiveid) {
        this.sactiveid = sactiveid;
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

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCspid() {
        return cspid;
    }

    public void setCspid(String cspid) {
        this.cspid = cspid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPl() {
        return pl;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public String getDq() {
        return dq;
    }

    public void setDq(String dq) {
        this.dq = dq;
    }

    public String getJl() {
        return jl;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }

    public String getRc() {
        return rc;
    }

    /**
     * Like every other setter here, it neither reads nor writes any other field.
     */
    public void setRc(String rc) {
        this.rc = rc;
    }
}
