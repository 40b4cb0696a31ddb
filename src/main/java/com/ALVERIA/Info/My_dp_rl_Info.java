/*
 * Holds one serializable record of eighteen text fields behind plain getters and setters, with no
 * checks or logic between fields. Many field names also occur in My_Dp_gl_Info, such as saddr,
 * posaddr, slon, slat, week, sttime and cltime. The two classes are unrelated types, though, so
 * converting between them means copying each field by hand.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

public class My_dp_rl_Info implements Serializable {
    String saddr;
    String posaddr;
    String szone;
    String stype;
    String stel;
    String sname;
    String sttime;
    String cltime;
    String slon;
    String slat;
    String week;
    String sid;
    /**
     * state is a separate field from the astate field in My_Dp_gl_Info and My_dp_info, and
     * getState reads only this one.
     */
    String state;
    String title;
    /**
     * dizhi is independent of saddr and posaddr; none of these three setters updates another.
     */
    String dizhi;
    /**
     * pl and jl also appear in My_collect_Info, with the same accessor names, as plain strings.
     */
    String pl;
    String jl;
    String slogourl;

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

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getSaddr() {
        return saddr;
    }

    public void setSaddr(String saddr) {
        this.saddr = saddr;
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

    public String getStel() {
        return stel;
    }

    public void setStel(String stel) {
        this.stel = stel;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    /**
     * Stores the text as given; nothing parses it or pairs it with slon, so either can be set
     * without the other.
     */
    public void setSlat(String slat) {
        this.slat = slat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getPl() {
        return pl;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public String getJl() {
        return jl;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }
}
