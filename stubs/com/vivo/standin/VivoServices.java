/*
 * Stand-in for vivo's account, payment and real-name services (sign-in and billing are not
 * rebuilt here). The account that signs in is the system property "vivo.account" ("openId" or
 * "openId:name"), the verified age is "vivo.realname.age"; without them sign-in and real-name
 * verification fail. Orders stay unpaid: only a test's own call to markPaid pays one.
 */
package com.vivo.standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class VivoServices {
    private static final Map<String, Integer> ORDERS = new HashMap<>();
    private static final Set<String> PAID = new HashSet<>();
    private static Account current;
    private static int playedMinutes;

    private VivoServices() {
    }

    public static final class Account {
        public final String openId;
        public final String name;
        public final String token;

        Account(String openId, String name) {
            this.openId = openId;
            this.name = name;
            this.token = UUID.randomUUID().toString();
        }
    }

    public static synchronized Account signIn() {
        String account = System.getProperty("vivo.account");
        if (account == null || account.isEmpty()) {
            return null;
        }
        String[] parts = account.split(":", 2);
        current = new Account(parts[0], parts.length > 1 ? parts[1] : parts[0]);
        return current;
    }

    public static synchronized Account session() {
        return current;
    }

    public static synchronized void signOut() {
        current = null;
    }

    public static synchronized void placeOrder(String orderId, int amount) {
        ORDERS.put(orderId, amount);
    }

    public static synchronized Integer orderAmount(String orderId) {
        return ORDERS.get(orderId);
    }

    public static synchronized boolean isPaid(String orderId) {
        return PAID.contains(orderId);
    }

    /**
     * For tests only: nothing in the app pays an order.
     */
    public static synchronized void markPaid(String orderId) {
        PAID.add(orderId);
    }

    public static Integer verifiedAge() {
        try {
            return Integer.valueOf(System.getProperty("vivo.realname.age"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static synchronized void addPlayTime(int minutes) {
        playedMinutes += minutes;
    }

    public static synchronized int playedMinutes() {
        return playedMinutes;
    }
}
