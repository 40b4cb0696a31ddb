// Stand-in for the andbase library (com.ab), written from its callers in this app.
package com.ab.task;

/** 一个任务项：持有要执行的监听器。 */
public class AbTaskItem {

	private AbTaskListListener listener;

	public void setListener(AbTaskListListener listener) {
		this.listener = listener;
	}

	public AbTaskListListener getListener() {
		return listener;
	}
}
