package com.garlevel.port.bean;

/**
 * A user from the server: id, display name and login name.
 */
public class User {
    private Long uid;
    private String name;
    private String username;

    public Long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }
}
