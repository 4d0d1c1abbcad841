/*
 * One bank from the getBanks reply; Gson fills its id, name and logo from keys of the same names.
 */
package com.ralvivex.huita.entity;

/**
 * toString returns bank_name: the picker shows it and the choice is matched back by name.
 */
public class Bank {
    private String bank_id;
    private String bank_name;
    private String bank_logo;

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    @Override
    public String toString() {
        // A bank with no name gives null here.
        return bank_name;
    }
}
