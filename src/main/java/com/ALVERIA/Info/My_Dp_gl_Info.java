/*
 * Holds one record of twenty-two text values, each read and written through a plain getter and
 * setter pair with no checks, conversion or derived values. Nothing links the fields: setting one
 * never changes another, and a getter returns the last value set, or null if its setter has not
 * run. Unlike My_Info and My_dp_rl_Info, the class does not implement Serializable, so it cannot
 * be passed where Java serialization is required.
 */
package com.ALVERIA.Info;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * and callers fill it one setter at a time.
 */
public class My_Dp_gl_Info {
    /**
     * Fields are package-private, so classes in com.ALVERIA.Info can read and write them directly
     * without the accessors.
     */
    String sid;
    String ratio;
    String suid;
    String sname;
    String spayid;
    String saddr;
    String stypeid;
    /**
     * slon and slat are kept as text exactly as given; nothing here parses them, so a caller that
     * needs numbers must parse them itself and handle a null or malformed value.
     */
    String slon;
    String slat;
    String astate;
    String posaddr;
    String week;
    String cltime;
    /**
     * No relation between cltime and sttime is checked; either can be set alone or left null.
     */
    String sttime;
    String stype;
    String stel;
    String sdescrip;
    String iswifi;
    String btype;
    String syyurl;
    String slogourl;
    String szone;

    public String getSzone() {
        return szone;
    }

    /**
     * Stores the reference as given, including null or an empty string, with no trimming or
     * validation; the other setters behave the same way.
     */
    public void setSzone(String szone) {
        this.szone = szone;
    }

    public String getAstate() {
        return astate;
    }

    public void setAstate(String astate) {
        this.astate = astate;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getSlon() {
        return slon;
    }

    public void setSlon(String slon) {
        this.slon = slon;
    }

    public String getSlat() {
        return slat;
    }

    public void setSlat(String slat) {
        this.slat = slat;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getSyyurl() {
        return syyurl;
    }

    public void setSyyurl(String syyurl) {
        this.syyurl = syyurl;
    }

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getIswifi() {
        return iswifi;
    }

    public void setIswifi(String iswifi) {
        this.iswifi = iswifi;
    }

    public String getStel() {
        return stel;
    }

    public void setStel(String stel) {
        this.stel = stel;
    }

    public String getSdescrip() {
        return sdescrip;
    }

    public void setSdescrip(String sdescrip) {
        this.sdescrip = sdescrip;
    }

    public String getSttime() {
        return sttime;
    }

    public void setSttime(String sttime) {
        this.sttime = sttime;
    }

    public String getCltime() {
        return cltime;
    }

    public void setCltime(String cltime) {
        this.cltime = cltime;
    }

    public String getSlogourl() {
        return slogourl;
    }

    public void setSlogourl(String slogourl) {
        this.slogourl = slogourl;
    }

    public String getSaddr() {
        return saddr;
    }

    public void setSaddr(String saddr) {
        this.saddr = saddr;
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

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getStypeid() {
        return stypeid;
    }

    public void setStypeid(String stypeid) {
        this.stypeid = stypeid;
    }

    public String getSpayid() {
        return spayid;
    }

    public void setSpayid(String spayid) {
        this.spayid = spayid;
    }

    public String getPosaddr() {
        return posaddr;
    }

    public void setPosaddr(String posaddr) {
        this.posaddr = posaddr;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
