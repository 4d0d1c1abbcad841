/*
 * One team member row: name and income strings from the reply, plus an int type that code sets.
 */
package com.ralvivex.huita.entity;

/**
 * A team member. type is set only on the client: 1 marks the boss row.
 */
public class Teamer {
    /**
     * An int, so it is 0 until code sets it.
     */
    public int type;
    private String user_name;
    private String income;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
