/*
 * Pairs an invite link with an invite code, both set by the only constructor and replaceable
 * through setters; neither value is checked, so nulls pass through unchanged.
 */
package com.ralvivex.huita.entity;

public class Invite {
    private String invite_url;
    private String inviteCode;

    public Invite(String invite_url, String inviteCode) {
        this.invite_url = invite_url;
        this.inviteCode = inviteCode;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
