/*
 * The login reply: the shop's two ids, its name and wxch_bd, all strings that Gson fills from keys
 * of the same names.
 */
package com.ralvivex.huita.event;

/**
 * Reply of login. A null store_name means the shop has no name yet.
 */
public class LoginEvent extends BaseEvent {
    /**
     * store_id and user_id are the pair that Shop.createShop(store_id, user_id) takes, in that
     * order.
     */
    private String store_id;
    private String user_id;
    private String store_name;
    private String wxch_bd;

    public String getStore_id() {
        return store_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getWxch_bd() {
        return wxch_bd;
    }

    public LoginEvent(int eventType){
        super(eventType);
    }

    public LoginEvent(){}
}
