/*
 * Serializable holder of four text values and one flag, each read and written through a plain
 * getter and setter pair with no checks or conversion. The text fields start as null and the flag
 * starts as false.
 */
package com.garlevel.port.bean;

import java.io.Serializable;

public class BatchOutCall implements Serializable {
	private String name;
	private String followup;
	private String finish;
	private String residue;
	private boolean isManual;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFollowup() {
		return followup;
	}

	public void setFollowup(String followup) {
		this.followup = followup;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public String getResidue() {
		return residue;
	}

	public void setResidue(String residue) {
		this.residue = residue;
	}

	public boolean isManual() {
		return isManual;
	}

	/**
	 * The flag's accessors follow the JavaBean boolean pattern, isManual and setManual, rather
	 * than getIsManual.
	 */
	public void setManual(boolean isManual) {
		this.isManual = isManual;
	}
}
