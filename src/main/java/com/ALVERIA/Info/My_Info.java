/*
 * Holds one serializable record of twenty-nine text fields behind plain getters and setters, with
 * no validation, conversion or link between fields. Several similar-looking fields are
 * independent, such as Uname and username or address and uadr, so writing one leaves the other
 * unchanged. The class implements Serializable and declares no transient field, so Java
 * serialization writes every field, token and paypassw included.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that value, and data serialized before the change then fails to
 * deserialize with InvalidClassException.
 */
public class My_Info implements Serializable {
    String id;
    String uid;
    String uloginname;
    String paypassw;
    /**
     * Uname, Usfz and Uemail begin with a capital letter while their setter parameters are
     * lowercase; the accessors still map one to one onto these fields.
     */
    String Uname;
    String Usfz;
    String usex;
    String username;
    String uimgurl;
    String address;
    String uadr;
    String uphone;
    String utel;
    String upostcode;
    String Uemail;
    String uvlev;
    String usmny;
    String utotalpay;
    String upoint;
    String userstate;
    String cretime;
    String lastloginip;
    String uwords;
    String num;
    String realname;
    String token;
    String totalrebate;
    /**
     * idcard and idcardimg are stored separately from Usfz; none of these three setters updates
     * the others.
     */
    String idcard;
    String idcardimg;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcardimg() {
        return idcardimg;
    }

    public void setIdcardimg(String idcardimg) {
        this.idcardimg = idcardimg;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTotalrebate() {
        return totalrebate;
    }

    public void setTotalrebate(String totalrebate) {
        this.totalrebate = totalrebate;
    }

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

    public String getUloginname() {
        return uloginname;
    }

    public void setUloginname(String uloginname) {
        this.uloginname = uloginname;
    }

    public String getPaypassw() {
        return paypassw;
    }

    public void setPaypassw(String paypassw) {
        this.paypassw = paypassw;
    }

    public String getUname() {
        return Uname;
    }

    /**
     * There is no this. prefix here, so the assignment depends on Java being case-sensitive: the
     * parameter uname and the field Uname are different names. If the parameter were renamed to
     * Uname, the line would assign the parameter to itself and the field would stay null.
     */
    public void setUname(String uname) {
        Uname = uname;
    }

    public String getUsfz() {
        return Usfz;
    }

    /**
     * Uses the same case distinction as setUname: usfz is the parameter and Usfz is the field.
     */
    public void setUsfz(String usfz) {
        Usfz = usfz;
    }

    public String getUsex() {
        return usex;
    }

    public void setUsex(String usex) {
        this.usex = usex;
    }

    /**
     * Reads username, not Uname; the two fields have separate accessors, and nothing copies a
     * value from one to the other.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUimgurl() {
        return uimgurl;
    }

    public void setUimgurl(String uimgurl) {
        this.uimgurl = uimgurl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUadr() {
        return uadr;
    }

    public void setUadr(String uadr) {
        this.uadr = uadr;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public String getUtel() {
        return utel;
    }

    public void setUtel(String utel) {
        this.utel = utel;
    }

    public String getUpostcode() {
        return upostcode;
    }

    public void setUpostcode(String upostcode) {
        this.upostcode = upostcode;
    }

    public String getUemail() {
        return Uemail;
    }

    /**
     * Uses the same case distinction as setUname: uemail is the parameter and Uemail is the field.
     */
    public void setUemail(String uemail) {
        Uemail = uemail;
    }

    public String getUvlev() {
        return uvlev;
    }

    public void setUvlev(String uvlev) {
        this.uvlev = uvlev;
    }

    public String getUsmny() {
        return usmny;
    }

    public void setUsmny(String usmny) {
        this.usmny = usmny;
    }

    public String getUtotalpay() {
        return utotalpay;
    }

    public void setUtotalpay(String utotalpay) {
        this.utotalpay = utotalpay;
    }

    public String getUpoint() {
        return upoint;
    }

    public void setUpoint(String upoint) {
        this.upoint = upoint;
    }

    public String getUserstate() {
        return userstate;
    }

    public void setUserstate(String userstate) {
        this.userstate = userstate;
    }

    public String getCretime() {
        return cretime;
    }

    public void setCretime(String cretime) {
        this.cretime = cretime;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public void setLastloginip(String lastloginip) {
        this.lastloginip = lastloginip;
    }

    public String getUwords() {
        return uwords;
    }

    public void setUwords(String uwords) {
        this.uwords = uwords;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
