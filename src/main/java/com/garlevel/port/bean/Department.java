package com.garlevel.port.bean;

/**
 * A department from the server; pid is the parent's id, 0 for a top-level department.
 */
public class Department {
    private Long id;
    private Long pid;
    private String name;

    public Long getId() {
        return id;
    }

    public Long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }
}
