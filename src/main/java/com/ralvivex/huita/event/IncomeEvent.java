/*
 * The income summary reply: six string fields that Gson fills by name and that only getters read,
 * so the event does not change once parsed.
 */
package com.ralvivex.huita.event;

/**
 * Reply of myIncome. The amounts are strings; is_bind is "1" when a bank card is bound.
 */
public class IncomeEvent extends BaseEvent {
    private String surplus;
    private String withdraw;
    private String income;
    private String duein_income;
    private String my_points;
    /**
     * Gson also turns a numeric 1 in the JSON into the string "1", so either form compares equal
     * to "1".
     */
    private String is_bind;

    public String getSurplus() {
        return surplus;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public String getIncome() {
        return income;
    }

    public String getDuein_income() {
        return duein_income;
    }

    public String getMy_points() {
        return my_points;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public IncomeEvent(int eventType){
        super(eventType);
    }

    public IncomeEvent(){}
}
