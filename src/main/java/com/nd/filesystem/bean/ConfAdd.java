/*
 * Carries a sequence number plus plat and force values. The constructor fixes plat to "android"
 * and force to 0. plat and force are package-private, so code in this package can also write them
 * directly.
 */
package com.nd.filesystem.bean;

import com.nd.sdp.imapp.fix.Hack;

public class ConfAdd {
    private long seqno;
    String plat;
    int force;

    public ConfAdd(long seqno) {
        this.seqno = seqno;
		this.plat = "android";
		this.force = 0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

	public int getForce() {
		return force;
	}

	public String getPlat() {
		return plat;
	}

	public long getSeqno() {
		return seqno;
	}

	public void setForce(int force) {
		this.force = force;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

	public void setSeqno(long seqno) {
		this.seqno = seqno;
	}
  
}
