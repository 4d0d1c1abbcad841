/*
 * Holds the invite code and URL, the total income, the boss's name and income, and the list of
 * Teamer rows, each read through a getter. The incomes are kept as strings, not numbers, so any
 * arithmetic or formatting happens in the code that reads them. The int constructor passes
 * eventType to BaseEvent.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Teamer;

import java.util.List;

/**
 * Reply of getMyTeam. The boss row is built by the page from boss_name and boss_income.
 */
public class TeamEvent extends BaseEvent {
    private String invite_code;
    private String invite_url;
    private String total_income;
    private String boss_name;
    private String boss_income;
    private List<Teamer> teamers;

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public String getTotal_income() {
        return total_income;
    }

    public String getBoss_name() {
        return boss_name;
    }

    public String getBoss_income() {
        return boss_income;
    }

    public List<Teamer> getTeamers() {
        return teamers;
    }

    public TeamEvent(int eventType){
        super(eventType);
    }

    public TeamEvent(){}
}
