// Stand-in for the Umeng update check answer.
package com.umeng.update;

public class UpdateResponse {
	public boolean hasUpdate;
}
