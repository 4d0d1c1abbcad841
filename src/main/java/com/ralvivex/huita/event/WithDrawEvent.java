/*
 * Holds withdrawal details as strings: bank name, logo and account, the surplus amount and a
 * withdraw status. SUBMIT and SUBMIT_SUCCESS are int codes for the typed constructor.
 */
package com.ralvivex.huita.event;

public class WithDrawEvent extends BaseEvent {

    public static final int SUBMIT = 1;
    public static final int SUBMIT_SUCCESS = 2;
    private String bank_name;
    private String bank_logo;
    private String bank_account;
    /**
     * Kept as text, so any arithmetic on the amount needs parsing by the caller.
     */
    private String surplus;
    private String withdraw_status;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    /**
     * Sets eventType and hasType; the no-argument form below leaves eventType at 0 and hasType
     * false.
     */
    public WithDrawEvent(int eventType){
        super(eventType);
    }

    public WithDrawEvent(){}
}
