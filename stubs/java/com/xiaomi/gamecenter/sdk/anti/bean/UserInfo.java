package com.xiaomi.gamecenter.sdk.anti.bean;

/** Stand-in for the anti-addiction SDK's user info, as the Game Center service reports it. */
public class UserInfo {
    private final String fuid;
    private final String openId;
    private final String openSession;
    private String pi;
    private boolean adult;
    private boolean visitor;

    public UserInfo(String fuid, String openId, String openSession) {
        this.fuid = fuid;
        this.openId = openId;
        this.openSession = openSession;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public boolean isAdult() {
        return adult;
    }

    public String getFuid() {
        return fuid;
    }
}
