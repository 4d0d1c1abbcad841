/*
 * Carries the banks from the reply; the list is null if the reply has no bank key.
 */
package com.ralvivex.huita.event;

import com.ralvivex.huita.entity.Bank;

import java.util.List;

/**
 * Reply of getBanks.
 */
public class BankEvent extends BaseEvent {
    private List<Bank> bank;

    public List<Bank> getBank() {
        return bank;
    }

    public BankEvent(int eventType){
        super(eventType);
    }

    public BankEvent(){}
}
