/*
 * One order as parsed from the list reply, plus two small fixed views that split it for display.
 * OrderTop keeps the id, time and status; OrderBottom keeps the id, shipping fee and amount. Each
 * row type carries only its own fields, and order_id ties the rows of one order together.
 */
package com.ralvivex.huita.entity;

import java.util.List;

/**
 * One order of the list. add_time is a numeric string of seconds; order_status is display text.
 * OrderTop and OrderBottom are the header and footer rows OrderAdapter builds from it.
 */
public class Order {
    private String order_id;
    private String add_time;
    private String order_status;
    private String shipping_fee;
    private String order_amount;
    /**
     * Gson leaves goods null when the reply has no goods key.
     */
    private List<OrderGood> goods;

    public String getOrder_id() {
        return order_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public List<OrderGood> getGoods() {
        return goods;
    }

    public static class OrderTop {
        private String order_id;
        private String add_time;
        private String order_status;

        /**
         * Copies the three values when built, so the row never sees later changes to the Order it
         * came from.
         */
        public OrderTop(String order_id, String add_time, String order_status) {
            this.order_id = order_id;
            this.add_time = add_time;
            this.order_status = order_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_status() {
            return order_status;
        }
    }

    public static class OrderBottom {
        private String order_id;
        private String shipping_fee;
        private String order_amount;

        /**
         * Takes order_id first, as OrderTop does, so the header and footer of one order share the
         * same id.
         */
        public OrderBottom(String order_id, String shipping_fee, String order_amount) {
            this.order_id = order_id;
            this.shipping_fee = shipping_fee;
            this.order_amount = order_amount;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
