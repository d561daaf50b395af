/*
 * Push payload made of an action code and a target string; being Serializable it can be put into
 * an Intent or Bundle extra and read back whole.
 */
package net.quavatra.android.bean;

import java.io.Serializable;

/**
 * 推送消息内容：action 为动作类型，target 为目标
 */
public class NotifyPush implements Serializable {

	private static final long serialVersionUID = -3265380214357785113L;

	private int action;
	private String target;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

}
