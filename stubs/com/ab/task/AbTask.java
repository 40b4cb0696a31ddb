// Stand-in for the andbase library (com.ab), written from its callers in this app.
package com.ab.task;

import java.util.List;

import android.os.Handler;
import android.os.Looper;

/** 每个任务项在后台线程执行 getList()，结果在主线程交给 update(list)。 */
public class AbTask {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void execute(AbTaskItem... items) {
		for (final AbTaskItem item : items) {
			new Thread() {
				public void run() {
					final List<?> list = item.getListener().getList();
					handler.post(new Runnable() {
						public void run() {
							item.getListener().update(list);
						}
					});
				}
			}.start();
		}
	}
}
